/*
 * Exercises the novel screens by tapping through them and waiting for the server's answers.
 * Between steps the backend grants gold, which turns a refused purchase into an accepted one.
 * Helpers find rows by their text (scrolling a list until the row is bound), wait for the next
 * started activity, and wait for a toast or for the reader's decrypted text to fill in. main is
 * set by welfareNovels or homeNovels and reused by history and by later clicks, so one of them
 * must run first in each test.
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
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.bean.NovelBean;
import com.md.obj.dialog.BuyVideoDialog;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Novels: the welfare page and the home header lists with their filters, the detail screen and its
 * chapter menu, reading with the buy-to-read rule, and the history / purchases / favourites screen.
 */
public class NovelTest extends AppTest {

    /**
     * Set by welfareNovels or homeNovels and used by history; it stays null until one of them has
     * run.
     */
    private MainActivity main;

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The row showing this text, scrolling the list down to it as the user would. */
    private static View row(RecyclerView list, String text) {
        // Each pass scrolls one position further and settles, so a row beyond the visible ones is
        // bound after at most item-count passes. Reaching the count without finding it fails the
        // test instead of looping forever.
        for (int pos = 0; withText(list, text) == null; pos++) {
            if (pos >= list.getAdapter().getItemCount()) throw new AssertionError("no row " + text + " in " + texts(list));
            list.scrollToPosition(pos);
            settle();
        }
        return rowOf(withText(list, text));
    }

