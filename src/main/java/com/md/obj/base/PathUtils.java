/*
 * Builds file locations for the app: a FileProvider authority string, the app-specific external
 * files directory, and the root of shared external storage. The no-argument overloads take their
 * Context from the MyApplication instance instead of a parameter.
 */
package com.md.obj.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils {
    /**
     * Computed once when the class loads, as the package name plus ".file_provider".
     * MyApplication.onCreate must therefore have set the instance before this class is first
     * touched.
     */
    public static final String authority = MyApplication.getInstance().getPackageName() + ".file_provider";

    public static String getAppExternalPath(Context context) {
        File cache = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, and this method
        // then returns null as well.
        if (cache != null) {
            return cache.getAbsolutePath();
        }
        return null;
    }

    public static String getStorageDir(Context context) {
        // Both getStorageDir overloads return the same shared storage root; the path is only
        // normalised through File.getAbsolutePath.
        String path = Environment.getExternalStorageDirectory().getPath();

        return new File(path).getAbsolutePath();
    }

    public static String getAppExternalPath() {
        File cache = MyApplication.getInstance().getExternalFilesDir(null);
        if (cache != null) {
            return cache.getAbsolutePath();
        }
        return null;
    }

    public static String getStorageDir() {
        String path = Environment.getExternalStorageDirectory().getPath();

        return new File(path).getAbsolutePath();
    }
}
