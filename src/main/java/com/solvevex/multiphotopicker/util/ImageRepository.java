/*
 * Reads images from the device media store and groups them by album (bucket id). A single
 * process-wide instance keeps two maps between calls: thumbnails (image id to thumbnail file path)
 * and buckets (bucket id to ImageBucket). A full scan first reloads thumbnails, then clears and
 * rebuilds buckets from JPEG or PNG rows whose width and height are both at least 300. getAllList
 * does this scan and also returns every row as an item, while loadBuckets only counts.
 * getImagesBucketList rescans only on request or before the first scan; getItemList queries one
 * bucket with the same filter and reuses whatever thumbnail map the last scan left.
 */
package com.solvevex.multiphotopicker.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.solvevex.multiphotopicker.model.ImageBucket;
import com.solvevex.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageRepository {
    /**
     * Keyed by bucket id string; getImagesBucketList hands out these same objects, so flags set on
     * them persist until the next scan replaces them.
     */
    private HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();
    /**
     * Keyed by image id as a decimal string; entries are only put, never removed, so they
     * accumulate across scans and are overwritten per key.
     */
    private HashMap<String, String> thumbnails = new HashMap<String, String>();
    private static ImageRepository instance = null;
    private Context context;
    /**
     * Becomes true only after a scan finishes its loop; getImagesBucketList uses it to skip
     * rescanning.
     */
    boolean loaded = false;

    //获取所有图片列表, 同时按相册分组
    public List<ImageItem> getAllList() {
        // Returns one ImageItem per matching image, in the provider's default order since no sort
        // order is passed. As a side effect it also refills the buckets map.
        List<ImageItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            //获取图片的缩略图
            loadThumbnails();
            // A new scan counts every bucket again from zero.
            buckets.clear();

            //查询外部存储设备的图片(cursor对象封装了从SQL中查询的结果集)
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};
            // Example: a 400x250 PNG is excluded because its height is under 300, and a 500x500
            // GIF because its MIME type is neither JPEG nor PNG.
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, // Which columns to return
                    "( " + MediaStore.Images.Media.MIME_TYPE + " like 'image/jpeg' or " + MediaStore.Images.Media.MIME_TYPE + " like 'image/png' )" + " and " + "( " + MediaStore.Images.Media.WIDTH + " >=300 and " + MediaStore.Images.Media.HEIGHT + " >=300 )", // Which rows to return
                    null, // Selection arguments (none)
                    null);// Ordering

            // These initial values are never read, because the loop runs only after moveToFirst
            // succeeds and the real indices are looked up.
            int photoIDIndex = -1;
            int photoPathIndex = -1;
            int bucketDisplayNameIndex = 0;
            int bucketIdIndex = 0;

            // On an empty result the list stays empty and buckets stays cleared, yet loaded still
            // becomes true.
            if (cursor.moveToFirst()) {
                // 获得图片_ID所在的列位置
                photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                // 获得图片文件路径列的位置
                photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                bucketDisplayNameIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

                do {
                    String _id = cursor.getString(photoIDIndex);
                    String path = cursor.getString(photoPathIndex);
                    String bucketName = cursor.getString(bucketDisplayNameIndex);
                    String bucketId = cursor.getString(bucketIdIndex);

                    // Only the first row of a bucket creates it and fixes its name, thumbnail and
                    // source path; later rows only add to the count. Example: three rows in one
                    // bucket give count 3, with the paths taken from the first row.
                    ImageBucket bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        buckets.put(bucketId, bucket);
                        bucket.setBucketName(bucketName);
                        bucket.setBucketId(bucketId);
                        bucket.setColumnIndex(bucketIdIndex);
                        // HashMap.get returns null when no thumbnail row exists for this image id,
                        // so the bucket's thumbnail path may be null.
                        bucket.setThumbnailPath(thumbnails.get(_id));
                        bucket.setSourcePath(path);
                    }
                    bucket.incrementCount();

                    ImageItem item = new ImageItem();
                    item.imageId = _id;
                    item.sourcePath = path;
                    // Same lookup as for the bucket, so items without a thumbnail row carry a null
                    // thumbnail path.
                    item.thumbnailPath = thumbnails.get(_id);
                    list.add(item);
                } while (cursor.moveToNext());
            }

            // Set only when the loop completes; an exception skips this line and leaves loaded as
            // it was.
            loaded = true;
        } finally {
            cursor.close();
        }

        return list;
    }

    //遍历图片并按相册分组
    private void loadBuckets() {
        // Runs the same query and grouping as getAllList but builds no item list; only thumbnails,
        // buckets and loaded change.
        Cursor cursor = null;
        try {
            //获取图片的缩略图
            loadThumbnails();
            // A new scan counts every bucket again from zero.
            buckets.clear();

            //查询外部存储设备的图片(cursor对象封装了从SQL中查询的结果集)
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH};
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, // Which columns to return
                    "( " + MediaStore.Images.Media.MIME_TYPE + " like 'image/jpeg' or " + MediaStore.Images.Media.MIME_TYPE + " like 'image/png' )" + " and " + "( " + MediaStore.Images.Media.WIDTH + " >=300 and " + MediaStore.Images.Media.HEIGHT + " >=300 )", // Which rows to return
                    null, // Selection arguments (none)
                    null);// Ordering

            int photoIDIndex = -1;
            int photoPathIndex = -1;
            int bucketDisplayNameIndex = 0;
            int bucketIdIndex = 0;

            if (cursor.moveToFirst()) {
                // 获得图片_ID所在的列位置
                photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                // 获得图片文件路径列的位置
                photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                bucketDisplayNameIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

                do {
                    String _id = cursor.getString(photoIDIndex);
                    String path = cursor.getString(photoPathIndex);
                    String bucketName = cursor.getString(bucketDisplayNameIndex);
                    String bucketId = cursor.getString(bucketIdIndex);

                    ImageBucket bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        buckets.put(bucketId, bucket);
                        bucket.setBucketName(bucketName);
                        bucket.setBucketId(bucketId);
                        bucket.setColumnIndex(bucketIdIndex);
                        bucket.setThumbnailPath(thumbnails.get(_id));
                        bucket.setSourcePath(path);
                    }
                    bucket.incrementCount();
                } while (cursor.moveToNext());
            }

            loaded = true;
        } finally {
            cursor.close();
        }
    }

    /**
     * The Context from the first call is kept for every later call, and later arguments are
     * ignored; callers pass the application context.
     */
    public static ImageRepository getInstance(Context appContext) {
        if (instance == null) {
            synchronized (ImageRepository.class) {
                instance = new ImageRepository(appContext);
            }
        }
        return instance;
    }

    private ImageRepository(Context context) {
        this.context = context;
    }

    // 得到图库中所有相册的信息, true:刷新图库, false:不刷新
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // The condition reduces to refresh || !loaded. Example: the first call with false scans
        // because loaded is false; a second call with false reuses the existing map.
        if (refresh || (!refresh && !loaded)) {
            loadBuckets();
        }
        // A new list is built on each call, in HashMap iteration order rather than scan order.
        List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
        Iterator<Map.Entry<String, ImageBucket>> itr = buckets.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, ImageBucket> entry = itr.next();
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }

    // 根据buckedId从图库取出对应的图片数据
    public List<ImageItem> getItemList(ImageBucket bucketItem) {
        List<ImageItem> tmpList = new ArrayList<ImageItem>();
        // The result reads: BUCKET_ID = ? and (jpeg or png) and (width >= 300 and height >= 300),
        // which is the scan's filter narrowed to one bucket.
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Images.Media.BUCKET_ID).append(" = ?").append(" and ").
                append("( ").append(MediaStore.Images.Media.MIME_TYPE).append(" like 'image/jpeg'").append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append(" like 'image/png')")
                .append(" and ").append("( ").append(MediaStore.Images.Media.WIDTH).append(" >=300 and ").append(MediaStore.Images.Media.HEIGHT).append(" >=300 )");
        // 相册id作为参数绑定, 不直接拼接进查询条件
        String[] whereArgs = {String.valueOf(bucketItem.getBucketId())};
        Cursor cursor = null;
        try {
            // Of these columns only _ID and DATA are read below.
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.WIDTH};
            // The sort column is DATA, so items come back ordered by file path.
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    where.toString(),
                    whereArgs,
                    MediaStore.Images.Media.DATA);

            int photoIDIndex = -1;
            int photoPathIndex = -1;

            if (cursor.moveToFirst()) {
                // 获得图片_ID所在的列位置
                photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                // 获得图片文件路径列的位置
                photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    String _id = cursor.getString(photoIDIndex);
                    String path = cursor.getString(photoPathIndex);

                    ImageItem item = new ImageItem();
                    item.imageId = _id;
                    item.sourcePath = path;
                    // Relies on the thumbnail map from the last scan; if no scan has run in this
                    // process the map is empty and every thumbnail path here is null.
                    item.thumbnailPath = thumbnails.get(_id);
                    tmpList.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
        } finally {
            cursor.close();
        }

        // Any exception during the query or the loop is caught and ignored, so the caller receives
        // whatever items were gathered before it, possibly none.
        return tmpList;
    }

    private void loadThumbnails() {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
            // Every thumbnail row is queried, with no filter or order, and readThumbnails adds
            // each one to the map.
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    null);

            readThumbnails(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the image id as an int and stores it as a decimal string, so that the keys match the
     * _id strings read from the image cursor (id 42 becomes "42"). If two thumbnail rows share an
     * image id, the one read last wins.
     */
    private void readThumbnails(Cursor cursor) {
        int imageIdIndex = -1;
        int dataIndex = -1;

        if (cursor.moveToFirst()) {
            imageIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            dataIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                int imageId = cursor.getInt(imageIdIndex);
                String data = cursor.getString(dataIndex);
                thumbnails.put("" + imageId, data);
            } while (cursor.moveToNext());
        }
    }
}
