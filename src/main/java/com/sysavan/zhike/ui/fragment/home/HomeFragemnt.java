/*
 * Shows a home screen built from one home API response: a rotating banner, eight exam-category
 * tiles, and two four-item grids of newest and hottest entries, with pull-to-refresh reloading the
 * same data. onViewCreated starts loadData and then wires click, scroll and refresh listeners in
 * initViews. onSuccess parses the JSON into the shared field home and into four string arrays that
 * the two inner adapters read, and fills the tiles by fixed index. The click handlers read home
 * again later, so they act only after a successful load. isLaunchWebActivity and the disabled
 * word-entry image block repeated launches until onResume clears them.
 */
package com.sysavan.zhike.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.Banners;
import com.sysavan.zhike.domain.Categorys;
import com.sysavan.zhike.domain.Home;
import com.sysavan.zhike.domain.Hotest;
import com.sysavan.zhike.domain.Newest;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.ui.fragment.my.MyFragment;
import com.sysavan.zhike.ui.view.NewsAndHotGridView;
import com.sysavan.zhike.ui.widget.ObservableScrollView;
import com.sysavan.zhike.ui.widget.banner.BannerView;
import com.sysavan.zhike.ui.widget.banner.ImageHolderView;
import com.sysavan.zhike.ui.widget.banner.ViewHolderCreator;
import com.sysavan.zhike.ui.widget.fly.PullToRefreshView;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.Utilitys;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Acts as its own click listener for the tiles, the "more" links, the mine icon and the word
 * entry, telling them apart by view id in onClick. It also acts as the scroll listener that fades
 * the header.
 */
public class HomeFragemnt extends BaseFragment implements View.OnClickListener, ObservableScrollView.ScrollViewListener {

    @InjectView(R.id.iv_word_enter)
    ImageView mIvWordEnter;

    @InjectView(R.id.pull_to_refresh)
    PullToRefreshView mPullToRefresh;

    @InjectView(R.id.iv_mine)
    ImageView ivMine;


    @InjectView(R.id.home_banner_view)
    BannerView bannerView;

    @InjectView(R.id.toefl_ll)
    LinearLayout toeflLL;

    @InjectView(R.id.ielts_ll)
    LinearLayout ieltsLL;

    @InjectView(R.id.gre_ll)
    LinearLayout greLL;

    @InjectView(R.id.gmat_ll)
    LinearLayout gmatLL;

    @InjectView(R.id.sat_ll)
    LinearLayout satLL;

    @InjectView(R.id.cet_ll)
    LinearLayout cetLL;

    @InjectView(R.id.kaoyan_ll)
    LinearLayout kaoyanLL;

    @InjectView(R.id.english_ablity_ll)
    LinearLayout englishAbilityLL;

    @InjectView(R.id.toefl_iv)
    ImageView toeflIv;

    @InjectView(R.id.toefl_tv)
    TextView toeflTv;

    @InjectView(R.id.ielts_iv)
    ImageView ieltsIv;

    @InjectView(R.id.ielts_tv)
    TextView ieltsTv;

    @InjectView(R.id.gre_iv)
    ImageView greIv;

    @InjectView(R.id.gre_tv)
    TextView greTv;

    @InjectView(R.id.gmat_iv)
    ImageView gmatIv;

    @InjectView(R.id.gmat_tv)
    TextView gmatTv;

    @InjectView(R.id.sat_iv)
    ImageView satIv;

    @InjectView(R.id.sat_tv)
    TextView satTv;

    @InjectView(R.id.cet_iv)
    ImageView cetIv;

    @InjectView(R.id.cet_tv)
    TextView cetTv;

    @InjectView(R.id.kaoyan_iv)
    ImageView kaoyanIv;

    @InjectView(R.id.kaoyan_tv)
    TextView kaoyanTv;

    @InjectView(R.id.english_ablity_iv)
    ImageView englishAblityIv;

    @InjectView(R.id.english_ablity_tv)
    TextView englishAblityTv;

    @InjectView(R.id.new_grid_view)
    NewsAndHotGridView mNewsItem;

    @InjectView(R.id.hot_grid_view)
    NewsAndHotGridView mHotsItem;

    @InjectView(R.id.tv_more_01)
    TextView tvMore01;
    @InjectView(R.id.tv_more_02)
    TextView tvMore02;


