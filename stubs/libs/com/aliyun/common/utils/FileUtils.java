// Stand-in for the Aliyun recorder SDK (not served by any registry): file helpers.
package com.aliyun.common.utils;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    /** Deletes a file, or a directory with everything in it. True if nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
