/*
 * Keeps a photo history in the photo_history table through a DatabaseHelper, with one row per
 * photo_id holding a title and cover image. Saving takes a PhotoDetailBean.InfoBean, but listing
 * returns ProductItem objects built from the same three columns. insertCache removes any row with
 * the same id before inserting. With getList's rowid-descending order, a re-saved photo then comes
 * first.
 */
package com.md.obj.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.bean.ProductItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoHistoryDao {
    /**
     * Created lazily by getInstance and shared afterwards.
     */
    private static PhotoHistoryDao instance;
    private DatabaseHelper helper;

    public static PhotoHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoHistoryDao(context);
        }
        return instance;
    }

    public PhotoHistoryDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * True if a row with this photo_id exists. The cursor is closed in finally either way.
     */
    private boolean exists(String id) {
        String sql = "select photo_id from photo_history where photo_id = ?;";
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.isOpen()) {
            Cursor result = db.rawQuery(sql, new String[]{String.valueOf(id)});
            try {
                if (result.moveToNext()) {
                    return true;
                }
            } finally {
                result.close();
            }

        }
        return false;
    }

    /**
     * 查
     */
    public List<ProductItem> getList() {
        List<ProductItem> photoList = new ArrayList<>();
        String sql = "select * from photo_history order by rowid desc;";
        SQLiteDatabase db = helper.getWritableDatabase();
        // Failures are printed, and the rows read before the error are still returned.
        try {
            Cursor result = db.rawQuery(sql, null);
            ProductItem photo;
            while (result.moveToNext()) {
                photo = new ProductItem();
                photo.setId(result.getString(result.getColumnIndex("photo_id")));
                // insertCache stores the title in the describe column, so it is read back from
                // there.
                photo.setTitle(result.getString(result.getColumnIndex("describe")));
                photo.setImg(result.getString(result.getColumnIndex("pic")));
                photoList.add(photo);
            }
            result.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return photoList;
    }

    /**
     * 增
     */
    public long insertCache(PhotoDetailBean.InfoBean photoBean) {
        // Deleting first keeps one row per id and moves the photo to the newest rowid.
        if (exists(photoBean.getId())) {
            deleteById(photoBean.getId());
        }
        long result = -1;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("photo_id", photoBean.getId());
            values.put("describe", photoBean.getTitle());
            values.put("pic", photoBean.getImg());
            // insert returns the new rowid, or -1 on failure, and a caught exception also leaves
            // -1.
            result = db.insert("photo_history", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return result;
    }

    /**
     * 删
     */
    public long deleteById(String id) {
        // -1 means an exception was caught; otherwise this is the count of deleted rows.
        long result = -1;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            result = db.delete("photo_history", " photo_id = ? ", new String[]{id});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null or empty input is ignored, and ids are removed one at a time.
     */
    public void deleteByIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        for (int i = 0, size = ids.size(); i < size; i++) {
            deleteById(ids.get(i));
        }
    }

    public void deleteAll() {
        SQLiteDatabase wdb = helper.getWritableDatabase();
        try {
            wdb.execSQL("DELETE FROM photo_history");
        } catch (Exception e) {
            e.printStackTrace();
        }
        wdb.close();
    }
}
