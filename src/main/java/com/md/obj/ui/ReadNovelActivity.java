/*
 * Shows one novel chapter whose text is downloaded, decrypted and rendered as HTML, with a toolbar
 * and bottom bar that a tap on the content toggles together. initData reads the NovelBean extra
 * and starts loadText. The download finishes on a network thread and hands the body to mHandler,
 * which decrypts and displays it on the main thread and then saves the bean to reading history.
 * The collect button posts to api/setCollect and returns the outcome to the caller as the activity
 * result.
 */
package com.md.obj.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.cache.NovelHistoryDao;
import com.md.obj.base.BaseActivity;
import com.md.obj.bean.CollectBean;
import com.md.obj.bean.NovelBean;
import com.md.obj.net.AesCipher;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.widget.MyToolBar;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReadNovelActivity extends BaseActivity {

    @BindView(R.id.novelTitleTx)
    TextView novelTitleTx;
    @BindView(R.id.novelContentTx)
    TextView novelContentTx;
    @BindView(R.id.collectedTx)
    TextView collectedTx;
    @BindView(R.id.shareTx)
    TextView shareTx;
    @BindView(R.id.myToolbar)
    MyToolBar myToolbar;
    @BindView(R.id.bottomLayout)
    View bottomLayout;

    private NovelBean novelBean;
    /**
     * Created without an explicit Looper while the activity is constructed on the main thread, so
     * its messages are handled there and may touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 16 carries the encrypted text downloaded by loadText
            if (msg.what == 16) {
                String result = AesCipher.getInstance().decrypt((String) msg.obj);
                novelContentTx.setText(Html.fromHtml(result));
                // History is written only after the text has been shown, so a download that never
                // arrives leaves no entry.
                cacheCurrentBean();
            }
            return false;
        }
    });

    public static void jump(Activity activity, NovelBean bean) {
        Intent intent = new Intent(activity, ReadNovelActivity.class);
        intent.putExtra("bean", bean);
        // Started for a result, so the caller receives the collect outcome that toggleCollect
        // sets.
        activity.startActivityForResult(intent, 0x110);
    }

    private void cacheCurrentBean() {
        if (novelBean != null) {
            NovelHistoryDao.getInstance(this).insertCache(novelBean);
        }
    }

    @OnClick(R.id.contentLayout)
    public void clickContent() {
        if (myToolbar.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
            myToolbar.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            myToolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_read_novel);
        setTransparentStatusBar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent().hasExtra("bean")) {
            novelBean = getIntent().getParcelableExtra("bean");
            loadText(novelBean.getTxt_path());
            // The starting icon comes from the bean's isCollect flag: 1 shows the pressed icon,
            // and any other value shows the normal one.
            collectedTx.setCompoundDrawablesWithIntrinsicBounds(novelBean.getIsCollect() == 1 ? R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal_black, 0, 0, 0);
            myToolbar.setCenterTitle(novelBean.getTitle());
            novelTitleTx.setText(novelBean.getTitle());
        }
    }

    @Override
    public void initView() {
        myToolbar.setBackListener(view -> finish());
        myToolbar.goneLineView();

        // Does nothing while no bean was passed, since there is no id to send.
        findViewById(R.id.collectBtn).setOnClickListener(view -> {
            if (novelBean != null) {
                toggleCollect(novelBean.getId());
            }
        });
        findViewById(R.id.shareBtn).setOnClickListener(view -> {
            startActivity(new Intent(this, ShareActivity.class));
        });
    }

    @Override
    protected void onDestroy() {
        // Drops any pending text message, so a download finishing after destroy does not update
        // released views.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadText(String txtPath) {
        RequestClient.getInstance().getTxt(txtPath, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread, so the body is handed to mHandler instead
                // of being set on the view here. A response that is not successful is dropped.
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    Message message = mHandler.obtainMessage();
                    message.obj = body;
                    message.what = 0x10;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private void toggleCollect(String id) {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("type", 6);
        RequestClient.getInstance().postRequest("api/setCollect", json, new ResponseCallback() {
            @Override
            public void onSuccess(String json, String msg) {
                CollectBean bean = JsonUtils.toObject(json, "data", CollectBean.class);
                // The callback can arrive after the user leaves, so the result and views are
                // touched only while the activity is not finishing. Each call overwrites the
                // previous result.
                if (activity != null && !activity.isFinishing()) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("bean", bean));
                    showMessage(msg);
                    // The icon follows the server's isSuccess flag, not the previous icon state.
                    collectedTx.setCompoundDrawablesWithIntrinsicBounds(bean.isSuccess() ? R.mipmap.icon_collect_press : R.mipmap.icon_collect_normal_black, 0, 0, 0);
                }
            }
        });
    }
}
