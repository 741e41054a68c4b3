/*
 * Maps CommitMsg objects to rows of the COMMIT_MSG table for the greenrobot AbstractDao base
 * class, which drives inserts, updates and loads through the overrides here. Every column has a
 * fixed ordinal shared by four places: Properties, the CREATE TABLE text, the bind indexes
 * (ordinal plus one) and the cursor offsets (offset plus ordinal). A column that is added or moved
 * must therefore change in all four together. Nullable fields become SQL NULL by being left
 * unbound, and the row id flows back into the entity after an insert.
 */
package com.sysavan.zhike.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table COMMIT_MSG. IsReaded is matched with "true"/"false".
 */
public class CommitMsgDao extends AbstractDao<CommitMsg, Long> {

    /**
     * Table name used by the generated SQL; it must match the quoted name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "COMMIT_MSG";

    /**
     * Properties of entity CommitMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key. Its column is "_id", unlike the others, whose
         * column names are upper-case forms of the field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        public final static Property BodyType = new Property(3, int.class, "bodyType", false, "BODY_TYPE");
        public final static Property CommentType = new Property(4, int.class, "commentType", false, "COMMENT_TYPE");
        public final static Property AudioUrl = new Property(5, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property ImageUrl = new Property(6, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        public final static Property UserId = new Property(9, Long.class, "userId", false, "USER_ID");
        /**
         * Declared as primitive long.class, matching the NOT NULL COMMIT_TIME column; BodyType and
         * CommentType are likewise primitive int.
         */
        public final static Property CommitTime = new Property(10, long.class, "commitTime", false, "COMMIT_TIME");
        public final static Property CommittedAt = new Property(11, String.class, "committedAt", false, "COMMITTED_AT");
        public final static Property PublishedAt = new Property(12, String.class, "publishedAt", false, "PUBLISHED_AT");
        public final static Property Status = new Property(13, Integer.class, "status", false, "STATUS");
        public final static Property Visible = new Property(14, Integer.class, "visible", false, "VISIBLE");
        public final static Property Priority = new Property(15, Integer.class, "priority", false, "PRIORITY");
        public final static Property Source = new Property(16, String.class, "source", false, "SOURCE");
        public final static Property Stars = new Property(17, Integer.class, "stars", false, "STARS");
        public final static Property ProductId = new Property(18, Long.class, "productId", false, "PRODUCT_ID");
        public final static Property CourseId = new Property(19, Long.class, "courseId", false, "COURSE_ID");
        public final static Property SliceId = new Property(20, Long.class, "sliceId", false, "SLICE_ID");
        public final static Property NeedPt = new Property(21, Integer.class, "needPt", false, "NEED_PT");
        public final static Property FirstCommentId = new Property(22, Long.class, "firstCommentId", false, "FIRST_COMMENT_ID");
        public final static Property MasterUserId = new Property(23, Long.class, "masterUserId", false, "MASTER_USER_ID");
        /**
         * Boolean property whose column is INTEGER: bindValues writes 1 or 0, and readEntity
         * treats any nonzero value as true.
         */
        public final static Property IsReaded = new Property(24, Boolean.class, "isReaded", false, "IS_READED");
    };

    /**
     * Constructor without a session; the second form also links the DAO to a DaoSession.
     */
    public CommitMsgDao(DaoConfig config) {
        super(config);
    }

    public CommitMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS 'COMMIT_MSG'
        // (...)" and does nothing on an existing table. With false it fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here follows the Properties ordinals. _id is INTEGER PRIMARY KEY, so it
        // aliases SQLite's rowid, and an insert with no id gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "'COMMIT_MSG' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'PARENT_ID' INTEGER," + // 1: parentId
                "'BODY' TEXT," + // 2: body
                "'BODY_TYPE' INTEGER NOT NULL," + // 3: bodyType
                "'COMMENT_TYPE' INTEGER NOT NULL," + // 4: commentType
                "'AUDIO_URL' TEXT," + // 5: audioUrl
                "'IMAGE_URL' TEXT," + // 6: imageUrl
                "'AVATAR' TEXT," + // 7: avatar
                "'USER_NAME' TEXT," + // 8: userName
                "'USER_ID' INTEGER," + // 9: userId
                "'COMMIT_TIME' INTEGER NOT NULL," + // 10: commitTime
                "'COMMITTED_AT' TEXT," + // 11: committedAt
                "'PUBLISHED_AT' TEXT," + // 12: publishedAt
                "'STATUS' INTEGER," + // 13: status
                "'VISIBLE' INTEGER," + // 14: visible
                "'PRIORITY' INTEGER," + // 15: priority
                "'SOURCE' TEXT," + // 16: source
                "'STARS' INTEGER," + // 17: stars
                "'PRODUCT_ID' INTEGER," + // 18: productId
                "'COURSE_ID' INTEGER," + // 19: courseId
                "'SLICE_ID' INTEGER," + // 20: sliceId
                "'NEED_PT' INTEGER," + // 21: needPt
                "'FIRST_COMMENT_ID' INTEGER," + // 22: firstCommentId
                "'MASTER_USER_ID' INTEGER," + // 23: masterUserId
                "'IS_READED' INTEGER);"); // 24: isReaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true avoids an error when the table is missing; dropping deletes every stored
        // message.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMIT_MSG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CommitMsg entity) {
        // Clears earlier values first. A field skipped below because it is null must be bound as
        // NULL, not keep what a previous entity left on this statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite picks the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(2, parentId);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }
        // Primitive fields are bound every time, so these NOT NULL columns always get a value,
        // which is 0 when never set.
        stmt.bindLong(4, entity.getBodyType());
        stmt.bindLong(5, entity.getCommentType());

        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(6, audioUrl);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(7, imageUrl);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(10, userId);
        }
        // Index 11 for ordinal 10: every bind index is the Properties ordinal plus one.
        stmt.bindLong(11, entity.getCommitTime());

        String committedAt = entity.getCommittedAt();
        if (committedAt != null) {
            stmt.bindString(12, committedAt);
        }

        String publishedAt = entity.getPublishedAt();
        if (publishedAt != null) {
            stmt.bindString(13, publishedAt);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(14, status);
        }

        Integer visible = entity.getVisible();
        if (visible != null) {
            stmt.bindLong(15, visible);
        }

        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(16, priority);
        }

        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(17, source);
        }

        Integer stars = entity.getStars();
        if (stars != null) {
            stmt.bindLong(18, stars);
        }

        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(19, productId);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(20, courseId);
        }

        Long sliceId = entity.getSliceId();
        if (sliceId != null) {
            stmt.bindLong(21, sliceId);
        }

        Integer needPt = entity.getNeedPt();
        if (needPt != null) {
            stmt.bindLong(22, needPt);
        }

        Long firstCommentId = entity.getFirstCommentId();
        if (firstCommentId != null) {
            stmt.bindLong(23, firstCommentId);
        }

        Long masterUserId = entity.getMasterUserId();
        if (masterUserId != null) {
            stmt.bindLong(24, masterUserId);
        }

        Boolean isReaded = entity.getIsReaded();
        if (isReaded != null) {
            // true binds 1 and false binds 0; a null Boolean stays unbound and is stored as NULL.
            stmt.bindLong(25, isReaded ? 1l: 0l);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first selected column; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CommitMsg readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and delegates filling to the three-argument form, so both read
        // paths share one column mapping.
        CommitMsg entity = new CommitMsg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommitMsg entity, int offset) {
        // Each nullable column is checked with isNull first, so NULL becomes a null field rather
        // than 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // There is no isNull check for the primitive columns; they rely on the NOT NULL constraint
        // from createTable.
        entity.setBodyType(cursor.getInt(offset + 3));
        entity.setCommentType(cursor.getInt(offset + 4));
        entity.setAudioUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCommitTime(cursor.getLong(offset + 10));
        entity.setCommittedAt(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPublishedAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setVisible(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPriority(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStars(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setProductId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setCourseId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setSliceId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setNeedPt(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setFirstCommentId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setMasterUserId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        // Any nonzero stored value reads as true. For example, 1 gives true, 0 gives false, and
        // NULL gives null.
        entity.setIsReaded(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CommitMsg entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so later updates and deletes can
        // find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CommitMsg entity) {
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
        // Returning true lets the base class update existing rows for this entity.
        return true;
    }

}
