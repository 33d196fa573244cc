/*
 * Full-screen short video screen holding a single ShortVideoFragment inside a MyViewPager. Callers
 * start it through jump, which passes the video list under "data" and the start position under
 * "flag"; initView forwards both extras unchanged as the fragment's arguments.
 */
package com.md.obj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.md.obj.adapters.ListFragmentPagerAdapter;
import com.md.obj.base.BaseActivity;
import com.md.obj.bean.VideoBean;
import com.md.obj.fragments.ShortVideoFragment;
import com.md.obj.widget.MyViewPager;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    MyViewPager myViewPager;

    /**
     * Single-video entry point: wraps the bean in a one-element list and starts at position 0.
     */
    public static void jump(Context context, VideoBean bean){
        ArrayList<VideoBean> dataList = new ArrayList<>();
        dataList.add(bean);
        jump(context, dataList, 0);
    }


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_short_video_list);
        setTransparentStatusBar();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment = new ShortVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", getIntent().getParcelableArrayListExtra("data"));
        // The default of 0 selects the first item when no position was passed.
        bundle.putInt("flag", getIntent().getIntExtra("flag", 0));
        fragment.setArguments(bundle);
        fragments.add(fragment);
        myViewPager.setAdapter(new ListFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), fragments));
        findViewById(R.id.backBtn).setOnClickListener(v->finish());
    }

    public static void jump(Context context, ArrayList<VideoBean> dataList, int position) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        // The start position travels under the "flag" key, which is the key initView reads back.
        intent.putExtra("flag", position);
        intent.putExtra("data", dataList);
        context.startActivity(intent);
    }
}
