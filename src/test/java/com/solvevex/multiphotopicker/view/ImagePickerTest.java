/*
 * Exercises the multi-photo picker screens under Robolectric. Each test starts the screen it needs
 * directly with the extras that screen reads, drives clicks, then feeds the intent started for a
 * result to the next screen or hands a result back. Three pictures are added to the media store
 * before each test, two under DCIM and one under Pictures, so album counts are fixed. Camera and
 * crop return a "path" string, while the choosers and zoom return an "image_list" of ImageItem,
 * read through the shadow's result.
 */
package com.solvevex.multiphotopicker.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.MediaImages;
import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.model.ImageItem;
import com.solvevex.multiphotopicker.widget.ClipImageLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The picker's screens, each started with the extras it reads. */
@Config(qualifiers = "w360dp-h2000dp")
public class ImagePickerTest extends AppTest {
    /**
     * The paths returned by MediaImages.add, compared later with the source paths of returned
     * items.
     */
    private String beach, forest, shot;

    @Before
    public void addPictures() throws IOException {
        // Public folders such as DCIM lie under the external storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        beach = MediaImages.add("DCIM", "beach.png", 400, 400);
        forest = MediaImages.add("DCIM", "forest.png", 400, 300);
        shot = MediaImages.add("Pictures", "shot.png", 300, 600);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, and settle lets pending work finish before views
        // are read.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static void tapRow(ListView rows, String name) {
        View row = withText(rows, name);
        while (row.getParent() != rows) row = (View) row.getParent();
        rows.performItemClick(row, rows.indexOfChild(row), 0);
        settle();
    }

    @SuppressWarnings("unchecked")
    private static List<ImageItem> picked(Activity finished) {
        // Fails before reading the list if the screen did not finish with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(finished).getResultCode());
        // The extra is stored as a Serializable, so the list type cannot be checked at runtime.
        return (List<ImageItem>) shadowOf(finished).getResultIntent().getSerializableExtra("image_list");
    }