    /** The activity the app starts once its answer has arrived. */
    private <T extends Activity> T opened(Class<T> type) {
        // peek leaves the intent in place so that next can take it. The wait covers the server
        // round trip that comes before the app starts the screen.
        waitFor(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(type);
    }

    private static void toast(String text) {
        // Waits until the latest toast shows exactly this text.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The reader's text once the chapter file has been downloaded and decrypted. */
    private static String text(ReadNovelActivity reader) {
        TextView content = reader.findViewById(R.id.novelContentTx);
        // The view stays empty until loading finishes, so any text means the chapter is in place.
        waitFor("chapter text", () -> content.getText().length() > 0);
        return content.getText().toString();
    }

    private static int collectIcon(ReadNovelActivity reader) {
        TextView collected = reader.findViewById(R.id.collectedTx);
        // The left drawable's source resource id tells the collected icon from the uncollected
        // one.
        return shadowOf(collected.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static void assertNothingStarted() {
        // getNextStartedActivity consumes intents, so null means nothing was started after the
        // last one taken.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Welfare tab, then its novel page. */
    private RecyclerView welfareNovels() {
        main = startApp();
        click(main.findViewById(R.id.welfareTx));
        click(withText(root(main), "小说"));
        waitFor("novels", () -> withText(root(main), "The Glass Tower") != null);
        // The list is reached as the parent of a known row, because the test knows the row's text
        // rather than the list's id.
        return (RecyclerView) rowOf(withText(root(main), "The Glass Tower")).getParent();
    }

    private HomeNovelListActivity homeNovels() {
        main = startApp();
        click(main.findViewById(R.id.home_novel_btn));
        HomeNovelListActivity home = next(HomeNovelListActivity.class);
        waitFor("novel home", () -> withText(root(home), "Dragon Post") != null);
        return home;
    }

    @Test
    public void welfarePageReadsAFreeNovelAndBuysALockedOne() {
        RecyclerView novels = welfareNovels();
        // A free novel opens the reader at once, with no buy dialog.
        click(row(novels, "The Glass Tower"));
        ReadNovelActivity reader = opened(ReadNovelActivity.class);
        assertTrue(text(reader).contains("The gate was taller than any wall in the city."));
        assertEquals("The Glass Tower", ((TextView) reader.findViewById(R.id.novelTitleTx)).getText().toString());

        // The first chapter of "Midnight Noodles" costs 3 gold: with none the server refuses.
        click(row(novels, "Midnight Noodles"));
        Dialog dialog = buyDialog();
        // Before any gold is given, the dialog shows a balance of 0 next to the price of 3.
        waitFor("balance", () -> withText(dialog.getWindow().getDecorView(), "金豆余额：0") != null);
        assertNotNull(withText(dialog.getWindow().getDecorView(), "3"));
        pay(dialog);
        toast("Not enough gold: the price is 3, your balance is 0");
        // The refusal must not open the reader.
        assertNothingStarted();

        // The dialog stays open after the refusal, so the same one is paid again, now with 10 gold
        // against a price of 3.
        backend.giveGold(PrefsUtils.getUserId(), 10);
        pay(dialog);
        assertTrue(text(opened(ReadNovelActivity.class)).contains("The shop opened at midnight"));

        // Bought once, it opens straight away.
        click(row(novels, "Midnight Noodles"));
        assertTrue(text(opened(ReadNovelActivity.class)).contains("The shop opened at midnight"));
    }

    /** A novel bought after another one's buy dialog was closed opens the novel bought. */
    @Test
    public void buyingAfterClosingAnotherDialogOpensTheNovelBought() {
        RecyclerView novels = welfareNovels();
        // Gold is given first, so the only question left is which novel the purchase opens.
        backend.giveGold(PrefsUtils.getUserId(), 10);
        click(row(novels, "Midnight Noodles"));
        // refuseBtn closes the first dialog without paying; the novel it was for must not carry
        // over into the next purchase.
        click(buyDialog().findViewById(R.id.refuseBtn));
        click(row(novels, "The Locked Room"));
        pay(buyDialog());
        ReadNovelActivity reader = opened(ReadNovelActivity.class);
        assertTrue(text(reader).contains("The door was locked from the inside"));
        assertEquals("The Locked Room", ((TextView) reader.findViewById(R.id.novelTitleTx)).getText().toString());
    }

    @Test
    public void homeHeaderListsFilterByCategoryStatusAndGroup() {
        HomeNovelListActivity home = homeNovels();
        assertEquals("The Glass Tower", ((TextView) home.findViewById(R.id.nameTx)).getText().toString());
        assertTrue(texts(root(home)).containsAll(Arrays.asList("Fantasy", "Mystery", "Urban", "Rain on Baker Lane", "Midnight Noodles")));

        // A category label opens the list of that category, the label selected.
        click(withText(root(home), "Mystery"));
        CategoryNovelActivity category = next(CategoryNovelActivity.class);
        RecyclerView list = category.findViewById(R.id.listView);
        waitFor("Mystery novels", () -> withText(list, "Rain on Baker Lane") != null);
        assertNotNull(withText(list, "The Locked Room"));
        assertNull(withText(list, "The Glass Tower"));
        View mystery = rowOf(withText(category.findViewById(R.id.listView2), "Mystery"));
        // The selected label is the one with the theme-colour background.
        assertEquals(R.drawable.shape_theme_color_20dp, shadowOf(mystery.findViewById(R.id.btn).getBackground()).getCreatedFromResId());

        // Another category, then "finished": each choice reloads page 1 in place of the list.
        click(rowOf(withText(category.findViewById(R.id.listView2), "Fantasy")));
        waitFor("Fantasy novels", () -> withText(list, "The Glass Tower") != null);
        assertNull(withText(list, "Rain on Baker Lane"));
        click(rowOf(withText(category.findViewById(R.id.listView3), "完结")));
        waitFor("finished novels", () -> withText(list, "The Glass Tower") == null);
        assertNotNull(withText(list, "Dragon Post"));

        // soleBtn opens the list titled 独家小说, which holds Rain on Baker Lane and Dragon Post but
        // not The Glass Tower.
        click(home.findViewById(R.id.soleBtn));
        NovelListActivity sole = next(NovelListActivity.class);
        waitFor("sole novels", () -> withText(root(sole), "Dragon Post") != null);
        assertTrue(texts(root(sole)).containsAll(Arrays.asList("独家小说", "Rain on Baker Lane", "Dragon Post")));
        assertNull(withText(root(sole), "The Glass Tower"));

        // The welfare page's "more" lists that group's novels.
        click(main.findViewById(R.id.welfareTx));
        click(withText(root(main), "小说"));
        waitFor("novels", () -> withText(root(main), "Fantasy") != null);
        // The click goes to the group row's own moreLayout, so only that group's novels are
        // listed.
        click(rowOf(withText(root(main), "Fantasy")).findViewById(R.id.moreLayout));
        NovelListActivity group = next(NovelListActivity.class);
        RecyclerView groupList = group.findViewById(R.id.listView);
        waitFor("group novels", () -> withText(groupList, "Dragon Post") != null);
        assertTrue(texts(groupList).containsAll(Arrays.asList("The Glass Tower", "Dragon Post")));
        assertNull(withText(groupList, "Rain on Baker Lane"));
    }

    @Test
    public void detailMenuSortsChaptersAndBuysOne() {
        HomeNovelListActivity home = homeNovels();
        click(home.findViewById(R.id.nameTx));
        NovelDetailActivity detail = next(NovelDetailActivity.class);
        waitFor("detail", () -> withText(root(detail), "Chapter 1 The gate") != null);
        assertTrue(texts(root(detail)).containsAll(Arrays.asList("The Glass Tower", "连载", "A mage climbs a tower of glass.", "Chapter 1 The gate")));
        // startBtn opens the first chapter straight from the detail screen.
        click(detail.findViewById(R.id.startBtn));
        assertTrue(text(opened(ReadNovelActivity.class)).contains("The gate was taller"));

        click(detail.findViewById(R.id.menuTx));
        NovelMenuActivity menu = next(NovelMenuActivity.class);
        RecyclerView chapters = menu.findViewById(R.id.listView);
        waitFor("chapters", () -> withText(chapters, "Chapter 3 The top") != null);
        // allTx shows the chapter count, 3 for this novel.
        assertEquals("3", ((TextView) menu.findViewById(R.id.allTx)).getText().toString());
        TextView order = withText(root(menu), "升序");
        click(order);
        // The label flips as soon as it is tapped, while the list reorders only after reloading,
        // hence the wait that follows.
        assertEquals("降序", order.getText().toString());
        // Child 1 is checked because that is where Chapter 3 must appear once the order is
        // reversed.
        waitFor("descending", () -> withText(chapters.getChildAt(1), "Chapter 3 The top") != null);

        // Chapter 2 has no text path until bought: 5 gold, refused with none.
        click(rowOf(withText(chapters, "Chapter 2 The stairs")));
        Dialog dialog = buyDialog();
        pay(dialog);
        toast("Not enough gold: the price is 5, your balance is 0");
        assertNothingStarted();
        // 5 gold exactly meets the price, so the second payment goes through and leaves a balance
        // of 0.
        backend.giveGold(PrefsUtils.getUserId(), 5);
        pay(dialog);
        assertTrue(text(opened(ReadNovelActivity.class)).contains("Every step rang like a bell."));
        // Once bought, the same row opens the reader with no dialog.
        click(rowOf(withText(chapters, "Chapter 2 The stairs")));
        assertTrue(text(opened(ReadNovelActivity.class)).contains("Every step rang like a bell."));
    }

    /** A chapter bought after the order changed opens as itself, not as the chapter tapped before. */
    @Test
    public void menuBuysAChapterAfterTheOrderChanged() {
        HomeNovelListActivity home = homeNovels();
        backend.giveGold(PrefsUtils.getUserId(), 5);
        click(home.findViewById(R.id.nameTx));
        click(next(NovelDetailActivity.class).findViewById(R.id.menuTx));
        NovelMenuActivity menu = next(NovelMenuActivity.class);
        RecyclerView chapters = menu.findViewById(R.id.listView);
        waitFor("chapters", () -> withText(chapters, "Chapter 3 The top") != null);
        click(rowOf(withText(chapters, "Chapter 2 The stairs")));
        click(buyDialog().findViewById(R.id.refuseBtn));
        // Reversing the order moves the rows, so a purchase tied to the earlier tap or position
        // would open the wrong chapter.
        click(withText(root(menu), "升序"));
        waitFor("descending", () -> withText(chapters.getChildAt(1), "Chapter 3 The top") != null);
        click(rowOf(withText(chapters, "Chapter 3 The top")));
        pay(buyDialog());
        ReadNovelActivity reader = opened(ReadNovelActivity.class);
        // The bean's chapter id is checked because it shows which chapter the purchase actually
        // opened.
        assertEquals("3013", ((NovelBean) reader.getIntent().getParcelableExtra("bean")).getChapter_id());
    }

    /** The reader's collect goes to the server and back to the menu, so the next chapter shows it. */
    @Test
    public void readerCollectReachesTheMenu() {
        HomeNovelListActivity home = homeNovels();
        click(rowOf(withText(root(home), "Rain on Baker Lane")));
        NovelDetailActivity detail = next(NovelDetailActivity.class);
        click(detail.findViewById(R.id.menuTx));
        NovelMenuActivity menu = next(NovelMenuActivity.class);
        waitFor("chapters", () -> withText(root(menu), "Chapter 2 The answer") != null);
        click(rowOf(withText(root(menu), "Chapter 1 The umbrella")));
        ReadNovelActivity reader = opened(ReadNovelActivity.class);
        // An uncollected novel starts with the normal black icon.
        assertEquals(R.mipmap.icon_collect_normal_black, collectIcon(reader));
        click(reader.findViewById(R.id.collectBtn));
        toast("Added to favourites");
        assertEquals(R.mipmap.icon_collect_press, collectIcon(reader));

        // The reader is finished and its result handed to the menu, which must keep the collected
        // state for the next chapter it opens.
        reader.finish();
        returnResult(menu, reader);
        click(rowOf(withText(root(menu), "Chapter 2 The answer")));
        ReadNovelActivity next = opened(ReadNovelActivity.class);
        assertTrue(text(next).contains("It was never the umbrella."));
        assertEquals(R.mipmap.icon_collect_press, collectIcon(next));
    }

    @Test
    public void historyPurchasesAndFavouritesListAndDelete() {
        RecyclerView novels = welfareNovels();
        // 3 gold exactly covers Midnight Noodles, the only locked novel read here.
        backend.giveGold(PrefsUtils.getUserId(), 3);
        click(row(novels, "The Glass Tower"));
        // The returned text is ignored: the call only waits until the chapter is shown, so that
        // the read is recorded in history.
        text(opened(ReadNovelActivity.class));
        click(row(novels, "Midnight Noodles"));
        pay(buyDialog());
        ReadNovelActivity reader = opened(ReadNovelActivity.class);
        text(reader);
        click(reader.findViewById(R.id.collectBtn));
        toast("Added to favourites");
        reader.finish();

        // Reading history, newest first: a swipe deletes one, "clear" the rest after confirming.
        HistoryNovelActivity history = history("观看记录");
        RecyclerView list = history.findViewById(R.id.videoList);
        // Children 0 and 1 are the first two rows; newest first puts Midnight Noodles on top.
        assertEquals(Arrays.asList("Midnight Noodles", "The Glass Tower"), Arrays.asList(
                ((TextView) list.getChildAt(0).findViewById(R.id.nameTx)).getText().toString(),
                ((TextView) list.getChildAt(1).findViewById(R.id.nameTx)).getText().toString()));
        deleteRow(list, "The Glass Tower");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(withText(list, "The Glass Tower"));
        click(withText(root(history), "清空"));
        // After the clear tap, the latest dialog is the confirmation.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyView).getVisibility());
        history.finish();

        // Purchases and favourites are the server's: deleted there, they stay gone.
        for (String[] mode : new String[][]{{"我的购买", "Deleted"}, {"我的收藏", "Removed from favourites"}}) {
            HistoryNovelActivity server = history(mode[0]);
            RecyclerView rows = server.findViewById(R.id.videoList);
            waitFor(mode[0], () -> withText(rows, "Midnight Noodles") != null);
            // The Glass Tower was free, so it must appear neither among the purchases nor among
            // the favourites.
            assertNull(withText(rows, "The Glass Tower"));
            deleteRow(rows, "Midnight Noodles");
            toast(mode[1]);
            assertEquals(View.VISIBLE, server.findViewById(R.id.emptyView).getVisibility());
            server.finish();
            // A new screen loads from the server again, so an empty list here shows the delete was
            // stored there.
            HistoryNovelActivity again = history(mode[0]);
            waitFor(mode[0] + " empty", () -> again.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
            assertNull(withText(again.findViewById(R.id.videoList), "Midnight Noodles"));
            again.finish();
        }
    }

    /** A drag from right to left across the row opens its swipe menu; then "delete". */
    private static void deleteRow(RecyclerView list, String title) {
        View row = rowOf(withText(list, title));
        // The drag runs across the row's vertical middle, measured in the list's coordinates.
        dragLeft(list, row.getTop() + row.getHeight() / 2f);
        // The click goes to the parent of the 删除 label, not to the label itself.
        click((View) withText(row, "删除").getParent());
    }

    /** Me tab, the given menu item, then "Novels". */
    private HistoryNovelActivity history(String item) {
        // Works on main from the earlier start-up, so the me tab belongs to that activity.
        click(main.findViewById(R.id.meTx));
        click(rowOf(withText(root(main), item)));
        CategoryActivity kinds = next(CategoryActivity.class);
        waitFor("kinds", () -> withText(root(kinds), "Novels") != null);
        // The kinds are loaded first, and the Novels entry is then picked from them.
        click(rowOf(withText(root(kinds), "Novels")));
        return next(HistoryNovelActivity.class);
    }
}
