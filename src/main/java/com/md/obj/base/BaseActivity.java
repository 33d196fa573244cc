/*
 * Abstract base for the app's activities. onCreate registers the instance with AppManager, runs
 * initLayout, marks the window FLAG_SECURE, works out whether the class is filtered, and then
 * calls initView and initData. Both setContentView overrides bind ButterKnife, and onDestroy
 * undoes the binding, the float and the AppManager entry. The notice list shared through
 * MyApplication is played by noticeHandler: the head entry is shown as an EasyFloat overlay,
 * removed about 3000 ms later, and the list is checked again after 1000 ms. onPause and onResume
 * interrupt and restart that cycle unless the simple class name is PlayerActivity.
 */
package com.md.obj.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.animation.TranslateAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.md.obj.bean.MessageBean;
import com.md.obj.dialog.LoadingDialog;
import com.md.obj.net.JsonUtils;
import com.md.obj.utils.LogUtil;
import com.md.obj.utils.ScreenUtils;
import com.md.obj.widget.EmptyView;
import com.md.obj.widget.FloatView;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned to this in onCreate, so it is null for anything that runs earlier, such as
     * createEmptyView or getLoadingDialog being called during construction.
     */
    protected BaseActivity activity;
    protected Context appContext;
    /**
     * Cached by isFilterClass during onCreate. onPause, onResume and upNoticeData read it to skip
     * the float-notice cycle.
     */
    private boolean filtered;
    private Unbinder unbinder;

    private LoadingDialog loadingDialog;

    /*****************您可以重写以下方法来实现您自己的功能*************/
    protected EmptyView createEmptyView() {
        return new EmptyView(activity);
    }

    /**
     * Creates the dialog lazily on first use. dismissLoadingDialog and onDestroy only act on it
     * once it has been created.
     */
    protected LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }

    protected JSONObject createJsonParams() {
        return new JSONObject();
    }

    /**
     * From KitKat on, SYSTEM_UI_FLAG_IMMERSIVE keeps the navigation bar hidden while the user
     * interacts. Older versions get only the hide flags.
     */
    protected void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The comparison is exact equality, so a mode that combines the hidden state with an
        // adjust flag does not take the early return.
        int mode = getWindow().getAttributes().softInputMode;
        if (mode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            return;
        View currentFocus = getCurrentFocus();
        // With no focused view there is no window token to pass to hideSoftInputFromWindow.
        if (currentFocus == null)
            return;
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration config = resources.getConfiguration();
        //字体缩放不是默认值时恢复默认配置
        if (config.fontScale != 1) {
            // setToDefaults resets the whole Configuration object, not just fontScale. Writing it
            // back means later calls find a scale of 1 and skip this branch until the system scale
            // changes again.
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    protected void resetSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    protected void setTransparentStatusBar() {
        Window window = getWindow();
        //同时清除 FLAG_SECURE
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_SECURE);
        // Lets content lay out under the status bar while keeping stable insets.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent bar colour to take
        // effect.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    /**
     * Matching is by simple name only, so a class called PlayerActivity in any package counts as
     * filtered. The result is also stored in filtered.
     */
    public boolean isFilterClass() {
        if (activity.getClass().getSimpleName().equals("PlayerActivity")) {
            filtered = true;
        } else {
            filtered = false;
        }
        return filtered;
    }

    protected void setFullscreenLayout() {
        Window window = getWindow();
        //同时清除 FLAG_SECURE
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_SECURE);
        // Like setTransparentStatusBar, but it also hides the navigation bar. Sticky immersive
        // mode lets a swipe reveal the bars briefly without clearing the flags.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default scale goes through the getResources override, which resets the
        // configuration before super handles the change.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first because createEmptyView, getLoadingDialog and the noticeHandler callback
        // all use activity.
        activity = this;
        AppManager.getInstance().pushActivity(this);
        appContext = this.getApplicationContext();
        getLocalClassName();
        // initLayout is expected to call setContentView, whose ButterKnife binding must exist
        // before initView runs. Calling setTransparentStatusBar or setFullscreenLayout later
        // clears the FLAG_SECURE added on the next line.
        initLayout();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // filtered has to be set here, before onResume and onPause read it.
        isFilterClass();
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if setContentView was never called.
        if (unbinder != null)
            unbinder.unbind();
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.onDestroy();
        EasyFloat.dismiss(this);
        // Dropping queued show, remove and dismiss messages first means none of them runs against
        // this finished activity once the handler is nulled.
        noticeHandler.removeCallbacksAndMessages(null);
        noticeHandler = null;
        super.onDestroy();
        // Popped only after the framework teardown in super.onDestroy.
        AppManager.getInstance().popActivity(this);
    }

    @Override
    protected void onPause() {

        // Cancels any pending show or remove step, including the 0x130 that would remove the head
        // entry from the shared list, and schedules a plain dismiss 3000 ms later.
        if (!filtered) {
            noticeHandler.removeCallbacksAndMessages(null);
            noticeHandler.sendEmptyMessageDelayed(0x140, 3000);
            noticeHandler.sendEmptyMessageDelayed(0x170, 2500);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (!filtered) {
            // Returning within 3000 ms of onPause finds the float still shown. The dismiss is then
            // dropped and a remove-and-advance step is scheduled instead. Otherwise the current
            // head is shown again, so an interrupted notice is replayed.
            if (EasyFloat.isShow(this)) {
                noticeHandler.sendEmptyMessageDelayed(0x130, 3000);
                noticeHandler.removeMessages(0x140);
            } else {
                noticeHandler.sendEmptyMessage(0x110);
            }
        }
        super.onResume();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Starts the cycle only when the list holds fewer than 2 entries, no float is showing and the
     * class is not filtered. With 2 or more entries, each 0x130 step sends 0x110 again after 1000
     * ms, which reaches the next head.
     */
    public void upNoticeData() {
        int size = MyApplication.getInstance().getNoticeList().size();
        boolean show = !EasyFloat.isShow(this);
        boolean filter = !filtered;
        LogUtil.e("EEE", getClass().getSimpleName() + "     " + size + "    " + show + "    " + filter);
        if (size < 2 && show && filter) {
            noticeHandler.sendEmptyMessage(0x110);
        }
    }

    /**
     * Implementations must set the content view here; onCreate calls it before initView.
     */
    protected abstract void initLayout();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    protected void showMessage(@NonNull String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@NonNull String text) {
        showToastWithGravity(text, false);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Created during construction on the thread that builds the activity. 0x110 shows the head
     * entry, 0x130 removes it, dismisses and checks again after 1000 ms, and 0x140 only dismisses.
     * Codes not listed in the switch have no effect.
     */
    private Handler noticeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 0x110:
                    if (MyApplication.getInstance().getNoticeList().size() > 0) {
                        LogUtil.e("EEE", "显示消息");
                        // Clears any other queued show requests so that stacked 0x110 messages do
                        // not build a second float for the same entry.
                        noticeHandler.removeMessages(0x110);
                        showFloatNotice(MyApplication.getInstance().getNoticeList().get(0));
                    }
                    break;
                case 0x130:
                    if (activity != null) {
                        LogUtil.e("EEE", "消失并消息移除");
                        if (MyApplication.getInstance().getNoticeList().size() > 0) {
                            LogUtil.e("EEE", activity.getClass().getSimpleName() + "执行了移除数据");
                            // The list is shared across activities, so whichever activity runs
                            // 0x130 consumes the head entry for all of them.
                            MyApplication.getInstance().getNoticeList().remove(0);
                        }
                        EasyFloat.dismiss(activity);
                        noticeHandler.sendEmptyMessageDelayed(0x110, 1000);
                    }
                    break;
                case 0x140:
                    if (activity != null) {
                        LogUtil.e("EEE", "消失");
                        EasyFloat.dismiss(activity);
                    }
                    break;
            }
            return false;
        }
    });

    private void showFloatNotice(String data) {

        // The list entry is a JSON string parsed into a MessageBean. The float belongs to this
        // activity only, sits 100 dp from the top and cannot be dragged.
        final MessageBean message = JsonUtils.toObject(data, MessageBean.class);
        EasyFloat.with(this)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setSidePattern(SidePattern.AUTO_HORIZONTAL)
                .setLocation(0, ScreenUtils.dp2px(this, 100))
                .setDragEnable(false)
                .setAnimator(new TranslateAnimator())
                .setLayout(R.layout.view_float, view -> {
                    FloatView floatView = view.findViewById(R.id.floatView);
                    floatView.setData(message);
                    // The 3000 ms removal timer starts only once the float's layout has been
                    // inflated.
                    noticeHandler.sendEmptyMessageDelayed(0x130, 3000);
                }).show();
    }

    protected void showToastWithGravity(@NonNull String text, boolean longTime) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A centred toast. longTime picks LENGTH_LONG over LENGTH_SHORT.
        Toast toast = Toast.makeText(activity, text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void startServiceSafely(Intent intent) {
        startService(intent);
    }

    /**
     * Page 1 with no rows only calls notifyDataSetChanged and clears nothing already in the
     * adapter. For example, startPage 1 with 10 rows appends them and ends the load-more state,
     * while startPage 3 with an empty list leaves the adapter and its load-more state untouched.
     */
    protected void loadListData(List<?> list, BaseQuickAdapter adapter, int startPage) {
        if (adapter == null) {
            return;
        }
        if (startPage == 1) {
            if (list == null || list.size() == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
        } else {
            if (list == null || list.isEmpty()) {

            } else {
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * The same as the non-first-page branch of loadListData: rows are appended only when the list
     * is non-empty.
     */
    protected void appendListData(List<?> list, BaseQuickAdapter adapter) {
        if (adapter == null) return;
        if (list == null || list.isEmpty()) {

        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


}
