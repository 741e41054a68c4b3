/*
 * Singleton that stores GeTuiMsg rows and returns the newest ones converted to CommitMsg, so they
 * can be shown in CommitMsg lists. getInstance reconnects on every call, so the accessor follows
 * the current user id.
 */
package com.sysavan.zhike.dao.manager;

import com.sysavan.zhike.dao.entity.CommitMsg;
import com.sysavan.zhike.dao.entity.GeTuiMsg;
import com.sysavan.zhike.dao.entity.GeTuiMsgDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class GeTuiDBManager extends BaseDBManager {

    private IDBAccess<GeTuiMsg, Long> getuiAccess;

    private static GeTuiDBManager instance;

    private GeTuiDBManager() {

    }

    public static synchronized GeTuiDBManager getInstance() {

        if (instance == null) {
            synchronized (GeTuiDBManager.class) {
                if (instance == null) {
                    instance = new GeTuiDBManager();
                }
            }
        }
        instance.connectDB();

        return instance;
    }

    @Override
    public void initAccess() {
        getuiAccess = new GreenDaoAccess<GeTuiMsg, Long>(smartDB.getSession().getGeTuiMsgDao());
    }

    /**
     * Returns up to 5 messages, newest id first; with none stored it returns null, not an empty
     * list.
     */
    public List<CommitMsg> getLastestMsg() {
        QueryBuilder<GeTuiMsg> queryBuilder = getuiAccess.queryBuilder();
        List<GeTuiMsg> lastMsgs = queryBuilder.orderDesc(GeTuiMsgDao.Properties.Id)
                .limit(5)
                .offset(0).list();
        List<CommitMsg> commitMsgs = null;
        if (lastMsgs != null && lastMsgs.size() > 0) {
            commitMsgs = new ArrayList<>();
            for (GeTuiMsg msg : lastMsgs) {
                CommitMsg commitMsg = geTuiMsg2CommitMsg(msg);
                commitMsgs.add(commitMsg);
            }
        }
        return commitMsgs;
    }

    /**
     * Sets only comment type, body and committedAt, with the title stored in committedAt; the id
     * and other fields keep their defaults. Type 101 sets these apart from the 100 used by
     * StarMsgDBManager.
     */
    private CommitMsg geTuiMsg2CommitMsg(GeTuiMsg geTuiMsg){
        CommitMsg commitMsg = new CommitMsg();
        commitMsg.setCommentType(101);
        commitMsg.setBody(geTuiMsg.getBody());
        commitMsg.setCommittedAt(geTuiMsg.getTitle());
        return commitMsg;
    }

    public void saveGeTuiInfo(GeTuiMsg c) {
        getuiAccess.insert(c);
    }

    public void updataGeTuiRead(GeTuiMsg g) {
        getuiAccess.update(g);
    }
}
