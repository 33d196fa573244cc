/*
 * Static helpers for local storage: creating and recursively deleting directories, reading and
 * writing UTF-8 text, saving and shrinking bitmaps as JPEG, formatting byte sizes and building
 * storage paths. The methods share no state. Most return quietly on an empty or null path, and
 * they print I/O errors instead of throwing them, so a caller learns of a failure only from a
 * return value, where there is one. deleteDir(String) hands off to the recursive deleteDir(File),
 * which also accepts a single file.
 */
package com.md.obj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;

public class FileUtils {
    /**
     * 安全创建文件夹，如果要创建的文件夹不存在，创建之，如果存在，忽略之
     */
    public static boolean createDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates missing parents and returns false if creation fails; an existing
            // path returns true even when it is a file.
            return file.mkdirs();
        }
        return true;
    }

    /**
     * Delete file if exists
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Delete file if exists
     */
    public static void deleteFile(String srcDir, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // When srcDir is null, File treats fileName as the whole path.
        File file = new File(srcDir, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除指定文件夹下所有文件和目录
     */
    public static void deleteDir(String srcDir) {
        if (TextUtils.isEmpty(srcDir)) {
            return;
        }
        File file = new File(srcDir);
        deleteDir(file);
    }

    /**
     * 删除指定文件夹下所有文件和目录
     */
    public static void deleteDir(File file) {
        // Depth first: children are removed before their directory, because File.delete fails on a
        // non-empty directory. A null from listFiles (an I/O error) skips the children, and delete
        // failures are ignored.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();

                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteDir(files[i]);
                    }
                }
                file.delete();
            }

        }
    }

    /**
     * readLine strips line terminators and the lines are joined with no separator, so "a\nb"
     * becomes "ab"; returns "" when the file cannot be opened or read.
     */
    public static String readFile(String path) {
        String result = "";
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis,"UTF-8");
            BufferedReader reader = new BufferedReader(isr);
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line=reader.readLine())!=null)
            {
                sb.append(line);
            }
            result = sb.toString();
            fis.close();
            isr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存文本到文件中
     */
    public static void saveFile(String path, String text) {
        // Replaces any existing content; empty text returns before opening, so the file is left as
        // it was.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(text)) {
            return;
        }
        try {
            File file = new File(path);
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter outw = new OutputStreamWriter(fos, "UTF-8");
            outw.write(text);
            outw.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes any existing file, then writes a JPEG at quality 80. bm is recycled on both success
     * and failure, so the caller must not draw it afterwards.
     */
    public static boolean saveBitmap(Context context, Bitmap bm, String path) {
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (bm != null) {
                bm.recycle();
            }
            return false;
        }
        if (bm != null) {
            bm.recycle();
        }
        return true;
    }

    /**
     * Files under 300 KB come back unchanged. Larger ones are decoded at a reduced sample size and
     * written as a new JPEG named by the current time in milliseconds, with root used as a raw
     * prefix (so it needs a trailing separator). For example, a 1,200 KB file gives scale =
     * sqrt(4) = 2 and sampleSize = round(2.5) = 3.
     */
    public static File compressBitmap(String path, String root) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String shortName = System.currentTimeMillis() + ".jpg";
        String fileName = root + shortName;
        File imgFile = new File(path);
        long size = imgFile.length();
        if (size < 300 * 1024) {
            return imgFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions into options; no pixels are decoded, so bg is
        // null here.
        options.inJustDecodeBounds = true;
        Bitmap bg = BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        double scale = Math.sqrt((float) size / (300 * 1024));
        int sampleSize = (int) Math.round(scale + 0.5);

        options.outHeight = (int) (height / scale);
        options.outWidth = (int) (width / scale);
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        bg = BitmapFactory.decodeFile(path, options);

        imgFile = new File(fileName);
        if (!imgFile.getParentFile().exists()) {
            imgFile.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(imgFile);
            bg.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    if (bg != null && (!bg.isRecycled())) {
                        bg.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return imgFile;
    }

    /**
     * Returns the text after the last "/", so "a/b/c.apk" gives "c.apk"; a string with no slash is
     * returned whole, and null or empty input gives null.
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String ret = url;
        int i = url.lastIndexOf("/");
        if (i != -1) {
            ret = url.substring(i + 1, url.length());
        }
        return ret;
    }

    /**
     * Each unit step divides by 1024, and results above bytes are rounded half up to two places:
     * 1536 gives "1.50KB", while 512 gives "512.0B" because bytes print as a raw double.
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(kb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(mb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            BigDecimal bd = new BigDecimal(tb);
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
    }

    /**
     * Returns 0 for null and, as File.length does, for a missing file.
     */
    public static long getFileSize(String filePath) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        return file.length();
    }

    /**
     * Prefers the app's external files dir plus "/cache", which ignores dirName; dirName under the
     * external storage root is used only when that dir is unavailable.
     */
    public static String getCacheStorageDir(Context context, String dirName) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            return externalFilesDir.getAbsolutePath() + "/cache";
        }
        String filesDir = Environment.getExternalStorageDirectory().getPath();
        return new File(filesDir).getAbsolutePath() + "/" + dirName;
    }

    /**
     * Only builds the path string; no directory is created.
     */
    public static String getStorageDir(String dirName) {
        String filesDir = Environment.getExternalStorageDirectory().getPath();
        return new File(filesDir).getAbsolutePath() + "/" + dirName;
    }

}
