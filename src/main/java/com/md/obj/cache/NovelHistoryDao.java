/*
 * Keeps a novel history in the novel_history table through a DatabaseHelper, with one row per
 * novel_id holding the title, description and cover. insertCache deletes any row with the same id
 * before inserting, so the entry gets a fresh rowid. getList sorts by rowid descending, so that
 * novel then shows first. Reads here also go through the writable database.
 */
package com.md.obj.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.obj.bean.NovelBean;

import java.util.ArrayList;
import java.util.List;

public class NovelHistoryDao {
    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static NovelHistoryDao instance;
    private DatabaseHelper helper;

    public static NovelHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new NovelHistoryDao(context);
        }
        return instance;
    }

    public NovelHistoryDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * True when at least one row has this novel_id. The finally block closes the cursor on both
     * outcomes.
     */
    private boolean exists(String id) {
        String sql = "select novel_id from novel_history where novel_id = ?;";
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
    public List<NovelBean> getList() {
        List<NovelBean> novelList = new ArrayList<>();
        // Sorting by newest rowid first puts a re-inserted novel at the top.
        String sql = "select * from novel_history order by rowid desc;";
        SQLiteDatabase db = helper.getWritableDatabase();
        // A read error is printed, and whatever rows were already added are returned.
        try {
            Cursor result = db.rawQuery(sql, null);
            NovelBean novelBean;
            while (result.moveToNext()) {
                novelBean = new NovelBean();
                novelBean.setId(result.getString(result.getColumnIndex("novel_id")));
                novelBean.setTitle(result.getString(result.getColumnIndex("title")));
                novelBean.setImg(result.getString(result.getColumnIndex("pic")));
                novelBean.setDesc(result.getString(result.getColumnIndex("describe")));
                novelList.add(novelBean);
            }
            result.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return novelList;
    }

    /**
     * 增
     */
    public long insertCache(NovelBean novelBean) {
        // Deleting before inserting keeps at most one row per id through this method.
        if (exists(novelBean.getId())) {
            deleteById(novelBean.getId());
        }
        long result = -1;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("novel_id", novelBean.getId());
            values.put("title", novelBean.getTitle());
            values.put("describe", novelBean.getDesc());
            values.put("pic", novelBean.getImg());
            // The result is the new rowid, or -1 when SQLite reports a failure or an exception is
            // caught.
            result = db.insert("novel_history", null, values);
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
        // Gives the deleted row count, 0 when nothing matched, or -1 after an exception.
        long result = -1;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            result = db.delete("novel_history", " novel_id = ? ", new String[]{id});
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Skips null or empty input, and deletes each id through a separate deleteById call.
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
            wdb.execSQL("DELETE FROM novel_history");
        } catch (Exception e) {
            e.printStackTrace();
        }
        wdb.close();
    }
}
