/*
 * Single-image picker over every scanned image, shown four per row with a camera tile at position
 * 0. Tapping an image returns its path directly. When the launching Intent carries a "crop" extra,
 * the image first goes to ClipActivity with a new output file under the storage root's package
 * folder. The camera tile starts a capture through MediaPicker into the DCIM folder.
 * onActivityResult completes each flow: request 800 is the camera result and 896 the crop result,
 * and both end by returning "path" in a RESULT_OK Intent.
 */
package com.solvevex.multiphotopicker.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.adapter.SingleImageGridAdapter;
import com.solvevex.multiphotopicker.util.MediaPicker;
import com.solvevex.multiphotopicker.util.ImageRepository;
import com.solvevex.multiphotopicker.model.ImageItem;

import java.io.File;
import java.util.List;

public class ImageAllBucketActivity extends Activity {
    private ImageRepository imageRepository;
    private RecyclerView recyclerView;
    private MyToolBarView toolBar;
    private SingleImageGridAdapter adapter;
    private List<ImageItem> items;
    private MediaPicker photoHelper;
    private String cameraPath;
    /**
     * True whenever the launching Intent has a "crop" extra, whatever its value.
     */
    private boolean crop;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or crop screen leaves this screen open for another choice.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 800:
                // With no recorded capture path there is nothing to return, so the screen stays
                // open.
                if (TextUtils.isEmpty(cameraPath)) {
                    return;
                }
                if (crop) {
                    // The crop output path equals its input, so the clipped image overwrites the
                    // captured file.
                    ClipActivity.jump(this, toUri(cameraPath), cameraPath, 896);
                } else {
                    Intent i = new Intent();
                    i.putExtra("path", cameraPath);
                    setResult(RESULT_OK, i);
                    finish();
                }
                break;
            case 896:
                // ClipActivity puts "path" into its result Intent before returning RESULT_OK, so
                // data is present here.
                String path = data.getStringExtra("path");
                Intent i = new Intent();
                i.putExtra("path", path);
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_all_aublm);
        // the camera app may outlive this screen: its file path comes back with the saved state
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        if (getIntent() != null && getIntent().hasExtra("crop")) {
            crop = true;
        }
        recyclerView = findViewById(R.id.listView);
        photoHelper = new MediaPicker(this, getDcimDir());
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        toolBar = findViewById(R.id.toolBarView);
        toolBar.setCenterTitle(getResources().getString(R.string.photoTitle));
        imageRepository = ImageRepository.getInstance(getApplicationContext());
        // Runs a full media scan each time the screen is created, which also rebuilds the shared
        // bucket map.
        items = imageRepository.getAllList();
        toolBar.setBackListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // A placeholder item with only an icon resource becomes the camera tile; inserting it at
        // index 0 shifts every real image by one, matching the position 0 check in the listener.
        ImageItem imageItem = new ImageItem();
        imageItem.setRes(R.mipmap.icon_album);
        items.add(0, imageItem);
        adapter = new SingleImageGridAdapter(this, items);
        recyclerView.setAdapter(adapter);
        adapter.setListener((item, position) -> {
            if (position == 0) {
                // The returned path is kept so the 800 result can report it; 800 is the request
                // code onActivityResult checks.
                cameraPath = photoHelper.takeCamera("IMAGE" + System.currentTimeMillis() + ".jpg", 800);
            } else {
                if (crop) {
                    // The crop output is root + package name + "/" + millis + ".jpg", e.g. root
                    // "/sdcard/" and package "pkg.name" give "/sdcard/pkg.name/1234.jpg".
                    ClipActivity.jump(this, toUri(item.getSourcePath()), getStorageRootPath() + getApplicationContext().getPackageName() + "/" + System.currentTimeMillis() + ".jpg", 896);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("path", item.getSourcePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    private Uri toUri(String path) {
        // From Android 7.0 a content URI comes from FileProvider, whose authority must match one
        // declared as package name + ".file_provider"; earlier versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".file_provider", new File(path));
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    /**
     * 获取系统 DCIM 目录
     *
     * @return 系统 DCIM 目录
     */
    private String getDcimDir() {
        return Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    private String getStorageRootPath() {
        String dir = Environment.getExternalStorageDirectory().getPath();
        // A trailing slash is added so callers can append a folder name directly.
        return new File(dir).getAbsolutePath() + "/";
    }

}
