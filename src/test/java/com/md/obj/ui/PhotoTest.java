/*
 * Drives the photo-album screens end to end under Robolectric against the test backend, checking
 * what the user sees after each tap. Each test starts the app and walks from the welfare tab, the
 * home list or the Me tab into ReadPhotoActivity, PhotoDetailActivity or HistoryPhotoActivity. It
 * then checks page counters, adapter sizes, toasts and buy dialogs. The field main holds the
 * current MainActivity, and the helpers navigate from it. Purchases succeed only after
 * backend.giveGold has given the user a balance, so each test grants gold before the payment that
 * is meant to go through.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Photo albums: the welfare tab and its group lists, the home header list with likes, categories
 * and the buy-to-open rule, the thumbnail grid, the image pager with its buy-the-rest rule, and the
 * viewing history / purchases / favourites screen.
 */
public class PhotoTest extends AppTest {

    /**
     * Set by openFromWelfare, openHomeList or the test itself; history reads it, so calling
     * history before one of those throws NullPointerException.
     */
    private MainActivity main;

    /**
     * The decor view is the window's root, so withText finds text anywhere on screen, bars and
     * dialogs hosted in the window included.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * right_text1 shows the pager position as "current/total", e.g. "1/6" on the first of six
     * images; the total is the whole album even while the adapter holds only the preview.
     */
    private static String counter(Activity reader) {
        return ((TextView) reader.findViewById(R.id.right_text1)).getText().toString();
    }

    /** The album images are .ceb files: they show only once the app's Glide module has decrypted them (96x128). */
    private static boolean decoded(ImageView image) {
        // A null drawable or a zero width means nothing has loaded yet; the ratio test then
        // accepts only the decoded shape, e.g. 96 wide and 128 high passes because 128 * 3 = 384 =
        // 96 * 4, while a square placeholder fails.
        Drawable d = image.getDrawable();
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() * 3 == d.getIntrinsicWidth() * 4;
    }

    /**
     * Dragging at half the height keeps the gesture on the page, so the pager moves exactly one
     * page forward.
     */
    private static void swipe(RecyclerView pager) {
        dragLeft(pager, pager.getHeight() / 2f);
    }

    /**
     * The group list loads asynchronously, so the title is awaited before its row is tapped; the
     * reader is returned only once its adapter holds at least one image, so callers can read the
     * counter at once.
     */
    private ReadPhotoActivity openFromWelfare(String title) {
        main = startApp();
        click(main.findViewById(R.id.welfareTx));
        click(withText(root(main), "写真"));
        waitFor("albums", () -> withText(root(main), title) != null);
        click(rowOf(withText(root(main), title)));
        ReadPhotoActivity reader = next(ReadPhotoActivity.class);
        waitFor("album", () -> ((RecyclerView) reader.findViewById(R.id.listView)).getAdapter().getItemCount() > 0);
        return reader;
    }

    /**
     * Waiting for "Old town walk" makes sure the first page of albums has arrived before any test
     * taps a row or a category.
     */
    private HomePhotoListActivity openHomeList() {
        main = startApp();
        click(withText(root(main), "图片"));
        HomePhotoListActivity home = next(HomePhotoListActivity.class);
        waitFor("albums", () -> withText(root(home), "Old town walk") != null);
        return home;
    }

