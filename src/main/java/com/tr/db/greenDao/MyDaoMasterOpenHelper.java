package com.tr.db.greenDao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper for the cache database. The tables only hold caches that the server can refill, so
 * an upgrade drops and recreates every table, and tables added by a newer schema are created if
 * they are missing.
 */
public class MyDaoMasterOpenHelper extends DaoMaster.OpenHelper {

    public MyDaoMasterOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onOpen(Database db) {
        super.onOpen(db);
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading cache schema from version " + oldVersion + " to " + newVersion);
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
    }
}
