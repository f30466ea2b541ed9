package com.ixnevex.assembly.util;

import java.io.File;

/**
 * Measures cached data on disk.
 */
public class DataCleanManager {

    /** The size in bytes of all files under file (or of file itself); 0 when it does not exist. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        long size = 0;
        // listFiles gives null on an I/O error or when the folder can't be listed; such a folder
        // then counts as 0.
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                size += getFolderSize(child);
        return size;
    }
}
