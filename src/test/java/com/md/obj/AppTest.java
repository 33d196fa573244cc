/*
 * Base class for the app's Robolectric tests: it points the real app at a shared test backend
 * before each test and gives subclasses helpers to start screens, wait for network answers and act
 * as a user would. Before each test it clears static state that would otherwise carry one test's
 * device id, databases and file roots into the next, and only then writes the backend addresses as
 * encrypted settings. Network answers arrive on background threads and are posted to the main
 * looper, so every helper that acts ends by running the looper through settle or waitFor. A test
 * calls startApp first, then next for each screen the app opens.
 */
package com.md.obj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.obj.base.MyApplication;
import com.md.obj.cache.CartoonHistoryDao;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.cache.NovelHistoryDao;
import com.md.obj.cache.PhotoHistoryDao;
import com.md.obj.cache.VideoHistoryDao;
import com.md.obj.net.AesCipher;
import com.md.obj.ui.MainActivity;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.SystemUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * Runs the app as Android would (the real MyApplication, activities started from their intents)
 * against the backend stand-in, which runs once per test JVM. Its address reaches the app only
 * through the "url" and "ulist" settings, stored AES-encrypted as the app reads them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Set for each test from Backend.shared(), so every test talks to the same server and may
     * change its config, as FindFragmentTest does.
     */
    protected Backend backend;

    @Before
    public void pointAppAtBackend() throws Exception {
        backend = Backend.shared();
        // The device login finds its user by the uuid SystemUtils caches in a static field, which
        // outlives a test; forgetting it makes each test's first start a new device (new user).
        Field uuid = SystemUtils.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        uuid.set(null, null);
        // The history DAOs are singletons holding the first test's context and so its database;
        // forgetting them gives each test the fresh app's own, empty history.
        for (Class<?> dao : new Class<?>[]{CartoonHistoryDao.class, NovelHistoryDao.class, PhotoHistoryDao.class, VideoHistoryDao.class}) {
            Field instance = dao.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // FileProvider keeps each authority's roots, taken from the first test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the map makes FileProvider read its roots again, from the current test's
        // folders, the next time it is used.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The settings are written after the resets and before any activity starts, so the first
        // launch already reads this backend's addresses.
        PrefsUtils.put("url", AesCipher.getInstance().encrypt(backend.baseUrl()));
        PrefsUtils.put("ulist", AesCipher.getInstance().encrypt(backend.wsUrl()));
    }

    /** Runs the main looper until the condition holds; answers arrive from OkHttp's threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is in wall-clock time, because the awaited answers come from real threads
        // and not from the looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The condition is checked after each idle, so answers posted since the last round are
            // applied before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending network answers arrive and the main looper run them. */
    public static void settle() {
        // Ten rounds of idle plus a 30 ms sleep give answers still in flight about 300 ms; the
        // last idle runs whatever the final sleep let in.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity as startApp started it, for a test where the user leaves the app. */
    protected ActivityController<MainActivity> launched;

    /** Starts the launcher and waits until the device login and the home data are done. */
    protected MainActivity startApp() {
        // setup() takes the activity through create, start, resume and visible, so the first
        // screen is laid out before the wait.
        launched = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = launched.get();
        // Once the home data is in, settle lets views built from it finish binding.
        waitFor("home data", () -> MyApplication.getInstance().getHomeBean() != null);
        settle();
        return main;
    }

    /** Starts the activity the app last asked for, from the app's own intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity also removes the intent from its queue, so each call to next
        // consumes exactly one start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing start and a wrong class both fail with the intent printed, so the test shows
        // which screen opened instead.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // Building from the app's own intent keeps the extras the app put in it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static void click(View view) {
        // performClick runs the listener synchronously; settle then runs what the listener posted
        // or asked of the network.
        view.performClick();
        settle();
    }

    /** Delivers the result of a finished activity to the one that started it for a result, as Android does. */
    protected static void returnResult(Activity caller, Activity finished) {
        // receiveResult finds the request code the caller used for this intent and calls the
        // caller's onActivityResult with it.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    /** The first visible TextView under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        // A hidden or gone view hides its whole subtree, so the search stops here without visiting
        // its children.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match is exact on the full text, label included: a view showing "城市：Guangzhou" does
        // not match "Guangzhou".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order, so the first match in layout order wins.
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a RecyclerView that holds the view (what a tap on the row hits). */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The loop above stops at the view the RecyclerView holds directly; the given view must
        // lie inside a RecyclerView.
        return view;
    }

    /** A finger drag from right to left across the view at height y (a pager swipe, a swipe menu), then the scroll settles. */
    public static void dragLeft(View view, float y) {
        // The drag starts at 90% of the width and moves 6% ten times, ending at 30%; on a 360 px
        // view that is 324 px to 108 px over 100 ms.
        float x = view.getWidth() * 0.9f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= view.getWidth() * 0.06f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y, 0));
        // idleFor advances the looper clock one second, so the scroll animation that follows the
        // up event runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /**
     * A finger drag up or down the view between two heights (fractions of its height), then a second of frames.
     * Robolectric draws nothing, so each frame calls computeScroll as drawing would; scrollers settle as on a device.
     */
    public static void dragVertically(View view, float fromY, float toY) {
        // x stays at the centre while y moves from fromY to toY of the height in ten equal steps,
        // e.g. 0.8 to 0.2 on a 600 px view goes from 480 to 120 in 36 px steps.
        float x = view.getWidth() / 2f, y0 = view.getHeight() * fromY, y1 = view.getHeight() * toY;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y1, 0));
        // Fifty 20 ms frames make up the second; each one advances the clock and then moves every
        // scroller in the tree forward.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            computeScroll(view);
        }
        settle();
    }

    private static void computeScroll(View view) {
        // Every view in the tree is asked, since which one owns a running scroller is not known
        // here.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) computeScroll(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The user pauses a second of wall-clock time, which DebounceClickListener needs before the same button acts again. */
    public static void pause() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts the user sees under a view, in layout order. */
    public static List<String> texts(View root) {
        // Unlike RunApp's version, this keeps views scrolled outside the window; only visibility
        // flags filter them.
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are skipped, so the list holds only text the user can read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The buy dialog, once the answer that opens it has arrived. */
    public static Dialog buyDialog() {
        // Both type and isShowing are checked, because the latest dialog may be an earlier kind or
        // one already dismissed.
        waitFor("buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyVideoDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Taps "pay" in the buy dialog, after the pause its debounced button needs. */
    public static void pay(Dialog dialog) {
        pause();
        click(dialog.findViewById(R.id.rechargeBtn));
    }
}
