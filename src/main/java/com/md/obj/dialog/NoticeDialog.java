/*
 * Shows a notice whose content is parsed as HTML in a scrollable text view. The OK button closes
 * it through onDestroy.
 */
package com.md.obj.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class NoticeDialog extends BaseDialog {

    private TextView contentText;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.Tdialog);
        setContentView(R.layout.dialog_notice);
        contentText = findViewById(R.id.contentTx);
        findViewById(R.id.okBtn).setOnClickListener(view -> onDestroy());
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        dismiss();
    }

    /**
     * Null or empty content leaves the dialog hidden and the text unchanged.
     */
    public void show(String content) {
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(Html.fromHtml(content));
            show();
        }
    }
}
