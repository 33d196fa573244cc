/*
 * Shows a photo album as a horizontally paging, one-image-per-screen list. The album comes either
 * from a PhotoDetailBean passed under "bean" or by posting the "id" extra to "api/photoInfo". Both
 * routes end in showDetail, which needs the adapter built in initToolbar. A scroll listener keeps
 * a 1-based currentPosition. A drag on the last loaded image of an album whose total count exceeds
 * the loaded images sets needBuy, and the next idle state at that same image opens BuyVideoDialog.
 * When the purchase reports back, onBuyResult posts to "api/beautyinfo" and appends only the
 * images not yet shown.
 */
package com.md.obj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.PhotoBigAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.CollectBean;
import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.bean.TxtLinkBean;
import com.md.obj.cache.PhotoHistoryDao;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class ReadPhotoActivity extends BaseBarActivity implements BuyVideoDialog.OnBuyResultListener {

    @BindView(R.id.collectedTx)
    TextView collectedTx;
    @BindView(R.id.listView)
    RecyclerView recyclerView;
    /**
     * Album being shown; replaced by each network response.
     */
    private PhotoDetailBean detailBean;
    private BuyVideoDialog buyDialog;
    /**
     * Set on each drag start; read on the following idle state.
     */
    private boolean needBuy;
    /**
     * 1-based index of the image on screen, taken at the last idle state.
     */
    private int currentPosition;
    private LinearLayoutManager layoutManager;
    private PhotoBigAdapter adapter;
    private String photoId;

    /**
     * Only "bean" is passed, so initData skips the network load and the counter starts at "1/".
     */
    public static void jump(Context context, PhotoDetailBean data) {
        context.startActivity(new Intent(context, ReadPhotoActivity.class)
                .putExtra("bean", data));
    }

    // Stores the album in the local history, with its first image as cover
    private void saveHistory() {
        // Without info nothing is stored; an empty image list leaves the cover as it was.
        if (detailBean != null && detailBean.getInfo() != null) {
            if (detailBean.getImg_arr() != null && detailBean.getImg_arr().size() > 0) {
                detailBean.getInfo().setImg(detailBean.getImg_arr().get(0).getImg());
            }
            PhotoHistoryDao.getInstance(this).insertCache(detailBean.getInfo());
        }
    }

    /**
     * Only onSuccess is overridden, so the album is shown just when a response arrives.
     */
    private void loadAlbum() {
        JSONObject params = createJsonParams();
        params.put("id", photoId);
        RequestClient.getInstance().postRequest("api/photoInfo", params, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody, String msg) {
                detailBean = JsonUtils.toObject(responseBody, "data", PhotoDetailBean.class);
                showDetail(detailBean);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // "bean" takes priority over "id"; with neither extra nothing is loaded.
        if (getIntent().hasExtra("bean")) {
            detailBean = getIntent().getParcelableExtra("bean");
            // photoId is later sent by the collect, buy and beautyinfo calls.
            photoId = detailBean.getInfo().getId();
            showDetail(detailBean);
            // "data" is a 0-based image index; the default 0 opens the first image.
            recyclerView.scrollToPosition(getIntent().getIntExtra("data", 0));
        } else {
            if (getIntent().hasExtra("id")) {
                photoId = getIntent().getStringExtra("id");
                loadAlbum();
            }

        }
    }

    @Override
    protected void initToolbar() {
        hideToolbarLine();
        findViewById(R.id.collectBtn).setOnClickListener(v -> toggleCollect(photoId));
        findViewById(R.id.shareBtn).setOnClickListener(v -> startActivity(new Intent(this, ShareActivity.class)));

        // The horizontal layout plus the PagerSnapHelper makes each swipe settle on exactly one
        // image. This lets findFirstVisibleItemPosition stand for the image on screen.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new PhotoBigAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Converts the 0-based adapter index to the 1-based counter: the third
                        // image, index 2, shows "3/num".
                        currentPosition = layoutManager.findFirstVisibleItemPosition() + 1;
                        setRightText(currentPosition + "/" + detailBean.getInfo().getNum());
                        // Example: num 20 with 5 images loaded. A drag starting on image 5 sets
                        // needBuy. If the list settles on 5 again, the user tried to swipe past
                        // the end and the dialog opens.
                        if (needBuy && currentPosition == detailBean.getImg_arr().size()) {
                            // Created once and reused; this activity receives its result through
                            // onBuyResult.
                            if (buyDialog == null) {
                                buyDialog = new BuyVideoDialog(activity);
                                buyDialog.setBuyResultListener(ReadPhotoActivity.this);
                            }
                            // The 7 here matches the "type" that toggleCollect sends.
                            buyDialog.show(detailBean.getInfo().getPrice(),
                                    7, detailBean.getInfo().getModel_type(),
                                    photoId, 0);
                        }
                        break;
                    // currentPosition still holds the image where the drag began.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // The last loaded image of an album with more images was reached
                        if (currentPosition < detailBean.getInfo().getNum()
                                && currentPosition == detailBean.getImg_arr().size()) {
                            needBuy = true;
                        } else {
                            needBuy = false;
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onBuyResult(TxtLinkBean link, int extra) {
        JSONObject params = createJsonParams();
        params.put("id", photoId);
        RequestClient.getInstance().postRequest("api/beautyinfo", params, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody, String msg) {
                // The response holds the full image list, including the images already on screen.
                detailBean = JsonUtils.toObject(responseBody, "data", PhotoDetailBean.class);
                // Drop the images that are already shown
                for (int i = 0; i <= currentPosition - 1; i++) {
                    detailBean.getImg_arr().remove(0);
                }
                // The new images are appended behind the existing ones, so the first new image
                // sits at adapter index currentPosition.
                adapter.addData(detailBean.getImg_arr());
                // Index currentPosition, e.g. 5, is the first newly added image, image 6.
                recyclerView.scrollToPosition(currentPosition);
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_photo);
    }

    /**
     * Posts the album id with type 7; the returned CollectBean's isSuccess picks the icon.
     */
    private void toggleCollect(String id) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("type", 7);
        RequestClient.getInstance().postRequest("api/setCollect", params, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody, String msg) {
                CollectBean bean = JsonUtils.toObject(responseBody, "data", CollectBean.class);
                // The result is set before the finishing check, so the caller gets the bean even
                // while this screen closes.
                setResult(RESULT_OK, new Intent().putExtra("bean", bean));
                if (activity == null || activity.isFinishing()) return;
                showMessage(msg);

                collectedTx.setCompoundDrawablesWithIntrinsicBounds(bean.isSuccess() ?
                                R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal_black,0,
                        0,0);
            }
        });
    }

    private void showDetail(PhotoDetailBean bean) {
        setTitle(bean.getInfo().getTitle());
        if (getIntent().hasExtra("data")) {
            // Adds 1 to the 0-based "data" index for the counter: data 3 shows "4/num".
            setRightText((getIntent().getIntExtra("data", 1) + 1) + "/" + bean.getInfo().getNum());
        } else {
            setRightText("1/" + bean.getInfo().getNum());
        }

        // An isCollect of 1 shows the pressed icon; any other value shows the normal one.
        collectedTx.setCompoundDrawablesWithIntrinsicBounds(bean.getInfo().getIsCollect() == 1 ?
                R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal_black,0,
                0,0);

        appendListData(bean.getImg_arr(), adapter);
        // History is written on every render, with the first image as cover.
        saveHistory();
    }
}
