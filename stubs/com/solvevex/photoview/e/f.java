// Stand-in for the obfuscated com.solvevex.photoview.e.f: PhotoView's single-tap listener.
package com.solvevex.photoview.e;

public interface f {
    void onSingleListener();
}
