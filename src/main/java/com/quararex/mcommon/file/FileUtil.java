package com.quararex.mcommon.file;

import java.io.File;

/**
 * File operation
 *
 */
public class FileUtil {

    /**
     * Create Directory (note permissions)
     */
    public static boolean createDirectory(String dir) {
        File dirFile = new File(dir);

        // Also returns true when the path exists as a plain file.
        return dirFile.exists() ? true : dirFile.mkdirs();
    }
}
