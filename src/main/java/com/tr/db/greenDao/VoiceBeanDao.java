/*
 * Maps VoiceBean entities to a seven-column table: an autoincrement _id, three nullable text ids,
 * and three non-null integers for send time, read flag and download status. bindValues fills
 * statement parameters 1 to 7 in Property order and skips null object fields so they stay NULL.
 * readEntity and readKey read the same positions, turning NULL into null for the nullable columns.
 * When an entity with a null id is inserted, SQLite assigns the row id, updateKeyAfterInsert
 * copies it into the entity, and hasKey then reports true.
 */
package com.tr.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tr.ui.im.db.VoiceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by a nullable Long stored in the _id column; the row id of an insert becomes the entity's
 * id.
 */
public class VoiceBeanDao extends AbstractDao<VoiceBean, Long> {

    public static final String TABLENAME = "VOICE_BEAN";

    /**
     * Properties of entity VoiceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Long rather than a long, so a new entity can have a null id and receive one on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageID = new Property(1, String.class, "messageID", false, "MESSAGE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property SenderId = new Property(3, String.class, "senderId", false, "SENDER_ID");
        /**
         * This and the next two properties are primitives mapped to NOT NULL columns, so each row
         * always carries a value for them.
         */
        public final static Property SendTime = new Property(4, long.class, "sendTime", false, "SEND_TIME");
        public final static Property IsReader = new Property(5, int.class, "isReader", false, "IS_READER");
        public final static Property DownLoadStatue = new Property(6, int.class, "downLoadStatue", false, "DOWN_LOAD_STATUE");
    }


    public VoiceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public VoiceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VOICE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_ID\" TEXT," + // 1: messageID
                "\"USER_ID\" TEXT," + // 2: userId
                "\"SENDER_ID\" TEXT," + // 3: senderId
                "\"SEND_TIME\" INTEGER NOT NULL ," + // 4: sendTime
                "\"IS_READER\" INTEGER NOT NULL ," + // 5: isReader
                "\"DOWN_LOAD_STATUE\" INTEGER NOT NULL );"); // 6: downLoadStatue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VoiceBean entity) {
        // Clears the previous entity's values, so a null field skipped below is written as NULL
        // and not as a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), which makes SQLite assign the next id. A
        // non-null id is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(2, messageID);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }
        // These three getters return primitives and their columns are NOT NULL, so they are bound
        // without a null check.
        stmt.bindLong(5, entity.getSendTime());
        stmt.bindLong(6, entity.getIsReader());
        stmt.bindLong(7, entity.getDownLoadStatue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VoiceBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because reading a NULL with getLong does not give null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VoiceBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow Property indexes 0 to 6. Reordering columns means changing
        // this list, the setter sequence below and bindValues together.
        VoiceBean entity = new VoiceBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senderId
            cursor.getLong(offset + 4), // sendTime
            cursor.getInt(offset + 5), // isReader
            cursor.getInt(offset + 6) // downLoadStatue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VoiceBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSendTime(cursor.getLong(offset + 4));
        entity.setIsReader(cursor.getInt(offset + 5));
        entity.setDownLoadStatue(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VoiceBean entity, long rowId) {
        // Copies SQLite's row id into the entity, so its getId and getKey return the stored id.
        // For example, if the highest id the table ever used is 41, inserting a bean with a null
        // id sets its id to 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VoiceBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(VoiceBean entity) {
        // True as soon as the id is non-null, whether it was set by an insert, by a load or by the
        // caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
