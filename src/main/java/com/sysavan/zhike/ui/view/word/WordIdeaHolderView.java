/*
 * A page holder for a pager adapter that shows one word with its name, American phonetic symbol
 * and up to three explanations. createView inflates the page and looks up its text views, and
 * UpdateUI then fills them, so createView must run first on each holder. The explanations arrive
 * as a JSON array string and are parsed with Gson.
 */
package com.sysavan.zhike.ui.view.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.domain.word.WordIdea;
import com.sysavan.zhike.ui.widget.banner.BasePageAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WordIdeaHolderView implements BasePageAdapter.Holder<WordEntity.WordDetail> {
    private Context mContext;


    @InjectView(R.id.word_str_tv)
    TextView wordNameTv;
    @InjectView(R.id.word_phonetic_tv)
    TextView wordPhoneticTv;
    @InjectView(R.id.word_idea_one)
    TextView wordIdeaOne;
    @InjectView(R.id.word_idea_two)
    TextView wordIdeaTwo;
    @InjectView(R.id.word_idea_three)
    TextView wordIdeaThree;

    @Override
    public View createView(Context context) {
        mContext = context;
        // The page is inflated with no parent, so layout params from the root of the XML are not
        // applied here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wordidea_practise_report_layout,null);


        // The fields are found directly by findViewById rather than through the injector.
        wordNameTv = (TextView) view.findViewById(R.id.word_str_tv);
        wordPhoneticTv = (TextView) view.findViewById(R.id.word_phonetic_tv);
        wordIdeaOne = (TextView) view.findViewById(R.id.word_idea_one);
        wordIdeaTwo = (TextView) view.findViewById(R.id.word_idea_two);
        wordIdeaThree = (TextView) view.findViewById(R.id.word_idea_three);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, WordEntity.WordDetail data) {
        showWordIdeas(data);
    }

    private void showWordIdeas(WordEntity.WordDetail data){
        wordNameTv.setText(data.getName());
        wordPhoneticTv.setText(data.getAmericanPhoneticSymbol());
        // The TypeToken keeps the generic type ArrayList<WordIdea>, so Gson builds WordIdea
        // elements instead of generic maps.
        final Type wordDetailType = new TypeToken<ArrayList<WordIdea>>() {}.getType();
        List<WordIdea> list = new Gson().fromJson(data.getExplanation(), wordDetailType);

        // Each of the three slots is filled from the matching list index or set to "", which
        // clears text left from an earlier UpdateUI call on this holder. With two entries, slots
        // one and two show "pro  content" with two spaces between, and slot three is cleared.
        // Entries after the third are not shown.
        if(list.size() > 0){
            wordIdeaOne.setText(list.get(0).getPro() + "  "+ list.get(0).getContent());
        }else{
            wordIdeaOne.setText("");
        }

        if(list.size() > 1){
            wordIdeaTwo.setText(list.get(1).getPro() + "  "+ list.get(1).getContent());
        }else{
            wordIdeaTwo.setText("");
        }

        if(list.size() > 2){
            wordIdeaThree.setText(list.get(2).getPro() + "  "+ list.get(2).getContent());
        }else{
            wordIdeaThree.setText("");
        }
    }

}
