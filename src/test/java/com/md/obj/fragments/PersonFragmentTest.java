/*
 * Drives the Me tab, the account it shows and the screens its menu opens. openMeTab starts the
 * app, taps Me, keeps PersonFragment's view and waits until the ID text shows the loaded profile.
 * To change the account, a test changes it in the backend, then leaves the screen it opened with
 * leave, which finishes it and hands its result back to main; the tab reloads asynchronously, so
 * tests wait for the new value. menuItem finds a menu row by the text of a string resource.
 */
package com.md.obj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.obj.AppTest;
import com.md.obj.adapters.MessageListAdapter;
import com.md.obj.ui.CategoryActivity;
import com.md.obj.ui.ConsumeRecordActivity;
import com.md.obj.ui.KefuWebViewActivity;
import com.md.obj.ui.MainActivity;
import com.md.obj.ui.MessageActivity;
import com.md.obj.ui.VipActivity;
import com.md.obj.ui.VipExchangeActivity;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Me tab: the account from api/userInfo, its reload after VIP / gold / a VIP card, and the menu. */
public class PersonFragmentTest extends AppTest {

    /**
     * Set by openMeTab, which each test calls first.
     */
    private MainActivity main;
    private View me;

    private void openMeTab() {
        main = startApp();
        click(main.findViewById(R.id.meTx));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonFragment) me = fragment.getView();
        }
        // The ID only reads "ID:U" and the id once the profile answer has been applied.
        waitFor("profile", () -> text(R.id.idTx).startsWith("ID:U"));
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    private View menuItem(int title) {
        // rowOf lifts the text view to its row, so the click reaches the row's handler.
        return rowOf(withText(me, main.getString(title)));
    }

    /** Lets the screen finish and hands its result back, as when the user leaves it. */
    private void leave(Activity screen) {
        screen.finish();
        // returnResult hands the finished screen's result to main, which is what makes the Me tab
        // reload.
        returnResult(main, screen);
    }

    @Test
    public void meTabShowsTheAccountAndReloadsAfterVipAndGold() {
        openMeTab();
        String uid = PrefsUtils.getUserId();
        assertEquals("ID:U" + uid, text(R.id.idTx));
        assertEquals("0", text(R.id.vipNumTx));
        assertEquals("1", text(R.id.longVideoTx));
        assertEquals("2", text(R.id.shortVideoTx));
        // Without VIP the gold layout is hidden and the recharge button offers to open VIP.
        assertEquals(View.GONE, me.findViewById(R.id.moneyLayout).getVisibility());
        assertEquals(main.getString(R.string.open_vip), text(R.id.rechargeBtn));
        // The welcome chat message and notice of a new account: the tab badge, the service row's count, the message icon.
        TextView badge = main.findViewById(R.id.meView);
        // The tab badge counts one unread item.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals("1", ((TextView) menuItem(R.string.chat_server).findViewById(R.id.newMessageTx)).getText().toString());
        // The message icon shows its pressed image while something is unread; opening the messages
        // switches it back.
        assertEquals(R.mipmap.icon_person_message_press, shadowOf(((ImageView) me.findViewById(R.id.messageBtn)).getDrawable()).getCreatedFromResId());

        click(me.findViewById(R.id.refreshBtn));
        waitFor("refresh toast", () -> main.getString(R.string.refreshSuccess).equals(ShadowToast.getTextOfLatestToast()));

        // Paid (the test's own call); no socket runs here, so the reload comes from the return.
        click(me.findViewById(R.id.openVipBtn));
        VipActivity vip = next(VipActivity.class);
        // The VIP screen is opened with "flag" 0 for VIP and, below, 1 for gold.
        assertEquals(0, vip.getIntent().getIntExtra("flag", -1));
        backend.giveVip(uid, 30);
        leave(vip);
        // The reload is asynchronous, so the test waits for 30 days rather than checking at once.
        waitFor("VIP days", () -> "30".equals(text(R.id.vipNumTx)));
        // With VIP the gold layout shows and the button switches to the gold-bean text.
        assertEquals(View.VISIBLE, me.findViewById(R.id.moneyLayout).getVisibility());
        assertEquals(main.getString(R.string.pay_dialog_gold_bean), text(R.id.rechargeBtn));

        click(me.findViewById(R.id.rechargeBtn));
        VipActivity gold = next(VipActivity.class);
        assertEquals(1, gold.getIntent().getIntExtra("flag", -1));
        backend.giveGold(uid, 100);
        leave(gold);
        waitFor("balance", () -> "100".equals(text(R.id.moneyTx)));

        // The spending record lists the account's ledger, newest first.
        click(menuItem(R.string.pyurchaseDetail));
        ConsumeRecordActivity bill = next(ConsumeRecordActivity.class);
        View record = bill.getWindow().getDecorView();
        waitFor("ledger", () -> withText(record, "Gift: 100 gold") != null);
        List<String> shown = texts(record);
        // Texts come in screen order; the VIP gift sits exactly two texts after the gold gift, so
        // the newer gold entry is listed first, with one other text between them.
        assertEquals(shown.indexOf("Gift: 100 gold") + 2, shown.indexOf("Gift: VIP 30 days"));
    }

    @Test
    public void spendingRecordLoadsLaterPagesOnPullUpAndPageOneOnPullDown() {
        openMeTab();
        // Five gifts of 1 to 5 gold add five ledger rows, the 5 gold gift newest.
        for (int gold = 1; gold <= 5; gold++) backend.giveGold(PrefsUtils.getUserId(), gold);
        click(menuItem(R.string.pyurchaseDetail));
        View record = next(ConsumeRecordActivity.class).getWindow().getDecorView();
        // Four rows fill the screen, so the list's rows are counted too.
        List<?> rows = ((MessageListAdapter) ((RecyclerView) record.findViewById(R.id.listView)).getAdapter()).getData();
        waitFor("page 1", () -> withText(record, "Gift: 5 gold") != null);
        // Page 1 holds four rows: 5 down to 2 gold.
        assertEquals(4, rows.size());

        HomeFragmentTest.loadMore(record);
        // Page 2 adds the oldest gift, 1 gold, for five rows.
        assertNotNull(withText(record, "Gift: 1 gold"));
        assertEquals(5, rows.size());
        // Page 1 again, in place of the list shown.
        HomeFragmentTest.refresh(record);
        assertNotNull(withText(record, "Gift: 5 gold"));
        // The refresh puts page 1 in place of all five rows, back to four.
        assertEquals(4, rows.size());
    }

    @Test
    public void menuOpensMessagesRecordServiceAndTheVipCardWhileItIsOffered() {
        openMeTab();
        click(me.findViewById(R.id.messageBtn));
        // Tapping the icon clears its unread state before the messages screen opens.
        assertEquals(R.mipmap.icon_person_message_normal, shadowOf(((ImageView) me.findViewById(R.id.messageBtn)).getDrawable()).getCreatedFromResId());
        MessageActivity messages = next(MessageActivity.class);
        waitFor("notice", () -> withText(messages.getWindow().getDecorView(), "Thanks for joining. Every new account gets free views.") != null);

        // A new account has spent nothing: the record shows the empty view.
        click(menuItem(R.string.pyurchaseDetail));
        View record = next(ConsumeRecordActivity.class).getWindow().getDecorView();
        // A new account has no ledger rows, so the empty view's text shows.
        assertNotNull(withText(record, "暂无数据"));

        click(menuItem(R.string.historyTitle));
        // History opens CategoryActivity with "data" 2.
        assertEquals(2, next(CategoryActivity.class).getIntent().getIntExtra("data", 0));

        click(menuItem(R.string.chat_server));
        KefuWebViewActivity service = next(KefuWebViewActivity.class);
        // The service page address is the backend's ws URL followed by U and the user id.
        assertEquals(backend.wsUrl() + "U" + PrefsUtils.getUserId(),
                shadowOf((WebView) service.findViewById(R.id.webView)).getLastLoadedUrl());
        // A mail link in the page goes to the mail app.
        WebView page = service.findViewById(R.id.webView);
        // True means the WebView does not load the mailto link; the screen starts an activity with
        // it instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:help@example.com"));
        assertEquals("mailto:help@example.com", shadowOf(service).getNextStartedActivity().getDataString());

        // The VIP card: an empty code is refused in the app, a wrong one by the server, a good one extends VIP.
        click(menuItem(R.string.exchange_vip));
        VipExchangeActivity exchange = next(VipExchangeActivity.class);
        EditText code = exchange.findViewById(R.id.codeEdit);
        View submit = exchange.findViewById(R.id.newExchangeBtn);
        click(submit);
        // An empty code is refused with the hint toast.
        assertEquals(main.getString(R.string.act_exchange_hint), ShadowToast.getTextOfLatestToast());
        code.setText("VIP3-WRONG");
        click(submit);
        // A wrong code reaches the server and its refusal message is toasted.
        waitFor("refused", () -> "Invalid exchange code".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("VIP3-DEMO-0003");
        click(submit);
        // A good code makes the screen finish itself.
        waitFor("exchanged", exchange::isFinishing);
        leave(exchange);
        // The card adds 3 VIP days to an account that had none.
        waitFor("VIP days", () -> "3".equals(text(R.id.vipNumTx)));

        // The profile reloads on the way back from VIP even unpaid: the server has stopped offering the
        // card, so the item goes and customer service moves up, badge and all.
        click(me.findViewById(R.id.openVipBtn));
        VipActivity vip = next(VipActivity.class);
        // The setting is put back in finally, since the same backend serves every test.
        backend.accountSettings().put("member_card_status", 0);
        try {
            leave(vip);
            waitFor("item removed", () -> withText(me, main.getString(R.string.exchange_vip)) == null);
            // The service row keeps its unread count of 1 after moving up.
            assertEquals("1", ((TextView) menuItem(R.string.chat_server).findViewById(R.id.newMessageTx)).getText().toString());
        } finally {
            backend.accountSettings().put("member_card_status", 1);
        }
    }
}
