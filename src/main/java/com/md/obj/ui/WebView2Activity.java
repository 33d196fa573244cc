/*
 * Shows a link in KefuWebViewActivity's page screen and only changes the toolbar title after the
 * parent has set up.
 */
package com.md.obj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * Game and activity links (ActionFragment): KefuWebViewActivity's page handling under the welfare
 * title. jumpExternalWebView is inherited.
 */
public class WebView2Activity extends KefuWebViewActivity {

    /**
     * A null or empty url opens nothing; otherwise the url travels as the "link" extra.
     */
    public static void jumpInsideWebView(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        context.startActivity(new Intent(context, WebView2Activity.class).putExtra("link", url));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The parent runs first, so the title set below replaces the parent's title.
        super.initData(savedInstanceState);
        myToolbar.setCenterTitle(R.string.act_tab_welfare);
    }
}
