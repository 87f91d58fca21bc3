package com.dalvavia.remind.utils;

import java.io.File;

public class FileSizeUtil {

    /**
     * Size of a file, or of all files under a folder: sizeType 1 in bytes, 2 in KB, 3 in MB, 4 in GB.
     */
    public long getFileOrFilesSize(String filePath, int sizeType) {
        return size(new File(filePath)) >> (10 * (sizeType - 1));
    }

    private long size(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long total = 0;
        for (File child : children) total += size(child);
        return total;
    }
}
