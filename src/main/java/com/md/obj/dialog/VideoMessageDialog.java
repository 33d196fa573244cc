/*
 * A two-button message dialog that back and outside touches cannot close. Confirm dismisses first
 * and then runs the caller's listener; cancel only dismisses.
 */
package com.md.obj.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class VideoMessageDialog extends BaseDialog {

    private TextView tipTitleText;
    private TextView contentText;
    private TextView confirmBtn, cancelBtn;

    public VideoMessageDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.Tdialog);
        setContentView(R.layout.dialog_video_message);
        tipTitleText = findViewById(R.id.tipTitleTx);
        contentText = findViewById(R.id.contentTx);
        confirmBtn = findViewById(R.id.confirmBtn);
        cancelBtn = findViewById(R.id.cecalBtn);
        confirmBtn.setOnClickListener(view -> {
            dismiss();
            listener.onClick(view);
        });
        cancelBtn.setOnClickListener(view -> dismiss());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        dismiss();
    }

    public void setTipTitleTx(String title) {
        tipTitleText.setText(title);
    }

    /**
     * Shows both buttons.
     */
    public void show(String content) {
        show(content, false);
    }


    /**
     * single hides the cancel button. Calling this while the dialog is open only updates the text
     * and buttons, because show runs only when the dialog is not already showing.
     */
    public void show(String content, boolean single) {
        contentText.setText(content);
        cancelBtn.setVisibility(single ? View.GONE : View.VISIBLE);
        if (!isShowing()) {
            show();
        }
    }
}
