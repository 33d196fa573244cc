package com.md.obj.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.base.BaseActivity;
import com.md.obj.base.BaseFragment;
import com.md.obj.base.MyApplication;
import com.md.obj.bean.AppConfig;
import com.md.obj.bean.HomeResponse;
import com.md.obj.dialog.NoticeDialog;
import com.md.obj.dialog.UpdateProgressDialog;
import com.md.obj.fragments.ActionFragment;
import com.md.obj.fragments.HomeFragment;
import com.md.obj.fragments.HotFragment;
import com.md.obj.fragments.NewLiveFragment;
import com.md.obj.fragments.PersonFragment;
import com.md.obj.fragments.ShortVideoFragment;
import com.md.obj.fragments.SurpriseFragment;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.servers.WebSocketServer;
import com.md.obj.utils.ApkDownloader;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * Launcher. It logs in with the device when no user is stored, loads the home data that the tabs
 * read, and hosts the top-level pages behind the bottom tab bar. It also turns the WebSocket
 * broadcasts into notices, the welfare switch and the profile refresh.
 */
public class MainActivity extends BaseActivity {

    private static final int TAB_WELFARE = 4;

    /**
     * Same order as the tab views in initView. A page is added the first time its tab is chosen.
     */
    private final BaseFragment[] fragments = {new HomeFragment(), new ShortVideoFragment(),
            new HotFragment(), new NewLiveFragment(), new SurpriseFragment(), new ActionFragment(),
            new PersonFragment()};
    private TextView[] tabs;
    private TextView msgNumTx;
    private int current = -1;
    private ApkDownloader apkDownloader;

    /**
     * The device login (ResponseCallback's 302 branch) stores the token last; once it changes and
     * the home data is still missing, the home data is loaded with the new user.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener loginListener = (prefs, key) -> {
        if ("token".equals(key) && !TextUtils.isEmpty(PrefsUtils.getUserToken())
                && MyApplication.getInstance().getHomeBean() == null) {
            loadHome();
        }
    };

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.red.bean_action_float_msg":
                    MyApplication.getInstance().addNoticeData(intent.getStringExtra("data"));
                    break;
                case "com.red.bean_action_welfare_up":
                    tabs[TAB_WELFARE].setVisibility(intent.getIntExtra("data", 0) == 1 ? View.VISIBLE : View.GONE);
                    break;
                default:
                    // WebSocketServer sends globally while PersonFragment listens locally.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(intent.getAction()));
                    break;
            }
        }
    };

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        tabs = new TextView[]{findViewById(R.id.videoTx), findViewById(R.id.shortVideoTx),
                findViewById(R.id.hotTx), findViewById(R.id.liveTx), findViewById(R.id.welfareTx),
                findViewById(R.id.gameTx), findViewById(R.id.meTx)};
        msgNumTx = findViewById(R.id.meView);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter("com.red.bean_action_float_msg");
        filter.addAction("com.red.bean_action_welfare_up");
        filter.addAction("com.red.bean_action_user_success");
        registerReceiver(pushReceiver, filter);
        getSharedPreferences("myspreference", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(loginListener);
        if (TextUtils.isEmpty(PrefsUtils.getUserToken())) {
            // First start: the 302 branch logs in with the device, and loginListener goes on.
            new ResponseCallback() {
                @Override
                public void onSuccess(String result, String message) {
                }
            }.onFailure(302, "");
        } else {
            loadHome();
        }
    }

    private void loadHome() {
        JSONObject params = createJsonParams();
        params.put("type", 0);
        RequestClient.getInstance().postRequest("api/videoIndex", params, new ResponseCallback() {
            @Override
            public void onSuccess(String result, String message) {
                HomeResponse home = JsonUtils.toObject(result, "data", HomeResponse.class);
                MyApplication.getInstance().setHomeBean(home);
                startServiceSafely(new Intent(activity, WebSocketServer.class));
                if (current < 0) selectTab(0);
                if (home != null && home.getConfig() != null) applyConfig(home.getConfig());
            }
        });
    }

    /**
     * A newer androidVersionCode offers the update (forced when androidUpdateStatus is 1);
     * otherwise the notice text is shown.
     */
    private void applyConfig(AppConfig config) {
        PrefsUtils.put("app_model", config.getApp_model());
        if (config.getAndroidVersionCode() <= ApkDownloader.getVerCode(this)) {
            new NoticeDialog(this).show(config.getNewsTxt());
            return;
        }
        apkDownloader = new ApkDownloader(this, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        apkDownloader.setVersionCode(config.getAndroidVersionCode());
        UpdateProgressDialog dialog = new UpdateProgressDialog(this,
                v -> apkDownloader.downLoad(config.getAndroidUrl(), getString(R.string.app_name)));
        apkDownloader.setOnUpdateListener(new ApkDownloader.DownloadListener() {
            @Override
            public void onStartDown() {
                dialog.setProgressBar();
            }

            @Override
            public void onProgress(int progress) {
                dialog.setProgress(progress);
            }
        });
        dialog.show(config.getAndroidNews(), config.getAndroidUpdateStatus() == 1);
    }

    /**
     * The pages react to visibility through setUserVisibleHint (lazy load, players, banners), so
     * the hidden page gets false and the shown one true.
     */
    private void selectTab(int index) {
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            fragments[current].setUserVisibleHint(false);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.frameLayout, fragments[index]);
        }
        fragments[index].setUserVisibleHint(true);
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.homeSelected : R.color.homeTitleUnselect));
        }
        current = index;
        if (fragments[index] instanceof PersonFragment) {
            ((PersonFragment) fragments[index]).refreshData();
        }
    }

    /**
     * Unread customer-service messages, shown as a badge on the "me" tab.
     */
    public void setShowMsg(int chatNum) {
        msgNumTx.setText(String.valueOf(chatNum));
        msgNumTx.setVisibility(chatNum > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the welfare tab, which holds Find (FindFragment passes false when the server
     * turns Find off).
     */
    public void dealFind(boolean show) {
        tabs[TAB_WELFARE].setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (apkDownloader != null) apkDownloader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(pushReceiver);
        getSharedPreferences("myspreference", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(loginListener);
        if (apkDownloader != null) apkDownloader.unregisterReceiver();
        super.onDestroy();
    }
}
