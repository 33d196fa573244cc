/*
 * Shows a price badge, a VIP badge or nothing on a text view, depending on a model type, a price
 * string and an app mode read once from PrefsUtils at construction. The four setters share one
 * rule: a price counts when it is non-empty and not "0"; app mode 1 shows it whatever the model
 * type, other modes show it only for model type 2, and some setters use model type 1 for the VIP
 * icon. Each setter then picks the gravity from the price length.
 */
package com.md.obj.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.md.obj.utils.ScreenUtils;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.SystemUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

// 根据价格和模式显示价格或VIP标签
public class ModelView extends AppCompatTextView {
    /**
     * Read only in the constructor, so a later change in preferences does not reach existing
     * views.
     */
    private int appModel;
    
    public ModelView(Context context) {
        this(context, null);
    }
    
    /**
     * Cartoon variant: the cartoon price background, plus the VIP icon for model type 1 outside
     * app mode 1.
     */
    public void setCartoonModelType(int modelType, String objPrice) {
        if (appModel == 1) {
            if (!TextUtils.isEmpty(objPrice) && !objPrice.equals("0")) {
                setText(objPrice);
                setBackgroundResource(R.mipmap.icon_cartoon_price_bg);
            } else {
                setBackground(null);
                setText("");
            }
        } else {
            if (modelType == 2 && !TextUtils.isEmpty(objPrice) && !objPrice.equals("0")) {
                setText(objPrice);
                setBackgroundResource(R.mipmap.icon_cartoon_price_bg);
            } else if (modelType == 1) {
                setBackgroundResource(R.mipmap.icon_vip);
                setText("");
            } else {
                setBackground(null);
                setText("");
            }
        }
        // Example: "15" is centered, while "150" is aligned right and centered vertically; the
        // other setters use the same rule.
        if (SystemUtils.isEmpty(objPrice) || objPrice.length() <= 2) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }
    
    /**
     * Ignores the app mode: model type 2 with a price shows the video price background, type 1
     * shows the VIP icon, and anything else clears the view.
     */
    public void setFreeModelType(int modelType, String objPrice) {
            if (modelType == 2 && !TextUtils.isEmpty(objPrice) && !objPrice.equals("0")) {
                setText(objPrice);
                setBackgroundResource(R.mipmap.icon_video_price);
            } else if (modelType == 1) {
                setBackgroundResource(R.mipmap.icon_vip);
                setText("");
            } else {
                setBackground(null);
                setText("");
            }
        if (SystemUtils.isEmpty(objPrice) || objPrice.length() <= 2) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }
    
    /**
     * Shows only the price label icon, with no text, in the cases where setModelType would show
     * the price.
     */
    public void setLabel(int modelType, String objPrice) {
        if (appModel == 1) {
            if (!TextUtils.isEmpty(objPrice) && !objPrice.equals("0")) {
                setText("");
                setBackgroundResource(R.mipmap.icon_price_label);
            } else {
                setBackground(null);
                setText("");
            }
        } else {
            if (modelType == 2 && !TextUtils.isEmpty(objPrice) && !objPrice.equals("0")) {
                setText("");
                setBackgroundResource(R.mipmap.icon_price_label);
            } else {
                setBackground(null);
                setText("");
            }
        }
        if (SystemUtils.isEmpty(objPrice) || objPrice.length() <= 2) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }
    
    /**
     * Like setCartoonModelType but with the video price background and no VIP case.
     */
    public void setModelType(int modelType, String objPrice) {
        if (appModel == 1) {
            if (!TextUtils.isEmpty(objPrice) && !objPrice.equals("0")) {
                setText(objPrice);
                setBackgroundResource(R.mipmap.icon_video_price);
            } else {
                setBackground(null);
                setText("");
            }
        } else {
            if (modelType == 2 && !TextUtils.isEmpty(objPrice) && !objPrice.equals("0")) {
                setText(objPrice);
                setBackgroundResource(R.mipmap.icon_video_price);
            } else {
                setBackground(null);
                setText("");
            }
        }
        if (SystemUtils.isEmpty(objPrice) || objPrice.length() <= 2) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }
    
    public ModelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Captures the app mode used by every setter except setFreeModelType, and sets 12 sp white
     * text with 10 dp left and 5 dp right padding.
     */
    public ModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appModel = PrefsUtils.getAppModel();
        setTextSize(12);
        setTextColor(getResources().getColor(R.color.white));
        setPadding(ScreenUtils.dp2px(context, 10), 0, ScreenUtils.dp2px(context, 5), 0);
    }
}
