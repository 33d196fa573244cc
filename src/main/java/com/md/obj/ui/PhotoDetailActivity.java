/*
 * Shows one picture set passed in the intent's "bean" extra: title, time, collect count and a
 * three-column grid of its images. initToolbar creates the adapter and listeners, and initData
 * then fills the views, so imageAdapter must exist before initData runs. Tapping the like button
 * posts to api/setCollect, and tapping an image opens ReadPhotoActivity at that position with
 * request code 272. Both paths end in updateCollectState and also set this activity's own result,
 * so its caller receives the latest CollectBean under "bean".
 */
package com.md.obj.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.PhotoImageAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.base.DebounceClickListener;
import com.md.obj.bean.CollectBean;
import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

//图片详情
public class PhotoDetailActivity extends BaseBarActivity {

    @BindView(R.id.titleTx)
    TextView titleTx;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.timeTx)
    TextView timeTx;
    @BindView(R.id.shareBtn)
    TextView shareBtn;
    @BindView(R.id.likeBtn)
    TextView likeBtn;

    /**
     * Bean from the intent; updateCollectState keeps the collect flag of its info current.
     */
    private PhotoDetailBean detailBean;
    private PhotoImageAdapter imageAdapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_photo_detail);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The "bean" extra must be present with its info set, since every following line reads it.
        detailBean= getIntent().getParcelableExtra("bean");
        likeBtn.setText(detailBean.getInfo().getCollectNum()+"");
        titleTx.setText(detailBean.getInfo().getTitle());
        timeTx.setText(detailBean.getInfo().getItime());
        likeBtn.setCompoundDrawablesWithIntrinsicBounds( detailBean.getInfo().getIsCollect()==1?R.mipmap.icon_collect_press: R.mipmap.icon_collect_normal_black,0,0,0);

        appendListData(detailBean.getImg_arr(),imageAdapter);
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.detail));
        likeBtn.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                toggleCollect(detailBean.getInfo().getId());
            }
        });
        shareBtn.setOnClickListener(view -> startActivity(new Intent(this, ShareActivity.class)));

        listView.setLayoutManager(new GridLayoutManager(this,3));
        imageAdapter=new PhotoImageAdapter(this);
        listView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            if (detailBean!=null){
                startActivityForResult(new Intent(this,ReadPhotoActivity.class)
                        .putExtra("data",position)
                        .putExtra("bean",detailBean), 272);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the viewer is passed straight on as this activity's result, and then the
        // like button is updated from its bean.
        if (requestCode == 272 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK,data);
            CollectBean bean = data.getParcelableExtra("bean");
            updateCollectState(bean);
        }
    }

    private void toggleCollect(String id) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        // 7: picture collection type
        obj.put("type", 7);
        RequestClient.getInstance().postRequest("api/setCollect", obj, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String jsonData, String message) {
                CollectBean collectBean = JsonUtils.toObject(jsonData, "data", CollectBean.class);
                // The request may finish after the activity starts closing, so the result and the
                // views are touched only while it is still active.
                if (activity!=null&&!activity.isFinishing()){
                    setResult(Activity.RESULT_OK, new Intent().putExtra("bean",collectBean));
                    showMessage(message);
                    updateCollectState(collectBean);
                }
            }
        });
    }

    /**
     * The count is read back from likeBtn's text rather than from the bean, then moved by one.
     */
    private void updateCollectState(CollectBean collectBean) {
        try {
            detailBean.getInfo().setIsCollect(collectBean.getCollect());
            // If the text is not a number, parsing throws and the catch skips the count change,
            // but the icon below is still set.
            int num=Integer.parseInt(likeBtn.getText().toString());
            // When isSuccess is true "12" becomes "13", otherwise "11".
            likeBtn.setText((collectBean.isSuccess()?++num:--num)+"");
        }catch (Exception ignored){}

        // The icon follows isSuccess, not the collect flag stored above.
        likeBtn.setCompoundDrawablesWithIntrinsicBounds( collectBean.isSuccess()?R.mipmap.icon_collect_press: R.mipmap.icon_collect_normal_black,0,0,0);
    }
}
