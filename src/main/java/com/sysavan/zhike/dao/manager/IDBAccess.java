/*
 * Table-access contract implemented by GreenDaoAccess. update(List) takes many entities at once,
 * and queryBuilder and queryRaw expose greenDAO queries for filters the other methods lack.
 */
package com.sysavan.zhike.dao.manager;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Access to one table: T is the entity, K its key.
 */
public interface IDBAccess<T, K> {

    void insert(T t);

    void update(T t);

    void update(List<T> list);

    void delete(T t);

    void deleteByKey(K key);

    T query(K key);

    List<T> queryAll();

    QueryBuilder<T> queryBuilder();

    /**
     * where is the clause after "SELECT ... FROM table", e.g. "where COURSE_ID = ?".
     */
    List<T> queryRaw(String where, String[] selectionArgs);
}
