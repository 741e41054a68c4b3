/*
 * Implements IDBAccess by passing every call straight to the one AbstractDao given at
 * construction, so all behaviour, including thrown errors, is greenDAO's.
 */
package com.sysavan.zhike.dao.manager;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * IDBAccess over one greenDAO DAO of the current session.
 */
public class GreenDaoAccess<T, K> implements IDBAccess<T, K> {

    /**
     * The only state; every method acts on this DAO's table.
     */
    private AbstractDao<T, K> dao;

    public GreenDaoAccess(AbstractDao<T, K> dao) {
        this.dao = dao;
    }

    @Override
    public void insert(T t) {
        dao.insert(t);
    }

    @Override
    public void update(T t) {
        dao.update(t);
    }

    @Override
    public void update(List<T> list) {
        // updateInTx writes the whole list in one transaction, unlike calling update(T) for each
        // item.
        dao.updateInTx(list);
    }

    @Override
    public void delete(T t) {
        dao.delete(t);
    }

    @Override
    public void deleteByKey(K key) {
        dao.deleteByKey(key);
    }

    @Override
    public T query(K key) {
        // load returns null when no row has the key.
        return dao.load(key);
    }

    @Override
    public List<T> queryAll() {
        return dao.loadAll();
    }

    @Override
    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }

    @Override
    public List<T> queryRaw(String where, String[] selectionArgs) {
        return dao.queryRaw(where, selectionArgs);
    }
}
