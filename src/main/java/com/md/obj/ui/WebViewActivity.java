/*
 * Calls the parent's initData first and then sets the pay title, so that title replaces whatever
 * the parent set.
 */
package com.md.obj.ui;

import android.os.Bundle;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * Pay pages (VipFragment): KefuWebViewActivity's page handling, with the "link", "pay_url"
 * (Referer) and "isWxPay" extras, under its own title. jumpExternalWebView is inherited.
 */
public class WebViewActivity extends KefuWebViewActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        myToolbar.setCenterTitle(R.string.act_pay_title);
    }
}
