/*
 * Drives a welfare-list profile from the main screen to the detail page and checks the page's
 * texts. It then swipes the media pager with synthetic touch events and unlocks the contact row
 * through the VIP screen. The AppTest helpers (startApp, click, waitFor, next, returnResult,
 * settle) advance the main looper between steps. The backend is changed mid-test so that the
 * reload after the VIP screen returns sees the new state.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;

import java.time.Duration;

public class FindDetailActivityTest extends AppTest {

    /** A person from the welfare list: media pager with counter and video, and the VIP row unlocked by VIP. */
    @Test
    public void profileShowsMediaAndTheVipRowOpensAfterVip() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.welfareTx));
        View root = main.getWindow().getDecorView();
        waitFor("people", () -> withText(root, "Lily") != null);
        click(rowOf(withText(root, "Lily")));
        FindDetailActivity detail = next(FindDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        waitFor("profile", () -> withText(page, "VIP only") != null);
        // The texts are compared as one joined string, so both their order and their count matter,
        // starting with the counter on the first of three media pages.
        assertEquals("[1/3, Age:, 23, Height:, 165cm, City:, Guangzhou, Contact:, VIP only]", texts(page).toString());

        // Two images, then the video, which plays once its page has settled.
        TextView count = detail.findViewById(R.id.countTx);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // The counter is read straight after each swipe, so every swipe must move exactly one page
        // and finish scrolling before it returns.
        swipeLeft(pager);
        assertEquals("2/3", count.getText().toString());
        swipeLeft(pager);
        assertEquals("3/3", count.getText().toString());
        // No tap is made on the video: reaching the third page alone must start playback.
        assertTrue(GSYVideoManager.instance().isPlaying());
        // The page tagged 2 is the third page, so the playing listener must be the video view
        // inside that page, not some other instance.
        assertSame(pager.findViewWithTag(2).findViewById(R.id.video_view), GSYVideoManager.instance().listener());

        click(rowOf(withText(page, "VIP only")));
        VipActivity vip = next(VipActivity.class);
        assertEquals(7, vip.getIntent().getIntExtra("data", 0));
        // VIP is granted on the server before the result comes back, so the reload that
        // returnResult sets off already sees it.
        backend.giveVip(PrefsUtils.getUserId(), 30);
        vip.finish();
        returnResult(detail, vip);
        waitFor("contact shown", () -> withText(page, "lily_801") != null);
        // The reload after VIP must leave the pager on the page it was showing.
        assertEquals("3/3", count.getText().toString());
        // Exactly one Contact label means the reload replaced the row rather than adding a second
        // one.
        assertEquals(1, texts(page).stream().filter("Contact:"::equals).count());
    }

    /** The user's swipe to the next page; the pager then scrolls on in its draw passes, one a frame. */
    private static void swipeLeft(ViewPager pager) {
        // Every event shares the down time t, so the pager reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, w = pager.getWidth();
        // The finger goes down at 90 % of the width, makes eight moves of 10 % each (down to 10 %
        // at t+80 ms) and lifts at 10 % at t+100 ms; on a 1000 px pager it travels from x 900 to x
        // 100.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // There are 60 frames of 16 ms, about 960 ms in all. Each frame's draw pass is played by
        // calling computeScroll directly, so the scroller can run to its end and the page change
        // is reported.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        settle();
    }
}
