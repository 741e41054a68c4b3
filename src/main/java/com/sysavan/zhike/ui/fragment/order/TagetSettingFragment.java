/*
 * Shows a goal form of four groups, each a grid of single-choice options, and sends the picked
 * option names to the server. When the view is created, the four option lists come either from
 * Gson JSON saved in preferences or, if any list is missing, from fixed defaults. The same list
 * objects then back the grid adapters, and taps on grid cells flip the checked flags in those
 * lists. Tapping the go button saves all four lists back to preferences, gathers the checked names
 * and sends them, with the intent's category and exam ids, in an HTTP PUT. On success it opens the
 * recommendation screen and closes the activity.
 */
package com.sysavan.zhike.ui.fragment.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.domain.LearnTargetItem;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.adapter.TargetItemAdapter;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class TagetSettingFragment extends BaseFragment{
    /**
     * Set by the generated injector's inject call, which looks each view up by its id; its reset
     * sets them back to null.
     */
    @InjectView(R.id.studyStageGv)
    GridView studyStageGv;
    @InjectView(R.id.studyAbilityGv)
    GridView studyAbilityGv;
    @InjectView(R.id.studyTimeGv)
    GridView studyTimeGv;
    @InjectView(R.id.studyCastGv)
    GridView studyCastGv;
    @InjectView(R.id.tv_go_learn)
    TextView tvGoLearn;

    /**
     * Each list is shared by reference with its adapter, so a checked flag changed here shows in
     * the grid once the adapter is notified, and the same list is what gets saved as JSON.
     */
    List<LearnTargetItem> studyStageList;
    private TargetItemAdapter studyStageAdapter;

    List<LearnTargetItem> studyAbilityList;
    private TargetItemAdapter studyAbilityAdapter;

    List<LearnTargetItem> studyTimeList;
    private TargetItemAdapter studyTimeAdapter;

    List<LearnTargetItem> studyCastList;
    private TargetItemAdapter studyCastAdapter;

    /**
     * category and examIds come from the starting intent; gradeValue and planValue are set by
     * getLearnPlan from the ability and time groups and are sent only when non-empty.
     */
    private String category;
    private String examIds;
    private String gradeValue;
    private String planValue;

    /**
     * Preference keys under which each group's list, checked flags included, is saved as JSON and
     * read back on the next visit.
     */
    private final String studyStageKey="STUDYSTAGEKEY";
    private final String studyAbilityKey="STUDYABILITYKEY";
    private final String studyTimeKey="STUDYTIMEKEY";
    private final String studyCastKey="STUDYCASTKEY";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: the lists must exist before initViews builds adapters over them. The
        // listeners can be set earlier because they only touch the adapters when a cell is tapped,
        // which happens after initViews.
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initIntent();
        setListener();
        // A saved state is used only if all four lists load; otherwise every list is rebuilt from
        // the defaults, replacing any list that did load.
        if(!revertHistoryState()){
            initLearnTargets();
        }
        initViews();
    }

    private boolean revertHistoryState(){
        // TypeToken keeps the generic element type, so Gson reads the stored JSON as a list of
        // LearnTargetItem rather than a list of untyped maps.
        Type type = new TypeToken<List<LearnTargetItem>>() {}.getType();

        studyStageList=(List)PreferenceUtils.getClaz(studyStageKey,type);
        studyAbilityList=(List)PreferenceUtils.getClaz(studyAbilityKey,type);
        studyTimeList=(List)PreferenceUtils.getClaz(studyTimeKey,type);
        studyCastList=(List)PreferenceUtils.getClaz(studyCastKey,type);
        if(
                studyStageList==null
                        ||studyAbilityList==null
                        ||studyTimeList==null
                        ||studyCastList==null){
            return false;
        }
        return  true;
    }
    private void setListener() {
        // Handled by this fragment's onClick, which routes the go button to goLearn.
        tvGoLearn.setOnClickListener(this);

        // Each grid acts as a single choice that can be cleared: the tapped cell toggles and every
        // other cell is unchecked. With cells [checked, unchecked], tapping the second gives
        // [unchecked, checked], and tapping it again leaves none checked, so a group holds at most
        // one checked item.
        studyStageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This group reads its items through the adapter; the other three walk their lists
                // directly.
                for (int j=0;j<studyStageAdapter.getCount();j++){
                    LearnTargetItem item= (LearnTargetItem) studyStageAdapter.getItem(j);
                    if(j==i){
                        item.setIsChecked(!item.isChecked());
                    }else{
                        item.setIsChecked(false);
                    }
                }
                // Without this call the grid keeps drawing the old checked states.
                studyStageAdapter.notifyDataSetChanged();
            }
        });

        studyAbilityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j=0;j<studyAbilityList.size();j++){
                    LearnTargetItem item=studyAbilityList.get(j);
                    if(j==i){
                        item.setIsChecked(!item.isChecked());
                    }else{
                        item.setIsChecked(false);
                    }
                }
                studyAbilityAdapter.notifyDataSetChanged();
            }
        });

        studyTimeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j=0;j<studyTimeList.size();j++){
                    LearnTargetItem item=studyTimeList.get(j);
                    if(j==i){
                        item.setIsChecked(!item.isChecked());
                    }else{
                        item.setIsChecked(false);
                    }
                }
                studyTimeAdapter.notifyDataSetChanged();
            }
        });

        studyCastGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j=0;j<studyCastList.size();j++){
                    LearnTargetItem item=studyCastList.get(j);
                    if(j==i){
                        item.setIsChecked(!item.isChecked());
                    }else{
                        item.setIsChecked(false);
                    }
                }
                studyCastAdapter.notifyDataSetChanged();
            }
        });
    }


    private void initTitle() {
        BaseActivity activity = (BaseActivity) getActivity();
        // The left button finishes the hosting activity; the two colours below are opaque ARGB
        // values.
        activity.setTitle("制定计划", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        }, null, R.mipmap.back_white, 0);
        activity.setTitleBg(0xFFFF9600);
        activity.setTitleTextColor(0xFFFFFFFF);
    }

    private void initIntent() {
        // getStringExtra gives null when the intent lacks the extra; both values go into the
        // request unchanged.
        category = getActivity().getIntent().getStringExtra("categorys");
        examIds = getActivity().getIntent().getStringExtra("examinationIds");
    }

    private void initViews() {
        // The adapters wrap the lists filled earlier in onViewCreated, so this must run after
        // revertHistoryState or initLearnTargets.
        studyStageAdapter=new TargetItemAdapter(getActivity(),studyStageList);
        studyAbilityAdapter=new TargetItemAdapter(getActivity(),studyAbilityList);
        studyTimeAdapter=new TargetItemAdapter(getActivity(),studyTimeList);
        studyCastAdapter=new TargetItemAdapter(getActivity(),studyCastList);

        studyStageGv.setAdapter(studyStageAdapter);
        studyAbilityGv.setAdapter(studyAbilityAdapter);
        studyTimeGv.setAdapter(studyTimeAdapter);
        studyCastGv.setAdapter(studyCastAdapter);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_learn_target_setting;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_go_learn:
                goLearn();
                break;
            default:
                break;
        }
    }

    private void goLearn() {
        // The button stays disabled while the request runs, so repeated taps cannot send a second
        // PUT. It is enabled again on an empty plan or on failure, but not on success, because the
        // activity closes then.
        tvGoLearn.setEnabled(false);
        List<String> learnPlan = getLearnPlan();
        // The plan counts as empty only when no group has a checked item; a plan that leaves some
        // groups unpicked is still sent.
        if(learnPlan.size()==0){
           ToastUtils.showShort("计划未完成不许走");
           tvGoLearn.setEnabled(true);
        }else{
            RequestParams params = getRequestParams(learnPlan);
            NetWorkTask.getInstance().httpPut(UrlConfig.API_V3_0_MOBILE_GET_STATISTICS,params ,new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    ToastUtils.showShort(s+" 请重试");
                    tvGoLearn.setEnabled(true);
                }
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    LogUtils.d(s);
                    SSOpenActivity.getInstance().openRecommendFragment(context);
                    // getActivity() returns null once the fragment is detached, so finish() can
                    // throw here; the catch only prints the stack trace.
                    try {
                        getActivity().finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    private List<String> getLearnPlan() {
        // All four lists are saved first, so the current checks are kept even when the plan turns
        // out empty and nothing is sent.
        List<String> plansValue=new ArrayList<String>();

        Gson gson = new Gson();
        PreferenceUtils.setPrefString(getActivity(),studyStageKey, gson.toJson(studyStageList));
        PreferenceUtils.setPrefString(getActivity(), studyAbilityKey, gson.toJson(studyAbilityList));
        PreferenceUtils.setPrefString(getActivity(), studyTimeKey, gson.toJson(studyTimeList));
        PreferenceUtils.setPrefString(getActivity(), studyCastKey, gson.toJson(studyCastList));


        // Groups are scanned in the order stage, ability, time, cast, and the first checked name
        // of each is taken, so the result holds zero to four names in that order. With 大学 and 有条不紊
        // checked, the result is [大学, 有条不紊] and planValue becomes 有条不紊.
        for (LearnTargetItem item:studyStageList){
            if(item.isChecked()){
                plansValue.add(item.getName());
                break;
            }
        }


        for (LearnTargetItem item:studyAbilityList){
            if(item.isChecked()){
                plansValue.add(item.getName());
                // This name is also kept for the separate grade parameter.
                gradeValue= item.getName();
                break;
            }
        }

        for (LearnTargetItem item:studyTimeList){
            if(item.isChecked()){
                plansValue.add(item.getName());
                // This name is also kept for the separate plan parameter.
                planValue= item.getName();
                break;
            }
        }

        for (LearnTargetItem item:studyCastList){
            if(item.isChecked()){
                plansValue.add(item.getName());
                break;
            }
        }
        return plansValue;
    }

    @Nullable
    private RequestParams getRequestParams(List<String> plansValue) {
        // Joins the names with commas, then drops the trailing comma: for [a, b] the buffer holds
        // "a,b," and result is "a,b". The list must not be empty, because an empty buffer would
        // call substring(0, -1); goLearn checks this before calling.
        StringBuffer buffer=new StringBuffer();
        for (String value:plansValue){
            buffer.append(value).append(",");
        }
        String result=buffer.substring(0,buffer.length()-1);
        RequestParams params = new RequestParams();
        params.add("token", SysaVanApplication.getToken());
        params.add("extension",result);
        params.add("category",category);
        // grade and plan are sent only when a value has been set.
        if(!TextUtils.isEmpty(gradeValue)){
            params.add("grade",gradeValue);
        }
        if(!TextUtils.isEmpty(planValue)){
            params.add("plan",planValue);
        }
        params.add("examination_ids",examIds);
        params.add("first","1");
        return params;
    }

    private void initLearnTargets() {

        // Default options, all unchecked; list order gives both the grid position and the order of
        // the names in the extension parameter.
        studyStageList=new ArrayList<LearnTargetItem>();
        studyAbilityList=new ArrayList<LearnTargetItem>();
        studyTimeList=new ArrayList<LearnTargetItem>();
        studyCastList=new ArrayList<LearnTargetItem>();
        studyStageList.add(new LearnTargetItem("高中",false));
        studyStageList.add(new LearnTargetItem("大学",false));
        studyStageList.add(new LearnTargetItem("研究生",false));
        studyStageList.add(new LearnTargetItem("在职",false));

        studyAbilityList.add(new LearnTargetItem("学渣",false));
        studyAbilityList.add(new LearnTargetItem("学民",false));
        studyAbilityList.add(new LearnTargetItem("学霸",false));

        studyTimeList.add(new LearnTargetItem("临阵磨枪",false));
        studyTimeList.add(new LearnTargetItem("有条不紊",false));
        studyTimeList.add(new LearnTargetItem("未雨绸缪",false));

        studyCastList.add(new LearnTargetItem("能省则省",false));
        studyCastList.add(new LearnTargetItem("买需要的",false));
        studyCastList.add(new LearnTargetItem("买最好的",false));
        studyCastList.add(new LearnTargetItem("不限预算",false));

    }
}
