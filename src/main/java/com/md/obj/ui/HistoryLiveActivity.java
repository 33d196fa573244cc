/*
 * A screen whose hooks are all empty: it sets no layout, loads no data and configures no toolbar.
 */
package com.md.obj.ui;

import android.os.Bundle;

import com.md.obj.base.BaseBarActivity;

public class HistoryLiveActivity extends BaseBarActivity {

    @Override
    protected void initLayout() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initToolbar() {
    }

}
