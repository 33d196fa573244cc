/*
 * Lists album buckets from the shared repository, reusing an earlier scan if one exists, and opens
 * the tapped bucket in a picker screen. ImageChooseActivity opens when the launching Intent has
 * "noCount", otherwise ImageChooseCountActivity. The bucket, its name and the allowed selection
 * size (default 9) are passed along. Any OK result with data that comes back is passed unchanged
 * to this screen's caller, which then finishes.
 */
package com.solvevex.multiphotopicker.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.adapter.ImageBucketAdapter;
import com.solvevex.multiphotopicker.util.ImageRepository;
import com.solvevex.multiphotopicker.model.ImageBucket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageBucketChooseActivity extends Activity {

    private ImageRepository imageRepository;
    private ListView listView;
    private MyToolBarView toolBar;
    private List<ImageBucket> buckets = new ArrayList<>();
    private int canAddImageSize;

    private ImageBucketAdapter bucketAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or without data leave this list open so another bucket can be
        // picked.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_image_bucket_choose);
        buckets = new ArrayList<>();
        // 初始化对象
        imageRepository = ImageRepository.getInstance(getApplicationContext());

        // loadBuckets must run before initViews, because the adapter is built with the buckets
        // field; reversing them would bind the empty list created above.
        loadBuckets();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Back finishes the screen; false is returned for every key, back included.
        return false;
    }

    private void initViews() {
        toolBar = findViewById(R.id.toolBarView);
        listView = findViewById(R.id.listview);
        bucketAdapter = new ImageBucketAdapter(this, buckets);
        listView.setAdapter(bucketAdapter);
        toolBar.setCenterTitle("相册");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped bucket is marked before the next screen opens, so the list shows the
                // highlight on return.
                selectBucket(position);

                Intent intent;
                if (getIntent().hasExtra("noCount")) {
                    intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
                } else {
                    intent = new Intent(ImageBucketChooseActivity.this, ImageChooseCountActivity.class);
                }
                intent.putExtra("image_list", (Serializable) buckets.get(position));
                intent.putExtra("buck_name", buckets.get(position).getBucketName());
                intent.putExtra("can_add_image_size", canAddImageSize);
                // onActivityResult does not check this request code; any OK result with data is
                // forwarded.
                ImageBucketChooseActivity.this.startActivityForResult(intent, 272);
            }
        });
        toolBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void loadBuckets() {
        buckets = imageRepository.getImagesBucketList(false);
        // Falls back to 9 when the caller sets no limit.
        canAddImageSize = getIntent().getIntExtra("can_add_image_size", 9);
    }

    private void selectBucket(int position) {
        int len = buckets.size();
        for (int i = 0; i != len; i++) {
            // 只有被点击的桶设为选中, 其余设为未选中
            if (i == position) {
                buckets.get(i).setSelected(true);
            } else {
                buckets.get(i).setSelected(false);
            }
        }
        // Redraws the rows so the new selection flags show.
        bucketAdapter.notifyDataSetChanged();
    }
}
