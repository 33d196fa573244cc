/*
 * A chat input bar that inflates its own layout and passes album, emoji and send taps on to one
 * InputListener. It keeps the send button enabled only while the field has text, and reports when
 * the field's line count changes. It reads the emoji list from the assets JSON once, caches it on
 * the application object, and hands it to a GiftPanelControl. Picking an emoji there appends its
 * tag to the field. Every listener call is null-checked, so taps made before
 * setOnViewClickListener runs are ignored.
 */
package com.md.obj.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.md.obj.base.MyApplication;
import com.md.obj.net.JsonUtils;
import com.md.obj.utils.FormatUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.dync.giftlibrary.widget.GiftModel;

public class ChatInputView extends LinearLayout implements TextWatcher {

    private View portraitView;
    private ViewPager facePager;
    private LinearLayout faceDotsContainer;
    private EditText inputField;
    private ImageView albumButton;
    private TextView sendButton;
    private ImageView emojiButton;

    private InputListener listener;
    /**
     * Last line count seen by afterTextChanged. It starts at 0, so the first edit of a one-line
     * field (count 1) already notifies the listener.
     */
    private int lineCount;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_chat_input, this, true);
        /*findById*/
        portraitView = findViewById(R.id.ll_portrait);
        facePager = findViewById(R.id.toolbox_pagers_face);
        faceDotsContainer = findViewById(R.id.face_dots_container);
        inputField = findViewById(R.id.inputEx);
        albumButton = findViewById(R.id.albumBtn);
        sendButton = findViewById(R.id.sendBtn);
        emojiButton = findViewById(R.id.sendEmoji);

        /*populate*/
        albumButton.setOnClickListener(v -> {
            if (listener != null) listener.clickSendPic();
        });

        // The listener is told first, and then the ll_portrait view flips between VISIBLE and GONE
        // on each tap.
        emojiButton.setOnClickListener(v -> {
            if (listener != null) listener.clickEmoji();
            if (portraitView.getVisibility() == VISIBLE) {
                portraitView.setVisibility(GONE);
            } else {
                portraitView.setVisibility(VISIBLE);
            }
        });

        sendButton.setOnClickListener(v -> {
            String text = inputField.getText().toString();
            if (listener != null && !FormatUtils.isEmpty(text)) {
                listener.clickSendMsg(text);
            }
            // The field is cleared on every tap, even when the text was empty or no listener was
            // set.
            inputField.setText("");
        });

        // Touching the field always hides the portrait view. Returning false leaves the touch
        // unconsumed, so the EditText still gets focus and places its cursor.
        inputField.setOnTouchListener((v, event) -> {
            portraitView.setVisibility(GONE);
            return false;
        });
        inputField.setOnFocusChangeListener((v, hasFocus) -> {

        });
        inputField.addTextChangedListener(this);
        // Load the emoji list from assets once and cache it in the application
        if (MyApplication.getInstance().getEmojiList() == null) {
            List<GiftModel> emotions = JsonUtils.toArray(getFromAssets(), GiftModel.class);
            for (GiftModel emotion : emotions) {
                // Each emotion's URI is the fixed resource prefix plus its id.
                emotion.setUri("android.resource://com.red.bean/mipmap/" + emotion.getId());
            }
            MyApplication.getInstance().setEmojiList(emotions);
        }
        org.dync.giftlibrary.util.GiftPanelControl giftUtil = new org.dync.giftlibrary.util.GiftPanelControl(context, facePager, null, faceDotsContainer);
        giftUtil.init(MyApplication.getInstance().getEmojiList());
        giftUtil.setGiftListener(emotion -> {
            if (emotion != null) {
                String old = inputField.getText().toString();
                // The whole text, old text plus the new tag, goes through ExpressionUtil and
                // replaces the field's contents.
                inputField.setText(org.dync.giftlibrary.util.ExpressionUtil.getText(getContext(), old + emotion.getTag()));
                // The cursor goes to the end of the appended tag. For example, old text of length
                // 2 and a tag of length 5 give position 7.
                inputField.setSelection(old.length() + emotion.getTag().length());
            }
        });


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is read directly rather than through s. One character, of any kind, is enough
        // to enable sending.
        String text = inputField.getText().toString();
        if (text.length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is only told when the count actually differs from the last value stored.
        if (inputField.getLineCount() != lineCount) {
            lineCount = inputField.getLineCount();
            if (listener != null) listener.onInputLinesChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnViewClickListener(InputListener listener) {
        this.listener = listener;
    }

    public void setInputEx(String hint) {
        inputField.setHint(hint);
    }

    public EditText getInputEx() {
        return inputField;
    }

    public void hideEmoji() {
        portraitView.setVisibility(GONE);
    }

    public interface InputListener {
        void onInputLinesChanged();

        void clickSendMsg(String msg);

        void clickSendPic();

        void clickEmoji();
    }

    /**
     * Joins the lines of emoji.json with no separators. On any exception it returns "[]", an empty
     * JSON array, so the caller parses an empty array instead of failing.
     */
    private String getFromAssets() {
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("emoji.json"));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "[]";
        }
    }
}
