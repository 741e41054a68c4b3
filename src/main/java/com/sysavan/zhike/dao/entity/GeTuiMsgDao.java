/*
 * Maps GeTuiMsg objects to GE_TUI_MSG rows for the greenrobot AbstractDao base class. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets (offset plus ordinal) must stay aligned. Null fields are left unbound and so are
 * stored as NULL.
 */
package com.sysavan.zhike.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table GE_TUI_MSG.
 */
public class GeTuiMsgDao extends AbstractDao<GeTuiMsg, Long> {

    public static final String TABLENAME = "GE_TUI_MSG";

    /**
     * Properties of entity GeTuiMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        /**
         * Boolean property backed by an INTEGER column that holds 1 or 0.
         */
        public final static Property IsReaded = new Property(5, Boolean.class, "isReaded", false, "IS_READED");
    };

    public GeTuiMsgDao(DaoConfig config) {
        super(config);
    }

    public GeTuiMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false,
        // creating the table twice fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, the rowid alias, so SQLite fills it when an insert leaves it
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'GE_TUI_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'BODY' TEXT," + // 2: body
                "'IMG_URL' TEXT," + // 3: imgUrl
                "'TIME' TEXT," + // 4: time
                "'IS_READED' INTEGER);"); // 5: isReaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Deletes every stored push notice; ifExists true avoids an error when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'GE_TUI_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, GeTuiMsg entity) {
        // Cleared first so that a null field skipped below is written as NULL, not as a value left
        // from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        Boolean isReaded = entity.getIsReaded();
        if (isReaded != null) {
            // true binds 1 and false binds 0; null stays unbound, so the column is NULL.
            stmt.bindLong(6, isReaded ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Takes the key from the first selected column, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GeTuiMsg readEntity(Cursor cursor, int offset) {
        GeTuiMsg entity = new GeTuiMsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GeTuiMsg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero value reads as true: 1 gives true, 0 gives false, and NULL gives null.
        entity.setIsReaded(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(GeTuiMsg entity, long rowId) {
        // Puts the row id assigned on insert into the entity, so it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(GeTuiMsg entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True, so the base class may update stored notices.
        return true;
    }

}
