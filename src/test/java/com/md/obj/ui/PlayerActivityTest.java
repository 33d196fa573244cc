/*
 * Checks the long-video player and the lists behind the Me tab end to end under Robolectric
 * against the test backend. Each test starts the app, opens a video through open(), and checks the
 * player's view state. It covers the trial banner, the buy dialog, the underlying GSY player's URL
 * and headers and the favourite icon. It then opens the history, purchases or favourites list
 * through openList and checks that swipe deletes and clears persist on the server. Gold balances
 * and the app_model setting come from the shared backend, so a test that changes app_model
 * restores it before returning.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.player.VideoPlayer;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Long videos (issue 9): playing from the home feed, the trial end and the buy dialog (gold or VIP),
 * favourites, and the history / purchases / favourites lists behind the Me tab.
 */
public class PlayerActivityTest extends AppTest {

    /** Taps the video on the home feed (or a recommendation in the player) and waits for its details. */
    private PlayerActivity open(Activity from, String title) {
        // Details load after the activity starts, so the title field is awaited; callers can then
        // read any field without waiting.
        click(rowOf(withText(from.getWindow().getDecorView(), title)));
        PlayerActivity player = next(PlayerActivity.class);
        waitFor(title, () -> title.equals(text(player, R.id.titleTx)));
        return player;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The URL and headers are only held in private fields, which are read by reflection.
     * getDeclaredField finds only fields declared in that exact class, which is why it is called
     * on GSYBaseVideoPlayer rather than on VideoPlayer.
     */
    private static Object playerField(VideoPlayer player, String name) throws Exception {
        Field field = GSYBaseVideoPlayer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(player);
    }

    private static int iconOf(TextView view) {
        // Index 0 is the left compound drawable; the shadow reports the resource it was created
        // from, so icons are compared by mipmap id.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** Me tab → menu item (purchases, history or favourites) → "Videos". */
    private LongVideoHistoryActivity openList(MainActivity main, String menuItem) {
        // The kinds screen loads its entries from the server, so "Videos" is awaited before it is
        // tapped.
        click(main.findViewById(R.id.meTx));
        click(rowOf(withText(main.getWindow().getDecorView(), menuItem)));
        CategoryActivity category = next(CategoryActivity.class);
        waitFor("kinds", () -> withText(category.getWindow().getDecorView(), "Videos") != null);
        click(rowOf(withText(category.getWindow().getDecorView(), "Videos")));
        return next(LongVideoHistoryActivity.class);
    }

    /** Opens the row's swipe menu item "删除" (delete). */
    private static void swipeDelete(Activity list, String title) {
        View row = rowOf(withText(list.getWindow().getDecorView(), title));
        // The click goes to the label's parent, the swipe-menu item, rather than to the text view
        // itself.
        click((View) withText(row, "删除").getParent());
    }

    private static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playsVideoFromHomeAndKeepsItInHistory() throws Exception {
        MainActivity main = startApp();
        PlayerActivity player = open(main, "Harbour Lights");
        View screen = player.getWindow().getDecorView();
        assertEquals("5120.2024-05-01", text(player, R.id.dateTx));
        assertNotNull("recommendations", withText(screen, "Mountain Pass"));
        // A free video shows no trial banner.
        assertEquals(View.GONE, player.findViewById(R.id.test_watch_tips).getVisibility());
        VideoPlayer video = player.findViewById(R.id.video_view);
        // The video URL is the backend base URL plus a media path, and the request carries the
        // base URL as its Referer header.
        assertEquals(backend.baseUrl() + "media/video-11.mp4", playerField(video, "mOriginUrl"));
        assertEquals(backend.baseUrl(), ((Map<?, ?>) playerField(video, "mMapHeadData")).get("Referer"));
        assertTrue(GSYVideoManager.instance().isPlaying());

        // Opening a recommendation from inside the player adds a second, newer history entry.
        PlayerActivity second = open(player, "Mountain Pass");
        second.finish();
        player.finish();
        LongVideoHistoryActivity history = openList(main, "观看记录");
        View list = history.getWindow().getDecorView();
        // findViewById returns the first nameTx in the list, so this asserts the newest entry is
        // on top.
        assertEquals("newest first", "Mountain Pass", ((TextView) history.findViewById(R.id.nameTx)).getText().toString());
        assertNotNull(withText(list, "Harbour Lights"));

        swipeDelete(history, "Harbour Lights");
        assertEquals("删除成功", toast());
        // Deleting one entry leaves the other in place.
        assertNull(withText(list, "Harbour Lights"));
        assertNotNull(withText(list, "Mountain Pass"));

        click(withText(list, "清空"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清空观看记录吗？", ((TextView) confirm.findViewById(R.id.contentTx)).getText().toString());
        // The confirm dialog's cancel button leaves the list untouched; the same dialog object is
        // then reused for the confirm tap.
        click(confirm.findViewById(R.id.cecalBtn));
        assertNotNull("cancel keeps the list", withText(list, "Mountain Pass"));
        click(withText(list, "清空"));
        click(confirm.findViewById(R.id.confirmBtn));
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyView).getVisibility());
        history.finish();
        // A newly opened list is also empty, so the clear reached storage and not only the
        // adapter.
        assertEquals("cleared in the database too", View.VISIBLE, openList(main, "观看记录").findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void trialEndsInBuyDialogThatRefusesShortGoldAndUnlocksAfterGold() {
        MainActivity main = startApp();
        PlayerActivity player = open(main, "Desert Run");
        // A paid video starts in trial mode, shown by the visible banner.
        assertEquals(View.VISIBLE, player.findViewById(R.id.test_watch_tips).getVisibility());
        VideoPlayer video = player.findViewById(R.id.video_view);

        // the free trial plays to its end (60 s on the player stand-in)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // settle runs the work the trial end queued, including showing the buy dialog.
        settle();
        assertEquals(View.VISIBLE, video.testWatchEndLayout.getVisibility());
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        assertEquals("10", ((TextView) buy.findViewById(R.id.moneyTx)).getText().toString());
        // Price 10 against a balance of 0 sets up the refusal below.
        assertEquals("金豆余额：0", ((TextView) buy.findViewById(R.id.yueTx)).getText().toString());

        // rechargeBtn pays with gold; the server refuses a short balance and the app shows its
        // message as a toast.
        click(buy.findViewById(R.id.rechargeBtn));
        waitFor("refusal", () -> "Not enough gold: the price is 10, your balance is 0".equals(toast()));
        assertTrue("the dialog stays open", buy.isShowing());
        click(buy.findViewById(R.id.rechargeBtn1));
        // rechargeBtn1 opens VipActivity with flag 1, the gold top-up mode.
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("gold", 1, recharge.getIntExtra("flag", -1));
        click(buy.findViewById(R.id.refuseBtn));

        // 30 gold covers this purchase of 10 and the next one.
        backend.giveGold(PrefsUtils.getUserId(), 30);
        // the trial-end panel's own buy button (PlayerLinkCallback)
        click(video.findViewById(R.id.buyVideoBtn));
        // A successful purchase hides both the banner and the trial-end panel and resumes
        // playback.
        waitFor("unlocked", () -> player.findViewById(R.id.test_watch_tips).getVisibility() == View.GONE);
        assertEquals(View.GONE, video.testWatchEndLayout.getVisibility());
        assertTrue(GSYVideoManager.instance().isPlaying());

        // the free view is used up: another paid video opens the buy dialog at once, with no trial
        PlayerActivity next = open(player, "Blue Note");
        Dialog buyNext = ShadowDialog.getLatestDialog();
        assertTrue(buyNext.isShowing());
        // freeTx is shown in this dialog, and no trial plays behind it.
        assertEquals(View.VISIBLE, buyNext.findViewById(R.id.freeTx).getVisibility());
        // The balance is 20 because 30 − 10 was spent on "Desert Run".
        waitFor("balance", () -> "金豆余额：20".equals(((TextView) buyNext.findViewById(R.id.yueTx)).getText().toString()));
        // Playback stays stopped while the buy dialog is open.
        assertFalse(GSYVideoManager.instance().isPlaying());
        click(buyNext.findViewById(R.id.rechargeBtn));
        // Buying closes the dialog by itself.
        waitFor("bought", () -> !buyNext.isShowing());
        assertEquals(View.GONE, next.findViewById(R.id.test_watch_tips).getVisibility());
        assertTrue(GSYVideoManager.instance().isPlaying());

        next.finish();
        player.finish();
        LongVideoHistoryActivity bought = openList(main, "我的购买");
        waitFor("purchases", () -> withText(bought.getWindow().getDecorView(), "Desert Run") != null);
        assertNotNull(withText(bought.getWindow().getDecorView(), "Blue Note"));
        // The purchases list has no clear button, unlike the viewing history.
        assertNull("no clear button for purchases", withText(bought.getWindow().getDecorView(), "清空"));
        swipeDelete(bought, "Desert Run");
        waitFor("deleted", () -> withText(bought.getWindow().getDecorView(), "Desert Run") == null);
        bought.finish();
        View again = openList(main, "我的购买").getWindow().getDecorView();
        waitFor("reloaded", () -> withText(again, "Blue Note") != null);
        // A newly opened list still lacks "Desert Run", so the delete was made on the server.
        assertNull("deleted on the server", withText(again, "Desert Run"));
    }

    @Test
    public void vipOnlyVideoSendsUserToVipScreen() {
        // The value replaced is kept and put back in the finally block, so a failed assertion
        // cannot leave other tests in this mode.
        Object appModel = backend.config().put("app_model", 0);
        try {
            // "Cold Case" is reached through the recommendations on the "Harbour Lights" player.
            PlayerActivity player = open(open(startApp(), "Harbour Lights"), "Cold Case");
            VideoPlayer video = player.findViewById(R.id.video_view);
            // In this mode the trial-end panel offers only opening VIP and never a gold purchase.
            assertEquals(View.GONE, video.findViewById(R.id.buyVideoBtn).getVisibility());
            assertEquals("开通会员", ((TextView) video.findViewById(R.id.openVipBtn)).getText().toString());

            // Tapping the trial banner opens the buy dialog before the trial has ended.
            click(player.findViewById(R.id.test_watch_tips));
            Dialog buy = ShadowDialog.getLatestDialog();
            assertTrue(buy.isShowing());
            assertEquals("试看结束，开通会员观看完整视频", ((TextView) buy.findViewById(R.id.tipTx)).getText().toString());
            click(buy.findViewById(R.id.rechargeBtn));
            // peekNextStartedActivity leaves the intent queued, so next(VipActivity.class) below
            // can still start that screen.
            Intent vip = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals(0, vip.getIntExtra("flag", -1));
            // flag 0 selects VIP purchase, and data carries the content type that sent the user, 1
            // for long video.
            assertEquals("type 1 (long video) as source", 1, vip.getIntExtra("data", -1));
            VipActivity screen = next(VipActivity.class);
            // The VIP screen loads its prices from the server.
            waitFor("VIP prices", () -> withText(screen.getWindow().getDecorView(), "VIP 30 days") != null);

            // the trial-end panel's button does the same
            click(video.findViewById(R.id.openVipBtn));
            // The panel's button starts VipActivity with the same flag 0.
            assertEquals(0, next(VipActivity.class).getIntent().getIntExtra("flag", -1));
        } finally {
            backend.config().put("app_model", appModel);
        }
    }

    @Test
    public void favouriteFollowsTheServerAndListsInFavourites() {
        MainActivity main = startApp();
        PlayerActivity player = open(main, "Harbour Lights");
        TextView collect = player.findViewById(R.id.collectBtn);
        // The icon starts as not collected.
        assertEquals(R.mipmap.icon_collect_normal_black, iconOf(collect));
        click(collect);
        waitFor("collected", () -> "Added to favourites".equals(toast()));
        // Each tap flips the server state, and the icon follows: collected after the first tap,
        // normal after the second.
        assertEquals(R.mipmap.icon_collect_press, iconOf(collect));
        click(collect);
        waitFor("removed", () -> "Removed from favourites".equals(toast()));
        assertEquals(R.mipmap.icon_collect_normal_black, iconOf(collect));
        // The third tap leaves the video collected so it appears in the favourites list.
        click(collect);
        waitFor("collected again", () -> "Added to favourites".equals(toast()));
        player.finish();

        LongVideoHistoryActivity favourites = openList(main, "我的收藏");
        View list = favourites.getWindow().getDecorView();
        waitFor("favourites", () -> withText(list, "Harbour Lights") != null);
        swipeDelete(favourites, "Harbour Lights");
        waitFor("deleted", () -> withText(list, "Harbour Lights") == null);
        // Deleting from favourites shows the un-collect toast.
        assertEquals("Removed from favourites", toast());
        favourites.finish();
        View empty = openList(main, "我的收藏").findViewById(R.id.emptyView);
        // A newly opened list is empty, so the favourite was removed on the server.
        waitFor("deleted on the server", () -> empty.getVisibility() == View.VISIBLE);
    }
}
