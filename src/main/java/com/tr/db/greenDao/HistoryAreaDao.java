/*
 * Maps HistoryArea objects to the HISTORY_AREA table through greenDAO's AbstractDao, with an
 * auto-incremented _id as a Long primary key. Every field is a boxed number or a String and may be
 * null: bindValues binds only non-null fields and leaves the rest as NULL, and readEntity turns
 * NULL columns back into null fields. An insert starts in bindValues and ends in
 * updateKeyAfterInsert, which copies the new row id into the entity so that getKey and hasKey can
 * report it. Each column's ordinal is its cursor offset and one less than its bind index.
 */
package com.tr.db.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.tr.ui.home.db.HistoryArea;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type is the _id column, which is carried in the entity's id field.
 */
public class HistoryAreaDao extends AbstractDao<HistoryArea, Long> {

    public static final String TABLENAME = "HISTORY_AREA";

    /**
     * Properties of entity HistoryArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, and its column name is _id rather than
         * following the upper-case pattern of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TownName = new Property(1, String.class, "townName", false, "TOWN_NAME");
        public final static Property TownId = new Property(2, Long.class, "townId", false, "TOWN_ID");
        public final static Property CountryName = new Property(3, String.class, "countryName", false, "COUNTRY_NAME");
        public final static Property CountryId = new Property(4, Long.class, "countryId", false, "COUNTRY_ID");
        public final static Property ProvinceName = new Property(5, String.class, "provinceName", false, "PROVINCE_NAME");
        public final static Property ProvinceId = new Property(6, Long.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityName = new Property(7, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityId = new Property(8, Long.class, "cityId", false, "CITY_ID");
    }


    public HistoryAreaDao(DaoConfig config) {
        super(config);
    }
    
    public HistoryAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint, and every other column allows NULL, matching the boxed Java
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_AREA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOWN_NAME\" TEXT," + // 1: townName
                "\"TOWN_ID\" INTEGER," + // 2: townId
                "\"COUNTRY_NAME\" TEXT," + // 3: countryName
                "\"COUNTRY_ID\" INTEGER," + // 4: countryId
                "\"PROVINCE_NAME\" TEXT," + // 5: provinceName
                "\"PROVINCE_ID\" INTEGER," + // 6: provinceId
                "\"CITY_NAME\" TEXT," + // 7: cityName
                "\"CITY_ID\" INTEGER);"); // 8: cityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_AREA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryArea entity) {
        // Clearing first makes a null field skipped below go in as NULL, not as a value left over
        // from an earlier bind.
        stmt.clearBindings();
 
        // A null id leaves _id as NULL, so SQLite assigns the next auto-increment value on insert.
        // A non-null id is inserted as given, and the insert fails if that id already exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String townName = entity.getTownName();
        if (townName != null) {
            stmt.bindString(2, townName);
        }
 
        Long townId = entity.getTownId();
        if (townId != null) {
            stmt.bindLong(3, townId);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(4, countryName);
        }
 
        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(5, countryId);
        }
 
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(6, provinceName);
        }
 
        Long provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(7, provinceId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(8, cityName);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(9, cityId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryArea entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement, and both must
        // bind the same columns at the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String townName = entity.getTownName();
        if (townName != null) {
            stmt.bindString(2, townName);
        }
 
        Long townId = entity.getTownId();
        if (townId != null) {
            stmt.bindLong(3, townId);
        }
 
        String countryName = entity.getCountryName();
        if (countryName != null) {
            stmt.bindString(4, countryName);
        }
 
        Long countryId = entity.getCountryId();
        if (countryId != null) {
            stmt.bindLong(5, countryId);
        }
 
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(6, provinceName);
        }
 
        Long provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(7, provinceId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(8, cityName);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(9, cityId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, so it is read at the offset itself, and a NULL
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryArea readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull, so a NULL column yields a null field rather than a
        // number. With offset 2, id is read from column 2 and cityId from column 10.
        HistoryArea entity = new HistoryArea(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // townName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // townId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // countryName
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // countryId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // provinceName
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // provinceId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cityName
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // cityId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryArea entity, int offset) {
        // Overwrites all nine fields of an existing instance, including its id, from the same
        // positions the constructor form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTownName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTownId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCountryName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountryId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setProvinceName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProvinceId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCityName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryArea entity, long rowId) {
        // rowId is the id SQLite reported for the insert, and for an INTEGER PRIMARY KEY column it
        // equals _id. For example, if an insert with a null id gets row 7, getId() then returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryArea entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(HistoryArea entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert filled
        // it in.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
