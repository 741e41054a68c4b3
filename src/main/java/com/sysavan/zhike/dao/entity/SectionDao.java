/*
 * Maps Section objects to the eleven-column SECTION table through greenDAO's AbstractDao. The
 * position in each Properties entry ties three places together: the column order in createTable,
 * the 1-based bind index in bindValues (position plus one), and the offset-relative read index in
 * readEntity. Adding or moving a column means editing all of them. Nullable Long and String fields
 * map to INTEGER and TEXT, and the two Boolean fields are stored as 1 or 0. After an insert, the
 * SQLite row id is written back into the entity's id.
 */
package com.sysavan.zhike.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table SECTION.
 */
public class SectionDao extends AbstractDao<Section, Long> {

    public static final String TABLENAME = "SECTION";

    /**
     * Properties of entity Section.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property VideoUrl = new Property(2, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoNodes = new Property(3, String.class, "videoNodes", false, "VIDEO_NODES");
        /**
         * COURSE_ID is a plain INTEGER with no foreign-key constraint in createTable, so nothing
         * in this table checks that the referenced id exists.
         */
        public final static Property CourseId = new Property(4, Long.class, "courseId", false, "COURSE_ID");
        public final static Property PlayingTime = new Property(5, Long.class, "playingTime", false, "PLAYING_TIME");
        public final static Property Current = new Property(6, Long.class, "current", false, "CURRENT");
        public final static Property Total = new Property(7, Long.class, "total", false, "TOTAL");
        /**
         * The name and the column both begin with capitals as written; the column is DLPROGRESS
         * and holds text rather than a number.
         */
        public final static Property DLProgress = new Property(8, String.class, "DLProgress", false, "DLPROGRESS");
        public final static Property IsDLCompleted = new Property(9, Boolean.class, "isDLCompleted", false, "IS_DLCOMPLETED");
        public final static Property IsDloading = new Property(10, Boolean.class, "isDloading", false, "IS_DLOADING");
    };

    public SectionDao(DaoConfig config) {
        super(config);
    }

    public SectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL fails when SECTION already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SECTION' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'VIDEO_URL' TEXT," + // 2: videoUrl
                "'VIDEO_NODES' TEXT," + // 3: videoNodes
                "'COURSE_ID' INTEGER," + // 4: courseId
                "'PLAYING_TIME' INTEGER," + // 5: playingTime
                "'CURRENT' INTEGER," + // 6: current
                "'TOTAL' INTEGER," + // 7: total
                "'DLPROGRESS' TEXT," + // 8: DLProgress
                "'IS_DLCOMPLETED' INTEGER," + // 9: isDLCompleted
                "'IS_DLOADING' INTEGER);"); // 10: isDloading
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SECTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Section entity) {
        // This reset is needed because skipped null fields would otherwise keep the values bound
        // for the previously saved Section.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(3, videoUrl);
        }

        String videoNodes = entity.getVideoNodes();
        if (videoNodes != null) {
            stmt.bindString(4, videoNodes);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(5, courseId);
        }

        Long playingTime = entity.getPlayingTime();
        if (playingTime != null) {
            stmt.bindLong(6, playingTime);
        }

        Long current = entity.getCurrent();
        if (current != null) {
            stmt.bindLong(7, current);
        }

        // An example of the index rule: total has position 7, so it is bound at 8 here and read at
        // offset + 7 in readEntity.
        Long total = entity.getTotal();
        if (total != null) {
            stmt.bindLong(8, total);
        }

        String DLProgress = entity.getDLProgress();
        if (DLProgress != null) {
            stmt.bindString(9, DLProgress);
        }

        Boolean isDLCompleted = entity.getIsDLCompleted();
        if (isDLCompleted != null) {
            // Both flags are written as 1 for true and 0 for false; null leaves the column NULL.
            stmt.bindLong(10, isDLCompleted ? 1l: 0l);
        }

        Boolean isDloading = entity.getIsDloading();
        if (isDloading != null) {
            stmt.bindLong(11, isDloading ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the first of the entity's columns, at offset, holds the key; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Section readEntity(Cursor cursor, int offset) {
        // A new Section is filled by the three-argument readEntity, so both overloads share one
        // column mapping.
        Section entity = new Section();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Section entity, int offset) {
        // offset is where this entity's columns begin in the cursor; with a plain SELECT of this
        // table it is 0, so id is column 0 and isDloading is column 10.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideoNodes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCourseId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPlayingTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCurrent(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTotal(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDLProgress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value reads as true, and a NULL column gives null rather than false,
        // so all three states survive a round trip.
        entity.setIsDLCompleted(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsDloading(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Section entity, long rowId) {
        // The id column aliases SQLite's row id, so an insert with a null id receives a new one,
        // which is copied back here.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Section entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao update existing rows of this table.
        return true;
    }

}
