/*
 * Shows downloaded content as a three-level drill-down: products, then the courses of a product,
 * then the sections of a course. Each level is read from the local database and shown in its own
 * ListView while the other two are hidden. uiLevel records which level is visible, and
 * showUpLevelUi steps back one level. Tapping a section plays its finished file, pauses its
 * running download, or starts a download through DLModel after an optional mobile-network warning;
 * DLCallBack then writes progress, completion or failure into the Section held in mDLSectionInfo
 * and saves it. A long press deletes a section, and also its course or product when they become
 * empty.
 */
package com.sysavan.zhike.ui.fragment.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.dao.entity.Course;
import com.sysavan.zhike.dao.entity.Product;
import com.sysavan.zhike.dao.entity.Section;
import com.sysavan.zhike.dao.manager.CourseDBManager;
import com.sysavan.zhike.dao.manager.ProductDBManager;
import com.sysavan.zhike.dao.manager.SectionDBManager;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.listener.DLListener;
import com.sysavan.zhike.model.DLModel;
import com.sysavan.zhike.model.cps.DlCPSModel;
import com.sysavan.zhike.ui.adapter.DLCourseInfoAdapter;
import com.sysavan.zhike.ui.adapter.DLProductInfoAdapter;
import com.sysavan.zhike.ui.adapter.DLSectionInfoAdapter;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.ui.widget.ProgressBarHelper;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DLListFragment extends BaseFragment {

    @InjectView(R.id.section_lv)
    ListView sectionLv;

    @InjectView(R.id.course_lv)
    ListView courseLv;

    @InjectView(R.id.product_lv)
    ListView productLv;

    @InjectView(R.id.rl_empty)
    RelativeLayout emptyRl;

    @InjectView(R.id.pb_helper)
    ProgressBarHelper progressBar;

    @InjectView(R.id.tv_tbb_title)
    TextView titleTv;

    @InjectView(R.id.left_go_back)
    ImageView mGoBackPic;

    /**
     * 0 before the first list is built, then 1 for products, 2 for courses and 3 for sections.
     * showUpLevelUi reads it to choose where to return.
     */
    private int uiLevel = 0;
    /**
     * Row of the section whose download was last started here, or -1 when none. It is used to
     * cancel that download when another row is tapped or when leaving the section list.
     */
    private int currentDLSectionPosition = -1;
    private String mDLProductName;
    private String mDLCourseName;
    /**
     * The section most recently tapped. DLCallBack writes to whichever Section this field holds at
     * the moment a callback fires.
     */
    private Section mDLSectionInfo;
    private Long mDLCourseId;

    private DLCallBack mDLCallBack;


    private DLSectionInfoAdapter dlSectionInfoAdapter;
    private DLProductInfoAdapter dlProductInfoAdapter;
    private DLCourseInfoAdapter dlCourseInfoAdapter;
    private List<Product> list_product;
    /**
     * Course ids in the same order as the course adapter's items, so a course row position indexes
     * this list directly.
     */
    private List<Long> list_courseId;
    private List<Section> list_section;

    /**
     * True until the mobile-network warning has been shown once. onResume sets it back, so the
     * warning can appear again after the fragment resumes.
     */
    private boolean showNetNotice = true;

    /**
     * Rows of the product and course last tapped. deleteSectionInfo and showUpLevelUi use them to
     * rebuild the parent lists.
     */
    private int productPosition;
    private int coursePosition;
    /**
     * Blocks a second playback launch from repeated taps. It is cleared on the first play tap and
     * set again in onResume.
     */
    private boolean isClickAble = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The product list and its adapter exist before any click listener is attached.
        showProductLv();
        setListener();
    }

    @Override
    public void onResume() {
        // Both flags are reset before super, so each return to the screen re-arms the network
        // warning and the play tap.
        showNetNotice = true;
        isClickAble = true;
        super.onResume();
    }

    private void showProductLv() {

        uiLevel = 1;
        progressBar.showLoading();
        titleTv.setText("离线课程");
        mGoBackPic.setVisibility(View.GONE);

        // An empty or null product list shows the empty layout instead, with all three list views
        // hidden.
        list_product = ProductDBManager.getInstance().readProductInfo();
        if (list_product != null && list_product.size() != 0) {
            progressBar.goneLoading();

            productLv.setVisibility(View.VISIBLE);
            courseLv.setVisibility(View.GONE);
            sectionLv.setVisibility(View.GONE);

            dlProductInfoAdapter = new DLProductInfoAdapter(getActivity(), list_product);
            productLv.setAdapter(dlProductInfoAdapter);
        } else {
            progressBar.goneLoading();
            productLv.setVisibility(View.GONE);
            courseLv.setVisibility(View.GONE);
            sectionLv.setVisibility(View.GONE);
            emptyRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries the courses whose PRODUCT_ID matches the product at position in list_product. Only
     * id and name are copied into fresh Course objects for the adapter, and the ids go into
     * list_courseId in the same order. If the query returns null or nothing, the loading indicator
     * stays shown and the title and adapter keep their earlier state.
     */
    private void showCourseLv(int position) {

        uiLevel = 2;

        productLv.setVisibility(View.GONE);
        courseLv.setVisibility(View.VISIBLE);
        sectionLv.setVisibility(View.GONE);

        progressBar.showLoading();
        List<Course> courseNames = new ArrayList<>();
        list_courseId = new ArrayList<>();

        // For example, a product with id 7 gives the argument array {"7"}, which is bound to the ?
        // placeholder.
        String pid = String.valueOf(list_product.get(position).getId());
        String[] strpid = {pid};
        List<Course> course = CourseDBManager.getInstance().readCourseListInfo("where PRODUCT_ID = ?", strpid);

        if (course != null && course.size() != 0) {
            for (int j = 0; j < course.size(); j++) {
                Course c = new Course();
                c.setId(course.get(j).getId());
                c.setName(course.get(j).getName());
                courseNames.add(c);
                list_courseId.add(course.get(j).getId());
            }
            titleTv.setText(list_product.get(position).getName());
            mGoBackPic.setVisibility(View.VISIBLE);
            dlCourseInfoAdapter = new DLCourseInfoAdapter(getActivity(), courseNames);
            progressBar.goneLoading();
            courseLv.setAdapter(dlCourseInfoAdapter);
        }
    }

    /**
     * Takes the course name from the course adapter and the id from list_courseId at the same
     * position. It then loads that course's sections by COURSE_ID into a new list_section and a
     * new adapter; an empty result leaves the loading indicator shown.
     */
    private void showSectionLv(int position) {

        uiLevel = 3;

        productLv.setVisibility(View.GONE);
        courseLv.setVisibility(View.GONE);
        sectionLv.setVisibility(View.VISIBLE);

        progressBar.showLoading();
        Course course = (Course) dlCourseInfoAdapter.getItem(position);
        String courseName = course.getName();

        mGoBackPic.setVisibility(View.VISIBLE);
        titleTv.setText(courseName);
        // setPadding takes pixels, and neither showCourseLv nor showProductLv resets this padding.
        titleTv.setPadding(50, 0, 0, 0);

        list_section = new ArrayList<>();
        String cid = String.valueOf(list_courseId.get(position));
        String[] strcid = {cid};
        List<Section> listsection = SectionDBManager.getInstance().readSectionListInfo("where COURSE_ID = ?", strcid);

        if (listsection != null && listsection.size() != 0) {
            for (int i = 0; i < listsection.size(); i++) {
                list_section.add(listsection.get(i));
            }
            dlSectionInfoAdapter = new DLSectionInfoAdapter(getActivity(), list_section);
            progressBar.goneLoading();
            sectionLv.setAdapter(dlSectionInfoAdapter);
        }
    }

    /**
     * Creates the single DLCallBack that every download started here reports to. It then wires
     * taps on each list to the next level down, the back icon to showUpLevelUi, and a long press
     * on a section to a delete confirmation.
     */
    private void setListener() {

        mDLCallBack = new DLCallBack();

        productLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productPosition = position;
                Product dlListInfo = (Product) dlProductInfoAdapter.getItem(position);
                mDLProductName = dlListInfo.getName();
                showCourseLv(position);
            }
        });

        courseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                coursePosition = position;
                Course cc = (Course) dlCourseInfoAdapter.getItem(position);
                mDLCourseName = cc.getName();
                mDLCourseId = cc.getId();
                showSectionLv(position);
            }
        });

        mGoBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpLevelUi();
            }
        });

        sectionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentDLSectionPosition != -1 && currentDLSectionPosition != position) {
                    cancelDownloadOperate();
                }
                mDLSectionInfo = (Section) dlSectionInfoAdapter.getItem(position);

                // Three cases: a completed section plays, at most once until onResume; a running
                // download pauses; anything else remembers the row and goes on to start a
                // download.
                if (mDLSectionInfo.getIsDLCompleted()) {
                    if (isClickAble) {
                        isClickAble = false;
                        launchVideoPlay(mDLSectionInfo);
                        DlCPSModel.cps("离线下载视频播放");
                    }
                } else if (mDLSectionInfo.getIsDloading()) {
                    cancelDownloadOperate();
                    DlCPSModel.cps("离线下载暂停");
                } else {
                    currentDLSectionPosition = position;
                    showNoticeDialog(position, mDLSectionInfo);

                }
            }
        });
        sectionLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // The first listener only dismisses the dialog. The second deletes the
                // long-pressed row, which is why position is final and can be captured.
                DialogUtils.dialog(context,
                        "删除后你仍可以在学习页面重新下载",
                        getString(R.string.zhike_delete_sure),
                        getString(R.string.zhike_cancel),
                        getString(R.string.zhike_sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeDialog();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteSectionInfo(position);
                                DialogUtils.closeDialog();
                            }
                        });
                // Returning true consumes the long press, so no item click is delivered for it.
                return true;
            }
        });
    }

    /**
     * Cancels any running download and deletes the section row from the database, then works up
     * the hierarchy. The count of sections left comes from a query made before the delete, minus
     * sectionInfo as matched by List.remove. For example, if a course had one section, its list
     * becomes empty and the course is deleted; if that was the product's only course, the product
     * is deleted too and the product list is shown. When sections remain, only the adapter row is
     * removed.
     */
    private void deleteSectionInfo(int position) {

        DlCPSModel.cps("删除本地视频");
        if (mDLSectionInfo != null) {
            mDLSectionInfo.setIsDloading(false);
        }

        Section sectionInfo = (Section) dlSectionInfoAdapter.getItem(position);
        DLModel.cancelDownloading();
        dlSectionInfoAdapter.notifyDataSetChanged();


        Product delproductInfo = list_product.get(productPosition);
        String dellist_productid = String.valueOf(delproductInfo.getId());
        String[] strpid = {dellist_productid};
        List<Course> dellist_course = CourseDBManager.getInstance().readCourseListInfo("where PRODUCT_ID = ?", strpid);
        String[] strcid = {String.valueOf(mDLCourseId)};

        List<Section> delSectionInfos = SectionDBManager.getInstance().readSectionListInfo("where COURSE_ID = ?", strcid);

        delSectionInfos.remove(sectionInfo);
        SectionDBManager.getInstance().delSectionInfo(sectionInfo.getId());

        if (delSectionInfos.size() == 0) {
            // Only the size of dellist_course matters after this line, so which element is removed
            // does not change the check that follows.
            dellist_course.remove(dellist_course.get(coursePosition));
            CourseDBManager.getInstance().delCourseInfo(mDLCourseId);

            if (dellist_course.size() == 0) {
                ProductDBManager.getInstance().delProductInfo(delproductInfo);
                showProductLv();
            } else {
                // Leaving the section level resets the remembered download row and the failure
                // marker, as showUpLevelUi does.
                currentDLSectionPosition = -1;
                dlSectionInfoAdapter.setDlFailPosition(-1);
                showCourseLv(productPosition);
            }
        } else {
            dlSectionInfoAdapter.remove(sectionInfo);
            dlSectionInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callers reach this only after a section tap has set mDLSectionInfo, either during that tap
     * or while currentDLSectionPosition is not -1.
     */
    private void cancelDownloadOperate() {
        DLModel.cancelDownloading();
        mDLSectionInfo.setIsDloading(false);
        dlSectionInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Once the warning has been shown, downloads start without checks until onResume. Otherwise, a
     * dialog asks first when the setting forbids non-wifi use and the device is on mobile data. In
     * every other case the download starts directly. For the same network state the two conditions
     * are complements, so exactly one path runs.
     */
    private void showNoticeDialog(final int position, final Section dlSectionInfo) {
        if (!showNetNotice) {
            downloadOperate(position, dlSectionInfo);
        } else {
            SettingInfo info = PreferenceUtils.getSettingClazz(getActivity());
            if (!info.isPlayNoWifi() && Utilitys.isMobileNetwork(getActivity())) {
                DialogUtils.dialog(getActivity(),
                        "下载将会消耗手机流量,请谨慎选择",
                        "当前非wifi网络,是否继续下载",
                        "继续播放",
                        "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DlCPSModel.cps("继续离线下载");
                                downloadOperate(position, dlSectionInfo);
                                DialogUtils.closeDialog();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeDialog();
                            }
                        });

                // Cleared when the dialog is shown, not when it is confirmed, so cancelling also
                // suppresses the warning for later taps.
                showNetNotice = false;
            }
            if (info.isPlayNoWifi() || !Utilitys.isMobileNetwork(getActivity())) {
                downloadOperate(position, dlSectionInfo);
            }
        }
    }

    /**
     * Marks mDLSectionInfo as downloading before the call, so its row updates at once. DLModel
     * receives the product row, the section row, the course id and the section, and reports back
     * to mDLCallBack.
     */
    private void downloadOperate(int position, Section dlSectionInfo) {
        mDLSectionInfo.setIsDloading(true);
        dlSectionInfoAdapter.notifyDataSetChanged();
        DLModel.getInstance(mDLCallBack).downLoadUserXUtils(productPosition, position, mDLCourseId, dlSectionInfo);
    }

    /**
     * Maps the section's video URL to a local mp4 path with Utilitys.getMp4Dir and opens the
     * player only if that file exists. VideoUtils.jiemi is run on the path before the player
     * activity opens. The intent carries a SectionInfo with the section's id, name and path as the
     * "sectionInfo" extra.
     */
    private void launchVideoPlay(Section dlSectionInfo) {

        String videoUrl = dlSectionInfo.getVideoUrl();
        String videoPath = Utilitys.getMp4Dir(videoUrl);
        File file = new File(videoPath);

        if (file.exists()) {
            SectionInfo sectionInfo = new SectionInfo(String.valueOf(dlSectionInfo.getId()), dlSectionInfo.getName(), videoPath);
            Intent intent = new Intent();
            intent.putExtra("sectionInfo", sectionInfo);
            VideoUtils.jiemi(videoPath);
            SSOpenActivity.openLPVActivity(getActivity(), intent);
        } else {
            ToastUtils.showShort("文件已经损毁,请重新下载");
        }
    }


    /**
     * Returns whether a level was left. From sections it cancels any remembered download, clears
     * the failure marker and rebuilds the course list for productPosition. From courses it
     * rebuilds the product list. At level 1, or before any list is built, nothing changes and it
     * returns false.
     */
    public boolean showUpLevelUi() {

        boolean handled = true;

        if (uiLevel == 3) {
            if (currentDLSectionPosition != -1) {
                cancelDownloadOperate();
            }
            currentDLSectionPosition = -1;
            dlSectionInfoAdapter.setDlFailPosition(-1);
            showCourseLv(productPosition);
        } else if (uiLevel == 2) {
            showProductLv();
            // showProductLv has just set the icon to GONE, so it ends INVISIBLE and keeps its
            // space in the layout.
            mGoBackPic.setVisibility(View.INVISIBLE);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_download_list;
    }

    /**
     * Every callback updates whichever Section mDLSectionInfo holds when it fires, then persists
     * it with updateSectionInfo.
     */
    class DLCallBack implements DLListener {
        @Override
        public void onSuccess() {

            ToastUtils.showShort("下载完成");

            mDLSectionInfo.setIsDloading(false);
            mDLSectionInfo.setIsDLCompleted(true);
            SectionDBManager.getInstance().updateSectionInfo(mDLSectionInfo);

            dlSectionInfoAdapter.notifyDataSetChanged();

            DlCPSModel.cps("离线下载成功");
        }

        @Override
        public void onLoading(long total, long current) {
            mDLSectionInfo.setTotal(total);
            mDLSectionInfo.setCurrent(current);
            mDLSectionInfo.setIsDloading(true);
            // The progress value is computed by DLModel.getLoadingProgress from current and total.
            // This method saves the section on every progress report.
            mDLSectionInfo.setDLProgress(DLModel.getLoadingProgress(current, total));
            dlSectionInfoAdapter.notifyDataSetChanged();
            SectionDBManager.getInstance().updateSectionInfo(mDLSectionInfo);
        }

        @Override
        public void onFailure() {
            mDLSectionInfo.setIsDloading(false);
            mDLSectionInfo.setIsDLCompleted(false);
            // Failure is shown through the adapter's fail position, which is set to the row
            // remembered when the download started.
            dlSectionInfoAdapter.setDlFailPosition(currentDLSectionPosition);
            SectionDBManager.getInstance().updateSectionInfo(mDLSectionInfo);

            DlCPSModel.cps("离线下载失败");
        }
    }

}
