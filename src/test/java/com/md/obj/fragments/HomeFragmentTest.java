/*
 * Drives the video tab of the main screen in a Robolectric run of the app and compares what the
 * user sees with the content the backend serves. Tests tap, pull and page through views found by
 * id or text, using the shared helpers at the bottom; the other tab tests import these helpers
 * statically. refresh and loadMore find the visible SmartRefreshLayout, start it, then idle the
 * main looper until its state is back to None. shown gathers the texts of visible views in tree
 * order, so assertions depend on what is laid out; the tall screen keeps whole lists in view.
 * started consumes the next queued intent, so each screen opened must be checked once, in order.
 */
package com.md.obj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.adapters.ListFragmentPagerAdapter;
import com.md.obj.ui.CategoryActivity;
import com.md.obj.ui.FindActivity;
import com.md.obj.ui.HomeCartoonListActivity;
import com.md.obj.ui.HomeNovelListActivity;
import com.md.obj.ui.HomePhotoListActivity;
import com.md.obj.ui.MainActivity;
import com.md.obj.ui.PlayerActivity;
import com.md.obj.ui.SearchActivity;
import com.md.obj.ui.VideoListActivity;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Video tab (HomeFragment): the recommend page and the category tabs, their paging and header. A
 * tall screen lays out whole lists; native graphics decode the pictures the stand-in serves.
 */
