/*
 * Drives the vertical short-video feed: which page plays, the watch history kept in PrefsUtils,
 * ads, paging and buying locked videos. openFeed taps the tab and waits for the first page to
 * play; page finds the pager child tagged with the current index, and plays holds when the shared
 * GSYVideoManager's listener is that page's player and it is playing. swipe drags the pager's
 * parent up or down, and swipeTo repeats it, waiting after each swipe for the next list page,
 * playback or a buy dialog. State lives in fields set by openFeed, so each test calls it first.
 */
package com.md.obj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.md.obj.AppTest;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.player.SampleCoverVideo;
import com.md.obj.ui.CategoryActivity;
import com.md.obj.ui.MainActivity;
import com.md.obj.ui.SearchActivity;
import com.md.obj.ui.ShareActivity;
import com.md.obj.ui.ShortVideoHistoryActivity;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.widget.VerticalViewPager;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The short-video tab (content.json "shorts", 4 a page): 101 free, 102 gold, 103 an ad page, 104 free | 105 gold,
 * 106 VIP-priced, 107 free. A new user has two free views of locked videos.
 */
public class ShortVideoFragmentTest extends AppTest {

    private MainActivity main;
    private VerticalViewPager pager;

    /** Starts the app and taps the short-video tab; its first page plays. */
    private void openFeed() {
        main = startApp();
        click(main.findViewById(R.id.shortVideoTx));
        pager = main.findViewById(R.id.vertical_view_pager);
        waitPlaying();
    }

