/*
 * Sums a file's length, or recursively the length of every file under a folder, counting an
 * unlistable folder as zero, then scales the byte count by powers of 1024.
 */
package com.prisarix.yatt.utils;

import java.io.File;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

    /**
     * @param sizeType 1 B, 2 KB, 3 MB, 4 GB
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = getSize(new File(path));
        // Divides sizeType - 1 times: type 3 turns 3145728 bytes into 3.0, and types 1 or below
        // return plain bytes.
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] list = file.listFiles();
        if (list != null) {
            for (File f : list) {
                size += getSize(f);
            }
        }
        return size;
    }
}
