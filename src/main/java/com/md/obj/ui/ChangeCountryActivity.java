/*
 * Reuses the city picker, switching the requested list type to 2 before its request runs.
 */
package com.md.obj.ui;

import android.os.Bundle;

public class ChangeCountryActivity extends ChangeCityActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        cityType = 2;
        super.initData(savedInstanceState);
    }
}
