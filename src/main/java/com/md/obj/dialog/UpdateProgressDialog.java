/*
 * A download-progress dialog that cannot be cancelled by back or by an outside touch.
 */
package com.md.obj.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class UpdateProgressDialog extends BaseDialog {

    private ProgressBar progressBar;
    private View cancelBtn, confirmBtn, buttonLayout;

    public UpdateProgressDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.Tdialog);
        setContentView(R.layout.dialog_updata);
        progressBar = findViewById(R.id.progress_bar);
        cancelBtn = findViewById(R.id.cancelBtn);
        buttonLayout = findViewById(R.id.btnLayout);
        confirmBtn = findViewById(R.id.okBtn);
        cancelBtn.setOnClickListener(view -> dismiss());
        // Runs the caller's handler, then hides the whole button row so confirm cannot be pressed
        // twice and cancel disappears with it.
        confirmBtn.setOnClickListener(view -> {
            clickListener.onClick(view);
            buttonLayout.setVisibility(View.INVISIBLE);
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        dismiss();
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Only makes the bar visible; setProgress values are shown once it is visible.
     */
    public void setProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * updateStatus true hides cancel, leaving confirm as the only way forward; msg is not
     * displayed here.
     */
    public void show(String msg, boolean updateStatus) {
        cancelBtn.setVisibility(updateStatus ? View.GONE : View.VISIBLE);
        show();
    }
}
