/*
 * Tests the find-people list both as a tab of the main screen and as its own activity, against the
 * backend's people data. Paging, the city and country pickers and a server-side switch are driven
 * as a user would: pulls on the refresh layout, taps on picker wheels, and a row tap that opens a
 * profile. The switch test changes the shared backend config and restores it in finally, since the
 * backend outlives the test.
 */
package com.md.obj.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.wheelview.view.WheelView;
import com.md.obj.AppTest;
import com.md.obj.ui.FindActivity;
import com.md.obj.ui.FindDetailActivity;
import com.md.obj.ui.MainActivity;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Find people: the welfare tab's first page, the home header's FindActivity, the area pickers. */
public class FindFragmentTest extends AppTest {

    @Test
    public void welfareTabPagesPeopleAndThePickersReloadForTheArea() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.welfareTx));
        View root = main.getWindow().getDecorView();
        waitFor("people", () -> withText(root, "Lily") != null);
        assertNotNull(withText(root, "城市：Guangzhou"));

        // Pulling up at the end loads page 2 (4 people a page) below page 1.
        RecyclerView list = (RecyclerView) rowOf(withText(root, "Lily")).getParent();
        pull(((SmartRefreshLayout) list.getParent())::autoLoadMore);
        // The adapter holds one item besides the people, so six people, four on page 1 and two on
        // page 2, count as seven items.
        assertEquals(6, list.getAdapter().getItemCount() - 1);
        // The rows of page 2 are scrolled into view, since withText sees only rows that are bound.
        list.scrollToPosition(6);
        settle();
        assertNotNull(withText(root, "Jing"));

        // City picker: Guangdong in the first wheel, its first area Guangzhou in the second.
        list.scrollToPosition(0);
        settle();
        // The picker opens from the label showing the select-city prompt, and that same TextView
        // later shows the chosen city.
        TextView city = withText(root, main.getString(R.string.select_city));
        click(city);
        View picker = shownPopup().getContentView();
        // A wheel starts on its first row, so one row below the centre selects the second entry.
        tapRow(picker.findViewById(R.id.id_province), 1);
        click(picker.findViewById(R.id.address_finish));
        // A person outside Guangzhou disappearing shows the filtered answer has replaced the list.
        waitFor("Guangzhou only", () -> withText(root, "Mia") == null);
        assertEquals("Guangzhou", city.getText().toString());
        assertNotNull(withText(root, "Lily"));
        // One item after subtracting the extra one: the filter leaves a single person.
        assertEquals(1, list.getAdapter().getItemCount() - 1);

        // Country picker: the second country, Japan.
        click(withText(root, "Country"));
        View countries = shownPopup().getContentView();
        tapRow(countries.findViewById(R.id.id_province), 1);
        click(countries.findViewById(R.id.address_finish));
        waitFor("Japan only", () -> withText(root, "Yuki") != null);
        assertNotNull(withText(root, "Japan"));
        assertNull(withText(root, "Lily"));
    }

    @Test
    public void homeHeaderOpensFindAsItsOwnScreen() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.home_subscribe_btn));
        FindActivity find = next(FindActivity.class);
        View root = find.getWindow().getDecorView();
        waitFor("people", () -> withText(root, "Lily") != null);
        assertNotNull(withText(root, main.getString(R.string.home_subscribe)));
    }

    /** Status 400 (Find closed on the server): the profile closes with 272, the list hides the welfare tab. */
    @Test
    public void closedFindClosesTheProfileAndHidesTheWelfareTab() {
        MainActivity main = startApp();
        click(main.findViewById(R.id.welfareTx));
        View root = main.getWindow().getDecorView();
        waitFor("people", () -> withText(root, "Lily") != null);
        // The switch goes off only after the list has loaded, so just the profile request and the
        // refresh after it see the closed state.
        backend.config().put("people_switch", 0);
        try {
            click(rowOf(withText(root, "Lily")));
            FindDetailActivity detail = next(FindDetailActivity.class);
            waitFor("profile closed", detail::isFinishing);
            assertEquals(272, shadowOf(detail).getResultCode());

            RecyclerView list = (RecyclerView) rowOf(withText(root, "Lily")).getParent();
            pull(((SmartRefreshLayout) list.getParent())::autoRefresh);
            waitFor("welfare tab hidden", () -> main.findViewById(R.id.welfareTx).getVisibility() == View.GONE);
        } finally {
            backend.config().put("people_switch", 1);
        }
    }

    /**
     * The end of a pull on the refresh layout (the library's own auto refresh / load more, which a
     * released pull runs), played until the listener has run and the answer is in.
     */
    static void pull(Runnable release) {
        release.run();
        // 1.5 s of looper time lets the header or footer animation finish and the listener fire;
        // settle then waits for the network answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle();
    }

    private static PopupWindow shownPopup() {
        // The popup must both exist and be showing, as an earlier one may still be the latest.
        waitFor("picker", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A tap on the row that many rows below the centre of the wheel; the wheel settles on it. */
    private static void tapRow(WheelView wheel, int rows) {
        // At scaledDensity 1 one row is 18 × 2.2 = 39.6 px, so rows = 1 taps 39.6 px below the
        // wheel's centre.
        float rowHeight = 18 * wheel.getResources().getDisplayMetrics().scaledDensity * 2.2f;
        float y = wheel.getHeight() / 2f + rows * rowHeight;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        // A down and up 50 ms apart with no move is read as a tap, not a drag; 400 ms of looper
        // time lets the wheel scroll to that row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
