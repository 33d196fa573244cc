/*
 * Builds the home screen's swipeable tabs: a scrolling title bar above a pager with one child
 * fragment per category. initData copies the category list from the application's home data, and
 * setTabLayoutData puts a recommend entry at index 0. setupTabIndicator then draws the titles, and
 * initFragment creates the matching pages. The indicator reads the categories field, while the
 * pages are built from the list passed in; initData passes that same list, so tab i and page i
 * match. The search and collect buttons open their own screens.
 */
package com.md.obj.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.md.obj.adapters.ListFragmentPagerAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.base.DebounceClickListener;
import com.md.obj.base.MyApplication;
import com.md.obj.bean.GroupBean;
import com.md.obj.ui.CategoryActivity;
import com.md.obj.ui.SearchActivity;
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

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab list read by the indicator adapter; after setTabLayoutData it includes the recommend
     * entry at index 0.
     */
    private List<GroupBean> categories;
    /**
     * Child pages in tab order; initFragment appends to the list that initData creates.
     */
    private List<BaseFragment> fragments;

    private void setupTabIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero tabs while categories is still unset.
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView pagerView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView(context);
                pagerView.setText(categories.get(index).getName());
                pagerView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 10), 0);
                pagerView.setTextSize(18.0f);
                // A minimum scale of 1.0 keeps unselected titles at full size, so only the colour
                // marks the selected tab.
                pagerView.setMinScale(1.0f);
                pagerView.setNormalColor(getResources().getColor(R.color.homeTitleUnselect));
                pagerView.setSelectedColor(getResources().getColor(R.color.homeSelected));
                pagerView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return pagerView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 25 dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                indicator.setYOffset(UIUtil.dip2px(context, 5));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));

                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));

                indicator.setColors(getResources().getColor(R.color.homeSelected));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with pager swipes, while each title's click listener
        // moves the pager.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    public void findView(View view) {
        view.findViewById(R.id.searchBtn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View view) {
                startActivity(new Intent(activity, SearchActivity.class));
            }
        });
        view.findViewById(R.id.collectBtn).setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Intent intent = new Intent(activity, CategoryActivity.class);
                // Passes 3 as "data" to the category screen.
                intent.putExtra("data", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        categories = new ArrayList<>();
        if (MyApplication.getInstance().getHomeBean() != null) {
            categories.addAll(MyApplication.getInstance().getHomeBean().getCategoryList());
        }
        setTabLayoutData(categories);
    }

    public void initFragment(List<GroupBean> items) {
        // Keeps every page alive; for example, 3 categories plus recommend keep all 4 pages
        // loaded.
        viewPager.setOffscreenPageLimit(items.size());
        // first tab is always the recommend page; the rest are picked by the category nick
        for (int index = 0; index < items.size(); index++) {
            GroupBean bean = items.get(index);
            if (index == 0) {
                fragments.add(new RecommendFragment());
            } else {
                // "new" is tested before "hot", so a nick containing both gets the new page. A
                // nick matching neither gets HomeOtherFragment with the category id as an
                // argument.
                if (bean.getNick().contains("new")) {
                    fragments.add(new HomeNewFragment());
                } else if (bean.getNick().contains("hot")) {
                    fragments.add(new HomeHotFragment());
                } else {
                    HomeOtherFragment otherFragment = new HomeOtherFragment();
                    Bundle data = new Bundle();
                    data.putString("id", bean.getId());
                    otherFragment.setArguments(data);
                    fragments.add(otherFragment);
                }
            }
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new ListFragmentPagerAdapter<>(getChildFragmentManager(), fragments));
    }

    public void setTabLayoutData(List<GroupBean> data) {
        // A null list is swapped for a fresh one before the recommend entry is added.
        if (data == null) data = new ArrayList<>();
        // Example: 3 categories from the home data become 4, with recommend at index 0 using id
        // "1". The category that was at index 0 moves to 1, so the RecommendFragment rule in
        // initFragment never replaces it.
        data.add(0, new GroupBean("1", getString(R.string.recommend)));
        setupTabIndicator();
        initFragment(data);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }
}
