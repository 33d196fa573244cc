/*
 * Reads a card code from the text field and posts it to api/exchangeVip. A blank code only shows a
 * hint toast and sends nothing. On success the server's message is shown, RESULT_OK is set and the
 * screen closes; the caller acts on that result.
 */
package com.md.obj.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.base.BaseBarActivity;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

/**
 * Redeems a VIP card code. PersonFragment opens it for a result and reloads the profile on return.
 */
public class VipExchangeActivity extends BaseBarActivity {

    private EditText codeEdit;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_vip_exchange);
    }

    @Override
    protected void initToolbar() {
        setTitle(getString(R.string.exchange_vip));
        codeEdit = findViewById(R.id.codeEdit);
        findViewById(R.id.newExchangeBtn).setOnClickListener(v -> exchange());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    private void exchange() {
        // Trimmed so that a code made only of spaces counts as empty.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.act_exchange_hint));
            return;
        }
        JSONObject params = createJsonParams();
        params.put("code", code);
        RequestClient.getInstance().postRequest("api/exchangeVip", params, new ResponseCallback() {
            @Override
            public void onSuccess(String result, String message) {
                showToast(message);
                // Only the success path sets a result, so closing the screen any other way returns
                // no RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
