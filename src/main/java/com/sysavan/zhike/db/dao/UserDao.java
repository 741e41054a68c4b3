/*
 * Abstract type declaring one no-argument method, updateUserPsw, for subclasses to implement.
 */
package com.sysavan.zhike.db.dao;

public abstract class UserDao {

    public abstract void updateUserPsw();
}
