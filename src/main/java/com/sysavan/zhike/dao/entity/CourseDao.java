/*
 * Maps Course objects to COURSE rows for the greenrobot AbstractDao base class. Each column has
 * one ordinal shared by Properties, createTable, the bind indexes (ordinal plus one) and the
 * cursor reads (offset plus ordinal), so these must change together. All six fields are nullable,
 * and null ones end up as SQL NULL.
 */
package com.sysavan.zhike.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COURSE.
 */
public class CourseDao extends AbstractDao<Course, Long> {

    public static final String TABLENAME = "COURSE";

    /**
     * Properties of entity Course.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Primary key property mapped to the "_id" column; the other columns carry no constraints.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Teachername = new Property(2, String.class, "teachername", false, "TEACHERNAME");
        public final static Property SectionCount = new Property(3, Integer.class, "sectionCount", false, "SECTION_COUNT");
        public final static Property StudySectionNum = new Property(4, Integer.class, "studySectionNum", false, "STUDY_SECTION_NUM");
        public final static Property ProductId = new Property(5, Long.class, "productId", false, "PRODUCT_ID");
    };

    public CourseDao(DaoConfig config) {
        super(config);
    }

    public CourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true gives "CREATE TABLE IF NOT EXISTS 'COURSE' (...)", which does nothing
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases the rowid, so a row inserted without an id gets one from
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'COURSE' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'TEACHERNAME' TEXT," + // 2: teachername
                "'SECTION_COUNT' INTEGER," + // 3: sectionCount
                "'STUDY_SECTION_NUM' INTEGER," + // 4: studySectionNum
                "'PRODUCT_ID' INTEGER);"); // 5: productId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping removes every stored course; ifExists true avoids an error on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COURSE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Course entity) {
        // Cleared first so that a null field, left unbound below, is written as NULL rather than
        // as a value bound earlier on this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String teachername = entity.getTeachername();
        if (teachername != null) {
            stmt.bindString(3, teachername);
        }

        Integer sectionCount = entity.getSectionCount();
        if (sectionCount != null) {
            stmt.bindLong(4, sectionCount);
        }

        Integer studySectionNum = entity.getStudySectionNum();
        if (studySectionNum != null) {
            stmt.bindLong(5, studySectionNum);
        }

        Long productId = entity.getProductId();
        if (productId != null) {
            // Ordinal 5 binds at index 6, the same shift by one used for every column.
            stmt.bindLong(6, productId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first selected column, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Course readEntity(Cursor cursor, int offset) {
        Course entity = new Course();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Course entity, int offset) {
        // Every column is checked with isNull, so NULL stays null instead of becoming 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTeachername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSectionCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStudySectionNum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProductId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Course entity, long rowId) {
        // Writes the row id assigned on insert back into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Course entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True, so the base class may update existing course rows.
        return true;
    }

}
