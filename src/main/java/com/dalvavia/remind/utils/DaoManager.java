package com.dalvavia.remind.utils;

import android.content.Context;

import com.dalvavia.remind.app.BaseApplication;
import com.dalvavia.remind.greendao.DaoMaster;
import com.dalvavia.remind.greendao.DaoSession;

/**
 * Opens the local notes database ("remind.db") of the running application once and hands out
 * its session.
 */
public class DaoManager {
    private static final String DB_NAME = "remind.db";
    private static DaoManager instance;
    private Context openedFor;
    private DaoSession daoSession;

    public static synchronized DaoManager getInstance() {
        if (instance == null) instance = new DaoManager();
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        Context context = BaseApplication.getContext();
        if (daoSession == null || openedFor != context) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
            openedFor = context;
        }
        return daoSession;
    }
}
