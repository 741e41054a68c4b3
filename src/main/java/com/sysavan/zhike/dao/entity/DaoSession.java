/*
 * Builds one DAO for each of the seven entities of a single session from DaoMaster's config map.
 * Each config is cloned before initIdentityScope, so the session gets its own identity scope of
 * the requested type and does not share the master's. The DAOs are then built over those clones
 * and registered by entity class. This lets the base session's generic entity calls reach the
 * matching DAO. clear empties every scope, so later loads read from the database again.
 */
package com.sysavan.zhike.dao.entity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Kept after the DAOs are built so that clear can reach each identity scope.
     */
    private final DaoConfig userDaoConfig;
    private final DaoConfig productDaoConfig;
    private final DaoConfig courseDaoConfig;
    private final DaoConfig sectionDaoConfig;
    private final DaoConfig commitMsgDaoConfig;
    private final DaoConfig starMsgDaoConfig;
    private final DaoConfig geTuiMsgDaoConfig;

    private final UserDao userDao;
    private final ProductDao productDao;
    private final CourseDao courseDao;
    private final SectionDao sectionDao;
    private final CommitMsgDao commitMsgDao;
    private final StarMsgDao starMsgDao;
    private final GeTuiMsgDao geTuiMsgDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap.get returns null for a class DaoMaster did not register, and clone then
        // throws a NullPointerException.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        productDaoConfig = daoConfigMap.get(ProductDao.class).clone();
        productDaoConfig.initIdentityScope(type);

        courseDaoConfig = daoConfigMap.get(CourseDao.class).clone();
        courseDaoConfig.initIdentityScope(type);

        sectionDaoConfig = daoConfigMap.get(SectionDao.class).clone();
        sectionDaoConfig.initIdentityScope(type);

        commitMsgDaoConfig = daoConfigMap.get(CommitMsgDao.class).clone();
        commitMsgDaoConfig.initIdentityScope(type);

        starMsgDaoConfig = daoConfigMap.get(StarMsgDao.class).clone();
        starMsgDaoConfig.initIdentityScope(type);

        geTuiMsgDaoConfig = daoConfigMap.get(GeTuiMsgDao.class).clone();
        geTuiMsgDaoConfig.initIdentityScope(type);

        // Each DAO is built on its cloned config, so all seven share this session's scopes and not
        // another session's.
        userDao = new UserDao(userDaoConfig, this);
        productDao = new ProductDao(productDaoConfig, this);
        courseDao = new CourseDao(courseDaoConfig, this);
        sectionDao = new SectionDao(sectionDaoConfig, this);
        commitMsgDao = new CommitMsgDao(commitMsgDaoConfig, this);
        starMsgDao = new StarMsgDao(starMsgDaoConfig, this);
        geTuiMsgDao = new GeTuiMsgDao(geTuiMsgDaoConfig, this);

        // Registering by entity class lets base-session calls such as insert(entity) find the
        // right DAO from the object's class.
        registerDao(User.class, userDao);
        registerDao(Product.class, productDao);
        registerDao(Course.class, courseDao);
        registerDao(Section.class, sectionDao);
        registerDao(CommitMsg.class, commitMsgDao);
        registerDao(StarMsg.class, starMsgDao);
        registerDao(GeTuiMsg.class, geTuiMsgDao);
    }
    
    /**
     * After clearing, queries build new entity instances from rows, so objects returned earlier
     * are no longer the same instances as freshly loaded ones.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        productDaoConfig.getIdentityScope().clear();
        courseDaoConfig.getIdentityScope().clear();
        sectionDaoConfig.getIdentityScope().clear();
        commitMsgDaoConfig.getIdentityScope().clear();
        starMsgDaoConfig.getIdentityScope().clear();
        geTuiMsgDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public ProductDao getProductDao() {
        return productDao;
    }

    public CourseDao getCourseDao() {
        return courseDao;
    }

    public SectionDao getSectionDao() {
        return sectionDao;
    }

    public CommitMsgDao getCommitMsgDao() {
        return commitMsgDao;
    }

    public StarMsgDao getStarMsgDao() {
        return starMsgDao;
    }

    public GeTuiMsgDao getGeTuiMsgDao() {
        return geTuiMsgDao;
    }

}
