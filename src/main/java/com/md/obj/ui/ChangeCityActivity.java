/*
 * Lets the user pick a city from a four-column grid and returns it to the caller. initData posts
 * cityType and builds one flat list: a heading, the hot entries, a second heading, then all
 * entries. The span lookup stretches item type 1 rows across the grid, and taps on them are
 * ignored. A chosen entry goes back as the "bean" extra with RESULT_OK. cityType is protected so a
 * subclass can change it before the request is built.
 */
package com.md.obj.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.CityListAdapter;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.CityBean;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeCityActivity extends BaseBarActivity {

    @BindView(R.id.firstCity)
    RecyclerView firstCity;

    private CityListAdapter adapter;
    /**
     * Read only when initData builds the request, so a subclass must set it before calling
     * super.initData.
     */
    protected int cityType = 1;//1城市，2国家

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_city);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        JSONObject jsonBody = createJsonParams();
        jsonBody.put("type", cityType);
        RequestClient.getInstance().postRequest("api/addrelist", jsonBody, new ResponseCallback() {

            @Override
            public void onSuccess(String data, String msg) {
                JSONObject jsonObject = JsonUtils.toJsonObj(data, "data");
                List<CityBean> allList = new ArrayList<>();
                // A title entry is placed before each group. The hot group comes from "hotCity"
                // and the full group from "addre" in the reply's data object.
                allList.add(new CityBean(1, getString(R.string.hot_city)));
                allList.addAll(JsonUtils.toArray(jsonObject, "hotCity", CityBean.class));
                allList.add(new CityBean(1, getString(R.string.all_city)));
                allList.addAll(JsonUtils.toArray(jsonObject, "addre", CityBean.class));
                appendListData(allList, adapter);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A 400 reply closes the screen with result code 272 and skips the default failure
                // handling. Other codes go to the superclass.
                if (code == 400) {
                    setResult(272);
                    finish();
                    return;
                }
                super.onFailure(code, msg);
            }
        });
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.select_city));
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        firstCity.setLayoutManager(manager);
        adapter = new CityListAdapter();
        firstCity.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (null != adapter && null != adapter.getData()) {
                    if (position < adapter.getData().size() && adapter.getData().get(position).getItemType() == 1) {
                        return 4;
                    } else {
                        return 1;
                    }
                } else {
                    return 1;
                }
            }
        });
        adapter.setOnItemClickListener((ba, v, p) -> {
            CityBean city = (CityBean) ba.getData().get(p);
            // Item type 1 rows return nothing when tapped, so only real entries end the screen.
            if (city.getItemType() != 1) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("bean", city));
                finish();
            }
        });
    }
}
