/*
 * Keeps a video viewing history in the view_history table through a DatabaseHelper. Each row is
 * keyed by video_id and holds the title, cover, view_time, view count and public_time. insertCache
 * deletes any row with the same id and inserts it again, so getList, sorted by rowid descending,
 * lists the latest saved video first. Column names differ from the bean accessors: view_time maps
 * to getT/setT and public_time to getV_time/setV_time.
 */
package com.md.obj.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.obj.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryDao {
    /**
     * Created lazily on the first getInstance call and reused.
     */
    private static VideoHistoryDao instance;
    private DatabaseHelper helper;

    public static VideoHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new VideoHistoryDao(context);
        }
        return instance;
    }

    public VideoHistoryDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Checks view_history for a row with this video_id. Once a cursor is opened, the finally block
     * always closes it.
     */
    private boolean exists(String id) {
        String sql = "select video_id from view_history where video_id = ?;";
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
    public List<VideoBean> getList() {
        List<VideoBean> videoList = new ArrayList<>();
        String sql = "select * from view_history order by rowid desc;";
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // On any read exception the stack trace is printed, and the partial list is still
            // returned.
            Cursor result = db.rawQuery(sql, null);
            VideoBean videoBean;
            while (result.moveToNext()) {
                videoBean = new VideoBean();
                videoBean.setId(result.getString(result.getColumnIndex("video_id")));
                videoBean.setTitle(result.getString(result.getColumnIndex("title")));
                videoBean.setImg(result.getString(result.getColumnIndex("pic")));
                // Every column is read with getString, so values such as view_num come back as
                // text.
                videoBean.setT(result.getString(result.getColumnIndex("view_time")));
                videoBean.setV_time(result.getString(result.getColumnIndex("public_time")));
                videoBean.setView_num(result.getString(result.getColumnIndex("view_num")));
                videoList.add(videoBean);
            }
            result.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return videoList;
    }

    /**
     * 增
     */
    public long insertCache(VideoBean videoBean) {
        // Removing the old row first keeps one row per video and gives it the newest rowid.
        if (exists(videoBean.getId())) {
            deleteById(videoBean.getId());
        }
        long result = -1;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("video_id", videoBean.getId());
            values.put("title", videoBean.getTitle());
            values.put("pic", videoBean.getImg());
            values.put("view_time", videoBean.getT());
            values.put("view_num", videoBean.getView_num());
            values.put("public_time", videoBean.getV_time());
            // Returns the new rowid, or -1 if SQLite rejects the row; a thrown exception also
            // leaves -1.
            result = db.insert("view_history", null, values);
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
        // The count of deleted rows, 0 when no row matched, or -1 if an exception was caught.
        long result = -1;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            result = db.delete("view_history", " video_id = ? ", new String[]{id});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null or empty list returns at once, and each id goes through deleteById separately.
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
            wdb.execSQL("DELETE FROM view_history");
        } catch (Exception e) {
            e.printStackTrace();
        }
        wdb.close();
    }
}
