/*
 * Singleton that stores StarMsg rows and returns a page of them as CommitMsg objects, each linked
 * to the CommitMsg it points to. It holds two accessors over the same session, one for StarMsg and
 * one for CommitMsg. getInstance rebuilds both on every call, so they follow the current user id.
 * Only rows with Cancled equal to 0 are paged.
 */
package com.sysavan.zhike.dao.manager;

import com.sysavan.zhike.dao.entity.CommitMsg;
import com.sysavan.zhike.dao.entity.StarMsg;
import com.sysavan.zhike.dao.entity.StarMsgDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class StarMsgDBManager extends BaseDBManager {

    private IDBAccess<StarMsg, Long> starMsgAccess;
    private IDBAccess<CommitMsg, Long> commitMsgAccess;

    private static StarMsgDBManager instance;

    public static synchronized StarMsgDBManager getInstance() {

        if (instance == null) {
            synchronized (CommitMsgDBManager.class) {
                if (instance == null) {
                    instance = new StarMsgDBManager();
                }
            }
        }
        instance.connectDB();

        return instance;
    }

    @Override
    public void initAccess() {
        starMsgAccess = new GreenDaoAccess<StarMsg, Long>(smartDB.getSession().getStarMsgDao());
        // Needed only to load the message that each star entry points to.
        commitMsgAccess = new GreenDaoAccess<CommitMsg, Long>(smartDB.getSession().getCommitMsgDao());
    }

    public long getLastestId() {
        QueryBuilder<StarMsg> queryBuilder = starMsgAccess.queryBuilder();
        List<StarMsg> lastMsgs = queryBuilder.orderDesc(StarMsgDao.Properties.Id)
                .limit(1)
                .offset(0).list();
        // Returns 0 for an empty table; otherwise the highest id.
        return lastMsgs != null && lastMsgs.size() > 0 ? lastMsgs.get(0).getId() : 0;
    }

    public void insert(StarMsg starMsg) {
        starMsgAccess.insert(starMsg);
    }

    public List<CommitMsg> queryMsgByPage(int page) {
        // Pages hold 10 rows and start at 0: page 1 gives offset 10.
        int offest = page * 10;

        QueryBuilder<StarMsg> queryBuilder = starMsgAccess.queryBuilder();
        List<StarMsg> msgs = queryBuilder
                .where(StarMsgDao.Properties.Cancled.eq(0))
                .orderDesc(StarMsgDao.Properties.Id).limit(10)
                .offset(offest).list();

        // An empty page returns null, not an empty list.
        List<CommitMsg> commitMsgs = null;
        if (msgs != null && msgs.size() > 0) {
            commitMsgs = new ArrayList<>();
            for (StarMsg starMsg : msgs) {
                CommitMsg commitMsg = new CommitMsg();
                commitMsg.setId(starMsg.getId());
                commitMsg.setAvatar(starMsg.getAvatar());
                commitMsg.setParentId(starMsg.getCommentId());
                commitMsg.setUserName(starMsg.getUserName());
                commitMsg.setUserId(starMsg.getUserId());
                // Body and comment type 100 set these apart from the GeTui messages, which are
                // converted with type 101.
                commitMsg.setBodyType(100);
                commitMsg.setCommentType(100);
                // There is no time data here, so committedAt is empty and the commit time is 0.
                commitMsg.setCommittedAt("");
                commitMsg.setCommitTime(0L);
                long parentId = starMsg.getCommentId().intValue();
                // A missing parent leaves origin null, but the entry is kept, so each fetched row
                // produces one item.
                CommitMsg originMsg = commitMsgAccess.query(parentId);
                commitMsg.setOrigin(originMsg);
                commitMsgs.add(commitMsg);
            }
        }

        return commitMsgs;
    }

    public int getNoReadedMsgCount() {
        QueryBuilder<StarMsg> queryBuilder = starMsgAccess.queryBuilder();
        // Loads every unread row just to count it; an empty result gives 0.
        List<StarMsg> msgs = queryBuilder.where(StarMsgDao.Properties.IsReaded.eq("false")).list();
        return msgs != null && msgs.size() > 0 ? msgs.size() : 0;
    }
}
