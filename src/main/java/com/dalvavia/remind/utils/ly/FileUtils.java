package com.dalvavia.remind.utils.ly;

import com.dalvavia.remind.app.BaseApplication;

import java.io.File;

/**
 * The folder that holds the voice recordings.
 */
public class FileUtils {

    /** The recordings folder, ending with "/"; it is created when missing. */
    public static String getFilePath() {
        File dir = new File(BaseApplication.getContext().getFilesDir(), "record");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getCacheFilePath(String fileName) {
        return getFilePath() + fileName;
    }

    /** Deletes a file, or every file inside a folder (the folder itself stays). */
    public static void deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) deleteFile(child.getAbsolutePath());
    }
}
