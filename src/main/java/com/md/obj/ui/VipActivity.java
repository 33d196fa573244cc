/*
 * Hosts one VipFragment for either buying VIP or gold, chosen by the "flag" extra. initData builds
 * the fragment's arguments from that flag and the "data" extra, attaches the fragment and requests
 * the price list. The array in the answer that matches the flag is pushed into the fragment
 * through upUi.
 */
package com.md.obj.ui;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.bean.RechargePriceInfo;
import com.md.obj.fragments.VipFragment;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * Open VIP (extra "flag" 0 or absent) or recharge gold (flag 1). The extra "data" is the content
 * type that led here and goes to VipFragment, which sends it as "source" with the payment.
 */
public class VipActivity extends BaseBarActivity {

    private int flag;
    private VipFragment vipFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_vip);
    }

    @Override
    protected void initToolbar() {
        // Kept in a field because initData and the price callback also read it; any value other
        // than 1 counts as VIP.
        flag = getIntent().getIntExtra("flag", 0);
        setTitle(getString(flag == 1 ? R.string.pay_dialog_gold_bean : R.string.open_vip));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vipFragment = new VipFragment();
        Bundle args = new Bundle();
        // VipFragment: id 1 shows the VIP cards, anything else the gold prices.
        args.putInt("id", flag == 1 ? 2 : 1);
        args.putInt("data", getIntent().getIntExtra("data", 0));
        vipFragment.setArguments(args);
        // commitNow attaches the fragment at once, so it is in place before loadPrices' answer
        // reaches upUi.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, vipFragment).commitNow();
        loadPrices();
    }

    /**
     * The answer is UserDataBean-shaped: data.lists.vip holds the VIP cards, data.lists.money the
     * gold prices.
     */
    private void loadPrices() {
        RequestClient.getInstance().postRequest("api/rechargeList", null, new ResponseCallback() {
            @Override
            public void onSuccess(String result, String message) {
                JSONObject lists = JsonUtils.toJsonObj(result, "data", "lists");
                // flag 1 picks the "money" array and anything else picks "vip", the same choice as
                // the id given to the fragment.
                vipFragment.upUi(JsonUtils.toArray(lists, flag == 1 ? "money" : "vip", RechargePriceInfo.class));
            }
        });
    }
}
