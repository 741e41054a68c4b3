/*
 * Holds schema version 1 and the seven DAO classes of the greenDAO database. It creates and drops
 * their tables and hands out sessions. OpenHelper creates every table when the database file is
 * first made. DevOpenHelper handles any version change by dropping all tables and creating them
 * again, which loses every stored row. The constructor registers each DAO class so that newSession
 * can build a DaoSession from the shared config map.
 */
package com.sysavan.zhike.dao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes the platform call onUpgrade on a database
     * created at an older version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists false, creation fails if a table already exists; with true, existing tables
     * are left as they are.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        SectionDao.createTable(db, ifNotExists);
        CommitMsgDao.createTable(db, ifNotExists);
        StarMsgDao.createTable(db, ifNotExists);
        GeTuiMsgDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        CourseDao.dropTable(db, ifExists);
        SectionDao.dropTable(db, ifExists);
        CommitMsgDao.dropTable(db, ifExists);
        StarMsgDao.dropTable(db, ifExists);
        GeTuiMsgDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough because onCreate runs only on a new database, where no table exists
            // yet.
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Tables are dropped before onCreate runs, so the old rows are gone and the new schema
            // starts empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // A DAO class left out here has no entry in daoConfigMap, and the DaoSession constructor
        // would fail when it looks that class up.
        registerDaoClass(UserDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(SectionDao.class);
        registerDaoClass(CommitMsgDao.class);
        registerDaoClass(StarMsgDao.class);
        registerDaoClass(GeTuiMsgDao.class);
    }
    
    public DaoSession newSession() {
        // The Session scope caches loaded entities by key for the life of that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
