/*
 * Drives the game tab against the backend's three games. The first opens in the app's WebView
 * screen at a backend URL, the third leaves for an outside browser through an ACTION_VIEW intent,
 * and a refresh pull reloads the same three.
 */
package com.md.obj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.md.obj.AppTest;
import com.md.obj.ui.MainActivity;
import com.md.obj.ui.WebView2Activity;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ActionFragmentTest extends AppTest {

    /** The game tab lists the games; open type 0 opens inside the app, 1 in the browser; a pull reloads page 1. */
    @Test
    public void gameTabListsGamesAndOpensThemByOpenType() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.gameTx));
        View root = main.getWindow().getDecorView();
        waitFor("games", () -> withText(root, "Lucky wheel") != null);
        // The list comes from a row's parent, so it is the RecyclerView itself, and its adapter
        // counts all three games whether shown or not.
        RecyclerView list = (RecyclerView) rowOf(withText(root, "Lucky wheel")).getParent();
        assertEquals(3, list.getAdapter().getItemCount());

        click(rowOf(withText(root, "Lucky wheel")));
        WebView2Activity web = next(WebView2Activity.class);
        assertEquals(backend.baseUrl() + "page/wheel", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The WebView screen's title is the welfare tab's string, which shows the game opened
        // inside the app.
        assertNotNull(withText(web.getWindow().getDecorView(), main.getString(R.string.act_tab_welfare)));

        // withText finds only bound rows, so the list scrolls the third game into view before
        // looking for it.
        list.scrollToPosition(2);
        settle();
        click(rowOf(withText(root, "Treasure hunt")));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(backend.baseUrl() + "page/hunt", browser.getDataString());

        FindFragmentTest.pull(((SmartRefreshLayout) list.getParent())::autoRefresh);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
