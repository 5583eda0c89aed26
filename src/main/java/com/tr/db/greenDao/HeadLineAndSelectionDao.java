/*
 * Maps HeadLineAndSelection objects to and from the nineteen-column HEAD_LINE_AND_SELECTION table
 * through greenDAO's AbstractDao. Properties lists each column with an ordinal, and createTable
 * and dropTable issue the DDL. bindValues copies an entity's fields into statement parameters, and
 * the two readEntity methods copy a cursor row back into an entity. A column's ordinal is its DDL
 * position and its cursor offset, and one less than its bind index, so a column that is added or
 * moved must change in every one of these places at once. The key hooks report no key, because the
 * table has no primary key column.
 */
package com.tr.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tr.ui.home.model.HeadLineAndSelection;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type goes with the key hooks below, which return null or false, so no entity of
 * this type carries an identity that the DAO can use.
 */
public class HeadLineAndSelectionDao extends AbstractDao<HeadLineAndSelection, Void> {

    /**
     * The DDL in createTable and dropTable quotes this same name literally, so renaming the table
     * means editing those strings as well.
     */
    public static final String TABLENAME = "HEAD_LINE_AND_SELECTION";

    /**
     * Properties of entity HeadLineAndSelection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads Count at offset + 0 and
         * bindValues binds it at index 1, while CreateTime, ordinal 5, is read at offset + 5 and
         * bound at 6. The false flag marks a non-key column.
         */
        public final static Property Count = new Property(0, long.class, "count", false, "COUNT");
        public final static Property Career = new Property(1, String.class, "career", false, "CAREER");
        public final static Property Company = new Property(2, String.class, "company", false, "COMPANY");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property LegalRepres = new Property(4, String.class, "legalRepres", false, "LEGAL_REPRES");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CreatorName = new Property(6, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property PicPath = new Property(7, String.class, "picPath", false, "PIC_PATH");
        public final static Property ColumnPic = new Property(8, String.class, "columnPic", false, "COLUMN_PIC");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ColumnType = new Property(10, int.class, "columnType", false, "COLUMN_TYPE");
        public final static Property ColumnId = new Property(11, long.class, "columnId", false, "COLUMN_ID");
        public final static Property CreatorId = new Property(12, long.class, "creatorId", false, "CREATOR_ID");
        public final static Property SourceId = new Property(13, long.class, "sourceId", false, "SOURCE_ID");
        public final static Property SourceTitle = new Property(14, String.class, "sourceTitle", false, "SOURCE_TITLE");
        public final static Property ReadCount = new Property(15, int.class, "readCount", false, "READ_COUNT");
        public final static Property SourceTypeId = new Property(16, int.class, "sourceTypeId", false, "SOURCE_TYPE_ID");
        public final static Property TypeId = new Property(17, long.class, "typeId", false, "TYPE_ID");
        /**
         * SQL has no boolean type here, so Read is stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property Read = new Property(18, boolean.class, "read", false, "READ");
    }


    /**
     * Builds the DAO from the table configuration alone, without a session.
     */
    public HeadLineAndSelectionDao(DaoConfig config) {
        super(config);
    }
    
    public HeadLineAndSelectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive Java fields are INTEGER NOT NULL, while String fields are
        // plain TEXT and may hold NULL. The trailing comments give each column's ordinal, which
        // must match Properties and the bind and read code.
        db.execSQL("CREATE TABLE " + constraint + "\"HEAD_LINE_AND_SELECTION\" (" +
                "\"COUNT\" INTEGER NOT NULL ," + // 0: count
                "\"CAREER\" TEXT," + // 1: career
                "\"COMPANY\" TEXT," + // 2: company
                "\"ADDRESS\" TEXT," + // 3: address
                "\"LEGAL_REPRES\" TEXT," + // 4: legalRepres
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"CREATOR_NAME\" TEXT," + // 6: creatorName
                "\"PIC_PATH\" TEXT," + // 7: picPath
                "\"COLUMN_PIC\" TEXT," + // 8: columnPic
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: updateTime
                "\"COLUMN_TYPE\" INTEGER NOT NULL ," + // 10: columnType
                "\"COLUMN_ID\" INTEGER NOT NULL ," + // 11: columnId
                "\"CREATOR_ID\" INTEGER NOT NULL ," + // 12: creatorId
                "\"SOURCE_ID\" INTEGER NOT NULL ," + // 13: sourceId
                "\"SOURCE_TITLE\" TEXT," + // 14: sourceTitle
                "\"READ_COUNT\" INTEGER NOT NULL ," + // 15: readCount
                "\"SOURCE_TYPE_ID\" INTEGER NOT NULL ," + // 16: sourceTypeId
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 17: typeId
                "\"READ\" INTEGER NOT NULL );"); // 18: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEAD_LINE_AND_SELECTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeadLineAndSelection entity) {
        // Clearing first matters because null strings below are skipped rather than bound. Without
        // it, a reused statement would keep the previous entity's value in that slot instead of
        // NULL.
        stmt.clearBindings();
        // SQL parameter indices start at 1, so each column is bound at its ordinal plus one.
        stmt.bindLong(1, entity.getCount());
 
        String career = entity.getCareer();
        // A null career leaves parameter 2 unbound, which after clearBindings stores NULL in the
        // nullable TEXT column.
        if (career != null) {
            stmt.bindString(2, career);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(3, company);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String legalRepres = entity.getLegalRepres();
        if (legalRepres != null) {
            stmt.bindString(5, legalRepres);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(7, creatorName);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(8, picPath);
        }
 
        String columnPic = entity.getColumnPic();
        if (columnPic != null) {
            stmt.bindString(9, columnPic);
        }
        stmt.bindLong(10, entity.getUpdateTime());
        // columnType is an int: bindLong widens it without loss, and readEntity narrows it back
        // with getInt.
        stmt.bindLong(11, entity.getColumnType());
        stmt.bindLong(12, entity.getColumnId());
        stmt.bindLong(13, entity.getCreatorId());
        stmt.bindLong(14, entity.getSourceId());
 
        String sourceTitle = entity.getSourceTitle();
        if (sourceTitle != null) {
            stmt.bindString(15, sourceTitle);
        }
        stmt.bindLong(16, entity.getReadCount());
        stmt.bindLong(17, entity.getSourceTypeId());
        stmt.bindLong(18, entity.getTypeId());
        // true is written as 1 and false as 0, and readEntity maps any non-zero value back to
        // true.
        stmt.bindLong(19, entity.getRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeadLineAndSelection entity) {
        // Binds exactly as the DatabaseStatement overload does, but for the platform
        // SQLiteStatement. The two must stay identical, or the same entity would be written to
        // different columns depending on the statement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCount());
 
        String career = entity.getCareer();
        if (career != null) {
            stmt.bindString(2, career);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(3, company);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
 
        String legalRepres = entity.getLegalRepres();
        if (legalRepres != null) {
            stmt.bindString(5, legalRepres);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(7, creatorName);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(8, picPath);
        }
 
        String columnPic = entity.getColumnPic();
        if (columnPic != null) {
            stmt.bindString(9, columnPic);
        }
        stmt.bindLong(10, entity.getUpdateTime());
        stmt.bindLong(11, entity.getColumnType());
        stmt.bindLong(12, entity.getColumnId());
        stmt.bindLong(13, entity.getCreatorId());
        stmt.bindLong(14, entity.getSourceId());
 
        String sourceTitle = entity.getSourceTitle();
        if (sourceTitle != null) {
            stmt.bindString(15, sourceTitle);
        }
        stmt.bindLong(16, entity.getReadCount());
        stmt.bindLong(17, entity.getSourceTypeId());
        stmt.bindLong(18, entity.getTypeId());
        stmt.bindLong(19, entity.getRead() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null for every row, because the table has no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HeadLineAndSelection readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 3, count
        // comes from column 3 and read from column 21. The arguments follow the entity
        // constructor's parameter order, which is the column ordinal order. Nullable TEXT columns
        // are checked with isNull and yield null, while NOT NULL columns are read directly.
        HeadLineAndSelection entity = new HeadLineAndSelection(
            cursor.getLong(offset + 0), // count
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // career
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // company
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // legalRepres
            cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // creatorName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // picPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // columnPic
            cursor.getLong(offset + 9), // updateTime
            cursor.getInt(offset + 10), // columnType
            cursor.getLong(offset + 11), // columnId
            cursor.getLong(offset + 12), // creatorId
            cursor.getLong(offset + 13), // sourceId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sourceTitle
            cursor.getInt(offset + 15), // readCount
            cursor.getInt(offset + 16), // sourceTypeId
            cursor.getLong(offset + 17), // typeId
            cursor.getShort(offset + 18) != 0 // read
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HeadLineAndSelection entity, int offset) {
        // Refills an existing instance instead of allocating one, overwriting all nineteen fields
        // from the same column positions the constructor form reads.
        entity.setCount(cursor.getLong(offset + 0));
        entity.setCareer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompany(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLegalRepres(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setCreatorName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPicPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColumnPic(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setColumnType(cursor.getInt(offset + 10));
        entity.setColumnId(cursor.getLong(offset + 11));
        entity.setCreatorId(cursor.getLong(offset + 12));
        entity.setSourceId(cursor.getLong(offset + 13));
        entity.setSourceTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReadCount(cursor.getInt(offset + 15));
        entity.setSourceTypeId(cursor.getInt(offset + 16));
        entity.setTypeId(cursor.getLong(offset + 17));
        // Any non-zero value in READ becomes true, matching the 1 or 0 that bindValues writes.
        entity.setRead(cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HeadLineAndSelection entity, long rowId) {
        // Unknown key: updateKeyAfterInsert has no effect
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HeadLineAndSelection entity) {
        // Returns null even for a non-null entity, because no field serves as the key.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(HeadLineAndSelection entity) {
        // False whatever the entity holds, since this table defines no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
