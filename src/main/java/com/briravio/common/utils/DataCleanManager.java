/*
 * Measures and clears the app's cache locations for the settings screen. getTotalCacheSize adds up
 * the recursive sizes from getFolderSize and turns the byte count into a short label with
 * getFormatSize. Cleaning goes through deleteFilesByDirectory, which keeps the folder itself and
 * passes each entry to the recursive deleteDir. The external cache is only read or cleaned while
 * external storage is mounted.
 */
package com.briravio.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Cache size and clean-up for the settings screen: the cache dir, the external cache dir and the
 * folder downloaded apks go to.
 */
public class DataCleanManager {

    /**
     * Total size, formatted by getFormatSize ("0K" below one kilobyte).
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        // getDownloadApkPath creates the apk folder if it is missing, so measuring can create an
        // empty directory.
        cacheSize += getFolderSize(new File(FileUtils.getDownloadApkPath(context)));
        return getFormatSize(cacheSize);
    }

    /**
     * Deletes a file or a folder with everything in it.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // A directory can only be deleted once it is empty, so its children go first.
        if (dir.isDirectory()) {
            // list() returns null on an I/O error; the loop is then skipped and the delete() below
            // fails on a non-empty folder.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) {
                        // Stops at the first child that cannot be deleted and leaves the remaining
                        // children and the folder in place.
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * Empties the folder at path, keeping the folder itself.
     */
    public static void cleanCustomCache(String path) {
        deleteFilesByDirectory(new File(path));
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File item : files) {
                    // The result is ignored, so a failed entry does not stop the other entries
                    // from being deleted.
                    deleteDir(item);
                }
            }
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // A null or missing location adds 0 to the total, which covers an unmounted or unavailable
        // external cache.
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for a plain file (and for an unreadable folder), and then the
        // length of that path itself is counted.
        if (fileList == null) {
            return file.length();
        }
        for (File item : fileList) {
            if (item.isDirectory()) {
                size += getFolderSize(item);
            } else {
                size += item.length();
            }
        }
        return size;
    }

    /**
     * The long byte count is widened to double and divided by 1024 at each step. For example, 1023
     * bytes gives "0K", 1536 bytes gives "1.5KB", and 5,242,880 bytes gives "5.0MB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // new BigDecimal(double) keeps the exact binary value, which is then rounded half-up
            // to one decimal place.
            return new BigDecimal(kiloByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
