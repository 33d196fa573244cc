/*
 * A plain text view whose setData shows the message text of a MessageBean.
 */
package com.md.obj.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.md.obj.bean.MessageBean;

/**
 * The floating notice of view_float: shows the text of one queued notice.
 */
public class FloatView extends AppCompatTextView {

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(MessageBean message) {
        // A null message clears the text instead of leaving the previous notice on screen.
        setText(message == null ? "" : message.getMessage());
    }
}