    private View page() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages are tagged with their adapter position as an Integer; null means the current
            // page is not laid out.
            if (Integer.valueOf(pager.getCurrentItem()).equals(pager.getChildAt(i).getTag())) return pager.getChildAt(i);
        }
        return null;
    }

    private boolean plays() {
        // A single player plays at a time through the shared manager, so checking its listener
        // ties playback to this page.
        return GSYVideoManager.instance().listener() == page().findViewById(R.id.video_view) && GSYVideoManager.instance().isPlaying();
    }

    private void waitPlaying() {
        waitFor("page " + pager.getCurrentItem() + " playing", this::plays);
    }

    /** The finger goes up the feed (next video) or down (previous one, or a refresh on the first). */
    private void swipe(boolean up) {
        // Up drags from 80% to 20% of the height, down the other way.
        dragVertically((View) pager.getParent(), up ? 0.8f : 0.2f, up ? 0.2f : 0.8f);
    }

    private String titles() {
        return texts(page()).toString();
    }

    private static BuyVideoDialog latestBuyDialog() {
        // Null unless the latest dialog is a BuyVideoDialog.
        return ShadowDialog.getLatestDialog() instanceof BuyVideoDialog ? (BuyVideoDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Swipes on to the page, pulling the next list page at the end and sitting out ad countdowns. */
    private void swipeTo(int index) {
        while (pager.getCurrentItem() < index) {
            // The count is taken before the swipe so the wait can tell when the adapter has grown.
            int count = pager.getAdapter().getCount();
            // Swiping up on the last page loads the next list page instead of moving on.
            boolean last = pager.getCurrentItem() == count - 1;
            swipe(true);
            if (last) {
                waitFor("next list page", () -> pager.getAdapter().getCount() > count);
            } else if (page().findViewById(R.id.video_view).getVisibility() == View.VISIBLE) {
                // A page's answer either starts playback or, for a locked video the user cannot
                // watch, shows the buy dialog.
                waitFor("page answer", () -> plays() || latestBuyDialog() != null && latestBuyDialog().isShowing());
            }
            // Five seconds of virtual time let an ad's countdown run out so the next swipe is not
            // locked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    @Test
    public void settledPagePlaysAndGoesFirstInTheWatchHistory() {
        openFeed();
        assertTrue(titles(), titles().contains("Cat on a keyboard"));
        // The history is a JSON array of video ids, newest first.
        assertEquals("[\"101\"]", PrefsUtils.getHistoryData());

        swipe(true);
        waitPlaying();
        assertTrue(titles(), titles().contains("Street dance"));
        assertEquals("[\"102\",\"101\"]", PrefsUtils.getHistoryData());

        swipe(false);
        waitPlaying();
        assertEquals(0, pager.getCurrentItem());
        // Going back moves 101 to the front again without a duplicate.
        assertEquals("[\"101\",\"102\"]", PrefsUtils.getHistoryData());

        click(page().findViewById(R.id.shareTx));
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(page().findViewById(R.id.searchTx));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening search releases the players, leaving the manager with no listener.
        assertNull("players released for the search", GSYVideoManager.instance().listener());
    }

    /** A fling past a page before its answer arrives: the answer does not set up the page the user is on now. */
    @Test
    public void answerForAPageFlungPastIsDropped() {
        openFeed();
        // With smoothScroll false the pager jumps at once.
        pager.setCurrentItem(1, false);
        // The pages the move added are laid out as the next frame would, before any answer is run.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        // The second jump comes before settle, so page 1's answer is handled while index 2 is
        // current and must not set up that page.
        pager.setCurrentItem(2, false);
        settle();
        assertEquals(View.GONE, page().findViewById(R.id.video_view).getVisibility());
        assertFalse(plays());
    }

    /** Moving the seek bar plays on from the new place, not from the start. */
    @Test
    public void seekBarMovePlaysOnFromThere() {
        openFeed();
        SampleCoverVideo video = page().findViewById(R.id.video_view);
        SeekBar bar = video.findViewById(R.id.progress);
        video.onStartTrackingTouch(bar);
        // Progress set between start and stop of tracking stands for a drag of the bar; a position
        // of at least 29000 ms shows playback went on from there, not from 0.
        bar.setProgress(50);
        video.onStopTrackingTouch(bar);
        settle();
        assertTrue(plays());
        assertTrue(GSYVideoManager.instance().getCurrentPosition() >= 29000);
    }

    @Test
    public void watchHistoryKeepsTheNewest40() {
        JSONArray old = new JSONArray();
        // Forty old ids, 1 to 40, fill the history to its cap.
        for (int i = 1; i <= 40; i++) old.add(String.valueOf(i));
        PrefsUtils.put("video_history", old.toJSONString());
        openFeed();
        JSONArray history = JSON.parseArray(PrefsUtils.getHistoryData());
        assertEquals(40, history.size());
        assertEquals("101", history.get(0));
        // 101 goes in front and the oldest, 40, drops out: [101, 1, ..., 39].
        assertEquals("39", history.get(39));
    }

    @Test
    public void adPageLocksSwipingForTheCountdownAndTheLastPageLoadsTheNextOne() {
        openFeed();
        swipe(true);
        waitPlaying();
        swipe(true);
        TextView skip = page().findViewById(R.id.skip_btn);
        // The third page, index 2, is the ad page: no player, a skip button counting down from 5
        // s.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, page().findViewById(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("5 s", skip.getText().toString());

        swipe(true);
        // The swipe during the countdown leaves the pager on the ad, while the countdown has
        // ticked to 4 s.
        assertEquals("locked while counting down", 2, pager.getCurrentItem());
        assertEquals("4 s", skip.getText().toString());
        // Another five seconds end the countdown and hide the skip button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, skip.getVisibility());

        swipe(true);
        waitPlaying();
        assertTrue(titles(), titles().contains("Sunset timelapse"));
        // Index 3 is the last of page 1's four items.
        assertEquals(4, pager.getAdapter().getCount());
        swipe(true);
        // Swiping from the last page loads page 2, so 4 + 3 = 7 items.
        waitFor("list page 2", () -> pager.getAdapter().getCount() == 7);
        swipe(true);
        waitPlaying();
        // 105 is gold-priced but plays on the second of the two free views, 102 having used the
        // first.
        assertTrue(titles(), titles().contains("Cooking in one minute"));
    }

    @Test
    public void lockedVideoIsRefusedWithoutGoldThenBoughtPlaysAndIsListedInPurchases() {
        openFeed();
        // Passing 102 and 105 uses both free views, so 106 at index 5 shows the buy dialog.
        swipeTo(5);
        BuyVideoDialog dialog = latestBuyDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("4"));

        click(dialog.findViewById(R.id.rechargeBtn));
        // String.valueOf turns a missing toast into "null", so the wait does not fail on null.
        waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Not enough gold"));
        assertTrue(dialog.isShowing());
        assertFalse(plays());

        // With gold granted, the same button now buys the video.
        backend.giveGold(PrefsUtils.getUserId(), 10);
        pause();
        click(dialog.findViewById(R.id.rechargeBtn));
        waitFor("purchase", () -> !dialog.isShowing());
        waitPlaying();
        assertTrue(titles(), titles().contains("Skate trick"));
        // Once bought, the page's buy view is hidden.
        assertEquals(View.GONE, page().findViewById(R.id.buyView).getVisibility());

        click(main.findViewById(R.id.meTx));
        click(rowOf(withText(main.getWindow().getDecorView(), main.getString(R.string.myPyurchase))));
        CategoryActivity kinds = next(CategoryActivity.class);
        waitFor("kinds", () -> withText(kinds.getWindow().getDecorView(), "Shorts") != null);
        click(rowOf(withText(kinds.getWindow().getDecorView(), "Shorts")));
        ShortVideoHistoryActivity bought = next(ShortVideoHistoryActivity.class);
        RecyclerView list = bought.findViewById(R.id.listView);
        // Waits for the single purchase, whose row shows 27.
        waitFor("purchases", () -> list.getAdapter().getItemCount() == 1 && withText(list, "27") != null);
        click(list.getChildAt(0).findViewById(R.id.deleteBtn));
        // The delete button removes that row.
        waitFor("deleted", () -> withText(list, "27") == null);
    }
}
