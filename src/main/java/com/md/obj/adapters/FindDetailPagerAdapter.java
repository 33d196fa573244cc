/*
 * Pages through a list of media files, inflating one page per file. Type 1 files load as an image
 * into an ImageView. Type 2 files load as a cover into a SampleCoverVideo player that loops and
 * sends request headers built from the file's play header map. addData appends files and notifies
 * the pager. instantiateItem and destroyItem both skip positions past the end of the list.
 * onDestroy empties the list, and findPlayerInfo looks a file up by its list index.
 */
package com.md.obj.adapters;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.md.obj.bean.DetailData;
import com.md.obj.player.SampleCoverVideo;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindDetailPagerAdapter extends PagerAdapter {
    /**
     * getList hands out this same list object rather than a copy, so callers and the adapter see
     * the same entries.
     */
    private List<DetailData.MediaFile> items = new ArrayList<>();

    /**
     * 构建播放器网络请求头
     */
    private Map<String, String> buildPlayHeaders(DetailData.MediaFile data) {
        // Only non-empty values are copied. Any exception while reading the header map is
        // swallowed, and the headers gathered so far are returned, possibly none, so the page
        // still plays without them.
        Map<String, String> headers = new HashMap<>();
        try {
            if (data.getPlay_header() != null) {
                for (String key : data.getPlay_header().keySet()) {
                    String value = data.getPlay_header().getString(key);
                    if (!TextUtils.isEmpty(value)) {
                        headers.put(key, value);
                    }
                }
            }
        } catch (Exception ex) {
        }
        return headers;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated view returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    public void addData(List<DetailData.MediaFile> data) {
        // Nothing is deduplicated: adding the same file twice gives two pages.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = null;
        // A position past the list end adds nothing to the container and returns null.
        if (position < items.size()) {
            final DetailData.MediaFile media = items.get(position);
            item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_find_detail_header, null);
            item.setTag(position);
            ImageView iv = item.findViewById(R.id.player_iv_cover);
            SampleCoverVideo sampleCoverVideo = item.findViewById(R.id.video_view);
            // An empty path, or a file type other than 1 or 2, leaves both the image and the
            // player as the layout inflated them.
            if (!TextUtils.isEmpty(media.getFile_path())) {
                if (media.getFile_type() == 1) {//大图
                    ImageLoader.glide(container.getContext(), media.getFile_path(), iv);
                    sampleCoverVideo.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                } else if (media.getFile_type() == 2) {//视频资源
                    sampleCoverVideo.setVisibility(View.VISIBLE);
                    sampleCoverVideo.loadCoverImageH(media.getFile_path(), R.mipmap.icon_short_placeholder);
                    iv.setVisibility(View.GONE);
                    sampleCoverVideo.setTouchScroll(false);
                    sampleCoverVideo.goneBottomPadding();
                    sampleCoverVideo.setLooping(true);
                    // Headers are rebuilt from the file each time a page is created.
                    sampleCoverVideo.setMapHeadData(buildPlayHeaders(media));
                }
            }
            container.addView(item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same bound as instantiateItem, so pages that were never added are not removed.
        if (position < items.size()) {
            container.removeView((View) object);
        }
    }

    public void onDestroy() {
        if (items != null) {
            items.clear();
        }
    }

    public List<DetailData.MediaFile> getList() {
        return items;
    }

    public DetailData.MediaFile findPlayerInfo(int pageNo) {
        // Looks up by list index. It returns null for an empty list or an index at or past the
        // size, for example index 3 in a list of 3.
        if (items == null || items.isEmpty() || pageNo >= items.size()) {
            return null;
        }
        return items.get(pageNo);
    }
}