    @Test
    public void welfareAlbumPreviewAsksToBuyAndAppendsTheRest() {
        ReadPhotoActivity reader = openFromWelfare("Seaside");
        RecyclerView pager = reader.findViewById(R.id.listView);
        assertEquals("1/6", counter(reader));
        // The counter's total is 6 but the adapter holds only 2 items: only the preview images are
        // loaded before purchase.
        assertEquals(2, pager.getAdapter().getItemCount());
        // The swipe needs a laid-out first child, so the test waits until its image is decoded.
        waitFor("first image", () -> decoded(pager.getChildAt(0).findViewById(R.id.photoView)));

        swipe(pager);
        assertEquals("2/6", counter(reader));
        // Past the last preview image the album has to be bought (6 gold); with no gold the server refuses.
        swipe(pager);
        // Swiping past the second preview image shows the buy dialog instead of a third page.
        Dialog dialog = buyDialog();
        pay(dialog);
        // The refusal arrives as a toast and the adapter stays at 2, so a failed payment appends
        // nothing.
        assertEquals("Not enough gold: the price is 6, your balance is 0", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getAdapter().getItemCount());

        backend.giveGold(PrefsUtils.getUserId(), 10);
        // The same dialog is paid again: it stays open after the refusal, so no new dialog has to
        // be found.
        pay(dialog);
        // Payment appends the remaining 4 images to the 2 already loaded, giving 6.
        waitFor("rest of the album", () -> pager.getAdapter().getItemCount() == 6);
        // Position 2 is the first appended image ("3/6"), so the pager has jumped past the preview
        // and one more swipe reaches "4/6".
        assertEquals(2, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        swipe(pager);
        assertEquals("4/6", counter(reader));

        // The purchase is on the server: Me, purchases, photos lists it, and it now opens whole.
        reader.finish();
        HistoryPhotoActivity bought = history("我的购买");
        waitFor("purchases", () -> withText(root(bought), "Seaside") != null);
        click(rowOf(withText(root(bought), "Seaside")));
        PhotoDetailActivity detail = next(PhotoDetailActivity.class);
        // The detail grid holds all 6 images, which shows the purchase was stored and not just
        // applied to the open reader.
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.listView)).getAdapter().getItemCount());
    }

    @Test
    public void welfareGroupMoreListsItsAlbumsAndOpensTheOneTapped() {
        main = startApp();
        click(main.findViewById(R.id.welfareTx));
        click(withText(root(main), "写真"));
        waitFor("albums", () -> withText(root(main), "Portrait") != null);
        // moreLayout is the group header's "more" area; tapping it opens a list of that group's
        // albums only.
        click(rowOf(withText(root(main), "Portrait")).findViewById(R.id.moreLayout));
        PhotoListActivity list = next(PhotoListActivity.class);
        waitFor("group list", () -> withText(root(list), "Studio light") != null);
        assertNotNull(withText(root(list), "Film grain"));
        // "Film grain" is present and "Old town walk" absent, so the list is filtered by the
        // tapped group.
        assertNull(withText(root(list), "Old town walk"));

        click(rowOf(withText(root(list), "Film grain")));
        ReadPhotoActivity reader = next(ReadPhotoActivity.class);
        // A locked album loads one preview image while the counter reports all 4.
        waitFor("album", () -> ((RecyclerView) reader.findViewById(R.id.listView)).getAdapter().getItemCount() == 1);
        assertEquals("1/4", counter(reader));
    }

    @Test
    public void homeListFiltersByCategoryAndOpensTheAlbumBought() {
        HomePhotoListActivity home = openHomeList();
        // Gold is granted before any tap so the later purchase of 6 or less succeeds from a
        // balance of 10.
        backend.giveGold(PrefsUtils.getUserId(), 10);
        click(rowOf(withText(root(home), "Portrait")));
        // The category row filters the list; the filter has applied once "Old town walk", which is
        // outside that category, is gone.
        waitFor("category", () -> withText(root(home), "Old town walk") == null);
        assertNotNull(withText(root(home), "Studio light"));

        // Closing one album's buy dialog and buying another opens the one bought.
        click(rowOf(withText(root(home), "Studio light")));
        // refuseBtn closes the first dialog without buying; the purchase that follows must not
        // open "Studio light".
        click(buyDialog().findViewById(R.id.refuseBtn));
        click(rowOf(withText(root(home), "Film grain")));
        pay(buyDialog());
        PhotoDetailActivity detail = next(PhotoDetailActivity.class);
        assertEquals("Film grain", ((TextView) detail.findViewById(R.id.titleTx)).getText().toString());
        // Title and a 4-image grid confirm the detail screen shows the album paid for.
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.listView)).getAdapter().getItemCount());
    }

    @Test
    public void likesFollowTheServerFromListDetailAndPager() {
        HomePhotoListActivity home = openHomeList();
        View album = rowOf(withText(root(home), "Old town walk"));
        TextView listLike = album.findViewById(R.id.likeBtn);
        // The like count is parsed from the button's own text, so the assertions work for any
        // starting value.
        int likes = Integer.parseInt(listLike.getText().toString());
        click(listLike);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(likes + 1), listLike.getText().toString());
        click(album.findViewById(R.id.shareBtn));
        // Sharing is checked through the intent Robolectric recorded, without driving the share
        // screen.
        assertEquals(ShareActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        click(album);
        PhotoDetailActivity detail = next(PhotoDetailActivity.class);
        TextView detailLike = detail.findViewById(R.id.likeBtn);
        // The detail screen already shows likes + 1, taken from the server rather than from the
        // list row.
        assertEquals(String.valueOf(likes + 1), detailLike.getText().toString());
        RecyclerView grid = detail.findViewById(R.id.listView);
        assertEquals(4, grid.getAdapter().getItemCount());

        // The third thumbnail opens the pager there; un-collecting there comes back to detail and list.
        click(grid.getChildAt(2));
        ReadPhotoActivity reader = next(ReadPhotoActivity.class);
        // Tapping child index 2 opens the pager on that image: "3/4".
        assertEquals("3/4", counter(reader));
        click(reader.findViewById(R.id.collectBtn));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        // returnResult hands the reader's result back to detail, and then detail's back to the
        // list; each screen then shows the count back at likes.
        returnResult(detail, reader);
        assertEquals(String.valueOf(likes), detailLike.getText().toString());
        returnResult(home, detail);
        assertEquals(String.valueOf(likes), ((TextView) rowOf(withText(root(home), "Old town walk")).findViewById(R.id.likeBtn)).getText().toString());
    }

    @Test
    public void historyListsViewedAlbumsOpensOrBuysAndDeletes() {
        // Opening and closing "Seaside" records it in the viewing history; main still shows the
        // welfare albums, so "Film grain" can be tapped straight away.
        openFromWelfare("Seaside").finish();
        click(rowOf(withText(root(main), "Film grain")));
        ReadPhotoActivity reader = next(ReadPhotoActivity.class);
        // Collecting "Film grain" puts it in favourites for the last part of the test.
        click(reader.findViewById(R.id.collectBtn));
        reader.finish();

        HistoryPhotoActivity history = history("观看记录");
        waitFor("history", () -> withText(root(history), "Seaside") != null);
        assertNotNull(withText(root(history), "Film grain"));
        // A locked album asks to be bought; closing that and buying another opens the one bought.
        backend.giveGold(PrefsUtils.getUserId(), 10);
        // "Seaside" is still locked for this user, so tapping it raises the buy dialog, which is
        // refused.
        click(rowOf(withText(root(history), "Seaside")));
        click(buyDialog().findViewById(R.id.refuseBtn));
        click(rowOf(withText(root(history), "Film grain")));
        pay(buyDialog());
        PhotoDetailActivity detail = next(PhotoDetailActivity.class);
        assertEquals("Film grain", ((TextView) detail.findViewById(R.id.titleTx)).getText().toString());

        // The row's deleteBtn removes the entry from history; the toast and the row's absence both
        // confirm it.
        click(rowOf(withText(root(history), "Seaside")).findViewById(R.id.deleteBtn));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(withText(root(history), "Seaside"));
        // The history screen is finished so the next history call taps the Me tab on main.
        history.finish();

        HistoryPhotoActivity favourites = history("我的收藏");
        waitFor("favourites", () -> withText(root(favourites), "Film grain") != null);
        click(rowOf(withText(root(favourites), "Film grain")).findViewById(R.id.deleteBtn));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        // Deleting from favourites is an un-collect: it shows the same toast as the reader's
        // collect button.
        assertNull(withText(root(favourites), "Film grain"));
    }

    /** Me tab, the given menu item, then "Photos". */
    private HistoryPhotoActivity history(String item) {
        // One path serves purchases, viewing history and favourites; the item text picks the list,
        // and the kinds screen loads from the server, so "Photos" is awaited before it is tapped.
        click(main.findViewById(R.id.meTx));
        click(rowOf(withText(root(main), item)));
        CategoryActivity kinds = next(CategoryActivity.class);
        waitFor("kinds", () -> withText(root(kinds), "Photos") != null);
        click(rowOf(withText(root(kinds), "Photos")));
        return next(HistoryPhotoActivity.class);
    }
}
