/*
 * Multi-select grid of one bucket's images, three per row, capped at maxCount from
 * "can_add_image_size" (default 9). Selection is tracked in three places that must stay in step.
 * These are each ImageItem's isSelected flag, the ordered selectedItems list that is returned, and
 * selectedMap keyed by image id, which drives the counter and the cap. The finish button returns
 * selectedItems as the Serializable "image_list" with RESULT_OK; back or the toolbar back closes
 * without a result.
 */
package com.solvevex.multiphotopicker.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solvevex.multiphotopicker.R;
import com.solvevex.multiphotopicker.adapter.ImageChooseAdapter;
import com.solvevex.multiphotopicker.util.ImageRepository;
import com.solvevex.multiphotopicker.model.ImageBucket;
import com.solvevex.multiphotopicker.model.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends Activity implements ImageChooseAdapter.ItemClickListener{
    private RecyclerView recyclerView;
    private ImageChooseAdapter imageAdapter;
    private Button finishButton;

    private ImageRepository imageRepository;

    private List<ImageItem> allItems = null;
    private List<ImageItem> selectedItems = null;
    private HashMap<String, ImageItem> selectedMap = null;
    private String bucketName;
    private int maxCount;

    private MyToolBarView toolBar;

    private void initViews() {
        toolBar = findViewById(R.id.toolBarView);
        toolBar.setCenterTitle(bucketName);
        recyclerView = findViewById(R.id.gridview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageChooseAdapter(this, allItems);
        recyclerView.setAdapter(imageAdapter);
        finishButton = findViewById(R.id.finish_btn);
        // The counter reads selected/limit, e.g. "完成(0/9)" when the screen opens with the default
        // limit.
        finishButton.setText("完成(" + selectedMap.size() + "/" + maxCount + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_image_choose);
        selectedItems = new ArrayList<ImageItem>();
        selectedMap = new HashMap<String, ImageItem>();
        allItems = new ArrayList<ImageItem>();

        ImageBucket bucket = (ImageBucket) getIntent().getSerializableExtra("image_list");
        imageRepository = ImageRepository.getInstance(getApplicationContext());
        bucketName = getIntent().getStringExtra("buck_name");
        // A missing or empty bucket name falls back to a default title.
        if (TextUtils.isEmpty(bucketName)) {
            bucketName = "请选择";
        }
        maxCount = getIntent().getIntExtra("can_add_image_size", 9);
        // initViews must come first because bindListeners attaches to the button, toolbar and
        // adapter it creates; items are loaded after that and notifyDataSetChanged redraws the
        // grid.
        initViews();
        bindListeners();
        allItems.addAll(imageRepository.getItemList(bucket));
        imageAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("image_list", (Serializable) selectedItems);
                i.putExtras(b);
                setResult(RESULT_OK, i);
                finish();
            }
        });
        toolBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageAdapter.setListener(this);
    }

    @Override
    public void onItemClick(ImageItem imageItem, int position) {
        // Deselecting clears the flag and removes the image from both the ordered list and the
        // map, so the counter drops by one.
        if (imageItem.isSelected) {
            imageItem.isSelected = false;
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).imageId == imageItem.imageId) {
                    selectedItems.remove(i);
                }
            }
            selectedMap.remove(imageItem.imageId);
        } else {
            // 最多选择
            if (selectedMap.size() >= maxCount) {
                Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            imageItem.isSelected = true;
            selectedItems.add(imageItem);
            selectedMap.put(imageItem.imageId, imageItem);
        }

        finishButton.setText("完成(" + selectedMap.size() + "/" + maxCount + ")");
        // Only the tapped cell is refreshed, with the item as payload.
        imageAdapter.notifyItemRangeChanged(position, 1, imageItem);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Back finishes without setting a result; false is returned for every key.
        return false;
    }
}
