/*
 * Maps MayKnowPeopleResponse entities to a four-column text table with no primary key, which is
 * why the key type is Void. bindValues writes id, name, picPath and isFriend into statement
 * parameters 1 to 4 and skips nulls, so those columns stay NULL. readEntity reads the same
 * positions back and turns NULL into null. Having no key, getKey and readKey return null and
 * hasKey returns false, so no row can be identified through a key.
 */
package com.tr.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tr.model.upgrade.bean.response.MayKnowPeopleResponse;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Rows have no primary key, so the key type is Void; the cache is always replaced as a whole.
 */
public class MayKnowPeopleResponseDao extends AbstractDao<MayKnowPeopleResponse, Void> {

    public static final String TABLENAME = "MAY_KNOW_PEOPLE_RESPONSE";

    /**
     * Properties of entity MayKnowPeopleResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Not a primary key (fourth argument false). The entity's id is an ordinary TEXT column
         * with no uniqueness.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PicPath = new Property(2, String.class, "picPath", false, "PIC_PATH");
        public final static Property IsFriend = new Property(3, String.class, "isFriend", false, "IS_FRIEND");
    }


    public MayKnowPeopleResponseDao(DaoConfig config) {
        super(config);
    }
    
    public MayKnowPeopleResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no PRIMARY KEY, UNIQUE or NOT NULL here, so every column accepts NULL and
        // repeated values, and SQLite keeps only its hidden rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"MAY_KNOW_PEOPLE_RESPONSE\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PIC_PATH\" TEXT," + // 2: picPath
                "\"IS_FRIEND\" TEXT);"); // 3: isFriend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAY_KNOW_PEOPLE_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MayKnowPeopleResponse entity) {
        // Clearing first matters because null fields are skipped below. Without it, a reused
        // statement would keep the previous entity's value in that parameter.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(3, picPath);
        }
 
        String isFriend = entity.getIsFriend();
        if (isFriend != null) {
            stmt.bindString(4, isFriend);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MayKnowPeopleResponse entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MayKnowPeopleResponse readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so both
        // overloads share one column mapping.
        MayKnowPeopleResponse entity = new MayKnowPeopleResponse();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MayKnowPeopleResponse entity, int offset) {
        // Positions must match the Property indexes and the CREATE TABLE order: offset + 0 is id,
        // through offset + 3 for isFriend.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsFriend(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MayKnowPeopleResponse entity, long rowId) {
        // Unknown key: updateKeyAfterInsert has no effect
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MayKnowPeopleResponse entity) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(MayKnowPeopleResponse entity) {
        // Always false, so no entity of this type counts as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
