/*
 * Plays a Lottie animation from the "loadview.json" asset, with its images in "loadview", as soon
 * as the dialog is constructed. onDestroy stops the animation before dismissing.
 */
package com.md.obj.dialog;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class LoadingDialog extends BaseDialog {

    private LottieAnimationView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_load_view);
        loadingView = findViewById(R.id.lottieView);
        loadingView.useHardwareAcceleration(true);
        loadingView.setImageAssetsFolder("loadview");
        loadingView.setAnimation("loadview.json");
        loadingView.playAnimation();
    }

    @Override
    public void onDestroy() {
        loadingView.pauseAnimation();
        loadingView.cancelAnimation();
        dismiss();
    }
}
