// Stand-in for org.dync.giftlibrary's ExpressionUtil (the emoji text helper): turns the emoji tags in a
// text into pictures of the emojis the panel (GiftPanelControl) was given.
package org.dync.giftlibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {
    private static final Pattern TAG = Pattern.compile("\\[/f0[^\\]]*\\]");
    /** tag -> mipmap resource name, filled by the emoji panel. */
    private static final Map<String, String> EMOJIS = new HashMap<>();

    public static void register(String tag, String resourceName) {
        EMOJIS.put(tag, resourceName);
    }

    public static SpannableString getText(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher matcher = TAG.matcher(text);
        while (matcher.find()) {
            String name = EMOJIS.get(matcher.group());
            int resId = name == null ? 0 : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
            if (resId != 0) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
