/*
 * Walks the cartoon screens as a user would: from the welfare tab or the home header into
 * CartoonDetailActivity, then ReadCartoonActivity, CartoonMenuActivity and HistoryCartoonActivity,
 * with chapters, gold, VIP and favourites kept by the test backend. openFromWelfare and the tests
 * that call startApp store main, which openAgain and history later use to reach the grid and the
 * Me tab, so either must run before them. Gold and VIP are granted or removed with backend calls
 * between taps. The checks show that a refused or closed buy leaves the shown chapter in place,
 * and that server state appears when a screen is opened again.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cartoons: the welfare tab and the home header lists, the detail screen, reading with the
 * buy-to-read rule, the chapter menu, and the reading history / purchases / favourites screen.
 */
public class CartoonTest extends AppTest {

    /**
     * Kept across helpers: openAgain and history reopen screens from this same main activity.
     */
    private MainActivity main;

    private static View root(Activity activity) {
        // The whole window's view tree, used as the search root for text lookups.
        return activity.getWindow().getDecorView();
    }

    /** Welfare tab, cartoon page, then a tap on the cartoon. */
    private CartoonDetailActivity openFromWelfare(String title) {
        main = startApp();
        click(main.findViewById(R.id.welfareTx));
        click(withText(root(main), "漫画"));
        // The grid is filled by a request, so the tap waits until the title is shown.
        waitFor("cartoon grid", () -> withText(root(main), title) != null);
        return openAgain(title);
    }

    private CartoonDetailActivity openAgain(String title) {
        click(rowOf(withText(root(main), title)));
        CartoonDetailActivity detail = next(CartoonDetailActivity.class);
        // Waits on the adapter count rather than a title because the chapter grid fills after a
        // later request.
        waitFor("chapters", () -> ((RecyclerView) detail.findViewById(R.id.gridView)).getAdapter().getItemCount() > 2);
        return detail;
    }

    private static String title(ReadCartoonActivity reader) {
        // The toolbar's center text names the chapter on screen; the tests read it to tell which
        // chapter the reader is on.
        return ((TextView) reader.findViewById(R.id.centerText)).getText().toString();
    }

    private static TextView menuTx(Activity detail) {
        // On the detail screen this names the chapter that reading would start from.
        return detail.findViewById(R.id.menuTx);
    }

    @Test
    public void homeHeaderAndMoreListCartoonsOfOneCategory() {
        main = startApp();
        click(withText(root(main), "漫画"));
        HomeCartoonListActivity home = next(HomeCartoonListActivity.class);
        waitFor("cartoon grid", () -> withText(root(home), "Letters in Spring") != null);
        assertNotNull(withText(root(home), "Sky Pirates"));

        // More is tapped only on the Romance row, so the list that opens must hold that category's
        // cartoons and not Sky Pirates.
        click(rowOf(withText(root(home), "Romance")).findViewById(R.id.moreLayout));
        CartoonListActivity list = next(CartoonListActivity.class);
        waitFor("category list", () -> withText(root(list), "Letters in Spring") != null);
        assertNotNull(withText(root(list), "Romance"));
        assertNull(withText(root(list), "Sky Pirates"));

        click(rowOf(withText(root(list), "Letters in Spring")));
        CartoonDetailActivity detail = next(CartoonDetailActivity.class);
        waitFor("detail", () -> withText(root(detail), "No reply") != null);
        // The description, a number and the first chapter title all come from the detail request.
        assertTrue(texts(root(detail)).containsAll(java.util.Arrays.asList("Two pen friends.", "5100", "First letter")));
        assertEquals("First letter", menuTx(detail).getText().toString());
    }

    @Test
    public void readsAChapterBuysTheNextAndContinuesThere() {
        CartoonDetailActivity detail = openFromWelfare("Sky Pirates");
        // With nothing read yet the detail starts at the first chapter.
        assertEquals("The map", menuTx(detail).getText().toString());
        click(detail.findViewById(R.id.readBtn));
        ReadCartoonActivity reader = next(ReadCartoonActivity.class);
        assertEquals("The map", title(reader));

        // The .ceb pages decode through the app's Glide module: each page takes the 96x128 image's shape.
        RecyclerView pages = reader.findViewById(R.id.listView);
        // Three pages for this chapter, each decoded from a .ceb file.
        assertEquals(3, pages.getAdapter().getItemCount());
        ImageView page = pages.getChildAt(0).findViewById(R.id.itemImg);
        // The height must equal width * 128 / 96; a page 360 wide, for example, must become 480
        // high.
        waitFor("first page", () -> page.getLayoutParams().height == page.getLayoutParams().width * 128 / 96);

        // Tapping a page shows the bars, tapping again hides them.
        View bars = reader.findViewById(R.id.bottomLayout);
        assertEquals(View.GONE, bars.getVisibility());
        // The same tap toggles both the bottom bar and the toolbar.
        click(pages.getChildAt(0));
        assertEquals(View.VISIBLE, bars.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.myToolbar).getVisibility());
        click(pages.getChildAt(0));
        assertEquals(View.GONE, bars.getVisibility());

