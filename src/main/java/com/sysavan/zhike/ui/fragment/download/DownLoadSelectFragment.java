/*
 * Lets the user pick lessons from a course outline and queue them for offline download. The
 * outline and the Courses item come from the hosting activity's intent and feed an expandable
 * list. Each child's isJiami flag records the choice, flipped by a child tap or set for every
 * child by the select control. Download merges flagged children into the JSON set stored under the
 * "downloading" preference, drops entries whose name repeats and writes the set back. When
 * anything was flagged, it sends events, calls downLoadOutSide on
 * DownLoadFragment.downloadingFragment and closes the activity.
 */
package com.sysavan.zhike.ui.fragment.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.domain.Courses;
import com.sysavan.zhike.domain.Event;
import com.sysavan.zhike.domain.UserCourseOutline;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.adapter.DownLoadSelectAdapter;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.EventUtil;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 下载视频选择页面
 *
 */
public class DownLoadSelectFragment extends BaseFragment {

    @InjectView(R.id.el_syllabus)
    ExpandableListView mElSyllabus;
    @InjectView(R.id.btn_download)
    Button mBtnDownload;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_select)
    TextView mTvSelect;

    UserCourseOutline course;
    Courses commodity;
    DownLoadSelectAdapter adapter;


    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_download_select;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both extras are read before initView because the adapter and every handler work on
        // course.getData(); a missing extra leaves course or commodity null.
        course = (UserCourseOutline) getActivity().getIntent().getSerializableExtra(COURSE);
        commodity = (Courses) getActivity().getIntent().getSerializableExtra("courses");
        initView();

        initEvent();
    }

    private void initEvent() {
        mBtnDownload.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
    }

    private void initView() {
        hideActionBar();

        adapter = new DownLoadSelectAdapter(context, course.getData());
        mElSyllabus.setAdapter(adapter);
        mElSyllabus.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Indexes the same outline list the adapter was built from, so positions reported
                // by the list map straight to the Children objects; the flip shows only after
                // notifyDataSetChanged.
                Children children = course.getData().get(groupPosition).getChildren().get(childPosition);
                children.isJiami = !children.isJiami;
                adapter.notifyDataSetChanged();
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.btn_download:
                download();
                break;
            case R.id.tv_select:
                selectAll();
                break;
            default:
                break;
        }
    }

    /**
     * Holds the next action of the select control: true means the next tap flags every child,
     * false means it clears them. Tapping single children never changes it.
     */
    boolean isSelectAll = true;

    private void selectAll() {
        // The label shows what the following tap will do. Starting from true, the first tap flags
        // all children, sets the label to 取消 and flips the field to false; the second tap clears
        // all, sets 全选 and flips it back to true.
        if (isSelectAll) {
            mTvSelect.setText("取消");
        } else {
            mTvSelect.setText("全选");
        }
        List<UserCourseOutline> groupList = course.getData();
        for (int i = 0, j = groupList.size(); i < j; i++) {
            List<Children> children = groupList.get(i).getChildren();
            for (int k = 0, l = children.size(); k < l; k++) {
                Children child = children.get(k);
                child.isJiami = isSelectAll;
            }
        }
        isSelectAll = !isSelectAll;
        adapter.notifyDataSetChanged();
    }

    Gson gson = new Gson();

    private void download() {
        //加载正在下载的视频列表
        LinkedHashSet<Children> downloadList;
        // A missing or empty stored string starts a new empty set instead of being parsed.
        if (isPreferEmpty("downloading")) {
            downloadList = new LinkedHashSet<>();
        } else {
            downloadList = getDownloadList("downloading");
        }

        List<UserCourseOutline> groupList = course.getData();
        // Records whether at least one child was flagged; only then are events sent and the screen
        // closed.
        boolean flagDownload = false;
        List<Event> events = new ArrayList<>();
        for (int i = 0, j = groupList.size(); i < j; i++) {
            List<Children> children = groupList.get(i).getChildren();
            for (int k = 0, l = children.size(); k < l; k++) {
                Children child = children.get(k);
                if (child.isJiami) {
                    // Stamps each queued child with the Courses name, which the stored entry then
                    // carries along.
                    child.setCommodityName(commodity.getName());
                    downloadList.add(child);
                    EventUtil.getInstance().downLoad(child.getCourseId(), child.getName());
                    events.add(new Event("离线下载", commodity.getName(), child.getName(), ""));
                    flagDownload = true;
                }
            }
        }
        // The set is written back even when nothing was flagged, so name duplicates already stored
        // are dropped in that case too.
        addDownLoadList(removeDuplicate(downloadList));
        if (flagDownload) {
            ToastUtils.showShort("已加入缓存");
            CPSModel.getInstance().cps(events);
            // downloadingFragment is read as a static field, so that fragment has to exist before
            // a successful download runs.
            DownLoadFragment.downloadingFragment.downLoadOutSide();
            getActivity().finish();
        } else {
            ToastUtils.showShort("请选择视频下载");
        }
    }

    /**
     * Keeps the first element met for each name, removes later ones, and modifies and returns the
     * same set. Stored entries are loaded before new ones are added, so a stored entry wins over a
     * new child with the same name: stored [A "Lesson 1"] plus a distinct B "Lesson 1" gives
     * tempSet {B} and the result [A].
     */
    private static LinkedHashSet<Children> removeDuplicate(LinkedHashSet<Children> set) {
        HashMap<String, Children> map = new HashMap<>();
        LinkedHashSet<Children> tempSet = new LinkedHashSet<Children>();
        for (Children p : set) {
            if (map.get(p.getName()) == null) {//名称为唯一标识
                map.put(p.getName(), p);
            } else {
                tempSet.add(p);
            }
        }
        set.removeAll(tempSet);
        return set;
    }

    private LinkedHashSet<Children> getDownloadList(String downloading) {
        // The TypeToken keeps both the element type and the insertion-ordered set class, so stored
        // order survives the round trip.
        LinkedHashSet<Children> downloadedItems = gson.fromJson(getDownLoadingJson(downloading), new TypeToken<LinkedHashSet<Children>>() {
        }.getType());
        return downloadedItems;
    }

    private boolean isPreferEmpty(String key) {
        return TextUtils.isEmpty(getDownLoadingJson(key));
    }

    private String getDownLoadingJson(String key) {
        // Missing keys yield the default, which isPreferEmpty treats as no stored list.
        return PreferenceUtils.getPrefString(context, key, "");
    }

    private void addDownLoadList(LinkedHashSet<Children> list) {
        // Overwrites the whole stored set under the same "downloading" key that download reads.
        PreferenceUtils.setPrefString(context, "downloading", gson.toJson(list));
    }

    /**
     * Intent extra key under which the hosting activity passes the course outline.
     */
    public static final String COURSE = "course";

}
