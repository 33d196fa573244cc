/*
 * Reuses the home video list, replacing the parent's type 1 with type 2 for every request.
 */
package com.md.obj.fragments;

import android.os.Bundle;

public class HomeHotFragment extends HomeNewFragment {
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        type = 2;
    }
}