    /**
     * These four arrays are parallel: index i of the URL array and index i of the text array
     * describe the same grid cell. onSuccess fills each one with exactly four entries, taken from
     * positions 0 to 3 of the response lists.
     */
    private String[] mImageNewUrls;
    private String[] mImageHotUrls;
    private String[] mNewItemText;
    private String[] mHotItemText;
    /**
     * Holds the last successfully parsed response. It stays null until the first onSuccess
     * completes, and every click handler checks or catches that case before using it.
     */
    Home home;

    @InjectView(R.id.scroll)
    ObservableScrollView scroll;

    @InjectView(R.id.rl_head)
    RelativeLayout rlHead;

    @InjectView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the word-entry image disabled in onClick, so the user can open the word list
        // again after returning to this screen.
        mIvWordEnter.setEnabled(true);
        // Clearing the flag here lets the banner open a page again once the launched screen is
        // left and this fragment resumes.
        isLaunchWebActivity = false;
    }
    /**
     * Set to true in the banner click handler just before it starts another screen. While it is
     * true, further banner taps are ignored, which stops a quick double tap from opening the same
     * target twice.
     */
    private boolean isLaunchWebActivity=false;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // loadData runs before initViews, but initViews wires only listeners, and the listeners
        // read home lazily, so they tolerate the data not being there yet.
        loadData(true);
        hideActionBar();
        initViews();
    }

    /**
     * isFirstLoad is true only from onViewCreated. The pull-to-refresh path passes false, so a
     * refresh shows its own spinner instead of the full loading view.
     */
    private void loadData(final boolean isFirstLoad) {
        if (mPbHelper != null && isFirstLoad)
            mPbHelper.showLoading();
        httpGet(UrlConfig.API_V3_HOME, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On failure both indicators are cleared, and home keeps whatever the last
                // successful load stored, so earlier content stays clickable.
                if (mPbHelper != null)
                    mPbHelper.showNetError();
                if (mPullToRefresh != null)
                    mPullToRefresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (mPbHelper != null)
                    mPbHelper.goneLoading();
                try {
                    // The refreshing flag is cleared 1000 ms after success instead of at once,
                    // with a null check inside because reset may have nulled the field by then.
                    mPullToRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPullToRefresh != null)
                                mPullToRefresh.setRefreshing(false);
                        }
                    }, 1000);
                    // Parsing happens inside the try, so malformed JSON or a missing nested object
                    // is caught below. It then only prints a stack trace, leaving earlier content
                    // on screen.
                    final Home _home = new Gson().fromJson(s, Home.class);
                    // Assigned before the arrays are built, so if a later index lookup throws,
                    // home is already the new response even though the grids and tiles still show
                    // the old one.
                    home = _home;
                    // Takes exactly positions 0 to 3. A newest list with fewer than four entries
                    // throws IndexOutOfBoundsException here, caught at the bottom, and nothing
                    // after this point is updated.
                    mImageNewUrls = new String[]{
                            _home.getData().getNewest().get(0).getmLargeImage(),
                            _home.getData().getNewest().get(1).getmLargeImage(),
                            _home.getData().getNewest().get(2).getmLargeImage(),
                            _home.getData().getNewest().get(3).getmLargeImage(),

                    };

                    mImageHotUrls = new String[]{
                            _home.getData().getHotest().get(0).getmLargeImage(),
                            _home.getData().getHotest().get(1).getmLargeImage(),
                            _home.getData().getHotest().get(2).getmLargeImage(),
                            _home.getData().getHotest().get(3).getmLargeImage()
                    };

                    mNewItemText = new String[]{

                            _home.getData().getNewest().get(0).getName(),
                            _home.getData().getNewest().get(1).getName(),
                            _home.getData().getNewest().get(2).getName(),
                            _home.getData().getNewest().get(3).getName()
                    };

                    mHotItemText = new String[]{
                            _home.getData().getHotest().get(0).getName(),
                            _home.getData().getHotest().get(1).getName(),
                            _home.getData().getHotest().get(2).getName(),
                            _home.getData().getHotest().get(3).getName()
                    };
                    // New adapters are created on every successful load. Each one reads the
                    // fragment's arrays at getView time, so it always shows the arrays just
                    // assigned above.
                    mNewsItem.setAdapter(new NewsItemAdapter(getContext()));
                    mHotsItem.setAdapter(new HotsItemAdapter(getContext()));
                    // Positions 0 to 7 of this list are tied to fixed tiles here and to the same
                    // indices in onClick via launchFreeLesson. Reordering the categories in the
                    // response changes which tile opens which category.
                    final List<Categorys> categorys = _home.getData().getCategorys();
                    //init TOEFL IELTS GRE GMAT SAT CET KAOYAN ENGLISH_ABLITY
                    ImageLoader.getInstance().displayImage(categorys.get(0).getLogo(), toeflIv, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(categorys.get(1).getLogo(), ieltsIv, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(categorys.get(2).getLogo(), greIv, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(categorys.get(3).getLogo(), gmatIv, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(categorys.get(4).getLogo(), satIv, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(categorys.get(5).getLogo(), cetIv, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(categorys.get(6).getLogo(), kaoyanIv, Utilitys.defaultOptions);
                    ImageLoader.getInstance().displayImage(categorys.get(7).getLogo(), englishAblityIv, Utilitys.defaultOptions);

                    // Labels follow the same 0 to 7 mapping as the logos above. With fewer than
                    // eight categories the first failing get throws, and the remaining tiles keep
                    // their previous text.
                    toeflTv.setText(categorys.get(0).getDisplayName());
                    ieltsTv.setText(categorys.get(1).getDisplayName());
                    greTv.setText(categorys.get(2).getDisplayName());
                    gmatTv.setText(categorys.get(3).getDisplayName());
                    satTv.setText(categorys.get(4).getDisplayName());
                    cetTv.setText(categorys.get(5).getDisplayName());
                    kaoyanTv.setText(categorys.get(6).getDisplayName());
                    englishAblityTv.setText(categorys.get(7).getDisplayName());


                    // Each page holder gets its own click listener, but all of them share the
                    // fragment's isLaunchWebActivity flag, so only one banner launch can be
                    // pending at a time.
                    bannerView.setPages(new ViewHolderCreator<ImageHolderView>() {
                        @Override
                        public ImageHolderView createHolder() {
                            return new ImageHolderView(new ImageHolderView.ViewClickListener() {
                                @Override
                                public void onclick(Banners banners) {
                                     if(!isLaunchWebActivity) {
                                         String url = banners.getUrl();
                                         // A banner with no URL is ignored without setting the
                                         // flag, so other banners stay tappable.
                                         if(TextUtils.isEmpty(url))return;
                                         String[] urlStrings = url.split(":");
                                         // The tap is recorded through CPSModel with the full URL
                                         // before dispatch, whichever branch runs.
                                         CPSModel.getInstance().cps("首页banner打开", "", url, "");
                                         switch (urlStrings[0]) {
                                            case "courseId":
                                                isLaunchWebActivity=true;
                                                SSOpenActivity.openCourseDetail(context, false,
                                                        new CourseInfo(urlStrings[1],"", banners.getCourseName(), banners.getImg(), banners.getTeacherName(),"0"),
                                                        new CommodityInfo(0, "", 0), 0);
                                                break;
                                            case "productId":
                                                isLaunchWebActivity=true;
                                                // Integer.valueOf throws NumberFormatException for a
                                                // non-numeric id. This handler sits outside the
                                                // surrounding try, so that exception is not caught
                                                // by it, and the flag has already been set.
                                                SSOpenActivity.openLessonListFragment(context, new CommodityInfo(Integer.valueOf(urlStrings[1]), banners.getProductName(), banners.getProductPrice()));
                                                break;
                                            case "examId":
                                                isLaunchWebActivity=true;
                                                SSOpenActivity.openVipListByExamId(context, Integer.valueOf(urlStrings[1]));
                                                break;
                                            default:
                                                isLaunchWebActivity=true;
                                                // Any unmatched prefix, web addresses included, is
                                                // opened in the in-app web view with
                                                // "?type=androidApp" appended to the whole URL as
                                                // given.
                                                CustomWebViewActivity.launch(context, url + "?type=androidApp");
                                                break;
                                         }
                                     }
                                }
                            });
                        }
                    }, _home.getData().getBanners())
                            .setPageIndicator(new int[]{R.mipmap.circle_indicator_stroke, R.mipmap.circle_indicator_solid})
                            .startTurning(5000);


                } catch (Exception e) {
                    // Any failure in parsing or filling views ends here with only a stack trace.
                    // The loading view has already been hidden, so the screen shows partial or
                    // earlier content without an error state.
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        ivMine.setOnClickListener(this);
        toeflLL.setOnClickListener(this);
        ieltsLL.setOnClickListener(this);
        greLL.setOnClickListener(this);
        gmatLL.setOnClickListener(this);
        satLL.setOnClickListener(this);
        cetLL.setOnClickListener(this);
        kaoyanLL.setOnClickListener(this);
        englishAbilityLL.setOnClickListener(this);
        tvMore01.setOnClickListener(this);
        tvMore02.setOnClickListener(this);
        scroll.setScrollViewListener(this);
        mIvWordEnter.setOnClickListener(this);
        // Refresh calls the same loadData with isFirstLoad false, so a refresh rebuilds every
        // section exactly like the first load.
        mPullToRefresh.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        mNewsItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Read at tap time rather than captured at wiring time, so the handler always uses
                // the latest response.
                List<Newest> newest;
                try {
                    // Before the first successful load home is null, and the NullPointerException
                    // is caught so the tap does nothing.
                    newest = home.getData().getNewest();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }
                // Only positions 0 to 3 open anything, which matches the four cells the adapter
                // provides. Each case passes its own position along with the whole list, so the
                // player can move to neighbouring items.
                switch (i) {
                    case 0:
                        SSOpenActivity.getInstance().openNewestCommonPlay(getActivity(), newest, 0);
                        break;
                    case 1:
                        SSOpenActivity.getInstance().openNewestCommonPlay(getActivity(), newest, 1);
                        break;
                    case 2:
                        SSOpenActivity.getInstance().openNewestCommonPlay(getActivity(), newest, 2);
                        break;
                    case 3:
                        SSOpenActivity.getInstance().openNewestCommonPlay(getActivity(), newest, 3);
                        break;
                }
            }
        });
        mHotsItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                List<Hotest> hotest;
                try {
                    hotest = home.getData().getHotest();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }
                switch (i) {
                    case 0:
                        SSOpenActivity.getInstance().openHotestCommonPlay(getActivity(), hotest, 0);
                        break;
                    case 1:
                        SSOpenActivity.getInstance().openHotestCommonPlay(getActivity(), hotest, 1);
                        break;
                    case 2:
                        SSOpenActivity.getInstance().openHotestCommonPlay(getActivity(), hotest, 2);
                        break;
                    case 3:
                        SSOpenActivity.getInstance().openHotestCommonPlay(getActivity(), hotest, 3);
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each tile id maps to the same category index (0 to 7) that onSuccess used for that
        // tile's logo and label.
        switch (v.getId()) {
            case R.id.toefl_ll:
                launchFreeLesson(0);
                break;
            case R.id.ielts_ll:
                launchFreeLesson(1);
                break;
            case R.id.gre_ll:
                launchFreeLesson(2);
                break;
            case R.id.gmat_ll:
                launchFreeLesson(3);
                break;
            case R.id.sat_ll:
                launchFreeLesson(4);
                break;
            case R.id.cet_ll:
                launchFreeLesson(5);
                break;
            case R.id.kaoyan_ll:
                launchFreeLesson(6);
                break;
            case R.id.english_ablity_ll:
                launchFreeLesson(7);
                break;

            case R.id.iv_word_enter:
                CommonActivity.launchWordListFragment(context);
                // Disabling the image after launching blocks a second tap from opening the word
                // list twice; onResume enables it again.
                mIvWordEnter.setEnabled(false);
                break;
            case R.id.tv_more_01:
                // Both "more" links open the same screen and pass 0 or 1 to pick the newest or the
                // hottest section.
                SSOpenActivity.openNewestHotestActivity(context, 0);
                break;
            case R.id.tv_more_02:
                SSOpenActivity.openNewestHotestActivity(context, 1);
                break;
            case R.id.iv_mine:
                CommonActivity.launch(context, MyFragment.class, new Intent());
                break;
        }
    }
    /**
     * Opens the free-lesson screen for the category at position in the last loaded response.
     * Before any load, or when data or the list is null or empty, it does nothing.
     */
    private void launchFreeLesson(int position){
        try {
            if(home!=null){
                Home data=home.getData();
                if(data!=null){
                    List<Categorys> categorys=data.getCategorys();
                    if(categorys!=null&&categorys.size()>0){
                        // The size check only rules out an empty list. A position past the end
                        // throws IndexOutOfBoundsException, and the catch below turns that into a
                        // stack trace with no launch.
                        Categorys categorys1=categorys.get(position);
                            if(categorys1!=null)
                        SSOpenActivity.openFreeLessonActivity(getActivity(),categorys1.getExaminationId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // The header colour's alpha grows linearly with scroll offset and reaches full opacity at
        // 300 px. For example, y = 150 gives alpha 0.5, so getColorWithAlpha returns 0x7FFF9600.
        rlHead.setBackgroundColor(getColorWithAlpha(y / 300f, Color.parseColor("#ff9600")));
        // The back image is shown only at the very top; any other offset swaps it for a
        // transparent shape, so it disappears as soon as scrolling starts.
        if (y == 0) {
            ivBack.setImageResource(R.mipmap.headback);
        } else {
            ivBack.setImageResource(R.drawable.shape_transparent);
        }
    }

    /**
     * given alpha on a color
     *
     * @param alpha alpha = [0 ~ 1.0]
     * @param baseColor
     * @return a color with alpha made by base color
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Scales to 0 to 255 and clamps, so a negative alpha becomes 0 and anything at or above
        // 1.0 becomes 255. For example, 0.5 * 255 = 127.5 truncates to 127, which shifted left 24
        // places is 0x7F000000.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        // The shifted alpha occupies only the top byte and rgb only the lower three bytes, so
        // plain addition equals a bitwise OR and cannot carry. Full alpha gives a negative int,
        // which is still the correct ARGB value.
        return a + rgb;
    }

    /**
     * Caches the image and text views of a recycled cell for NewsItemAdapter; HotsItemAdapter uses
     * the same layout with its own Holder type.
     */
    static class ViewHolder {
        ImageView mNewImageView;
        TextView mNewText;
    }

    static class Holder {
        ImageView mHotImageView;
        TextView mHotText;
    }

    /**
     * Reads the fragment's mImageNewUrls and mNewItemText at call time rather than copying them.
     * It must be created only after onSuccess has assigned both arrays, and the two arrays must
     * have the same length.
     */
    class NewsItemAdapter extends BaseAdapter {
        private Context mContext = null;

        public NewsItemAdapter(Context context) {
            assert mImageNewUrls != null;
            mContext = context;
        }

        @Override
        public int getCount() {
            // The count comes from the URL array alone, so the text array has to be at least as
            // long, or getView throws for the missing index.
            return mImageNewUrls.length;
        }

        @Override
        public Object getItem(int position) {
            return mImageNewUrls[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only a fresh cell is inflated and has its children looked up. A recycled cell reuses
            // the holder stored in its tag, so the lookups run only once per cell.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.news_hot_item_layout, null);
                viewHolder.mNewImageView = (ImageView) convertView.findViewById(R.id.iv_new_hot_image);
                viewHolder.mNewText = (TextView) convertView.findViewById(R.id.tv_new_hot_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The image and text are rebound on every call, including for recycled cells, so a
            // reused view never keeps a previous position's content.
            ImageLoader.getInstance().displayImage(mImageNewUrls[position], viewHolder.mNewImageView, Utilitys.defaultOptions);
            viewHolder.mNewText.setText(mNewItemText[position]);
            return convertView;
        }
    }

    /**
     * Same structure and rules as NewsItemAdapter, but it reads mImageHotUrls and mHotItemText, so
     * both must be set before it is constructed.
     */
    class HotsItemAdapter extends BaseAdapter {
        private Context mContext = null;

        public HotsItemAdapter(Context context) {
            assert mImageHotUrls != null;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mImageHotUrls.length;
        }

        @Override
        public Object getItem(int position) {
            return mImageHotUrls[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                // Inflating with a null parent ignores the layout's own root layout parameters;
                // the grid then supplies its own.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.news_hot_item_layout, null);
                holder = new Holder();
                holder.mHotImageView = (ImageView) convertView.findViewById(R.id.iv_new_hot_image);
                holder.mHotText = (TextView) convertView.findViewById(R.id.tv_new_hot_text);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(mImageHotUrls[position], holder.mHotImageView, Utilitys.defaultOptions);
            holder.mHotText.setText(mHotItemText[position]);
            return convertView;
        }
    }

}
