/*
 * Lists CityBean items with two row types: type 1 renders as a section title in item_city_title,
 * and type 2 as a city name in item_city. Both take their text from getTitle.
 */
package com.md.obj.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.md.obj.bean.CityBean;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseMultiItemQuickAdapter<CityBean, BaseViewHolder> {

    public CityListAdapter() {
        // Starts with an empty list, so data arrives later through the adapter's data-setting
        // methods.
        super(new ArrayList<>());
        addItemType(1, R.layout.item_city_title);
        addItemType(2, R.layout.item_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        if (item.getItemType() == 1) {
            TextView titleTx = helper.getView(R.id.itemTitleTx);
            titleTx.setText(item.getTitle());
        } else {
            TextView nameTx = helper.getView(R.id.cityNameTx);
            nameTx.setText(item.getTitle());
        }
    }
}
