package com.dalvavia.remind.utils;

import com.dalvavia.remind.app.BaseApplication;

import java.io.File;

/**
 * The app's cache folders.
 */
public class FCCache {
    private static final FCCache INSTANCE = new FCCache();

    public static FCCache getInstance() {
        return INSTANCE;
    }

    /** Folder where picked and cropped pictures are kept, ending with "/". */
    public String getUserHeadCachePath() {
        File dir = new File(BaseApplication.getContext().getCacheDir(), "head");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
