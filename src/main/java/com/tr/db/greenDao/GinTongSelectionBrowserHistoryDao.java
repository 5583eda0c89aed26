/*
 * Maps GinTongSelectionBrowserHistory entities to a one-column table whose only column, _id, holds
 * the entity's id as a non-null integer primary key. AbstractDao calls bindValues to write an
 * entity into an insert or update statement, and readEntity and readKey to rebuild one from a
 * cursor row starting at a column offset. The key is a primitive long, so an id is always bound,
 * and a plain insert of an id already stored breaks the primary key.
 */
package com.tr.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tr.ui.company.model.GinTongSelectionBrowserHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the item's sourceId, a primitive long in the _id column, so each item is stored once.
 */
public class GinTongSelectionBrowserHistoryDao extends AbstractDao<GinTongSelectionBrowserHistory, Long> {

    public static final String TABLENAME = "GIN_TONG_SELECTION_BROWSER_HISTORY";

    /**
     * Properties of entity GinTongSelectionBrowserHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0, a primitive long, primary key, column _id. The index is the cursor offset that
         * readKey and readEntity use.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
    }


    public GinTongSelectionBrowserHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public GinTongSelectionBrowserHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so the bound id is the row id itself.
        db.execSQL("CREATE TABLE " + constraint + "\"GIN_TONG_SELECTION_BROWSER_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GIN_TONG_SELECTION_BROWSER_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GinTongSelectionBrowserHistory entity) {
        stmt.clearBindings();
        // Bound without a null check because a primitive long cannot be null. An id of 0 is
        // therefore stored as 0 rather than letting SQLite pick one.
        stmt.bindLong(1, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GinTongSelectionBrowserHistory entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column when this table's columns begin at offset in a wider
        // cursor.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GinTongSelectionBrowserHistory readEntity(Cursor cursor, int offset) {
        GinTongSelectionBrowserHistory entity = new GinTongSelectionBrowserHistory(
            cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GinTongSelectionBrowserHistory entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GinTongSelectionBrowserHistory entity, long rowId) {
        // _id is the rowid, so rowId equals the id that was bound. For example, inserting id 7
        // returns rowId 7, and this write leaves the entity unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GinTongSelectionBrowserHistory entity) {
        if(entity != null) {
            // Autoboxes the primitive id, so the result is non-null for any non-null entity.
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(GinTongSelectionBrowserHistory entity) {
        // Every call throws, so any caller that asks this DAO whether an entity has a key fails.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