    @Test
    public void cameraTileReturnsTheShotAndCropReturnsTheClip() {
        ImageAllBucketActivity picker = start(ImageAllBucketActivity.class, new Intent());
        RecyclerView grid = picker.findViewById(R.id.listView);
        // Four cells: the camera tile at 0, then the three pictures.
        assertEquals(4, grid.getAdapter().getItemCount());
        click(grid.getChildAt(0));
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A cancelled capture must leave the picker open and give no result.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
        click(grid.getChildAt(0));
        // The capture result carries no data, so the returned path is one the picker chose before
        // starting the camera.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        String path = shadowOf(picker).getResultIntent().getStringExtra("path");
        // The shot lands under the public DCIM folder with an IMAGE prefix; addPictures placed
        // that folder under external storage.
        assertTrue(path, path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/IMAGE"));
        // The screen may be recreated while the camera app is open; the shot still comes back.
        ActivityController<ImageAllBucketActivity> controller = Robolectric.buildActivity(ImageAllBucketActivity.class, new Intent()).setup();
        click(((RecyclerView) controller.get().findViewById(R.id.listView)).getChildAt(0));
        camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // recreate replaces the activity that started the capture, so the pending shot's location
        // must survive recreation for the new instance to return a path.
        picker = controller.recreate().get();
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(shadowOf(picker).getResultIntent().getStringExtra("path").contains("/IMAGE"));

        // With "crop" the tapped picture goes through ClipActivity, whose square clip comes back.
        picker = start(ImageAllBucketActivity.class, new Intent().putExtra("crop", true));
        // Child 1 is the first picture after the camera tile.
        click(((RecyclerView) picker.findViewById(R.id.listView)).getChildAt(1));
        ClipActivity clip = start(ClipActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent);
        click(clip.findViewById(R.id.okBtn));
        returnResult(picker, clip);
        String clipped = shadowOf(picker).getResultIntent().getStringExtra("path");
        Bitmap bitmap = BitmapFactory.decodeFile(clipped);
        int width = picker.getResources().getDisplayMetrics().widthPixels;
        // The default clip is a square as wide as the screen in pixels.
        assertEquals(width + "x" + width, bitmap.getWidth() + "x" + bitmap.getHeight());
        // Padding and height (dp) set on the layout reach the crop.
        ClipImageLayout layout = clip.findViewById(R.id.clipImageLayout);
        layout.setHorizontalPadding(20);
        layout.setHeight(100);
        float density = picker.getResources().getDisplayMetrics().density;
        bitmap = layout.clip();
        // Each padding and the height are converted from dp with truncation. For example, at
        // density 2 on a 720px-wide screen, 720 − 2·40 = 640 and 100·2 = 200, giving 640x200.
        assertEquals((width - 2 * (int) (20 * density)) + "x" + (int) (100 * density), bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void albumsCountTheirPicturesAndChooserKeepsToTheLimit() {
        // The albums are scanned with each opening of the all-pictures screen.
        start(ImageAllBucketActivity.class, new Intent());
        // A second opening scans again, and the album counts below must not double.
        start(ImageAllBucketActivity.class, new Intent());
        // can_add_image_size 1 is passed on to the chooser and caps the selection at one picture.
        ImageBucketChooseActivity albums = start(ImageBucketChooseActivity.class, new Intent().putExtra("can_add_image_size", 1));
        ListView rows = albums.findViewById(R.id.listview);
        List<String> shown = texts(rows);
        // Exactly four texts: each album's name and its count, 2 for DCIM and 1 for Pictures.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("DCIM", "2", "Pictures", "1")) && shown.size() == 4);
        tapRow(rows, "DCIM");
        Intent next = shadowOf(albums).getNextStartedActivityForResult().intent;
        ImageChooseCountActivity chooser = start(ImageChooseCountActivity.class, next);
        RecyclerView grid = chooser.findViewById(R.id.gridview);
        click(grid.getChildAt(0).findViewById(R.id.selected_tag));
        TextView finish = chooser.findViewById(R.id.finish_btn);
        // The finish button shows the selected count over the limit.
        assertEquals("完成(1/1)", finish.getText().toString());
        click(grid.getChildAt(1).findViewById(R.id.selected_tag));
        // The second pick is refused with a toast and the count stays at one.
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(1/1)", finish.getText().toString());
        click(finish);
        // The album screen must pass the chooser's list on as its own result, which picked reads.
        returnResult(albums, chooser);
        assertEquals(1, picked(albums).size());
    }

    @Test
    public void oneAlbumChooserAndZoomReturnTheirLists() {
        start(ImageAllBucketActivity.class, new Intent());
        ImageBucketChooseActivity albums = start(ImageBucketChooseActivity.class, new Intent().putExtra("noCount", true));
        ListView rows = albums.findViewById(R.id.listview);
        tapRow(rows, "Pictures");
        ImageChooseActivity chooser = start(ImageChooseActivity.class, shadowOf(albums).getNextStartedActivityForResult().intent);
        RecyclerView grid = chooser.findViewById(R.id.gridview);
        // The Pictures album holds only shot.png, so the grid has one cell.
        assertEquals(1, grid.getAdapter().getItemCount());
        // Picked, unpicked and picked again: one picture.
        click(grid.getChildAt(0));
        click(grid.getChildAt(0));
        click(grid.getChildAt(0));
        click(chooser.findViewById(R.id.finish_btn));
        returnResult(albums, chooser);
        assertEquals(1, picked(albums).size());
        assertEquals(shot, picked(albums).get(0).getSourcePath());

        // The zoom screen deletes the picture on show and returns the rest.
        List<ImageItem> items = new ArrayList<>();
        for (String path : new String[]{beach, forest}) {
            ImageItem item = new ImageItem();
            item.setSourcePath(path);
            items.add(item);
        }
        ImageZoomActivity zoom = start(ImageZoomActivity.class, new Intent()
                .putExtra("image_list", (Serializable) items).putExtra("current_img_position", 1));
        click(zoom.findViewById(R.id.photo_bt_del));
        // Exit finishes with RESULT_OK and the remaining list, as picked requires.
        click(zoom.findViewById(R.id.photo_bt_exit));
        List<ImageItem> left = picked(zoom);
        assertEquals(1, left.size());
        assertEquals(beach, left.get(0).getSourcePath());
    }
}
