/*
 * Sets up shared libraries at start-up, tracks which activity is current and whether the app is in
 * the background, and holds process-wide data that screens read and write. It registers itself for
 * activity lifecycle callbacks. The started and stopped callbacks keep a count that sets the
 * background flag, and the created and resumed callbacks refresh a weak reference to the current
 * activity. addNoticeData uses both to decide whether a notice is stored and shown. It also forces
 * font scale back to 1, so text size ignores the system setting.
 */
package com.md.obj.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.lzf.easyfloat.EasyFloat;
import com.md.obj.bean.HomeResponse;
import com.md.obj.player.Exo2PlayerManager;
import com.md.obj.widget.ClassicsFooter;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.PrefsUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.dync.giftlibrary.widget.GiftModel;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static MyApplication instance;
    /**
     * Number of activities between onStart and onStop; zero means none is visible.
     */
    private int startedCount;

    /**
     * Weak, so a finished activity can still be garbage-collected. It is set on create and on
     * resume, and stays null until the first activity is created.
     */
    private WeakReference<Activity> currentActivity;
    private boolean background;
    private boolean play;
    /**
     * Stored notices, created lazily by addNoticeData or getNoticeList and capped at 100 entries.
     */
    private List<String> noticeList;
    public void addNoticeData(String contents) {

        // A notice is kept only if it is non-empty, the app is in the foreground, and the current
        // activity is a BaseActivity whose isFilterClass returns false. Otherwise it is dropped
        // without any call.
        if (!TextUtils.isEmpty(contents)) {
            if(!background){
                if (noticeList == null) {
                    noticeList = new ArrayList<>();
                }

                if (currentActivity.get()!=null&&currentActivity.get() instanceof BaseActivity){
                    if (!((BaseActivity) currentActivity.get()).isFilterClass()){
                        // Once 100 notices are stored, new ones are discarded, yet upNoticeData
                        // still runs so the current screen refreshes.
                        if (noticeList.size()<100){
                            noticeList.add(contents);
                        }
                        ((BaseActivity) currentActivity.get()).upNoticeData();
                    }
                }

            }
        }
    }





    private void onEnterForeground(Activity activity) {
        background = false;
    }

    private void onEnterBackground(Activity activity) {
        background = true;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    private String agent;

    public List<String> getNoticeList() {
        if (noticeList == null) {
            noticeList = new ArrayList<>();
        }
        return noticeList;
    }

    public List<GiftModel> getEmojiList() {
        return emojiList;
    }

    public void setEmojiList(List<GiftModel> emojiList) {
        this.emojiList = emojiList;
    }

    private List<GiftModel> emojiList;

    @Override
    public Resources getResources() {

        // setToDefaults resets the whole configuration, which brings fontScale back to 1.
        // updateConfiguration then applies that to these resources. The work happens only when the
        // scale differs from 1, so most calls just return the resources.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }


    public HomeResponse getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeResponse homeBean) {
        this.homeBean = homeBean;
    }

    private HomeResponse homeBean;




    public boolean isAvm() {
        return avm;
    }

    public void setAvm(boolean avm) {
        this.avm = avm;
    }

    private boolean avm;

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public boolean isServiceRunning(Class<?> serviceClass, Context context) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, with no cap on the list.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            // 获取package名+service名（类名）
            if (context.getPackageName().equals(info.service.getPackageName())) {
                // Both the package and the class name must match, so a service with the same class
                // name in another app does not count.
                if (serviceClass.getName().equals(info.service.getClassName())) {
                    isRunning = true;
                    break;
                }
            }
        }

        return isRunning;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Also updated in onActivityResumed, so after returning to an existing screen the
        // reference points at that screen, not at the last one created.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (count 1), B starts (2), A stops (1), and the app stays in the
        // foreground. When B stops, the count hits 0 and background is set. The next start clears
        // it.
        startedCount++;
        if (background) {
            onEnterForeground(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Background is set only when the count reaches exactly zero, i.e. when no activity is
        // started any more.
        if (startedCount == 0) {
            onEnterBackground(activity);
        }


    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A font scale change calls getResources, which forces the scale back to 1 before the
        // superclass handles the new configuration.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because other classes read getInstance and need it non-null. PathUtils, for
        // one, does so when it loads.
        instance = this;
        // From here on this object receives every activity's lifecycle callbacks, which drive
        // startedCount, background and currentActivity.
        registerActivityLifecycleCallbacks(this);
        PrefsUtils.init(this);
        EasyFloat.init(this, true);
        // Makes the player library use Exo2PlayerManager for playback.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // Without a header a pull is let go before it refreshes, so every list gets the classic one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        // Each list also gets a ClassicsFooter as its default load-more footer.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        if (!FormatUtils.isEmpty(""))UMConfigure.init(this, "","redbean", UMConfigure.DEVICE_TYPE_PHONE, null);

    }




}
