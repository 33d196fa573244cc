/*
 * Stores a comic reading history in the cartoon_history table through a DatabaseHelper. Each row
 * is keyed by cartoon_id and holds the title, cover, label, chapter count, description and last
 * read chapter. insertCache deletes any row with the same id before inserting, so getList, sorted
 * by rowid descending, normally shows the latest saved comic first. getReadRecord looks up the
 * saved chapter for one id. Callers usually go through the shared instance from getInstance.
 */
package com.md.obj.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.md.obj.bean.CartoonBean;
import com.md.obj.bean.CartoonReadBean;

import java.util.ArrayList;
import java.util.List;

public class CartoonHistoryDao {
    /**
     * Created on the first getInstance call and reused afterwards; the public constructor still
     * allows separate instances.
     */
    private static CartoonHistoryDao instance;
    private DatabaseHelper helper;

    public static CartoonHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new CartoonHistoryDao(context);
        }
        return instance;
    }

    public CartoonHistoryDao(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Reports whether any row has this cartoon_id, and the finally block closes the cursor even
     * when returning true. A null id becomes the text "null" through String.valueOf.
     */
    private boolean exists(String id){
        String sql = "select cartoon_id from cartoon_history where cartoon_id = ? ;";
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()){
            Cursor result = db.rawQuery(sql,new String[]{String.valueOf(id)});
            try {
                if (result.moveToNext()){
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
    public List<CartoonBean> getList(){
        List<CartoonBean> cartoonList = new ArrayList<>();
        CartoonBean cartoonBean;
        // Sorting by rowid descending puts rows inserted later first, so a comic re-saved by
        // insertCache appears at the top.
        String sql = "select * from cartoon_history order by rowid desc;";
        SQLiteDatabase db = helper.getReadableDatabase();
        // Any read failure is printed, and the rows collected so far are still returned, possibly
        // as an empty list.
        try {
            Cursor result = db.rawQuery(sql,null);
            while (result.moveToNext()){
                cartoonBean = new CartoonBean();
                cartoonBean.setId(result.getString(result.getColumnIndex("cartoon_id")));
                cartoonBean.setTitle(result.getString(result.getColumnIndex("title")));
                cartoonBean.setImg(result.getString(result.getColumnIndex("pic")));
                cartoonBean.setName(result.getString(result.getColumnIndex("label")));
                cartoonBean.setGeneral_chapter(result.getString(result.getColumnIndex("cartoon_num")));
                cartoonBean.setDesc(result.getString(result.getColumnIndex("describe")));
                cartoonList.add(cartoonBean);
            }
            result.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return cartoonList;
    }

    /**
     * 查找阅读记录
     * @param cartoonId 漫画ID
     */
    public CartoonReadBean.ChapterBean getReadRecord(String cartoonId){
        // Returns null when the database is not open, no row matches, or reading throws.
        CartoonReadBean.ChapterBean chapter;
        String sql = "select * from cartoon_history where cartoon_id = ? ;";
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db.isOpen()){
            Cursor result = db.rawQuery(sql,new String[]{String.valueOf(cartoonId)});
            try {
                // Only the first matching row is used, and the id passed in is set on the result
                // instead of being read back.
                if (result.moveToNext()){
                    chapter = new CartoonReadBean.ChapterBean();
                    chapter.setCartoon_id(cartoonId);
                    chapter.setCc_id(result.getString(result.getColumnIndex("chapter_id")));
                    chapter.setChapter_title(result.getString(result.getColumnIndex("chapter_title")));
                    result.close();
                    db.close();
                    return chapter;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            result.close();
            db.close();
        }
        return null;
    }

    /**
     * 增
     */
    public long insertCache(CartoonReadBean cartoonBean){
        // Removing an existing row before inserting keeps one row per id and gives the re-saved
        // comic a fresh rowid.
        if (exists(cartoonBean.getCartoon_id())){
           deleteById(cartoonBean.getCartoon_id());
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        long result = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("cartoon_id",cartoonBean.getCartoon_id());
            values.put("title",cartoonBean.getTitle());
            values.put("pic",cartoonBean.getImg());
            values.put("label",cartoonBean.getName());
            // The chapter title and cc_id stored here are the read position that getReadRecord
            // returns later.
            values.put("chapter_title",cartoonBean.getTitle_chapter());
            values.put("chapter_id",cartoonBean.getCc_id());
            values.put("cartoon_num",cartoonBean.getGeneral_chapter());
            values.put("describe",cartoonBean.getDesc());
            // SQLiteDatabase.insert returns the new rowid, or -1 on failure, and this method
            // passes that value back.
            result = db.insert("cartoon_history",null, values);
        }catch (Exception e){
            e.printStackTrace();
        }
        db.close();
        return result;
    }

    /**
     * 删
     */
    public long deleteById(String id){
        // Returns the number of rows removed, or -1 if opening or deleting throws.
        long result = -1;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            result = db.delete("cartoon_history"," cartoon_id = ? ",new String[]{id});
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null or empty list does nothing. Otherwise each id is deleted one at a time, each with its
     * own database open and close.
     */
    public void deleteByIds(List<String> ids){
        if (ids == null || ids.isEmpty()){
            return;
        }
        for (int i = 0, size = ids.size(); i < size; i++) {
            deleteById(ids.get(i));
        }
    }

    public void deleteAll(){
        SQLiteDatabase wdb = helper.getWritableDatabase();
        try {
            wdb.execSQL("DELETE FROM cartoon_history");
        }catch (Exception e){
            e.printStackTrace();
        }
        wdb.close();
    }
}
