/*
 * Drives the Me tab through VipActivity's price cards and PayDialog, and checks each pay way
 * against the test backend: an in-app web pay page, the answer codes PayTask returns, and a
 * browser for the bank card. openPrices starts the app and stores main, which the first test reads
 * again after handing VipActivity's result back. pay taps a card, then a way, then submit, in that
 * order, because the pay ways are looked up in the dialog the card tap opened. Repeated pay calls
 * on one screen need afterDebounce between them, or the later submit is ignored.
 */
package com.md.obj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.md.obj.AppTest;
import com.md.obj.ui.MainActivity;
import com.md.obj.ui.VipActivity;
import com.md.obj.ui.WebViewActivity;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Opening VIP or recharging gold (issue 18): VipActivity's price cards in VipFragment, PayDialog's pay
 * ways, and how the pay address's answer reaches the user. Nothing is paid unless the test itself says so
 * (Backend.completeOrder, PayTask.answerNext).
 */
public class VipFragmentTest extends AppTest {

    /**
     * Set by openPrices; read again once VipActivity's result has been returned, to check the Me
     * tab.
     */
    private MainActivity main;

    /** Me tab → the open-VIP (flag 0) or recharge (flag 1) button → VipActivity with its price cards. */
    private VipActivity openPrices(int button, String card) {
        main = startApp();
        click(main.findViewById(R.id.meTx));
        click(main.findViewById(button));
        VipActivity vip = next(VipActivity.class);
        // The cards come from the backend after the screen opens, so the activity is returned only
        // once the given card's text is on screen.
        waitFor("prices", () -> withText(vip.getWindow().getDecorView(), card) != null);
        return vip;
    }

    /** Taps the price card, picks the pay way in PayDialog and submits. */
    private static void pay(VipActivity vip, String card, String way) {
        // The latest dialog is the one this card tap opened; the pay way and submit are searched
        // inside it, not on the screen.
        click(rowOf(withText(vip.getWindow().getDecorView(), card)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(rowOf(withText(dialog.getWindow().getDecorView(), way)));
        click(dialog.findViewById(R.id.submitBtn));
    }

    /** PayDialog's submit ignores a second tap within 1 s (DebounceClickListener, wall clock), as a user's next try would. */
    private static void afterDebounce() throws InterruptedException {
        // A real sleep of the full second, since the debounce reads real time; a shorter pause
        // lets the next submit be dropped.
        Thread.sleep(1000);
    }

    private static Intent started() {
        // Peeks instead of taking, so the intent stays queued for later checks such as next.
        waitFor("a started screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void openVipAndPayByWeChatOnThePayPage() {
        VipActivity vip = openPrices(R.id.openVipBtn, "VIP 30 days");
        View screen = vip.getWindow().getDecorView();
        assertNotNull(withText(screen, "开通会员"));
        // The 365-day card starts out selected; the tap below must move the selected label, so
        // both rows are checked.
        assertNotNull("the recommended card starts selected", withText(rowOf(withText(screen, "VIP 365 days")), "已选"));

        click(rowOf(withText(screen, "VIP 30 days")));
        assertNotNull(withText(rowOf(withText(screen, "VIP 30 days")), "已选"));
        assertNull(withText(rowOf(withText(screen, "VIP 365 days")), "已选"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a card also opens PayDialog showing that card's price, here 30.
        assertEquals("30", ((TextView) dialog.findViewById(R.id.priceTx)).getText().toString());
        View ways = dialog.findViewById(R.id.listView);
        assertNotNull(withText(ways, "Alipay"));
        assertNotNull(withText(ways, "Bank card"));
        click(rowOf(withText(ways, "WeChat Pay")));
        click(dialog.findViewById(R.id.submitBtn));

        Intent intent = started();
        assertTrue(intent.getBooleanExtra("isWxPay", false));
        WebViewActivity page = next(WebViewActivity.class);
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        Uri url = Uri.parse(web.getLastLoadedUrl());
        // The query is stripped so only the page address is compared; the order id inside it is
        // what completeOrder marks paid below.
        assertEquals(backend.baseUrl() + "pay/page", url.buildUpon().clearQuery().toString());
        assertEquals("pay_url as Referer", backend.baseUrl(), web.getLastAdditionalHttpHeaders().get("Referer"));

        // the user pays on that page; the stand-in marks it paid only by the test's own call
        backend.completeOrder(url.getQueryParameter("order"));
        page.finish();
        vip.finish();
        // Both screens are finished first, then VipActivity's result goes to main, which reloads
        // the Me tab until it shows 30 VIP days.
        returnResult(main, vip);
        waitFor("VIP shown on Me", () -> "30".equals(((TextView) main.findViewById(R.id.vipNumTx)).getText().toString()));
        assertEquals("充值金豆", ((TextView) main.findViewById(R.id.rechargeBtn)).getText().toString());
    }

    @Test
    public void alipayAnswersReachTheUserAsCoded() throws Exception {
        VipActivity gold = openPrices(R.id.rechargeBtn, "100 gold");
        assertNotNull(withText(gold.getWindow().getDecorView(), "充值金豆"));
        // {answer set by the test (null: the stand-in's own unpaid answer), toast}
        String[][] answers = {{null, "支付失败"}, {"6001", "支付已取消"}, {"8000", "正在等待支付结果"},
                {"6002", "网络错误，请稍后重试"}, {"9000", "支付成功"}};
        // Each row pairs the code queued for the next PayTask answer with the toast that must
        // follow; the null row queues nothing, so the backend's unpaid answer applies and the
        // failure toast must appear.
        for (String[] answer : answers) {
            // A queued answer covers only the next payment, so it is set right before each pay.
            if (answer[0] != null) PayTask.answerNext(answer[0]);
            pay(gold, "100 gold", "Alipay");
            waitFor(answer[1], () -> answer[1].equals(ShadowToast.getTextOfLatestToast()));
            // Without this pause the next round's submit falls in the debounce window and no new
            // toast appears.
            afterDebounce();
        }
    }

    @Test
    public void bankCardOpensTheBrowserAndARefusedOrderShowsTheServerMessage() throws Exception {
        VipActivity vip = openPrices(R.id.openVipBtn, "VIP 30 days");
        pay(vip, "VIP 30 days", "Bank card");
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The bank card way sends an ACTION_VIEW intent with the pay page and its order id to the
        // browser instead of an in-app page.
        assertTrue(browser.getDataString().startsWith(backend.baseUrl() + "pay/page?order="));

        afterDebounce();
        // With the user's token expired the backend refuses the next order, and its message must
        // reach the toast unchanged.
        backend.expireToken(PrefsUtils.getUserId());
        pay(vip, "VIP 30 days", "Bank card");
        waitFor("refusal", () -> "Please log in again".equals(ShadowToast.getTextOfLatestToast()));
    }
}
