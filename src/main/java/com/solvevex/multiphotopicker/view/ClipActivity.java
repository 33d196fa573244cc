/*
 * Crop screen: it receives an image URI and an output path, shows the image in ClipImageLayout,
 * and on confirm writes the clipped bitmap to that path. It then returns that path as "path" with
 * RESULT_OK. Cancel finishes without setting a result, so the caller gets the default cancelled
 * code. jump is the entry point that packs both extras and starts the screen for a result.
 */
package com.solvevex.multiphotopicker.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.util.MediaPicker;
import com.solvevex.multiphotopicker.widget.ClipImageLayout;

public class ClipActivity extends AppCompatActivity {

    /**
     * The URI travels as a string and is handed back to ClipImageLayout unchanged; the caller
     * receives the outcome under requestCode.
     */
    public static void jump(Activity activity, Uri uri, String savePath, int requestCode) {
        Intent intent = new Intent(activity, ClipActivity.class);
        intent.putExtra("uri", uri.toString());
        intent.putExtra("savePath", savePath);
        activity.startActivityForResult(intent, requestCode);
    }

    private ClipImageLayout clipImageLayout;
    private String savePath;
    private String uri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip);
        findViewById(R.id.cancelBtn).setOnClickListener(v -> finish());
        // The handler uses clipImageLayout and savePath, which are assigned further down in
        // onCreate; this works because a click can only arrive after onCreate has returned.
        findViewById(R.id.okBtn).setOnClickListener(v -> {
            Bitmap bitmap = clipImageLayout.clip();
            MediaPicker.saveBitmap(bitmap, savePath);
            Intent intent = new Intent();
            intent.putExtra("path", savePath);
            setResult(RESULT_OK, intent);
            finish();
        });
        clipImageLayout = findViewById(R.id.clipImageLayout);
        savePath = getIntent().getStringExtra("savePath");
        uri = getIntent().getStringExtra("uri");
        // The view receives the URI string, not a file path.
        clipImageLayout.setImagePath(uri);
    }

}
