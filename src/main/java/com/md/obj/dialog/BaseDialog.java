package com.md.obj.dialog;

import android.app.Dialog;
import android.content.Context;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * Base of the app's dialogs. Without a theme it uses the transparent, untitled Tdialog style.
 * onDestroy is where each dialog stops its work and dismisses itself; screens call it when they
 * close.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.Tdialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract void onDestroy();
}
