/*
 * Polls the server for new reply messages and star messages, passes them to one registered
 * CommitMsgListener, and saves them to the local database. loopData sends the token and the newest
 * stored id of each kind. On success, insertData receives the parsed content and notifies the UI
 * first, then stores the rows. Replies and stars become CommitMsg objects for the UI, and each
 * carries its origin comment. The listener is a single static slot shared by every caller: the
 * last registration wins, and unregistering clears it for everyone.
 */
package com.sysavan.zhike.model;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.common.configs.UrlConfig;
import com.sysavan.zhike.common.http.NetWorkTask;
import com.sysavan.zhike.dao.entity.CommitMsg;
import com.sysavan.zhike.dao.entity.StarMsg;
import com.sysavan.zhike.dao.manager.CommitMsgDBManager;
import com.sysavan.zhike.dao.manager.StarMsgDBManager;
import com.sysavan.zhike.domain.msg.AskQuestionMsg;
import com.sysavan.zhike.domain.msg.CommitMsgData;
import com.sysavan.zhike.domain.msg.StarMsgData;
import com.sysavan.zhike.listener.CommitMsgListener;
import com.sysavan.zhike.ui.service.NoticeService;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

public class AskAnswerMsgModel {
    
    /**
     * 点赞通知消息类型
     */
    public static final int starMsgType = 100;
    /**
     * 个推的通知消息
     */
    public static final int geTuiMsgType = 101;
    /**
     * Every callback below checks this for null, so with no listener registered, polling still
     * stores the data but notifies no one.
     */
    private static CommitMsgListener msgListener;

    public static void registMsgListener(CommitMsgListener listener) {
        msgListener = listener;
    }

    public static void unRegistMsgListener() {
        msgListener = null;
    }

    public static void startLoopService(Context context) {

        // 轮询消息是否存在
        if (SysaVanApplication.isLogin()) {
            Intent intent = new Intent(context, NoticeService.class);
            context.startService(intent);
        }

    }

