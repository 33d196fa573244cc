// Stand-in for PhotoView's single-tap listener.
package com.solvevex.photoview;

public interface OnSingleTapListener {
    void onSingleListener();
}
