/*
 * Covers the short-video history and favourites lists. Each test first plays or collects videos on
 * the short-video tab, then opens a list through the Me tab and a category screen. It checks
 * ordering, opening a row in the player, deleting, clearing and pull-to-refresh. The watched
 * history is checked both on screen and in the array of ids that PrefsUtils stores. Playback is
 * detected through the single GSYVideoManager player, which must be playing and bound to the video
 * view of the pager's current page.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.dialog.VideoMessageDialog;
import com.md.obj.fragments.HomeFragmentTest;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.widget.VerticalViewPager;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Me → history / favourites → "Shorts" (ShortVideoHistoryActivity), and ShortVideoActivity opened from it.
 * Short videos 101 ("40" favourites) and 102 ("85") are the feed's first two pages.
 */
public class ShortVideoHistoryActivityTest extends AppTest {

    /**
     * Assigned by watchTwo or collectFirst, and read by openShorts, so one of those must run first
     * in each test.
     */
    private MainActivity main;

    /**
     * Matches children by an Integer tag equal to the current item, not by child index. Returns
     * null when no child has that tag, and callers then throw a NullPointerException.
     */
    private static View page(VerticalViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(pager.getCurrentItem()).equals(pager.getChildAt(i).getTag())) return pager.getChildAt(i);
        }
        return null;
    }

    /**
     * Requiring the player's listener to be the current page's video view rules out the previous
     * page still playing just after a swipe.
     */
    private static void waitPlaying(VerticalViewPager pager) {
        waitFor("page " + pager.getCurrentItem() + " playing", () -> GSYVideoManager.instance().isPlaying()
                && GSYVideoManager.instance().listener() == page(pager).findViewById(R.id.video_view));
    }

    /** Starts the app, opens the short-video tab and watches its first two videos. */
    private VerticalViewPager watchTwo() {
        main = startApp();
        click(main.findViewById(R.id.shortVideoTx));
        VerticalViewPager feed = main.findViewById(R.id.vertical_view_pager);
        waitPlaying(feed);
        // Dragging the pager's parent from 80% to 20% of its height swipes up to the second video,
        // so both videos end up played.
        dragVertically((View) feed.getParent(), 0.8f, 0.2f);
        waitPlaying(feed);
        return feed;
    }

    /** Me tab → the menu item → "Shorts". */
    private ShortVideoHistoryActivity openShorts(int menuTitle) {
        click(main.findViewById(R.id.meTx));
        // The menu title resource picks the list: historyTitle opens watched videos and
        // collectTitle opens favourites.
        click(rowOf(withText(main.getWindow().getDecorView(), main.getString(menuTitle))));
        CategoryActivity kinds = next(CategoryActivity.class);
        // The category screen fills its rows asynchronously, so the "Shorts" row is waited for
        // before it is tapped.
        waitFor("kinds", () -> withText(kinds.getWindow().getDecorView(), "Shorts") != null);
        click(rowOf(withText(kinds.getWindow().getDecorView(), "Shorts")));
        return next(ShortVideoHistoryActivity.class);
    }

    @Test
    public void historyListsWatchedVideosNewestFirstAndOpensTheTappedOne() {
        watchTwo();
        ShortVideoHistoryActivity history = openShorts(R.string.historyTitle);
        RecyclerView list = history.findViewById(R.id.listView);
        waitFor("history", () -> list.getChildCount() == 2);
        // Newest first: 102, watched second, is on top with 85, and 101 is below it with 40.
        assertEquals("85", ((TextView) list.getChildAt(0).findViewById(R.id.playNumTx)).getText().toString());
        assertEquals("40", ((TextView) list.getChildAt(1).findViewById(R.id.playNumTx)).getText().toString());

        // Tapping the older entry must open the player at index 1 of the same two-item list.
        click(list.getChildAt(1));
        ShortVideoActivity player = next(ShortVideoActivity.class);
        VerticalViewPager pager = player.findViewById(R.id.vertical_view_pager);
        waitPlaying(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(page(pager)).toString().contains("Cat on a keyboard"));
        // Dragging downward, from 20% to 80%, goes back to item 0, the newer entry.
        dragVertically(player.findViewById(R.id.refreshLayout), 0.2f, 0.8f);
        waitPlaying(pager);
        assertTrue(texts(page(pager)).toString().contains("Street dance"));
        // A count of exactly 2 after moving shows that a list opened from history fetches no
        // further pages.
        assertEquals("the fixed list is not paged", 2, pager.getAdapter().getCount());
    }

    @Test
    public void deletedEntryStaysDeletedAfterTheFeedPlaysAgainAndClearEmptiesTheHistory() {
        VerticalViewPager feed = watchTwo();
        ShortVideoHistoryActivity history = openShorts(R.string.historyTitle);
        RecyclerView list = history.findViewById(R.id.listView);
        waitFor("history", () -> list.getChildCount() == 2);
        // The top row is 102, so deleting it leaves only 101 in the stored history.
        click(list.getChildAt(0).findViewById(R.id.deleteBtn));
        assertEquals(main.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[\"101\"]", PrefsUtils.getHistoryData());
        history.finish();

        // Me's page has a shortVideoTx of its own; this is the tab bar's.
        click(((View) main.findViewById(R.id.videoTx).getParent()).findViewById(R.id.shortVideoTx));
        // Dragging down on the feed plays a video again, and the stored history must still hold
        // only 101 afterwards.
        dragVertically((View) feed.getParent(), 0.2f, 0.8f);
        waitPlaying(feed);
        assertEquals("[\"101\"]", PrefsUtils.getHistoryData());

        history = openShorts(R.string.historyTitle);
        RecyclerView again = history.findViewById(R.id.listView);
        waitFor("history", () -> withText(again, "40") != null);
        // Clear only asks for confirmation; the history empties after the dialog's confirm button
        // is tapped.
        click(withText(history.getWindow().getDecorView(), main.getString(R.string.clear)));
        VideoMessageDialog confirm = (VideoMessageDialog) ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.confirmBtn));
        assertEquals("[]", PrefsUtils.getHistoryData());
        // The list that was already shown must drop the "40" row without being reopened.
        assertEquals(null, withText(again, "40"));
    }

    /** Starts the app and, on the short-video tab, collects the first video; returns its count before. */
    private int collectFirst() {
        main = startApp();
        click(main.findViewById(R.id.shortVideoTx));
        VerticalViewPager feed = main.findViewById(R.id.vertical_view_pager);
        waitPlaying(feed);
        TextView collect = page(feed).findViewById(R.id.collectedTx);
        // The label must parse as a plain integer, and the click must raise it by exactly one.
        int count = Integer.parseInt(collect.getText().toString());
        click(collect);
        // The success toast is waited for because the count is updated asynchronously.
        waitFor("collected", () -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(count + 1), collect.getText().toString());
        return count;
    }

    @Test
    public void collectedVideoIsListedInFavouritesAndRemovedThere() {
        int count = collectFirst();

        ShortVideoHistoryActivity favourites = openShorts(R.string.collectTitle);
        RecyclerView list = favourites.findViewById(R.id.listView);
        // The collected video is found by its raised count, which is what the list row shows.
        waitFor("favourites", () -> withText(list, String.valueOf(count + 1)) != null);
        // Assumes the collected video is the first row of favourites.
        click(list.getChildAt(0).findViewById(R.id.deleteBtn));
        waitFor("removed", () -> "Removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, withText(list, String.valueOf(count + 1)));
    }

    /** A favourite removed in the player leaves the list when the user pulls it down. */
    @Test
    public void favouritesReloadOnPullDown() {
        String favourite = String.valueOf(collectFirst() + 1);

        ShortVideoHistoryActivity favourites = openShorts(R.string.collectTitle);
        RecyclerView list = favourites.findViewById(R.id.listView);
        waitFor("favourites", () -> withText(list, favourite) != null);
        // Tapping the collect label in the player a second time removes the favourite.
        click(rowOf(withText(list, favourite)));
        ShortVideoActivity player = next(ShortVideoActivity.class);
        VerticalViewPager pager = player.findViewById(R.id.vertical_view_pager);
        waitPlaying(pager);
        click(page(pager).findViewById(R.id.collectedTx));
        waitFor("removed", () -> "Removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        player.finish();

        // Closing the player does not update the list; only the pull-down gesture performed by
        // HomeFragmentTest.refresh makes the row go away.
        HomeFragmentTest.refresh(favourites.getWindow().getDecorView());
        waitFor("reloaded", () -> withText(list, favourite) == null);
    }
}