    /**
     * 循环获取
     * 是否有新消息
     */
    public static void loopData() {
        // These ids come from the local tables, so what was stored in the last poll sets the
        // starting point of the next request.
        long lastCommitMsgId = CommitMsgDBManager.getInstance().getLastestId();
        long lastStarMsgId = StarMsgDBManager.getInstance().getLastestId();
        String url = String.format(UrlConfig.API_MOBILE_NOTICE_ISMESSAGE,
                SysaVanApplication.getToken(), lastCommitMsgId, lastStarMsgId);
        NetWorkTask.getInstance().httpGet(url, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                    Throwable throwable) {
                if (msgListener != null) {
                    msgListener.loadFail();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtils.i(responseString);
                    Gson gson = new Gson();
                    AskQuestionMsg askQuestionMsg = gson.fromJson(responseString,
                            AskQuestionMsg.class);
                    // A null parse result or unreadable JSON throws inside this try. The catch
                    // only prints it, so nothing is stored or shown and the listener gets no call.
                    AskQuestionMsg.MsgContent msgContent = askQuestionMsg.getData();
                    insertData(msgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

   

    /**
     * Builds one list for the UI: replies first, in server order, each with its origin attached,
     * then the converted stars. addData runs only when that list is non-empty. The listener
     * receives loadFail before any data, and insertData has already called it once.
     */
    private static void notifyUiData(List<CommitMsgData> commitMsgDatas, List<StarMsgData> starMsgDatas) {
        if (msgListener != null) {
            List<CommitMsg> commitMsgs = new ArrayList<CommitMsg>();
            msgListener.loadFail();
            if (commitMsgDatas != null && commitMsgDatas.size() > 0) {
                for (CommitMsgData commitMsgData : commitMsgDatas) {
                    CommitMsg msg = commitMsgData2CommitMsg(commitMsgData);
                    // Each reply must carry an origin, because the converter reads its fields. A
                    // null origin throws here, and the catch in loopData then skips storing the
                    // whole batch.
                    CommitMsg originMsg = commitMsgData2CommitMsg(commitMsgData.getOrigin());
                    msg.setOrigin(originMsg);
                    commitMsgs.add(msg);
                }
            }

            if (starMsgDatas != null && starMsgDatas.size() > 0) {
                commitMsgs.addAll(star2CommitMsg(starMsgDatas));
            }

            if (commitMsgs.size() > 0) {
                msgListener.addData(commitMsgs);
            }

        }
    }

    /**
     * A null msgContent only triggers loadFail. Otherwise the listener is notified before the
     * database writes, so the UI sees the data even if a later insert fails.
     */
    private static void insertData(AskQuestionMsg.MsgContent msgContent) {
        if (msgListener != null) {
            msgListener.loadFail();
        }
        if (msgContent != null) {
            List<CommitMsgData> commitMsgDatas = msgContent.getComments();
            List<StarMsgData> starMsgDatas = msgContent.getStars();
            notifyUiData(commitMsgDatas, starMsgDatas);
            // 问题回复消息存入数据库
            if (commitMsgDatas != null && commitMsgDatas.size() > 0) {
                addCommitMsgs(commitMsgDatas);
            }

            // 点赞消息存入数据库
            if (starMsgDatas != null && starMsgDatas.size() > 0) {
                addStarMsgs(starMsgDatas);
            }
        }
    }
    /**
     * The origin is written before the reply, so the comment a reply points to is already stored
     * when the reply row lands.
     */
    private static void addCommitMsgs(List<CommitMsgData> commitMsgDatas) {
        for (CommitMsgData commitMsgData : commitMsgDatas) {
            CommitMsgData origin = commitMsgData.getOrigin();
            insertOriginCommitMsg(origin);
            // 回复
            insertCommitMsg(commitMsgData, false);
        }
    }

    private static void addStarMsgs(List<StarMsgData> starMsgDatas) {

        for (StarMsgData starMsgData : starMsgDatas) {
            CommitMsgData origin = starMsgData.getOrigin();
            insertOriginCommitMsg(origin);
            // 点赞数据
            insertStarMsg(starMsgData);
        }
    }

    /**
     * An origin is inserted only if no row with its id exists, and it is marked read. An origin
     * that is already stored keeps its current read state.
     */
    private static void insertOriginCommitMsg(CommitMsgData commitMsgData) {

        CommitMsg localMsg = CommitMsgDBManager.getInstance().getMsgById(commitMsgData.getId());
        if (localMsg == null) {
            insertCommitMsg(commitMsgData, true);
        }
    }

    /**
     * New replies and stars are stored unread (false). Origin comments are passed true.
     */
    private static void insertCommitMsg(CommitMsgData commitMsgData, boolean isReaded) {

        CommitMsg msg = commitMsgData2CommitMsg(commitMsgData);
        msg.setIsReaded(isReaded);
        CommitMsgDBManager.getInstance().insert(msg);
    }

    /**
     * Copies a server comment into the database entity field by field. It does not set the origin,
     * so callers that need one attach it afterwards.
     */
    private static CommitMsg commitMsgData2CommitMsg(CommitMsgData commitMsgData) {

        CommitMsg msg = new CommitMsg();
        msg.setId(commitMsgData.getId());
        msg.setBody(commitMsgData.getBody());
        msg.setStatus(commitMsgData.getStatus());
        msg.setVisible(commitMsgData.getVisible());
        msg.setPriority(commitMsgData.getPriority());
        msg.setSource(commitMsgData.getSource());
        msg.setStars(commitMsgData.getStars());
        msg.setUserId(commitMsgData.getUserId());
        msg.setParentId(commitMsgData.getParentId());
        msg.setBodyType(commitMsgData.getBodyType());
        msg.setProductId(commitMsgData.getProductId());
        msg.setCommittedAt(commitMsgData.getCommittedAt());
        msg.setCourseId(commitMsgData.getCourseId());
        msg.setSliceId(commitMsgData.getSliceId());
        msg.setCommentType(commitMsgData.getCommentType());
        msg.setNeedPt(commitMsgData.getNeedPt());
        msg.setFirstCommentId(commitMsgData.getFirstCommentId());
        msg.setMasterUserId(commitMsgData.getMasterUserId());
        msg.setPublishedAt(commitMsgData.getPublishedAt());

        // Image URLs are joined with commas and the trailing comma is removed. For example,
        // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg", a single URL stays as it is, and a null or
        // empty array gives "".
        StringBuffer imgUrlBuf = new StringBuffer();
        String[] imageUrls = commitMsgData.getImageUrl();
        if (imageUrls != null && imageUrls.length > 0) {
            for (String url : imageUrls) {
                imgUrlBuf.append(url).append(",");
            }
            imgUrlBuf = imgUrlBuf.deleteCharAt(imgUrlBuf.length() - 1);
        }

        msg.setImageUrl(imgUrlBuf.toString());
        msg.setAudioUrl(commitMsgData.getAudioUrl());
        msg.setCommitTime(commitMsgData.getCommitTime());
        msg.setAvatar(commitMsgData.getAvatar());
        msg.setUserName(commitMsgData.getUserName());
        return msg;
    }

    private static void insertStarMsg(StarMsgData starMsgData) {
        
        StarMsg starMsg = new StarMsg();
        // The server id is cast to long to fit the entity's key type.
        starMsg.setId((long) starMsgData.getId());
        starMsg.setCommentId(starMsgData.getCommentId());
        starMsg.setUserName(starMsgData.getUserName());
        starMsg.setAvatar(starMsgData.getAvatar());
        starMsg.setCancled(starMsgData.getCancled());
        starMsg.setUserId(starMsgData.getUserId());
        starMsg.setIsReaded(false);
        StarMsgDBManager.getInstance().insert(starMsg);
    }

    /**
     * Turns stars into reply-shaped rows. The star's id becomes the row id and the starred
     * comment's id becomes parentId. Both type fields are set to starMsgType. The time fields are
     * blank or zero because a star has no commit time.
     */
    public static List<CommitMsg> star2CommitMsg(List<StarMsgData> starMsgDatas) {
        
        List<CommitMsg> commitMsgs = new ArrayList<CommitMsg>();
        for (StarMsgData data : starMsgDatas) {
            CommitMsg commitMsg = new CommitMsg();
            commitMsg.setId((long) data.getId());
            commitMsg.setAvatar(data.getAvatar());
            commitMsg.setParentId(data.getCommentId());
            commitMsg.setUserName(data.getUserName());
            commitMsg.setUserId(data.getUserId());
            commitMsg.setBodyType(starMsgType);
            commitMsg.setCommentType(starMsgType);
            commitMsg.setCommittedAt("");
            commitMsg.setCommitTime(0L);
            
            CommitMsg origin = commitMsgData2CommitMsg(data.getOrigin());
            commitMsg.setOrigin(origin);
            
            commitMsgs.add(commitMsg);
        }
        return commitMsgs;
    }
}
