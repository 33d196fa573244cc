/*
 * Builds a tabbed pager of live categories. initData posts to api/categorylive, and on reply
 * setupIndicator draws one title tab per category, while initFragment creates one LiveFragment per
 * category with that category's id as its "id" argument. The categories list feeds both, so tab
 * index i and page i refer to the same category. ViewPagerHelper.bind keeps the tab strip and the
 * pager in step while swiping, and a tab tap moves the pager.
 */
package com.md.obj.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.md.obj.adapters.ListFragmentPagerAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.GroupBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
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

public class NewLiveFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    /**
     * Empty until the category reply arrives, then replaced by the parsed list.
     */
    private List<GroupBean> categories;
    /**
     * Pages in tab order; the pager adapter is built from this list.
     */
    private List<BaseFragment> fragments;

    @Override
    public int getContentView() {
        return R.layout.fragment_new_live;
    }

    @Override
    public void findView(View view) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        categories = new ArrayList<>();
        //加载顶部栏
        RequestClient.getInstance().postRequest("api/categorylive", null, new ResponseCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                categories = JsonUtils.toArray(data, "data", GroupBean.class);
                // Both calls read the same freshly parsed list.
                setupIndicator();
                initFragment(categories);
            }
        });

    }

    @Override
    protected void lazyLoad() {

    }

    public void initFragment(List<GroupBean> list){
        // Setting the offscreen limit to the category count keeps every category page alive, so
        // switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(list.size());
        for (int i = 0; i < list.size(); i++) {
            GroupBean bean = list.get(i);
            LiveFragment fragment = new LiveFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        ListFragmentPagerAdapter adapter = new ListFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }


    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tolerates a null list by showing no tabs.
                return categories == null ? 0 : categories.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 25dp width set below rather than
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The start and end edges of the underline move on different curves, accelerating
                // and decelerating respectively, as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.homeSelected));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(categories.get(index).getName());
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 10), 0, UIUtil.dip2px(context, 10), 0);
                simplePagerTitleView.setTextSize(22);
                // Unselected titles shrink to 80% of the selected title's size at text size 22.
                simplePagerTitleView.setMinScale(0.8f);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.homeTitleUnselect));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.homeSelected));
                // index is captured per tab, so each title jumps the pager to its own category
                // page.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayout, viewPager);
    }
}
