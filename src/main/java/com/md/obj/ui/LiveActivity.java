package com.md.obj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.md.obj.base.BaseActivity;
import com.md.obj.bean.LiveBean;
import com.md.obj.player.LiveVideo;
import com.md.obj.utils.ImageLoader;
import com.md.obj.widget.CircleImageView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Live room: plays the room's stream address in LiveVideo under the anchor's cover and name.
 * Callers open it only for a room whose addr is set.
 */
public class LiveActivity extends BaseActivity {

    @BindView(R.id.headerImg)
    CircleImageView headerImg;
    @BindView(R.id.nameTx)
    TextView nameTx;
    @BindView(R.id.collectBtn)
    ImageView collectBtn;
    @BindView(R.id.video_view)
    LiveVideo videoView;
    @BindView(R.id.tipTx)
    TextView tipTx;
    @BindView(R.id.danmuBtn)
    TextView danmuBtn;
    @BindView(R.id.statusTx)
    TextView statusTx;

    public static void jump(Context context, LiveBean bean) {
        context.startActivity(new Intent(context, LiveActivity.class).putExtra("bean", bean));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_live);
    }

    @Override
    public void initView() {
        // A live stream has no timeline to show or drag.
        videoView.goneProgress();
        videoView.setTouchScroll(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LiveBean bean = getIntent().getParcelableExtra("bean");
        nameTx.setText(bean.getName());
        ImageLoader.glideHead(this, bean.getCover(), headerImg);
        videoView.loadCoverImage(bean.getCover(), 0);
        videoView.setUp(bean.getAddr(), false, bean.getName());
        videoView.startPlayLogic();
    }

    /**
     * Reports go to customer service.
     */
    @OnClick(R.id.reportBtn)
    void clickReport() {
        startActivity(new Intent(this, ChatActivity.class));
    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    protected void onDestroy() {
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
