/*
 * Maps StarMsg objects to the seven-column STAR_MSG table through greenDAO's AbstractDao. Each
 * Properties position fixes three things: the column order in createTable, the bind index in
 * bindValues (position plus one), and the read index in readEntity (offset plus position). Null
 * fields stay SQL NULL in both directions. cancled is a nullable Integer kept as INTEGER, and
 * isReaded is a Boolean kept as 1 or 0. Inserts copy the new row id back into the entity.
 */
package com.sysavan.zhike.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table STAR_MSG.
 */
public class StarMsgDao extends AbstractDao<StarMsg, Long> {

    public static final String TABLENAME = "STAR_MSG";

    /**
     * Properties of entity StarMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommentId = new Property(1, Long.class, "commentId", false, "COMMENT_ID");
        public final static Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        /**
         * Integer rather than Boolean, so cancled keeps whatever whole number is stored, not only
         * 0 and 1.
         */
        public final static Property Cancled = new Property(5, Integer.class, "cancled", false, "CANCLED");
        public final static Property IsReaded = new Property(6, Boolean.class, "isReaded", false, "IS_READED");
    };

    public StarMsgDao(DaoConfig config) {
        super(config);
    }

    public StarMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating an existing STAR_MSG table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'STAR_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'COMMENT_ID' INTEGER," + // 1: commentId
                "'USER_ID' INTEGER," + // 2: userId
                "'USER_NAME' TEXT," + // 3: userName
                "'AVATAR' TEXT," + // 4: avatar
                "'CANCLED' INTEGER," + // 5: cancled
                "'IS_READED' INTEGER);"); // 6: isReaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STAR_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, StarMsg entity) {
        // Needed because the statement is reused and a null field binds nothing below; cleared
        // slots become NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(2, commentId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(3, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        Integer cancled = entity.getCancled();
        if (cancled != null) {
            // The Integer widens to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(6, cancled);
        }

        Boolean isReaded = entity.getIsReaded();
        if (isReaded != null) {
            // true is stored as 1 and false as 0.
            stmt.bindLong(7, isReaded ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public StarMsg readEntity(Cursor cursor, int offset) {
        // A fresh object is filled through the shared three-argument readEntity.
        StarMsg entity = new StarMsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StarMsg entity, int offset) {
        // An example with offset 0: column 5 is CANCLED, read as an int, and column 6 is
        // IS_READED, where a stored 1 gives true, 0 gives false and NULL gives null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCancled(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsReaded(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StarMsg entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so an insert without an id gets a new row id from SQLite,
        // which is written back to the entity here.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(StarMsg entity) {
        // A null entity maps to a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows AbstractDao to update rows of this table.
        return true;
    }

}