@Config(qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest extends AppTest {

    /** Recommend: Movies has seven videos, of which six show; Series and Anime show all theirs. */
    private static final List<String> FIRST_BATCH = Arrays.asList("Harbour Lights", "Desert Run", "Cold Case", "Blue Note",
            "Mountain Pass", "Paper Moon", "City Lines Ep.1", "City Lines Ep.2", "Garden Party", "Star Pilot", "Robot Garden");

    /** Browse job: recommend first, groups with their served pictures, a video opens the player. */
    @Test
    public void videoTabShowsRecommendGroupsAndOpensAVideo() {
        View home = startApp().findViewById(R.id.frameLayout);
        // The fixed recommend tab comes first, then Latest and Hot, then one tab for each category
        // in the order served.
        assertEquals(Arrays.asList("推荐", "Latest", "Hot", "Movies", "Series", "Anime"), texts(home.findViewById(R.id.tabLayout)));
        assertTrue(texts(home).contains("Welcome! New videos every day."));
        // Only title rows that are shown count, so a group scrolled out of view would drop out of
        // this list.
        assertEquals(Arrays.asList("Movies", "Series", "Anime"), shown(home, R.id.classifyTitleTx));
        assertEquals(FIRST_BATCH, shown(home, R.id.nameTx));
        // A picture is checked by its centre pixel: served gives the colour of the backend's image
        // for that path, so a match shows the row loaded that exact image.
        assertEquals(served("img/video-11.png"), centre(row(home, "Harbour Lights").findViewById(R.id.picImg)));
        // The banner view wraps a ViewPager as its first child, and that pager's first child is
        // the first banner page.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.bannerView)).getChildAt(0);
        assertEquals(served("img/banner-1.png"), centre((ImageView) banner.getChildAt(0)));

        click(row(home, "Desert Run"));
        // The player gets the video id as the string extra "data"; Desert Run is video 12.
        assertEquals("12", started(PlayerActivity.class).getStringExtra("data"));
        // A group's title row is no video.
        click(rowOf(home.findViewById(R.id.classifyTitleTx)));
        // Nothing is queued here because the earlier started call consumed the player intent, so a
        // null shows the title tap started nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** "换一换" puts the group's next batch (here only the seventh video) in place of the six shown, then wraps. */
    @Test
    public void changeBatchCyclesThroughTheGroup() {
        View home = startApp().findViewById(R.id.frameLayout);
        click(home.findViewById(R.id.changeBtn));
        // subList(5, 11) keeps the last Movies slot and the five Series and Anime titles; putting
        // Long Winter in that first slot gives Movies showing only its seventh video, with the
        // other groups unchanged.
        List<String> next = new ArrayList<>(FIRST_BATCH.subList(5, FIRST_BATCH.size()));
        next.set(0, "Long Winter");
        assertEquals(next, shown(home, R.id.nameTx));
        // Seven videos make only two batches (six, then one), so the second tap wraps back to the
        // first.
        click(home.findViewById(R.id.changeBtn));
        assertEquals(FIRST_BATCH, shown(home, R.id.nameTx));
    }

    /** "查看更多" lists the group's videos page by page; a page past the end adds nothing. */
    @Test
    public void moreListsTheGroupPageByPage() {
        View home = startApp().findViewById(R.id.frameLayout);
        click(home.findViewById(R.id.moreBtn));
        VideoListActivity list = next(VideoListActivity.class);
        View root = list.getWindow().getDecorView();
        assertTrue(texts(root).contains("Movies"));
        // The group's list screen loads four videos a page.
        assertEquals(Arrays.asList("Harbour Lights", "Desert Run", "Cold Case", "Blue Note"), shown(root, R.id.titleTx));
        loadMore(root);
        // The second page appends the last three: 4 + 3 = 7 rows.
        assertEquals(Arrays.asList("Harbour Lights", "Desert Run", "Cold Case", "Blue Note", "Mountain Pass", "Paper Moon", "Long Winter"), shown(root, R.id.titleTx));
        loadMore(root);
        // Past the end, the load adds no rows and repeats none, so the count stays at 7.
        assertEquals(7, shown(root, R.id.titleTx).size());
        click(row(root, "Long Winter"));
        // Long Winter, reached only through paging, opens as video 22.
        assertEquals("22", started(PlayerActivity.class).getStringExtra("data"));
    }

    /** Latest pages newest first, pull to refresh starts again at page 1; Hot orders by views. */
    @Test
    public void latestAndHotTabsPageTheirOrder() {
        MainActivity main = startApp();
        View latest = tab(main, "Latest");
        // Latest also pages four at a time.
        assertEquals(Arrays.asList("Robot Garden", "Mountain Pass", "Blue Note", "Cold Case"), shown(latest, R.id.titleTx));
        loadMore(latest);
        assertEquals(Arrays.asList("Robot Garden", "Mountain Pass", "Blue Note", "Cold Case", "Desert Run", "Garden Party", "Harbour Lights", "City Lines Ep.2"), shown(latest, R.id.titleTx));
        // A refresh puts page 1 in place of the rows rather than appending it, so eight rows go
        // back to four.
        refresh(latest);
        assertEquals(Arrays.asList("Robot Garden", "Mountain Pass", "Blue Note", "Cold Case"), shown(latest, R.id.titleTx));

        // Only Hot's first page is checked, through the same tab helper.
        assertEquals(Arrays.asList("Star Pilot", "Desert Run", "City Lines Ep.1", "City Lines Ep.2"), shown(tab(main, "Hot"), R.id.titleTx));
    }

    /** A category tab lists only that category's videos, two to a row, and opens the player. */
    @Test
    public void categoryTabListsItsVideosInTwoColumns() {
        View series = tab(startApp(), "Series");
        List<String> seen = texts(series);
        assertTrue(seen.containsAll(Arrays.asList("City Lines Ep.1", "City Lines Ep.2", "Garden Party")));
        assertFalse(seen.contains("Harbour Lights"));
        // Equal tops mean the two videos sit side by side in one grid row.
        assertEquals(row(series, "City Lines Ep.1").getTop(), row(series, "City Lines Ep.2").getTop());
        click(row(series, "Garden Party"));
        // Garden Party opens as video 18.
        assertEquals("18", started(PlayerActivity.class).getStringExtra("data"));
    }

    /** Header shortcuts, search and favourites open their screens; a banner opens its link outside. */
    @Test
    public void headerOpensShortcutsSearchFavouritesAndBannerLink() {
        View home = startApp().findViewById(R.id.frameLayout);
        click(home.findViewById(R.id.home_novel_btn));
        // Each click is checked with started at once, which consumes its intent, so the next check
        // sees only the next screen.
        started(HomeNovelListActivity.class);
        click(home.findViewById(R.id.home_cartoon_btn));
        started(HomeCartoonListActivity.class);
        click(home.findViewById(R.id.home_photo_btn));
        started(HomePhotoListActivity.class);
        click(home.findViewById(R.id.home_subscribe_btn));
        started(FindActivity.class);
        click(home.findViewById(R.id.searchBtn));
        started(SearchActivity.class);
        click(home.findViewById(R.id.collectBtn));
        // Favourites open CategoryActivity with int extra "data" 3; the Me tab's history row opens
        // it with 2.
        assertEquals(3, started(CategoryActivity.class).getIntExtra("data", 0));

        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.bannerView)).getChildAt(0);
        click(banner.getChildAt(0));
        // The banner opens no app screen, so the raw intent is read and its action and URL are
        // checked instead of a component.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The first banner's link is the backend's page/spring address.
        assertEquals(backend.baseUrl() + "page/spring", link.getDataString());
    }

    /** A refresh the server refuses (301, account disabled) toasts its message, logs out and keeps the rows. */
    @Test
    public void refusedRefreshShowsTheMessageAndKeepsTheList() {
        View home = startApp().findViewById(R.id.frameLayout);
        String uid = PrefsUtils.getUserId();
        // The ban is lifted in finally so the account works again even when the refresh fails,
        // since the same backend serves every test.
        backend.ban(uid, true);
        try {
            refresh(home);
        } finally {
            backend.ban(uid, false);
        }
        assertEquals("This account has been disabled", ShadowToast.getTextOfLatestToast());
        // The logout clears the stored token to the empty string.
        assertEquals("", PrefsUtils.getUserToken());
        // The rows shown before the refused refresh are still there.
        assertTrue(texts(home).contains("Harbour Lights"));
    }

    // ---- the user's gestures and what they see ----

    /** Taps the tab title and returns the page it shows. */
    static View tab(MainActivity main, String title) {
        click(withText(main.findViewById(R.id.tabLayout), title));
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The adapter's item at the pager's current index is the fragment of the selected tab, and
        // its view is the page returned.
        return ((ListFragmentPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Pull to refresh on the first visible refresh layout under root. */
    public static void refresh(View root) {
        SmartRefreshLayout layout = refreshLayout(root);
        // autoRefresh starts the same refresh a pull would, header animation included.
        layout.autoRefresh();
        untilClosed(layout);
    }

    /** Drag up past the end of the list. */
    static void loadMore(View root) {
        SmartRefreshLayout layout = refreshLayout(root);
        // autoLoadMore starts the footer load as a drag past the end would.
        layout.autoLoadMore();
        untilClosed(layout);
    }

    /**
     * Depth-first search for the first shown SmartRefreshLayout, so the layouts of hidden pages
     * are passed over. It returns null when none is shown, and refresh or loadMore then fail on
     * it.
     */
    private static SmartRefreshLayout refreshLayout(View root) {
        if (root instanceof SmartRefreshLayout && root.isShown()) return (SmartRefreshLayout) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                SmartRefreshLayout found = refreshLayout(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the animations until the answer has come and the header or footer has closed again. */
    private static void untilClosed(SmartRefreshLayout layout) {
        waitFor("the list's answer", () -> {
            // Each poll moves the main looper 200 ms of virtual time so the reply and animations
            // run; the state is None again only once the header or footer has finished closing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return layout.getState() == RefreshState.None;
        });
        // settle then runs whatever the closing posted, such as the adapter update, before the
        // rows are read.
        settle();
    }

    /** The list row (the RecyclerView's child) showing this text. */
    static View row(View root, String text) {
        // Climbs from the text view to the RecyclerView's direct child; the text must sit inside a
        // RecyclerView, or the climb leaves the view tree and the cast fails.
        View view = withText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The texts of the shown views with this id under root (e.g. the titles of list rows), in order. */
    static List<String> shown(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // nothing; visible views are added in pre-order, which is screen order for these lists.
        if (!view.isShown()) return;
        // Every view with the asked id must be a TextView, or the cast fails.
        if (view.getId() == id) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** The intent of the activity the app asked for last, checked to be of this type. */
    static Intent started(Class<?> type) {
        // The intent is consumed; when nothing was started it is null and getComponent throws,
        // which fails the test.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The colour of the picture the stand-in serves under this path (Backend.png). */
    static int served(String path) {
        // Sets alpha to opaque, and the OR with 0x404040 makes red, green and blue each at least
        // 0x40, so the colour is never black; a hashCode of 0 gives 0xFF404040.
        return 0xFF000000 | ((path.hashCode() | 0x404040) & 0xFFFFFF);
    }

    /** The colour at the centre of the picture an image view shows. */
    static int centre(ImageView view) {
        // The view must hold a BitmapDrawable; native graphics mode makes getPixel return the
        // decoded image's real pixel.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
