/*
 * Shows one product's detail page: a header with image, price, course length and validity sits
 * above a recycler list of the product's courses. onViewCreated builds the header, reads the
 * product id and paid flag from the launching intent, then calls loadFirstPage; getUrl builds the
 * request address from that id and the app token. processData fills the header from the parsed
 * CommodityIntroduce response and sets the course rows. The buy button stays disabled until that
 * data is present, and a clickable flag limits course taps to one launch per resume.
 */
package com.sysavan.zhike.ui.fragment.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.domain.CommodityIntroduce;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.model.cps.DlCPSModel;
import com.sysavan.zhike.model.cps.VideoCPSModel;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.other.CommodityDetailActivity;
import com.sysavan.zhike.ui.adapter.CommodityIntroduceAdapter;
import com.sysavan.zhike.ui.adapter.SimpleRecyclerviewAdapter;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.widget.familiarrecyclerview.FamiliarRecyclerView;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.Utilitys;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：商品详情页
 */
public class CommodityIntroduceFragment extends BaseRecyclerViewFragment<CommodityIntroduce> {

    private TextView mTvPrice;
    private TextView mEndTimeTv;
    private TextView mTvDays;
    private TextView dayNoticeTv;
    private TextView mTvHours;
    private TextView mTvBuy;
    /**
     * Product id from the intent extra "id" (0 if absent); used in the request address, when
     * creating an order and when opening a course's detail.
     */
    private int id;
    private CommodityIntroduce.DataEntity data;
    private int price;
    private String commodityName;
    private ImageView mIvHeader;
    /**
     * When true the buy button is hidden; also passed on to the course detail screen.
     */
    private boolean isPayed;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View header = View.inflate(context, R.layout.header_commodity, null);
        mTvPrice = (TextView) header.findViewById(R.id.tv_price);
        mEndTimeTv = (TextView) header.findViewById(R.id.endtime_tv);
        mTvDays = (TextView) header.findViewById(R.id.tv_days);
        dayNoticeTv = (TextView) header.findViewById(R.id.day_notice_tv);
        mTvHours = (TextView) header.findViewById(R.id.tv_hours);
        mTvBuy = (TextView) header.findViewById(R.id.tv_buy);
        mIvHeader = (ImageView) header.findViewById(R.id.iv_header);
        // Kept off until processData has run, so an order is never created with the default price
        // 0 and a null name.
        mTvBuy.setEnabled(false);
        mRecyclerView.addHeaderView(header);
        //获取数据加载到recyclerView
        id = getActivity().getIntent().getIntExtra("id", 0);
        isPayed = getActivity().getIntent().getBooleanExtra("isPayed", false);
        if (isPayed) {
            mTvBuy.setVisibility(View.GONE);
        }

        // Called only after id is read, because getUrl formats id into the request address.
        loadFirstPage();
        //分享
        ShareUtil.getInstance().initShare(getActivity());
        setTitle("智课", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.getInstance().onShareButtonClick(mRecyclerView);
            }
        }, R.mipmap.go_back, R.drawable.share_black_btn_bg);

        mTvBuy.setOnClickListener(this);
    }


    @Override
    protected SimpleRecyclerviewAdapter newAdapter() {
        return new CommodityIntroduceAdapter(context, items);
    }

    @Override
    protected void processData(CommodityIntroduce commodityIntroduce) {
        data = commodityIntroduce.getData();
        //设置logo
        ImageLoader.getInstance().displayImage(data.getMLargeImage(), mIvHeader, Utilitys.defaultOptions);
        price = data.getPrice();
        mTvPrice.setText(price + "");//设置商品价格
        mTvHours.setText(data.getTotalLength() + "");//设置课程的时长
        // For type 3 the validity slot shows an end date and hides the day notice; other types
        // show the validity count as a number.
        if (data.getType() == 3) {
            //显示有效期截止日期
            dayNoticeTv.setVisibility(View.GONE);
            mEndTimeTv.setText("有效期至");
            mTvDays.setText(formatTime(data.getEndTime()));
        } else {
            mTvDays.setText(data.getValidity() + "");//设置课程的有效期
        }
        commodityName = data.getName();
        //设置标题
        ((BaseActivity) getActivity()).upDateTitle(commodityName);
        // Data is now loaded, so buying is allowed.
        mTvBuy.setEnabled(true);

        // The product's course list becomes the rows shown under the header.
        items = data.getCourses();
    }

    @Override
    protected String getUrl(int page) {
        return String.format(UrlConfig.API_V3_0_PRODUCT, id, SysaVanApplication.getToken());
    }

    /**
     * Parses and re-formats with the same yyyy-MM-dd pattern, so text after the date part is
     * dropped and one-digit month or day fields are zero-padded; if parsing fails, an empty string
     * is returned.
     */
    private String formatTime(String endTime) {
        String s = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(endTime);
            s = simpleDateFormat.format(date);
            return s;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }


    @Override
    public Class getResponseDataClass() {
        return CommodityIntroduce.class;
    }

    @Override
    public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
        // Guards against launching the detail screen twice from quick repeated taps; onResume sets
        // it back to true.
        if (clickable) {
            clickable = false;
            CommodityIntroduce.DataEntity.CoursesEntity item = (CommodityIntroduce.DataEntity.CoursesEntity) getAdapter().getItem(position);
            //CPS统计
            CourseInfo courseInfo = new CourseInfo(item.getId(), "", item.getName());
            VideoCPSModel.setCourseInfo(courseInfo);
            DlCPSModel.setCourseInfo(courseInfo);

            // Passes validity as text, plus the price and name saved by processData, so data must
            // already be loaded when a row is tapped.
            CommodityDetailActivity.launch(getActivity(), id, Integer.valueOf(item.getId()), item, "" + data.getValidity(), price, commodityName, isPayed);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 商品数据加载完成前不允许购买
        mTvBuy.setEnabled(data != null);
        clickable = true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_buy:
                // Disabled before the order is created so repeated taps don't start more orders;
                // onResume re-enables it.
                mTvBuy.setEnabled(false);
                Utilitys.createOrder(context, id, price, commodityName);
                break;
            default:
                break;
        }
    }

    boolean clickable = true;

}
