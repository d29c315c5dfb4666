/*
 * Measures and clears the internal and external cache folders by walking each tree recursively; a
 * null or missing folder counts as zero and is skipped.
 */
package com.zentaria.dallas_core.util.cache;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class CleanCacheUtil {

    /**
     * The caches' total size, formatted for display (e.g. "1.2 MB").
     */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and sizeOf
        // counts that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file's own length ends the recursion; a folder adds up its children, and an unreadable
        // listing adds nothing.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied before its delete, because File.delete removes a folder only
            // when it is empty; the cache folders passed in are kept.
            deleteContents(child);
            child.delete();
        }
    }
}
