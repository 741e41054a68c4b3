/*
 * Lazily creates one shared UserDBManager. Its initAccess wraps the session's user DAO in a
 * GreenDaoAccess for User entities keyed by Long.
 */
package com.sysavan.zhike.dao.manager;

import com.sysavan.zhike.dao.entity.User;

public class UserDBManager extends BaseDBManager {

    private static UserDBManager instance;

    private IDBAccess<User, Long> userAccess;

    private UserDBManager() {

    }

    /**
     * The whole method is synchronized, so only one thread at a time can create the instance.
     * connectDB runs on every call, not only the first.
     */
    public static synchronized UserDBManager getInstance() {
        if (instance == null) {
            synchronized (UserDBManager.class) {
                if (instance == null) {
                    instance = new UserDBManager();
                }
            }
        }
        instance.connectDB();
        return instance;
    }


    @Override
    public void initAccess() {
        userAccess = new GreenDaoAccess<>(smartDB.getSession().getUserDao());
    }

    public void insert() {

    }


}
