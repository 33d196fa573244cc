/*
 * takeCamera builds the target file, gives the camera app a URI it may write to, and returns the
 * path right away. The caller keeps that path and reads the file when onActivityResult arrives
 * with the same request code. saveBitmap is static and uses neither field.
 */
package com.solvevex.multiphotopicker.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera app into a file of dir, and saves bitmaps.
 */
public class MediaPicker {

    private final Activity activity;
    private final String dir;

    public MediaPicker(Activity activity, String dir) {
        this.activity = activity;
        this.dir = dir;
    }

    /**
     * Starts the camera writing to dir/fileName (through the app's FileProvider from Android 7 on)
     * and returns that path; the result comes back under requestCode.
     */
    public String takeCamera(String fileName, int requestCode) {
        File file = new File(dir, fileName);
        // The folder is made before the camera app is asked to write into it; the mkdirs result is
        // not checked, so an existing folder is no problem.
        file.getParentFile().mkdirs();
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file_provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content URI for this request.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // The path is returned before any photo exists; the file is filled only if the camera
        // finishes successfully.
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a JPEG to path, creating its folder.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the top JPEG setting. The bitmap is not recycled, so the caller still
            // owns it. An IOException is only printed, so the caller is not told that the save
            // failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
