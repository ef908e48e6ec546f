/*
 * Static file helpers that ensure a directory exists, choose the app's storage root with a
 * fallback to internal storage, and copy a file byte for byte.
 */
package com.dravator.xinhuasdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具方法
 */
public class FileUtils {

    /**
     * 目录不存在时创建（含父目录），返回目录是否存在
     */
    public static boolean createDirectory(String path) {
        File directory = new File(path);
        // Checking isDirectory first means an existing directory returns true; mkdirs alone
        // returns false when the directory already exists.
        return directory.isDirectory() || directory.mkdirs();
    }

    /**
     * 应用在外部存储上的根目录，外部存储不可用时为内部文件目录
     *
     * @param create 目录不存在时是否创建
     */
    public static String getAppSDRoot(Context context, boolean create) {
        // A null argument asks for the app's top-level external files directory; a null result
        // means external storage is unavailable.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        if (create) {
            // The result of createDirectory is not checked; the path is returned whether or not
            // creation succeeded.
            createDirectory(root.getPath());
        }
        return root.getPath();
    }

    /**
     * 复制文件，目标已存在时覆盖
     */
    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
