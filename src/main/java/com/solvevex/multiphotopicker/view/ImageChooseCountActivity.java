/*
 * Shows every image from ImageRepository in a four-column grid and lets the user tick images up to
 * a limit, returning the picks in tap order. onCreate reads the title and the limit from the
 * intent, builds the views, wires the listeners and only then fills allImages and refreshes the
 * adapter. Each tap comes back through onSelect, which flips the item's isSelected flag and keeps
 * selectedImages (tap order) and selectedMap (keyed by imageId) in step. It then renumbers the
 * picks from 1 and updates the finish button's count. The finish button sends selectedImages back
 * under "image_list" with RESULT_OK.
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
import com.solvevex.multiphotopicker.adapter.ImageGridAdapter;
import com.solvevex.multiphotopicker.model.ImageItem;
import com.solvevex.multiphotopicker.util.ImageRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseCountActivity extends Activity implements ImageGridAdapter.ImageSelectListener {

    private RecyclerView gridView;
    private ImageRepository imageRepository;
    private ImageGridAdapter adapter = null;
    private Button finishButton;
    private String bucketName;
    /**
     * Read from "can_add_image_size", and 9 when the extra is absent. onSelect refuses new picks
     * once selectedMap holds this many.
     */
    private int maxCount;//剩余可添加照片数

    private List<ImageItem> allImages = null;
    /**
     * Kept in tap order, because each item's position badge is its index here plus one.
     */
    private List<ImageItem> selectedImages = null;
    private HashMap<String, ImageItem> selectedMap = null;
    private MyToolBarView toolBar;

    private void initViews() {
        toolBar = findViewById(R.id.toolBarView);
        toolBar.setCenterTitle(bucketName);

        gridView = findViewById(R.id.gridview);
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter keeps the allImages list object, which is still empty here. onCreate fills
        // it later and calls notifyDataSetChanged.
        adapter = new ImageGridAdapter(this, allImages);
        gridView.setAdapter(adapter);

        finishButton = findViewById(R.id.finish_btn);
        // Shows picked/limit, for example "完成(0/9)" on first open with the default limit.
        finishButton.setText("完成(" + selectedMap.size() + "/" + maxCount + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_choose);

        selectedImages = new ArrayList<ImageItem>();
        selectedMap = new HashMap<String, ImageItem>();
        allImages = new ArrayList<ImageItem>();
        imageRepository = ImageRepository.getInstance(this.getApplicationContext());

        bucketName = getIntent().getStringExtra("buck_name");
        if(TextUtils.isEmpty(bucketName)){
            bucketName = "请选择";
        }
        maxCount = getIntent().getIntExtra("can_add_image_size", 9);

        // initViews must run before bindListeners, which uses finishButton, toolBar and adapter
        // created there.
        initViews();
        bindListeners();
        allImages.addAll(imageRepository.getAllList());

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Back only closes the activity without calling setResult, so the caller gets no image
        // list.
        return false;
    }

    @Override
    public void onSelect(ImageItem item, int position) {
        if (item.isSelected) {
            item.isSelected = false;
            for(int j = 0; j < selectedImages.size(); j++){
                if(selectedImages.get(j).imageId == item.imageId){
                    selectedImages.remove(j);
                }
            }

            // Renumbering keeps badges contiguous: deselecting #2 of three turns the old #3 into
            // #2.
            for(int j = 0; j < selectedImages.size(); j++){
                selectedImages.get(j).setPosition(j + 1);
            }
            selectedMap.remove(item.imageId);
            // A full refresh is needed because other cells' badge numbers may have changed.
            adapter.notifyDataSetChanged();
        } else {
            // The limit is checked before the item is marked, so a refused tap leaves all state
            // untouched.
            if(selectedMap.size() >= maxCount){
                Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }

            item.isSelected = true;
            selectedImages.add(item);
            selectedMap.put(item.imageId, item);
            for(int j = 0; j < selectedImages.size(); j++){
                selectedImages.get(j).setPosition(j + 1);
            }

            // Only this cell is redrawn, since a new pick goes at the end and no other badge
            // number changes.
            adapter.notifyItemRangeChanged(position, 1, item);
        }

        // Runs after both branches but not after the limit toast, which returns early.
        finishButton.setText("完成(" + selectedMap.size() + "/" + maxCount + ")");
    }

    @Override
    public void onItemClick(ImageItem image, int position) {

    }

    private void bindListeners(){
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The cast works because selectedImages is created as an ArrayList.
                intent.putExtra("image_list", (Serializable) selectedImages);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        toolBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter.setListener(this);
    }
}
