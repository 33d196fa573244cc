/*
 * Drives the Hot tab, its topic list and a topic's video screen, and checks the app's handling of
 * an expired session. openHotTab starts the app, taps the Hot button and returns the content
 * frame; the tests then read rows and pictures with HomeFragmentTest's helpers and open screens
 * through them. The second test expires the token in the backend, pulls to refresh and waits until
 * a different, non-empty token is stored.
 */
package com.md.obj.fragments;

import static com.md.obj.fragments.HomeFragmentTest.centre;
import static com.md.obj.fragments.HomeFragmentTest.refresh;
import static com.md.obj.fragments.HomeFragmentTest.row;
import static com.md.obj.fragments.HomeFragmentTest.served;
import static com.md.obj.fragments.HomeFragmentTest.shown;
import static com.md.obj.fragments.HomeFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.md.obj.AppTest;
import com.md.obj.dialog.LoadingDialog;
import com.md.obj.ui.HotVideoChildActivity;
import com.md.obj.ui.MainActivity;
import com.md.obj.ui.PlayerActivity;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Hot tab (HotFragment): the special topics, a topic's videos (HotVideoChildActivity) and the player. */
@Config(qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotFragmentTest extends AppTest {

    private View openHotTab() {
        MainActivity main = startApp();
        // The Hot fragment replaces the home fragment in the same frameLayout, so that frame holds
        // the Hot tab once the tap is handled.
        click(main.findViewById(R.id.hotTx));
        return main.findViewById(R.id.frameLayout);
    }

    /** Topics job: the Hot tab lists the topics; a topic shows its header and videos; a video opens the player. */
    @Test
    public void hotTabListsTopicsAndATopicsVideosOpenThePlayer() {
        View hot = openHotTab();
        assertEquals(Arrays.asList("Weekend picks", "Night stories", "For the family"), shown(hot, R.id.titleTx));
        // numTx shows each topic's video count, in the same order as the titles.
        assertEquals(Arrays.asList("3", "5", "3"), shown(hot, R.id.numTx));
        assertEquals(served("img/special-logo-72.png"), centre(row(hot, "Night stories").findViewById(R.id.thumbnail)));
        // The latest dialog is the loading dialog shown while the topics were fetched, and it must
        // have closed once they arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());

        click(row(hot, "Night stories"));
        HotVideoChildActivity topic = next(HotVideoChildActivity.class);
        View root = topic.getWindow().getDecorView();
        // On the topic screen titleTx appears only once, in the header.
        assertEquals(Arrays.asList("Night stories"), shown(root, R.id.titleTx));
        // The header bar shows the same logo the topic's row showed.
        assertEquals(served("img/special-logo-72.png"), centre((ImageView) topic.findViewById(R.id.barImg)));
        // The first page holds four; the end of the list coming into view loads the fifth.
        assertEquals(Arrays.asList("Harbour Lights", "Cold Case", "Blue Note", "Paper Moon", "Long Winter"), shown(root, R.id.nameTx));
        // Cold Case's picture is video-13's, and below it opens as video 13.
        assertEquals(served("img/video-13.png"), centre(row(root, "Cold Case").findViewById(R.id.picImg)));

        click(row(root, "Cold Case"));
        assertEquals("13", started(PlayerActivity.class).getStringExtra("data"));
    }

    /** A refresh with an expired session (302) logs in again silently and keeps the list. */
    @Test
    public void expiredSessionRefreshLogsInAgainSilently() {
        View hot = openHotTab();
        String token = PrefsUtils.getUserToken();
        backend.expireToken(PrefsUtils.getUserId());
        refresh(hot);
        // A token that is non-empty and different from the old one shows a new login took place,
        // not just a logout.
        waitFor("new login", () -> !PrefsUtils.getUserToken().isEmpty() && !PrefsUtils.getUserToken().equals(token));
        // No toast at all was shown, so the 302 reached the user neither as an error nor as a
        // message.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The topics are the same three as before the refresh.
        assertEquals(Arrays.asList("Weekend picks", "Night stories", "For the family"), shown(hot, R.id.titleTx));
    }
}
