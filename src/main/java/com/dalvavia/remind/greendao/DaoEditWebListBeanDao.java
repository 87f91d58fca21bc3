/*
 * Maps DaoEditWebListBean objects to rows of one SQLite table for greenDAO. Properties,
 * createTable, both bindValues and both readEntity methods must share one column order: _id at 0,
 * the int id at 1, then eight text columns. AbstractDao calls bindValues to fill insert and update
 * statements, and readKey and readEntity to build or refresh beans from a cursor. It calls
 * updateKeyAfterInsert to hand a new row's id back to its bean.
 */
package com.dalvavia.remind.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalvavia.remind.daobean.DaoEditWebListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DAO_EDIT_WEB_LIST_BEAN".
 */
public class DaoEditWebListBeanDao extends AbstractDao<DaoEditWebListBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DAO_EDIT_WEB_LIST_BEAN";

    /**
     * Properties of entity DaoEditWebListBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal is also the offset at which readEntity reads
         * that column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Typed int, so a bean always carries a value here, in line with the NOT NULL column.
         */
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property NoteTitle = new Property(2, String.class, "noteTitle", false, "NOTE_TITLE");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LastUpdateTime = new Property(4, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property NoteSize = new Property(5, String.class, "noteSize", false, "NOTE_SIZE");
        public final static Property NoteContextText = new Property(6, String.class, "noteContextText", false, "NOTE_CONTEXT_TEXT");
        public final static Property NoteContextHtml = new Property(7, String.class, "noteContextHtml", false, "NOTE_CONTEXT_HTML");
        public final static Property NoteContextHtmlCopy = new Property(8, String.class, "noteContextHtmlCopy", false, "NOTE_CONTEXT_HTML_COPY");
        public final static Property FirstPicturePath = new Property(9, String.class, "firstPicturePath", false, "FIRST_PICTURE_PATH");
    }


    public DaoEditWebListBeanDao(DaoConfig config) {
        super(config);
    }

    public DaoEditWebListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this against an existing table makes SQLite reject the
        // statement.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAO_EDIT_WEB_LIST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NOTE_TITLE\" TEXT," + // 2: noteTitle
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"LAST_UPDATE_TIME\" TEXT," + // 4: lastUpdateTime
                "\"NOTE_SIZE\" TEXT," + // 5: noteSize
                "\"NOTE_CONTEXT_TEXT\" TEXT," + // 6: noteContextText
                "\"NOTE_CONTEXT_HTML\" TEXT," + // 7: noteContextHtml
                "\"NOTE_CONTEXT_HTML_COPY\" TEXT," + // 8: noteContextHtmlCopy
                "\"FIRST_PICTURE_PATH\" TEXT);"); // 9: firstPicturePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAO_EDIT_WEB_LIST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaoEditWebListBean entity) {
        // Clears the previous entity's values so that none carry over; any position not bound
        // below is then NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id is left unbound, so INTEGER PRIMARY KEY AUTOINCREMENT assigns the next id on
        // insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
        String[] texts = texts(entity);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                // Bind positions are 1-based, so text i goes to position 3 + i: noteTitle at 3
                // through firstPicturePath at 10.
                stmt.bindString(3 + i, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DaoEditWebListBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
        String[] texts = texts(entity);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(3 + i, texts[i]);
            }
        }
    }

    /** The text columns 2 to 9, in column order. */
    private static String[] texts(DaoEditWebListBean entity) {
        return new String[]{entity.getNoteTitle(), entity.getCreateTime(), entity.getLastUpdateTime(),
                entity.getNoteSize(), entity.getNoteContextText(), entity.getNoteContextHtml(),
                entity.getNoteContextHtmlCopy(), entity.getFirstPicturePath()};
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; every column is read at offset
        // plus its ordinal.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DaoEditWebListBean readEntity(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0, and id is read without a null check, relying
        // on its NOT NULL column.
        DaoEditWebListBean entity = new DaoEditWebListBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getInt(offset + 1), // id
                readString(cursor, offset + 2), // noteTitle
                readString(cursor, offset + 3), // createTime
                readString(cursor, offset + 4), // lastUpdateTime
                readString(cursor, offset + 5), // noteSize
                readString(cursor, offset + 6), // noteContextText
                readString(cursor, offset + 7), // noteContextHtml
                readString(cursor, offset + 8), // noteContextHtmlCopy
                readString(cursor, offset + 9) // firstPicturePath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DaoEditWebListBean entity, int offset) {
        // Refreshes an existing bean in place, overwriting every field from the row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setNoteTitle(readString(cursor, offset + 2));
        entity.setCreateTime(readString(cursor, offset + 3));
        entity.setLastUpdateTime(readString(cursor, offset + 4));
        entity.setNoteSize(readString(cursor, offset + 5));
        entity.setNoteContextText(readString(cursor, offset + 6));
        entity.setNoteContextHtml(readString(cursor, offset + 7));
        entity.setNoteContextHtmlCopy(readString(cursor, offset + 8));
        entity.setFirstPicturePath(readString(cursor, offset + 9));
    }

    private static String readString(Cursor cursor, int index) {
        // Checks for NULL first so that a NULL column yields a null field.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(DaoEditWebListBean entity, long rowId) {
        // Stores the SQLite row id as the key so the bean can later be updated or deleted through
        // this DAO.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DaoEditWebListBean entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DaoEditWebListBean entity) {
        // A bean not yet inserted has a null _id, so this stays false until updateKeyAfterInsert
        // runs.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO issue UPDATE statements for this entity.
        return true;
    }

}
