/*
 * Singleton that reads and writes CommitMsg rows in the current user's database through one
 * accessor. getInstance reconnects on every call, so the accessor is rebuilt for whichever user id
 * is current. A reference kept from an earlier call stays bound to that call's database until
 * getInstance runs again. Paging returns replies paired with their parent messages.
 */
package com.sysavan.zhike.dao.manager;

import com.sysavan.zhike.dao.entity.CommitMsg;
import com.sysavan.zhike.dao.entity.CommitMsgDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommitMsgDBManager extends BaseDBManager {

    private IDBAccess<CommitMsg, Long> msgAccess;

    private static CommitMsgDBManager instance;

    private CommitMsgDBManager() {

    }

    public static synchronized CommitMsgDBManager getInstance() {

        if (instance == null) {
            synchronized (CommitMsgDBManager.class) {
                if (instance == null) {
                    instance = new CommitMsgDBManager();
                }
            }
        }
        // Runs on every call, not only at creation, so the accessor follows the current user id.
        instance.connectDB();

        return instance;
    }

    @Override
    public void initAccess() {
        msgAccess = new GreenDaoAccess<CommitMsg, Long>(smartDB.getSession().getCommitMsgDao());
    }

    public long getLastestId() {
        QueryBuilder<CommitMsg> queryBuilder = msgAccess.queryBuilder();
        List<CommitMsg> lastMsgs = queryBuilder.orderDesc(CommitMsgDao.Properties.Id)
                .limit(1)
                .offset(0).list();
        // Returns 0 for an empty table; with ids 3, 7 and 12 stored, the descending order and
        // limit of 1 give 12.
        return lastMsgs != null && lastMsgs.size() > 0 ? lastMsgs.get(0).getId() : 0;
    }

    public CommitMsg getMsgById(long msgId) {
        return msgAccess.query(msgId);
    }

    public void insert(CommitMsg commitMsg) {
        msgAccess.insert(commitMsg);
    }

    public int getNoReadedMsgCount() {
        QueryBuilder<CommitMsg> queryBuilder = msgAccess.queryBuilder();
        // Loads every unread row just to count it; an empty result gives 0.
        List<CommitMsg> msgs = queryBuilder.where(CommitMsgDao.Properties.IsReaded.eq("false")).list();
        return msgs != null && msgs.size() > 0 ? msgs.size() : 0;
    }

    public List<CommitMsg> queryMsgByPage(int page) {
        // Pages hold 10 rows and start at 0: page 2 gives offset 20, the 21st to 30th rows by
        // descending id.
        int offest = page * 10;

        QueryBuilder<CommitMsg> queryBuilder = msgAccess.queryBuilder();
        // Only replies are fetched; rows whose ParentId is 0 are skipped.
        List<CommitMsg> msgs = queryBuilder
                .where(CommitMsgDao.Properties.ParentId.notEq(0))
                .orderDesc(CommitMsgDao.Properties.Id).limit(10)
                .offset(offest).list();

        List<CommitMsg> usedMsgs = new ArrayList<>();
        // A reply whose parent row is missing is dropped, so a page can hold fewer than 10 items
        // even when more rows exist.
        for (CommitMsg msg : msgs) {
            long parentId = msg.getParentId().intValue();
            CommitMsg originMsg = msgAccess.query(parentId);
            if (originMsg != null) {
                msg.setOrigin(originMsg);
                usedMsgs.add(msg);
            }
        }

        return usedMsgs;
    }

    public List<CommitMsg> query(String colom, String[] Values) {
        return msgAccess.queryRaw(colom, Values);
    }

    public List<CommitMsg> queryAll() {
        return msgAccess.queryAll();
    }

    public void updateData(List<CommitMsg> commitMsg) {
        msgAccess.update(commitMsg);
    }
}
