/*
 * Exercises the search screen against the test backend: hot words, the result tabs, keyword
 * history and the screen or dialog each result opens. The tab helpers find a category's page among
 * the activity's fragments by its "data" argument. results() counts that page's adapter data.
 * started() and dialog() wait for the asynchronous answer before the test inspects what the app
 * did. The field search is set by open() or built directly, and every helper reads it, so each
 * test opens the search screen before using them. Keyword history lives in PrefsUtils as a JSON
 * array, which some assertions read directly.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.md.obj.AppTest;
import com.md.obj.bean.LiveBean;
import com.md.obj.bean.PhotoDetailBean;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.dialog.VideoMessageDialog;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Search: hot words and one result tab per category from the server, the keyword run in the tab
 * shown, recommendations for an empty result, paging, the history and the screen each result opens.
 */
public class SearchActivityTest extends AppTest {

    /**
     * Read by every helper, so it must be set by open() or by the test before any of them is
     * called.
     */
    private SearchActivity search;

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The page of the tab for this category address (sp, dsp, zb, mh, xs, xz). */
    private View tab(String addre) {
        // Every fragment in the manager is assumed to carry arguments; the first whose "data"
        // matches wins, and a missing tab fails the test with the address in the message.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (addre.equals(f.getArguments().getString("data"))) return f.getView();
        }
        throw new AssertionError("no tab " + addre);
    }

    private int results(String addre) {
        // Counts the adapter's data rather than laid-out children, so rows scrolled off screen are
        // included.
        return ((BaseQuickAdapter) ((RecyclerView) tab(addre).findViewById(R.id.listView)).getAdapter()).getData().size();
    }

    private EditText input() {
        return search.findViewById(R.id.inputEx);
    }

    private TextView button() {
        return search.findViewById(R.id.searchBtn);
    }

    private SearchActivity open(View searchButton) {
        click(searchButton);
        search = next(SearchActivity.class);
        // Hot words come from the server, so "Piano" is awaited before the screen is used.
        waitFor("hot words", () -> withText(root(search), "Piano") != null);
        return search;
    }

    /** Types the keyword and presses the keyboard's search key. */
    private void imeSearch(String keyword) {
        input().setText(keyword);
        // Sends the keyboard's search action to the field, the same path as pressing search on the
        // soft keyboard.
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // settle lets the search request and its answer run before the caller checks results.
        settle();
    }

    /** The intent of the screen the app starts, once the answer it waits for has arrived. */
    private static Intent started() {
        // Peek leaves the intent queued while waiting; getNextStartedActivity then removes it, so
        // the next call waits for a newer screen.
        waitFor("a screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The dialog of this kind the app shows, once the answer it waits for has arrived. */
    private static Dialog dialog(Class<? extends Dialog> type) {
        // The dialog must be of this type and showing, so an earlier dismissed dialog does not
        // satisfy the wait.
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void shows(String addre, String title) {
        waitFor(title, () -> withText(tab(addre), title) != null);
    }

    @Test
    public void keywordSearchesTheTabShownAndOpensANovel() {
        MainActivity main = startApp();
        open(main.findViewById(R.id.searchBtn));
        // The tab titles and the hot words "Star" and "Rain" are all on screen before any search.
        assertTrue(texts(root(search)).containsAll(Arrays.asList("Videos", "Shorts", "Live", "Cartoons", "Novels", "Photos", "Star", "Rain")));

        input().setText("rain");
        click(button());
        // During a search the search button turns into cancel and the hot words are hidden.
        assertEquals("取消", button().getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.hotLayout).getVisibility());
        // No video has "rain" in its title: the recommendations are shown instead.
        waitFor("recommendations", () -> tab("sp").findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertNotNull(withText(tab("sp").findViewById(R.id.recommendList), "Harbour Lights"));

        // Another tab runs the same keyword.
        click(withText(root(search), "Novels"));
        View novels = tab("xs");
        shows("xs", "Rain on Baker Lane");
        assertEquals(View.VISIBLE, novels.findViewById(R.id.refreshView).getVisibility());
        // Exactly one novel matches "rain".
        assertEquals(1, results("xs"));
        click(rowOf(withText(novels.findViewById(R.id.listView), "Rain on Baker Lane")));
        NovelDetailActivity detail = next(NovelDetailActivity.class);
        waitFor("detail", () -> withText(root(detail), "A detective and a missing umbrella.") != null);

        // Cancel brings back the hot words, now with the keyword in the history.
        click(button());
        assertEquals("搜索", button().getText().toString());
        // Cancel also clears the input field.
        assertEquals("", input().getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hotLayout).getVisibility());
        assertEquals(Arrays.asList("rain"), texts(search.findViewById(R.id.searchHistoryView)));
    }

    /** Closing one album's buy dialog and buying another opens the one bought. */
    @Test
    public void buyingASecondAlbumOpensTheOneBought() {
        MainActivity main = startApp();
        backend.giveGold(PrefsUtils.getUserId(), 10);
        open(main.findViewById(R.id.searchBtn));
        // "g" matches both albums, "Studio light" and "Film grain", in the Photos tab.
        imeSearch("g");
        click(withText(root(search), "Photos"));
        shows("xz", "Film grain");
        click(rowOf(withText(tab("xz"), "Studio light")));
        click(buyDialog().findViewById(R.id.refuseBtn));
        click(rowOf(withText(tab("xz"), "Film grain")));
        pay(buyDialog());
        Intent detail = started();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the bought album as a PhotoDetailBean, whose title proves
        // which one opened.
        assertEquals("Film grain", ((PhotoDetailBean) detail.getParcelableExtra("bean")).getInfo().getTitle());
    }

    /** The user leaves the search before its answer arrives: no error shows. */
    @Test
    public void searchAnsweredAfterTheUserLeftIsDropped() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.searchBtn));
        // Building the activity from the recorded intent gives a controller, so the test can drive
        // its lifecycle to destroy.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        search = screen.get();
        waitFor("hot words", () -> withText(root(search), "Piano") != null);
        input().setText("rain");
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The activity is destroyed before settle, so the search answer arrives after the user has
        // left.
        screen.pause().stop().destroy();
        settle();
        // A null latest toast means no error message was shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyKeywordPagingSameKeywordAndHistory() {
        MainActivity main = startApp();
        // This time search is opened from the short-video tab's own search field.
        click(main.findViewById(R.id.shortVideoTx));
        open(root(main).findViewById(R.id.searchTx));

        click(button());
        // The button path and the keyboard path report an empty keyword with different toasts;
        // neither leaves the hot-word view.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
        imeSearch("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hotLayout).getVisibility());

        // Nine videos have an "e": four a page, the next page appended on load more.
        imeSearch("e");
        // The first page holds 4 of the 9 matches.
        waitFor("page 1", () -> results("sp") == 4);
        ((SmartRefreshLayout) tab("sp").findViewById(R.id.refreshView)).autoLoadMore();
        // Advancing the clock by a second lets load-more's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page 2 is appended, giving 8; the ninth match would be on page 3.
        waitFor("page 2", () -> results("sp") == 8);
        // The same keyword again does not search again (which would start over at page 1).
        imeSearch("e");
        // The count stays at 8, proving no new search reset the list.
        assertEquals(8, results("sp"));

        // At most ten keywords are kept, newest first; a keyword used again moves to the front.
        for (int i = 0; i <= 10; i++) imeSearch("k" + i);
        // Cancel shows the hot-word view with the history.
        click(button());
        assertEquals(Arrays.asList("k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2", "k1"), texts(search.findViewById(R.id.searchHistoryView)));
        click(withText(search.findViewById(R.id.searchHistoryView), "k5"));
        assertEquals("k5", input().getText().toString());
        // The stored JSON now starts with k5, moved ahead of k10 and k9 by reuse.
        assertTrue(PrefsUtils.getSearchData().startsWith("[\"k5\",\"k10\",\"k9\""));

        click(button());
        // deleteBtn empties the history, hides its section and stores an empty JSON array.
        click(search.findViewById(R.id.deleteBtn));
        assertEquals(View.GONE, search.findViewById(R.id.historyLayout).getVisibility());
        assertEquals("[]", PrefsUtils.getSearchData());
    }

    @Test
    public void eachResultOpensItsScreen() {
        MainActivity main = startApp();
        open(main.findViewById(R.id.searchBtn));
        imeSearch("o");
        shows("sp", "Harbour Lights");
        click(rowOf(withText(tab("sp"), "Harbour Lights")));
        Intent player = started();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the video id as a string extra.
        assertEquals("11", player.getStringExtra("data"));

        click(withText(root(search), "Shorts"));
        waitFor("shorts", () -> results("dsp") > 0);
        // The first laid-out row of the shorts tab is tapped, whichever short it is.
        click(((RecyclerView) tab("dsp").findViewById(R.id.listView)).getChildAt(0));
        assertEquals(ShortVideoActivity.class.getName(), started().getComponent().getClassName());

        // Live: an open room plays, a VIP room offers VIP, an offline room says so.
        click(withText(root(search), "Live"));
        shows("zb", "Piano evening");
        click(rowOf(withText(tab("zb"), "Piano evening")));
        Intent live = started();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // A live room opens with its stream address in the LiveBean.
        assertTrue(((LiveBean) live.getParcelableExtra("bean")).getAddr().endsWith("live-r1.m3u8"));
        click(rowOf(withText(tab("zb"), "Guitar VIP room")));
        Dialog vip = dialog(BuyVideoDialog.class);
        // For a VIP room, BuyVideoDialog hides the price field (INVISIBLE).
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.moneyTx).getVisibility());
        vip.dismiss();
        // The keyword runs in the tab shown, Live, and matches only "Late talk".
        imeSearch("late");
        waitFor("late", () -> results("zb") == 1);
        click(rowOf(withText(tab("zb"), "Late talk")));
        Dialog offline = dialog(VideoMessageDialog.class);
        // An offline room shows VideoMessageDialog with the app's anchor_offline string.
        assertNotNull(withText(offline.getWindow().getDecorView(), search.getString(R.string.anchor_offline)));
        offline.dismiss();

        // "o" is searched again so the Cartoons and Novels tabs have matches to show.
        imeSearch("o");
        click(withText(root(search), "Cartoons"));
        shows("mh", "Iron Fox");
        click(rowOf(withText(tab("mh"), "Iron Fox")));
        Intent cartoon = started();
        assertEquals(CartoonDetailActivity.class.getName(), cartoon.getComponent().getClassName());
        // The cartoon and novel detail screens receive the item id as a string extra.
        assertEquals("402", cartoon.getStringExtra("id"));
        click(withText(root(search), "Novels"));
        shows("xs", "Rain on Baker Lane");
        click(rowOf(withText(tab("xs"), "Rain on Baker Lane")));
        Intent novel = started();
        assertEquals(NovelDetailActivity.class.getName(), novel.getComponent().getClassName());
        assertEquals("302", novel.getStringExtra("id"));

        // Photos: a free album opens, a locked one offers the purchase.
        click(withText(root(search), "Photos"));
        shows("xz", "Studio light");
        click(rowOf(withText(tab("xz"), "Old town walk")));
        // A free album opens PhotoDetailActivity directly.
        assertEquals(PhotoDetailActivity.class.getName(), started().getComponent().getClassName());
        click(rowOf(withText(tab("xz"), "Studio light")));
        Dialog buy = dialog(BuyVideoDialog.class);
        assertNotNull(withText(buy.getWindow().getDecorView(), "8"));
        // The locked album starts no screen, and started() has already taken the earlier intents,
        // so the queue is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