        // The next chapter costs 6 gold; with none the server refuses and the chapter stays.
        click(reader.findViewById(R.id.afterTx));
        Dialog dialog = buyDialog();
        // The dialog shows a balance of 0, since no gold has been given yet.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("金豆余额：0"));
        pay(dialog);
        // The server's own refusal text is shown, and the title check after it proves the reader
        // stayed put.
        assertEquals("Not enough gold: the price is 6, your balance is 0", ShadowToast.getTextOfLatestToast());
        assertEquals("The map", title(reader));

        backend.giveGold(PrefsUtils.getUserId(), 10);
        // The same dialog is paid again; with 10 gold the 6-gold chapter now goes through.
        pay(dialog);
        waitFor("next chapter", () -> "The storm".equals(title(reader)));
        // Once past the first chapter the previous-chapter button is shown.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.beforeTx).getVisibility());

        // Opened again, the detail continues at the chapter last read and shows it as bought.
        reader.finish();
        // openAgain reuses main's grid, which is still on the cartoon page.
        CartoonDetailActivity again = openAgain("Sky Pirates");
        assertEquals("The storm", menuTx(again).getText().toString());
        View storm = rowOf(withText(root(again), "The storm"));
        // A hidden gold price marks the chapter as bought.
        assertEquals(View.GONE, storm.findViewById(R.id.goldTx).getVisibility());
        again.finish();
        // Purchases come from the server, reached through Me, the purchases item and the Cartoons
        // kind.
        HistoryCartoonActivity purchases = history("我的购买");
        waitFor("purchases", () -> withText(root(purchases), "Sky Pirates") != null);
    }

    @Test
    public void detailSortsChaptersAndCollects() {
        CartoonDetailActivity detail = openFromWelfare("Sky Pirates");
        RecyclerView chapters = detail.findViewById(R.id.gridView);
        TextView sort = withText(root(detail), "升序");
        // After the tap the label shows the other order, and the menu text follows to the first
        // chapter in the new order.
        click(sort);
        waitFor("descending", () -> withText(chapters.getChildAt(1), "The island") != null);
        assertEquals("降序", sort.getText().toString());
        assertEquals("The island", menuTx(detail).getText().toString());

        ImageView collect = detail.findViewById(R.id.collectBtn);
        click(collect);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The pressed icon is checked through the resource id the drawable was created from.
        assertEquals(R.mipmap.icon_collect_press, shadowOf(collect.getDrawable()).getCreatedFromResId());

        // The favourite is on the server: Me, favourites, cartoons; the swipe menu removes it again.
        detail.finish();
        HistoryCartoonActivity favourites = history("我的收藏");
        RecyclerView list = favourites.findViewById(R.id.videoList);
        waitFor("favourites", () -> withText(list, "Sky Pirates") != null);
        // The swipe opens the row's menu; the delete item is the parent of its text view.
        swipeMenu(list, rowOf(withText(list, "Sky Pirates")));
        click((View) withText(list, "删除").getParent());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        // With the only favourite removed, the empty view appears.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.emptyView).getVisibility());
    }

    /** A chapter bought after another one's buy dialog was closed opens the chapter bought. */
    @Test
    public void buyingOpensTheChapterBoughtInDetailAndMenu() {
        CartoonDetailActivity detail = openFromWelfare("Sky Pirates");
        // Enough gold for one paid chapter, so the buy below does not fail on the balance.
        backend.giveGold(PrefsUtils.getUserId(), 20);
        click(rowOf(withText(root(detail), "The island")));
        // The Island's buy is turned down first; the next dialog belongs to The storm, and paying
        // it must open The storm, not the closed one.
        click(buyDialog().findViewById(R.id.refuseBtn));
        click(rowOf(withText(root(detail), "The storm")));
        pay(buyDialog());
        ReadCartoonActivity reader = next(ReadCartoonActivity.class);
        assertEquals("The storm", title(reader));

        // The reader's menu lists the chapters; the same rule holds there, and the menu closes.
        click(reader.findViewById(R.id.menuTx));
        CartoonMenuActivity menu = next(CartoonMenuActivity.class);
        waitFor("menu", () -> withText(root(menu), "The island") != null);
        click(rowOf(withText(root(menu), "The island")));
        click(buyDialog().findViewById(R.id.refuseBtn));
        click(rowOf(withText(root(menu), "The map")));
        // The map needs no purchase, so the reader opens with no dialog in between.
        ReadCartoonActivity first = next(ReadCartoonActivity.class);
        assertEquals("The map", title(first));
        // Picking a chapter in the menu opens a new reader and finishes the menu.
        assertTrue(menu.isFinishing());
    }

    /** VIP runs out while reading: the next chapter, refused, leaves the reader on the chapter shown, whose next opens once VIP is back. */
    @Test
    public void refusedChapterKeepsTheChapterShown() {
        main = startApp();
        // VIP makes Letters in Spring readable; it is taken away again with -1 once the reader is
        // open.
        backend.giveVip(PrefsUtils.getUserId(), 1);
        click(withText(root(main), "漫画"));
        HomeCartoonListActivity home = next(HomeCartoonListActivity.class);
        waitFor("cartoon grid", () -> withText(root(home), "Letters in Spring") != null);
        click(rowOf(withText(root(home), "Letters in Spring")));
        CartoonDetailActivity detail = next(CartoonDetailActivity.class);
        waitFor("chapters", () -> withText(root(detail), "No reply") != null);
        click(detail.findViewById(R.id.readBtn));
        ReadCartoonActivity reader = next(ReadCartoonActivity.class);
        backend.giveVip(PrefsUtils.getUserId(), -1);
        click(reader.findViewById(R.id.afterTx));
        // Turning the buy down must leave the reader on the first chapter.
        click(buyDialog().findViewById(R.id.refuseBtn));
        assertEquals("First letter", title(reader));

        backend.giveVip(PrefsUtils.getUserId(), 1);
        click(reader.findViewById(R.id.afterTx));
        // With VIP back the next chapter opens without a dialog, so the earlier refusal left
        // nothing stuck.
        waitFor("next chapter", () -> "No reply".equals(title(reader)));
    }

    @Test
    public void readerBrightnessAndHistoryDelete() {
        CartoonDetailActivity detail = openFromWelfare("Iron Fox");
        click(detail.findViewById(R.id.readBtn));
        ReadCartoonActivity reader = next(ReadCartoonActivity.class);
        ((SeekBar) reader.findViewById(R.id.seekBar)).setProgress(51);
        // The brightness is read back from the window's attributes: progress 51 must give 0.2,
        // within 0.001.
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        click(reader.findViewById(R.id.afterTx));
        // Iron Fox's next chapter is free, so no buy dialog appears.
        waitFor("free next chapter", () -> "The vault".equals(title(reader)));
        reader.finish();
        detail.finish();

        HistoryCartoonActivity history = history("观看记录");
        RecyclerView list = history.findViewById(R.id.videoList);
        assertNotNull(withText(list, "Iron Fox"));
        swipeMenu(list, rowOf(withText(list, "Iron Fox")));
        click((View) withText(list, "删除").getParent());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyView).getVisibility());
    }

    /** Drags the row to the left, which opens its swipe menu. */
    private static void swipeMenu(View list, View row) {
        // Drags at the row's vertical middle: a row with top 200 and height 100 is dragged at y
        // 250.
        dragLeft(list, row.getTop() + row.getHeight() / 2f);
    }

    /** Me tab, the given menu item, then "Cartoons". */
    private HistoryCartoonActivity history(String item) {
        // Needs main set by startApp or openFromWelfare; it is null otherwise.
        click(main.findViewById(R.id.meTx));
        click(rowOf(withText(root(main), item)));
        CategoryActivity kinds = next(CategoryActivity.class);
        waitFor("kinds", () -> withText(root(kinds), "Cartoons") != null);
        click(rowOf(withText(root(kinds), "Cartoons")));
        return next(HistoryCartoonActivity.class);
    }
}
