/*
 * Fills the inherited viewPager with a single CartoonFragment page and titles the screen with the
 * home cartoon string; the screen's layout and other behaviour come from FindActivity.
 */
package com.md.obj.ui;

import android.os.Bundle;

import com.md.obj.adapters.ListFragmentPagerAdapter;
import com.md.obj.fragments.CartoonFragment;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

public class HomeCartoonListActivity extends FindActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        List list = new ArrayList<>();
        list.add(new CartoonFragment());
        viewPager.setAdapter(new ListFragmentPagerAdapter<>(getSupportFragmentManager(), list));
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.home_cartoon));
    }
}
