/*
 * Drives the live tab: its category tabs, the rooms they list, what tapping a room leads to, and
 * paging. openLive fills the fields every test shares (the main activity, the live fragment's view
 * and its pager), waits for the first rooms and dismisses the loading dialog. tapRoom taps a room
 * and waits for either outcome of a tap: a started screen, or a dialog other than the loading one.
 * The tests then check the room player, the offline and VIP dialogs, a reply arriving after the
 * user left, and the second page.
 */
package com.md.obj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.md.obj.AppTest;
import com.md.obj.dialog.LoadingDialog;
import com.md.obj.player.LiveVideo;
import com.md.obj.ui.LiveActivity;
import com.md.obj.ui.MainActivity;
import com.md.obj.ui.VipActivity;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The live tab (content.json "rooms", 4 a page): Music has Piano evening, Guitar VIP room (VIP), Drum circle,
 * Violin practice (offline) | Choir night; Chat has Late talk (offline) and Morning coffee.
 */
public class LiveFragmentTest extends AppTest {

    /**
     * Set by openLive, which each test calls first.
     */
    private MainActivity main;
    private View tab;
    private ViewPager pager;

    private void openLive() {
        main = startApp();
        click(main.findViewById(R.id.liveTx));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If no NewLiveFragment is attached, tab stays null and the next line fails.
            if (f instanceof NewLiveFragment) tab = f.getView();
        }
        pager = tab.findViewById(R.id.viewPager);
        // The rooms load asynchronously; Piano evening is the first Music room.
        waitFor("rooms", () -> withText(pager, "Piano evening") != null);
        // Dismissing the loading dialog means a later check of the latest dialog sees only what a
        // room tap showed.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private void tapRoom(String name) {
        click(rowOf(withText(pager, name)));
        // peekNextStartedActivity leaves the intent queued for next to read; since && binds
        // tighter than ||, the other condition is a shown dialog that is not the loading one.
        waitFor(name, () -> shadowOf(main).peekNextStartedActivity() != null
                || !(ShadowDialog.getLatestDialog() instanceof LoadingDialog) && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingAnOnAirRoomOpensItPlayingItsAddress() {
        openLive();
        // Two category tabs, Music then Chat.
        assertEquals("[Music, Chat]", texts(tab.findViewById(R.id.tabLayout)).toString());
        tapRoom("Piano evening");
        LiveActivity room = next(LiveActivity.class);
        assertTrue(texts(room.getWindow().getDecorView()).contains("Piano evening"));
        LiveVideo video = room.findViewById(R.id.video_view);
        // The room's player becomes the shared GSYVideoManager's listener and starts playing the
        // room's stream.
        waitFor("stream playing", () -> GSYVideoManager.instance().listener() == video && GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void offlineRoomSaysSoAndVipRoomLeadsToVipUntilTheUserIsVip() {
        openLive();
        click(withText(tab.findViewById(R.id.tabLayout), "Chat"));
        waitFor("chat rooms", () -> withText(pager, "Late talk") != null);
        tapRoom("Late talk");
        Dialog offline = ShadowDialog.getLatestDialog();
        // The offline dialog carries the anchor_offline text.
        assertTrue(texts(offline.getWindow().getDecorView()).contains(main.getString(R.string.anchor_offline)));
        // Confirming closes the dialog before the next room is tapped.
        click(offline.findViewById(R.id.confirmBtn));

        click(withText(tab.findViewById(R.id.tabLayout), "Music"));
        tapRoom("Guitar VIP room");
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        click(vip.findViewById(R.id.rechargeBtn));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), open.getComponent().getClassName());
        // The VIP screen opens with "flag" 0, the same flag as the Me tab's open-VIP button, and
        // "data" 6.
        assertEquals(0, open.getIntExtra("flag", -1));
        assertEquals(6, open.getIntExtra("data", -1));
        vip.dismiss();

        // With 30 VIP days granted, the same room now opens instead of showing the dialog.
        backend.giveVip(PrefsUtils.getUserId(), 30);
        tapRoom("Guitar VIP room");
        next(LiveActivity.class);
    }

    /** The user leaves the app before a tapped room's details arrive: nothing opens and no error shows. */
    @Test
    public void roomAnsweredAfterTheUserLeftIsDropped() {
        openLive();
        // The activity is paused, stopped and destroyed right after the tap, before settle runs
        // the queued work, so the room's details come back to a destroyed screen.
        rowOf(withText(pager, "Piano evening")).performClick();
        launched.pause().stop().destroy();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Peeking leaves the queue unchanged; null means no room screen was started.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void roomListLoadsTheNextPageWhenPulledUp() {
        openLive();
        // The room row's parent is the list of the shown tab.
        RecyclerView list = (RecyclerView) rowOf(withText(pager, "Piano evening")).getParent();
        // Choir night is the fifth Music room, so the first page of four leaves it out.
        assertEquals(null, withText(list, "Choir night"));
        // Drags the list's parent from 80% to 20% of its height, an upward pull past the fourth
        // room.
        dragVertically((View) list.getParent(), 0.8f, 0.2f);
        waitFor("page 2", () -> withText(list, "Choir night") != null);
    }
}
