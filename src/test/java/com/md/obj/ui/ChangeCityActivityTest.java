/*
 * Starts ChangeCityActivity and then ChangeCountryActivity directly, after startApp has set up the
 * app, and checks that tapping a city or a country finishes the picker with RESULT_OK and the
 * chosen CityBean under the "bean" extra. Header rows are in the list too, but a tap on one leaves
 * the picker open.
 */
package com.md.obj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.md.obj.AppTest;
import com.md.obj.bean.CityBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Nothing in the app starts these pickers; they are started here as Android starts a registered screen. */
public class ChangeCityActivityTest extends AppTest {

    @Test
    public void pickersListAreasAndReturnThePickedOne() {
        startApp();
        ChangeCityActivity city = Robolectric.buildActivity(ChangeCityActivity.class).setup().get();
        View root = city.getWindow().getDecorView();
        waitFor("cities", () -> withText(root, "Shenzhen") != null);
        // The exact text order on screen, header rows included.
        assertEquals("[选择城市, 热门城市, Guangzhou, Shenzhen, Haidian, 全部城市, Beijing, Guangdong]", texts(root).toString());
        click(rowOf(withText(root, "热门城市")));
        assertFalse(city.isFinishing());
        click(rowOf(withText(root, "Shenzhen")));
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        // The caller receives the area code, not only the name.
        assertEquals("4403", ((CityBean) shadowOf(city).getResultIntent().getParcelableExtra("bean")).getArea_code());

        ChangeCountryActivity country = Robolectric.buildActivity(ChangeCountryActivity.class).setup().get();
        View countries = country.getWindow().getDecorView();
        waitFor("countries", () -> withText(countries, "Japan") != null);
        click(rowOf(withText(countries, "Japan")));
        assertEquals("JP", ((CityBean) shadowOf(country).getResultIntent().getParcelableExtra("bean")).getArea_code());
    }
}
