/*
 * Copies an asset file or a whole asset directory tree to a path on disk, and closes the streams
 * it used; close failures become unchecked RuntimeException. getOtherFileDir gives the
 * app-specific external "OtherFile" folder used as a copy target.
 */
package com.example.pdfpager;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 拷贝assets资源文件到磁盘
     */
    public static boolean copyAssets(Context context, String assetDir, String targetDir) {
        String[] files;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // AssetManager.list returns an empty array for a plain file, so a non-empty listing
            // means a directory and anything else is opened as a file. An empty or missing
            // directory therefore fails at open and returns false.
            files = context.getAssets().list(assetDir);
            if (files.length > 0) {
                File targetDirectory = new File(targetDir);
                targetDirectory.mkdirs();// 创建文件夹
                for (String file : files) {
                    // Each child recurses with its own path. The nested return values are not
                    // checked, so a directory copy reports true once the loop finishes.
                    copyAssets(context, assetDir + "/" + file, targetDir + "/" + file);
                }
            } else {
                in = context.getAssets().open(assetDir);
                // Here targetDir is the destination file path, and its parent must already exist;
                // when copying a tree, the recursive mkdirs above creates it.
                out = new FileOutputStream(targetDir);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
            return true;
        } catch (Exception e) {
        } finally {
            // Runs on every path; both streams are still null when the directory branch was taken.
            closeIO(in);
            closeIO(out);
        }
        return false;
    }


    /**
     * 关闭流
     */
    public static void closeIO(OutputStream... os) {
        if (os == null || os.length <= 0) return;
        for (OutputStream out : os) {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    throw new RuntimeException(FileUtil.class.getName(), e);
                }
            }
        }
    }


    /**
     * 关闭流
     */
    public static void closeIO(InputStream... is) {
        if (is == null || is.length <= 0) return;
        for (InputStream in : is) {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    throw new RuntimeException(FileUtil.class.getName(), e);
                }
            }
        }
    }

    /**
     * 获取其他文件的存储目录
     */
    public static File getOtherFileDir(Context context) {
        // Returns null when shared storage is not available.
        return context.getExternalFilesDir("OtherFile");
    }

}
