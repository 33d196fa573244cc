/*
 * Shows a tab strip of four channel titles above a ViewPager of four child fragments, where the
 * title at each index opens the fragment at the same index. initData must fill the channel list
 * first, because the indicator built in setTabLayoutData reads its count and titles from it.
 * setTabLayoutData then adds the fragments in matching order and installs the pager adapter.
 */
package com.md.obj.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.md.obj.adapters.ListFragmentPagerAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.GroupBean;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SurpriseFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;

    private List<BaseFragment> fragments;
    private List<GroupBean> channels;

    @Override
    public int getContentView() {
        return R.layout.fragment_surprise;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void findView(View view) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        channels = new ArrayList<>();
        // Titles are matched to fragments by position only, so a new channel needs its fragment
        // added at the same index in setTabLayoutData.
        channels.add(new GroupBean("1", getString(R.string.welfare)));
        channels.add(new GroupBean("1", "漫画"));
        channels.add(new GroupBean("1", "小说"));
        channels.add(new GroupBean("1", "写真"));
        setTabLayoutData();
    }

    public void setTabLayoutData() {
        initMagicIndicator();
        fragments.add(new FindFragment());
        fragments.add(new CartoonFragment());
        fragments.add(new NovelFragment());
        fragments.add(new PhotoFragment());
        // The offscreen limit equals the fragment count, so every tab stays alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new ListFragmentPagerAdapter<>(getChildFragmentManager(), fragments));
    }

    private void initMagicIndicator() {
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator navigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the full width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 until channels has been created.
                return channels == null ? 0 : channels.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(getResources().getColor(R.color.homeSelected));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(channels.get(index).getName());
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 5), 0, UIUtil.dip2px(context, 5), 0);
                simplePagerTitleView.setTextSize(22);
                // Unselected titles shrink to 80% of text size 22 and grow back as they become
                // selected.
                simplePagerTitleView.setMinScale(0.8f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.homeTitleUnselect));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.homeSelected));
                // Tapping a title selects the pager page at the same index.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }
        });
        tabLayout.setNavigator(navigator);
        // Binding keeps the indicator in step with the pager's scrolling and selection.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

}
