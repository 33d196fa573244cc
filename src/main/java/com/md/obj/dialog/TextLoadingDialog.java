/*
 * A loading dialog with a changeable tip line. Back cancels it, but touching outside does not.
 */
package com.md.obj.dialog;

import android.content.Context;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class TextLoadingDialog extends BaseDialog {

    private TextView tipText;
    private LottieAnimationView loadingView;

    /**
     * The constructor does not configure or start the animation view; onDestroy still pauses and
     * cancels it before dismissing.
     */
    public TextLoadingDialog(Context context) {
        super(context, R.style.Tdialog);

        setContentView(R.layout.dialog_view);
        tipText = findViewById(R.id.tv_load_dialog);
        loadingView = findViewById(R.id.lottieView);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        loadingView.pauseAnimation();
        loadingView.cancelAnimation();
        dismiss();
    }

    public void setText(String text) {
        if (tipText != null) {
            tipText.setText(text);
        }
    }
}
