/*
 * Shows a single FindFragment in a MyViewPager, titled with the home_subscribe string. The
 * fragment list is raw-typed and handed to ListFragmentPagerAdapter together with the support
 * FragmentManager, which shows that fragment.
 */
package com.md.obj.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.md.obj.adapters.ListFragmentPagerAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.fragments.FindFragment;
import com.md.obj.widget.MyViewPager;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

public class FindActivity extends BaseBarActivity {

    @BindView(R.id.viewPager)
    MyViewPager viewPager;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_find_list);
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.home_subscribe));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List list = new ArrayList<>();
        list.add(new FindFragment());
        ListFragmentPagerAdapter adapter = new ListFragmentPagerAdapter<>(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
    }

}
