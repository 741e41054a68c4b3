/*
 * Lists the course comments for one id taken from the hosting activity's intent, loaded from a
 * single URL with no paging. onViewCreated sets up the title bar, hides the header, adds a footer
 * spacer and then calls loadFirstPage. The base class requests getUrl, parses the reply as
 * getResponseDataClass, and hands it to processData, which swaps in the new items. The share
 * button uses the hidden header as its anchor view.
 */
package com.sysavan.zhike.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.SliceComment;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.adapter.StudyAssessAdapter;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class StudyAssessFragment extends BaseRecyclerViewFragment<SliceComment> {


    @InjectView(R.id.header_rl)
    RelativeLayout headerRl;
    private String id;


    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return new StudyAssessAdapter(context, items);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh stays on and load-more is off, which fits getUrl ignoring its page number.
        setCanRefreshAndLoadMore(true, false);
        // Hidden but still kept, because share() passes it to the share helper.
        headerRl.setVisibility(View.GONE);

        // Must be read before loadFirstPage, since getUrl formats this id into the request URL.
        id = getActivity().getIntent().getStringExtra("id");
        this.setTitle("课程评价详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }

        }, R.drawable.back_black_btn_bg, R.drawable.share_black_btn_bg);

        setTitleBg(context.getResources().getColor(R.color.color_f2f2f4));

        View v = new View(context);
        // A blank full-width footer adds space below the last comment; its height comes from
        // DensityUtils.dip2px(context, 10).
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 10)));
        mRecyclerView.addFooterView(v);

        loadFirstPage();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_header_recyclerview;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {

    }

    @Override
    protected void processData(SliceComment data) {
        // Replaces the list instead of appending, which works only because load-more is off.
        items = data.getData();
    }

    @Override
    protected String getUrl(int page) {
        // The page argument is not used, so every load asks for the same URL for this id.
        return String.format(UrlConfig.API_V3_0_MOBILE_GET_SLICE_COMMENT, id);
    }

    @Override
    public Class getResponseDataClass() {
        return SliceComment.class;
    }


    private void share() {
        SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {
                // Only result code 200 shows a toast; other codes end without any message.
                if (eCode == 200) {//分享成功
                    ToastUtils.showShort("分享成功!");
                }
            }
        };
        // The listener has to be set on the shared ShareUtil instance before the click is
        // simulated.
        ShareUtil.getInstance().initShare(getActivity(), mSnsPostListener);
        ShareUtil.getInstance().onShareButtonClick(headerRl);
    }

}
