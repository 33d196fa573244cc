/*
 * Searches across server-defined categories, one SearchFragment per category shown as a tab. At
 * start the saved history is read from prefs as a JSON array and "api/hotWords" is requested. The
 * response is handed to messageHandler, which fills the hot-word labels and builds the fragments,
 * pager and tabs. A term can come from the search button, a hot label, a history label or the
 * keyboard's search action. Each route stores it in keyword, switches the button to cancel, hides
 * the hot area, asks the current tab's fragment for page 1 and saves the term to history.
 * Selecting another tab repeats the search with the same keyword.
 */
package com.md.obj.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.md.obj.adapters.ListFragmentPagerAdapter;
import com.md.obj.base.BaseActivity;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.ItemBean;
import com.md.obj.bean.SearchBean;
import com.md.obj.fragments.SearchFragment;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.SystemUtils;
import com.md.obj.widget.LineBreakLayout;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.inputEx)
    EditText inputEx;
    @BindView(R.id.searchHistoryView)
    LineBreakLayout searchHistoryView;
    @BindView(R.id.hotLayout)
    View hotLayout;
    @BindView(R.id.historyLayout)
    View historyLayout;
    @BindView(R.id.itemLayout)
    View itemLayout;
    @BindView(R.id.searchHotView)
    LineBreakLayout searchHotView;

    /**
     * Matches categoryTitles index for index, because both are filled in the same loop.
     */
    private List<BaseFragment> fragments;
    private List<ItemBean> hotWords;
    private List<String> categoryTitles;
    private SearchBean searchConfig;
    private ListFragmentPagerAdapter pagerAdapter;
    /**
     * The stored history, which historyWords is rebuilt from. It is written back under
     * "search_data" after each change.
     */
    private JSONArray historyArray;
    private List<ItemBean> historyWords;
    /**
     * The last searched term, or "" after a reset. It is used to ignore reselecting the same term.
     */
    private String keyword;
    @BindView(R.id.searchBtn)
    TextView searchBtn;

    /**
     * Rebuilds the label list from historyArray.
     */
    private void refreshHistoryView() {
        searchHistoryView.removeAllViews();
        historyWords.clear();
        for (int i = 0; i < historyArray.size(); i++) {
            ItemBean bean = new ItemBean(historyArray.getString(i));
            historyWords.add(bean);
        }
        if (historyWords.size() > 0) {
            searchHistoryView.setLablesNo(historyWords, false);
            // When the hot view is not visible, the history section keeps its current visibility.
            // An empty history always hides it.
            if (searchHotView.getVisibility() == View.VISIBLE) {
                historyLayout.setVisibility(View.VISIBLE);
                searchHistoryView.setVisibility(View.VISIBLE);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
            searchHistoryView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.backBtn)
    public void clickCancel() {
        finish();
    }

    @OnClick(R.id.deleteBtn)
    public void clickDel() {
        // Persists the empty array, so the cleared history also survives a restart.
        historyArray.clear();
        PrefsUtils.put("search_data", historyArray.toJSONString());
        refreshHistoryView();
    }

    @OnClick(R.id.searchBtn)
    public void clickSearch() {
        // The button's text doubles as its state: the search string while idle, the cancel string
        // while results are shown.
        if (searchBtn.getText().toString().equals(getResources().getString(R.string.search))) {
            keyword = inputEx.getText().toString().trim();
            // A blank term, after trimming, shows a tip and leaves the screen as it was.
            if (SystemUtils.isEmpty(keyword)) {
                showMessage(getResources().getString(R.string.search_key_tip));
                return;
            }
            searchBtn.setText(getResources().getString(R.string.search_cancel));
            defaultUi(false);
            searchInCurrentTab();
            saveKeyword();
        } else {
            searchBtn.setText(getResources().getString(R.string.search));
            keyword = "";
            inputEx.setText(keyword);
            defaultUi(true);
        }

        hideKeyboard();
    }

    /**
     * Only the hot area is toggled here.
     */
    public void defaultUi(boolean visible) {
        if (visible) {
            hotLayout.setVisibility(View.VISIBLE);
        } else {
            hotLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        hotWords = new ArrayList<>();
        categoryTitles = new ArrayList<>();
        historyWords = new ArrayList<>();
        historyArray = JSON.parseArray(PrefsUtils.getSearchData());

        // The hot-words request is asynchronous, so the history is drawn before the hot words
        // arrive.
        loadHotWords();
        refreshHistoryView();
    }

    @Override
    public void initView() {
        searchHotView.setOnSelectedListener((bean, selected) -> {
            // Tapping the label equal to the current keyword does nothing, so the same search is
            // neither re-run nor re-saved.
            if (!SystemUtils.isEmpty(keyword) && bean.getTitle().equals(keyword)) return;
            inputEx.setText(bean.getTitle());
            keyword = bean.getTitle();
            inputEx.setSelection(bean.getTitle().length());
            searchBtn.setText(getResources().getString(R.string.search_cancel));
            defaultUi(false);
            saveKeyword();
            searchInCurrentTab();
        });
        searchHistoryView.setOnSelectedListener((bean, selected) -> {
            if (!SystemUtils.isEmpty(keyword) && bean.getTitle().equals(keyword)) return;
            inputEx.setText(bean.getTitle());
            inputEx.setSelection(bean.getTitle().length());
            keyword = bean.getTitle();
            searchBtn.setText(getResources().getString(R.string.search_cancel));
            defaultUi(false);
            saveKeyword();
            searchInCurrentTab();
        });
        inputEx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field, e.g. by deleting the last character, drops the keyword and
                // brings back the hot area.
                if (inputEx.getText().toString().length() == 0) {
                    keyword = "";
                    defaultUi(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        inputEx.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = textView.getText().toString().trim();
                    // A blank term shows the search_key message rather than the button's
                    // search_key_tip.
                    if (SystemUtils.isEmpty(content)) {
                        showMessage(getResources().getString(R.string.search_key));
                        return true;
                    }
                    searchBtn.setText(getResources().getString(R.string.search_cancel));
                    defaultUi(false);
                    hideKeyboard();
                    // Repeating the current term only updates the UI and consumes the action,
                    // without a new request.
                    if (!SystemUtils.isEmpty(keyword) && content.equals(keyword)) return true;
                    keyword = content;
                    searchInCurrentTab();
                    saveKeyword();
                    // Returning false lets the editor go on with its default handling after a new
                    // search.
                    return false;
                }
                return false;
            }
        });

        // Lifting a finger on the hot area or the results area closes the keyboard.
        bindHideKeyboard(hotLayout);
        bindHideKeyboard(itemLayout);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach this method.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

    // Moves the keyword to the front of the history, keeping at most 10 entries
    private void saveKeyword() {
        // Example: the history holds 10 entries. Searching an existing "c" moves it to the front
        // and keeps 10. A new term makes 11, so the last entry is dropped.
        if (SystemUtils.isEmpty(keyword)) return;
        if (historyArray.contains(keyword)) {
            historyArray.remove(keyword);
        }
        historyArray.add(0, keyword);
        if (historyArray.size() > 10) {
            historyArray.remove(historyArray.size() - 1);
        }
        PrefsUtils.put("search_data", historyArray.toJSONString());
        refreshHistoryView();
    }

    private void loadHotWords() {
        // Sends no parameters. The loading dialog is shown on start and dismissed on finish.
        RequestClient.getInstance().postRequest("api/hotWords", null, new ResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(String responseBody, String msg) {
                searchConfig = JsonUtils.toObject(responseBody, "data", SearchBean.class);
                hotWords = searchConfig.getHotWords();
                // Code 272 tells messageHandler to build the labels and tabs from searchConfig.
                messageHandler.sendEmptyMessage(272);
            }
        });
    }

    private void initTabs() {
        CommonNavigator navigatorLayout = new CommonNavigator(this);
        navigatorLayout.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero tabs until the categories have arrived.
                return categoryTitles == null ? 0 : categoryTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.homeSelected));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(categoryTitles.get(i));
                titleView.setTextSize(20.0f);
                titleView.setMinScale(0.9f);
                titleView.setNormalColor(getResources().getColor(R.color.homeTitleUnselect));
                titleView.setSelectedColor(getResources().getColor(R.color.homeSelected));
                // Clicking a tab moves the pager, and the page listener below then syncs the
                // indicator.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(i));
                return titleView;
            }
        });

        tabLayout.setNavigator(navigatorLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager events are passed to the indicator so its line and title scaling
                // follow the swipe.
                tabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.onPageSelected(position);
                // Each page selection searches that tab at page 1 with the current keyword, even
                // when the keyword is empty.
                fragments.get(position).search(keyword, 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabLayout.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Created with no Looper argument during construction, so it handles messages on the main
     * thread.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 272:
                    searchHotView.setLablesNo(hotWords, false);
                    // For each category, adds its title and a SearchFragment that receives the
                    // category's address under "data".
                    for (int i = 0; i < searchConfig.getCategory().size(); i++) {
                        categoryTitles.add(searchConfig.getCategory().get(i).getName());
                        Fragment classifyFragment = new SearchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("data", searchConfig.getCategory().get(i).getAddre());
                        classifyFragment.setArguments(bundle);
                        fragments.add((BaseFragment) classifyFragment);
                    }

                    pagerAdapter = new ListFragmentPagerAdapter<>(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(pagerAdapter);
                    // The limit equals the tab count, so every fragment stays alive when off
                    // screen.
                    viewPager.setOffscreenPageLimit(categoryTitles.size());
                    initTabs();
                    break;
            }

            return false;
        }
    });

    private void searchInCurrentTab() {
        int index = viewPager.getCurrentItem();
        // Before the categories load the list is empty and nothing is searched, although
        // saveKeyword still records the term.
        if (index < fragments.size()) fragments.get(index).search(keyword, 1);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search);
    }

    private void bindHideKeyboard(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    hideKeyboard();
                }
                // Returning false lets the touch continue to the view's own handling.
                return false;
            }
        });
    }
}
