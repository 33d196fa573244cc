/*
 * Builds a user card from UserInfo with nickname, labelled age, province and beauty value, an
 * avatar, and up to three photo thumbnails. Every image is first reset to a placeholder and every
 * thumbnail hidden, so a recycled row never keeps an earlier user's pictures. The first file then
 * becomes the avatar, and the first one to three files fill the thumbnails.
 */
package com.md.obj.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.UserInfo;
import com.md.obj.utils.ImageLoader;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class FindAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public FindAdapter() {
        super(R.layout.item_find);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        helper.setText(R.id.nameTx, item.getNick());
        helper.setText(R.id.ageTx, "年龄：" + item.getAge());
        helper.setText(R.id.cityTx, "城市：" + item.getProvname());
        helper.setText(R.id.beautifulTx, "美丽值：" + item.getBeautiful());
        // setGone(id, false) hides a view here; the later setGone(id, true) calls make it visible
        // again.
        helper.setGone(R.id.img1, false);
        helper.setGone(R.id.img2, false);
        helper.setGone(R.id.img3, false);
        helper.setImageResource(R.id.img1, R.mipmap.icon_short_placeholder);
        helper.setImageResource(R.id.img2, R.mipmap.icon_short_placeholder);
        helper.setImageResource(R.id.img3, R.mipmap.icon_short_placeholder);
        helper.setImageResource(R.id.headerImg, R.mipmap.icon_short_placeholder);

        // The first file is both the avatar and the first thumbnail.
        if (item.getFile_arr().size() > 0) {
            UserInfo.FileInfo headerInfo = item.getFile_arr().get(0);
            ImageView headerImg = helper.getView(R.id.headerImg);
            ImageLoader.glideLong(mContext, headerInfo.getFile_path(), headerImg, true);
        }

        // The number of thumbnails shown is the file count capped at three. One file shows img1,
        // two show img1 and img2, and five show img1 to img3 with files four and five ignored. An
        // empty list leaves all three hidden and the avatar on its placeholder.
        if (item.getFile_arr().size() == 1) {
            ImageView img1 = helper.getView(R.id.img1);
            UserInfo.FileInfo img1Info = item.getFile_arr().get(0);
            ImageLoader.glide(mContext, img1Info.getFile_path(), img1);

            helper.setGone(R.id.img1, true);
        } else if (item.getFile_arr().size() == 2) {
            ImageView img1 = helper.getView(R.id.img1);
            UserInfo.FileInfo img1Info = item.getFile_arr().get(0);
            ImageLoader.glide(mContext, img1Info.getFile_path(), img1);

            ImageView img2 = helper.getView(R.id.img2);
            UserInfo.FileInfo img2Info = item.getFile_arr().get(1);
            ImageLoader.glide(mContext, img2Info.getFile_path(), img2);

            helper.setGone(R.id.img2, true);
            helper.setGone(R.id.img1, true);
        } else if (item.getFile_arr().size() >= 3) {
            ImageView img1 = helper.getView(R.id.img1);
            UserInfo.FileInfo img1Info = item.getFile_arr().get(0);
            ImageLoader.glide(mContext, img1Info.getFile_path(), img1);

            ImageView img2 = helper.getView(R.id.img2);
            UserInfo.FileInfo img2Info = item.getFile_arr().get(1);
            ImageLoader.glide(mContext, img2Info.getFile_path(), img2);

            ImageView img3 = helper.getView(R.id.img3);
            UserInfo.FileInfo img3Info = item.getFile_arr().get(2);
            ImageLoader.glide(mContext, img3Info.getFile_path(), img3);

            helper.setGone(R.id.img2, true);
            helper.setGone(R.id.img1, true);
            helper.setGone(R.id.img3, true);
        }
    }
}
