/*
 * Adds a section to offline downloads. It first makes sure product, course and section rows exist
 * in the local database, then starts the download through DLModel. Only one section downloads at a
 * time: the static current field marks it, and later requests wait in a FIFO queue. The
 * per-section listener writes progress and results back to the section row, and on success or
 * failure it clears current and starts the next queued item.
 */
package com.sysavan.zhike.utils;

import com.sysavan.zhike.dao.entity.Course;
import com.sysavan.zhike.dao.entity.Product;
import com.sysavan.zhike.dao.entity.Section;
import com.sysavan.zhike.dao.manager.CourseDBManager;
import com.sysavan.zhike.dao.manager.ProductDBManager;
import com.sysavan.zhike.dao.manager.SectionDBManager;
import com.sysavan.zhike.domain.download.DLItemInfo;
import com.sysavan.zhike.listener.DLListener;
import com.sysavan.zhike.model.DLModel;
import com.sysavan.zhike.model.cps.DlCPSModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 加入离线下载：依次保存 商品 → 课程 → 小节 记录，再开始下载该小节；
 * 已有小节在下载时，新加入的排队等待，上一个结束后依次下载
 */
public class DLUtils {

    // 排队等待下载的小节
    private static final Queue<DLItemInfo> waiting = new LinkedList<>();
    // 正在下载的小节
    private static Section current;

    /**
     * Ids from the info object are widened to boxed Long to match the database keys and the equals
     * checks below.
     */
    public static void downLoad(DLItemInfo info) {
        Long pid = (long) info.getPid();
        Long cid = (long) info.getCid();
        Long qid = (long) info.getQid();

        // Product and course rows are created only when missing, with just id, name and parent
        // link. Existing rows are left untouched.
        if (ProductDBManager.getInstance().searchProductIsExit(pid) == null) {
            Product product = new Product();
            product.setId(pid);
            product.setName(info.getPname());
            ProductDBManager.getInstance().saveProductInfo(product);
        }
        if (CourseDBManager.getInstance().searchCourseIsExit(cid) == null) {
            Course course = new Course();
            course.setId(cid);
            course.setName(info.getCname());
            course.setProductId(pid);
            CourseDBManager.getInstance().saveCourseInfo(course);
        }
        Section section = SectionDBManager.getInstance().searchSectionIsExit(qid);
        if (section == null) {
            section = new Section(qid, String.valueOf(info.getQname()), info.getVideoUrl(), info.getVideoNodes(),
                    cid, 0L, 0L, 0L, "", false, false);
            SectionDBManager.getInstance().saveProductInfo(section);
        } else if (Boolean.TRUE.equals(section.getIsDLCompleted())) {
            return;
        }
        // While something is downloading, a request for that same section is dropped and any other
        // is queued. The same id can still be queued twice.
        if (current != null) {
            if (!current.getId().equals(qid)) {
                waiting.add(info);
            }
            return;
        }
        // current is set before the download starts, so any downLoad call made meanwhile is
        // queued.
        current = section;

        // Each position is the index of the last matching id in the stored list, or 0 when no id
        // matches. The section index counts only sections of this course.
        int productPos = 0;
        List<Product> products = ProductDBManager.getInstance().readProductInfo();
        for (int i = 0; i < products.size(); i++) {
            if (pid.equals(products.get(i).getId())) {
                productPos = i;
            }
        }
        int sectionPos = 0;
        List<Section> sections = SectionDBManager.getInstance().readSectionListInfo(
                "where COURSE_ID = ?", new String[]{String.valueOf(cid)});
        for (int i = 0; i < sections.size(); i++) {
            if (qid.equals(sections.get(i).getId())) {
                sectionPos = i;
            }
        }
        section.setIsDloading(true);
        SectionDBManager.getInstance().updateSectionInfo(section);
        DlCPSModel.cps("开始离线下载");
        // The listener holds the same Section instance that was just marked as downloading, so its
        // updates write over this row.
        DLModel.getInstance(new SectionDLListener(section)).downLoadUserXUtils(productPos, sectionPos, cid, section);
    }

    /**
     * 当前小节结束后，开始下载排队的下一个
     */
    private static void downLoadNext() {
        current = null;
        // A polled item may return without starting a download, for example when it is already
        // complete. The loop keeps polling until one sets current or the queue is empty.
        while (current == null && !waiting.isEmpty()) {
            downLoad(waiting.poll());
        }
    }

    /**
     * 把下载进度和结果写回小节记录
     */
    private static class SectionDLListener implements DLListener {
        private Section section;

        SectionDLListener(Section section) {
            this.section = section;
        }

        @Override
        public void onSuccess() {
            section.setIsDloading(false);
            section.setIsDLCompleted(true);
            SectionDBManager.getInstance().updateSectionInfo(section);
            DlCPSModel.cps("离线下载成功");
            downLoadNext();
        }

        @Override
        public void onLoading(long total, long loading) {
            section.setTotal(total);
            section.setCurrent(loading);
            section.setDLProgress(DLModel.getLoadingProgress(loading, total));
            SectionDBManager.getInstance().updateSectionInfo(section);
        }

        @Override
        public void onFailure() {
            section.setIsDloading(false);
            section.setIsDLCompleted(false);
            SectionDBManager.getInstance().updateSectionInfo(section);
            downLoadNext();
        }
    }
}
