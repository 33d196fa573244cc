/*
 * Shows a detail screen for one id: a pager of media files with an "n/total" counter above a list
 * of info items. initLayout reads the "id" extra, initView creates the adapters and listeners, and
 * initData posts the id to "api/peopleinfo" and fills the list and pager from the response.
 * Because onSuccess uses both adapters, initView must have created them before the response
 * arrives. Selecting a page updates the counter and releases any video, and the page transformer
 * then starts playback of a type-2 file once the selected page settles. Tapping an item whose
 * color is 1 opens VipActivity with request code 272, and returning from it reloads the data.
 */
package com.md.obj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.FindDetailListAdapter;
import com.md.obj.adapters.FindDetailPagerAdapter;
import com.md.obj.base.BaseActivity;
import com.md.obj.bean.DetailData;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.player.SampleCoverVideo;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class FindDetailActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.countTx)
    TextView countTx;
    @BindView(R.id.listView)
    RecyclerView listView;

    private FindDetailPagerAdapter pagerAdapter;
    private FindDetailListAdapter listAdapter;
    /**
     * The video view of the page whose playback was last set up; while it is null, a page change
     * skips releasing videos.
     */
    private SampleCoverVideo playerView;
    private String peopleId;
    /**
     * Denominator of the counter, set from the response; it stays 0 until the first response, so
     * an earlier page change shows "n/0".
     */
    private int fileCount;
    /**
     * Index of the selected page still waiting to start playback, or -1 once the transformer has
     * handled it; its initial 0 lets the first page play.
     */
    private int currentPosition;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_find_detail);
        setTransparentStatusBar();

        peopleId = getIntent().getStringExtra("id");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        JSONObject params = createJsonParams();
        params.put("id", peopleId);

        RequestClient.getInstance().postRequest("api/peopleinfo", params, new ResponseCallback() {

            @Override
            public void onSuccess(String object, String msg) {
                // Clearing first makes a reload, such as the one after VipActivity returns,
                // replace the list instead of appending a second copy.
                listAdapter.getData().clear();
                DetailData detailData = JsonUtils.toObject(object, "data", DetailData.class);
                appendListData(detailData.getInfo(), listAdapter);
                fileCount = detailData.getFile_arr().size();
                // The counter shows the page on screen, e.g. the first of three files gives "1/3".
                countTx.setText((viewPager.getCurrentItem() + 1) + "/" + fileCount);
                // Pages are added only while the pager is empty, so a reload refreshes the list
                // and counter but keeps the existing pages.
                if (pagerAdapter.getList() == null || pagerAdapter.getList().size() == 0) {
                    pagerAdapter.addData(detailData.getFile_arr());
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A 400 status closes the screen with result 272; any other failure gets the
                // default handling.
                if (400 == statusCode) {
                    setResult(272);
                    finish();
                } else
                    super.onFailure(statusCode, error_msg);
            }
        });
    }

    @Override
    public void initView() {
        findViewById(R.id.backBtn).setOnClickListener(view -> finish());

        listAdapter = new FindDetailListAdapter();
        pagerAdapter = new FindDetailPagerAdapter();

        listView.setAdapter(listAdapter);
        viewPager.setAdapter(pagerAdapter);

        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            //解锁
            DetailData.InfoItem item = (DetailData.InfoItem) adapter.getData().get(position);
            // Only items with color 1 react to a tap; request code 272 is what onActivityResult
            // checks before reloading.
            if (item.getColor() == 1) {
                startActivityForResult(new Intent(this, VipActivity.class)
                                .putExtra("data", 7).putExtra("install", 1),
                        272);
            }
        });
        // Nested scrolling is turned off on the list, and a one-column vertical staggered grid
        // lays it out as a plain list.
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                countTx.setText((position + 1) + "/" + fileCount);
                // Stops the previous page's video before the new page is shown.
                if (playerView != null) {
                    GSYVideoManager.releaseAllVideos();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts playback once the selected page has settled
        viewPager.setPageTransformer(false, (page, position) -> {
            // The transformer is called with each page's offset from the centre, and only a page
            // at exactly 0 is considered.
            if (position != 0) {
                return;
            }
            // The page's tag is read as its index and must equal the selected index to start
            // playback.
            int p = (Integer) page.getTag();
            ViewGroup viewGroup = (ViewGroup) page;
            if (p == currentPosition) {
                // Reset to -1 so later callbacks at offset 0 don't restart the video until another
                // page is selected.
                currentPosition = -1;
                playerView = viewGroup.findViewById(R.id.video_view);

                DetailData.MediaFile playerInfo = pagerAdapter.findPlayerInfo(p);
                // Playback starts only for a file of type 2 with a non-empty path.
                if (playerInfo != null && !TextUtils.isEmpty(playerInfo.getFile_path()) && playerInfo.getFile_type() == 2) {
                    playerView.setUp(playerInfo.getFile_path(), false, "");
                    playerView.startPlayLogic();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 272 reloads the data, whatever the result code.
        if (requestCode == 272) {
            initData(null);
        }
    }

    @Override
    protected void onDestroy() {
        pagerAdapter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Videos are released whenever the screen is paused.
        GSYVideoManager.releaseAllVideos();
        super.onPause();
    }
}
