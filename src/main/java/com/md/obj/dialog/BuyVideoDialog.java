/*
 * Asks the user to pay for a video, either with gold or by opening VIP. Each show variant redraws
 * the shared views and replaces the click handler on rechargeBtn, so a click uses the arguments of
 * the latest call. App model 1 always shows the gold purchase. Otherwise isVip == 1 shows the VIP
 * upsell and any other value shows the gold purchase. A gold purchase posts to api/videobuy; on
 * success the dialog closes and the parsed TxtLinkBean and extra go to the listener. The gold
 * views show the balance fetched from api/userbalance.
 */
package com.md.obj.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.base.DebounceClickListener;
import com.md.obj.bean.TxtLinkBean;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.VipActivity;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

public class BuyVideoDialog extends BaseDialog {

    private ImageView payBtn;
    private ImageView refuseBtn;
    private ImageView rechargeBtn;
    private ImageView bgImage;
    private TextView moneyText;
    private TextView freeText;
    private TextView balanceText;
    private TextView tipText;
    private View bottomLayout;
    /**
     * Type from the last show or showS call. payBtn sends it to VipActivity as "data"; showModel1
     * uses its own argument and leaves this field unchanged.
     */
    private int dataId;

    private OnBuyResultListener listener;

    public BuyVideoDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_buy_video);
        moneyText = findViewById(R.id.moneyTx);
        freeText = findViewById(R.id.freeTx);
        refuseBtn = findViewById(R.id.refuseBtn);
        rechargeBtn = findViewById(R.id.rechargeBtn);
        bgImage = findViewById(R.id.bgImage);
        payBtn = findViewById(R.id.rechargeBtn1);
        balanceText = findViewById(R.id.yueTx);
        tipText = findViewById(R.id.tipTx);
        // Tapping the item layout closes the dialog in the same way as the refuse button.
        findViewById(R.id.itemLayout).setOnClickListener(view -> dismiss());
        bottomLayout = findViewById(R.id.bottomLayout);
        refuseBtn.setOnClickListener(view -> dismiss());
        // Reads dataId when clicked, not when the listener is created, so it follows the latest
        // show or showS call.
        payBtn.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                v.getContext().startActivity(new Intent(context, VipActivity.class)
                        .putExtra("flag", 1)
                        .putExtra("data", dataId));
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Clears the listener first, so a purchase reply that arrives later is not passed on, then
     * closes the dialog.
     */
    @Override
    public void onDestroy() {
        listener = null;
        dismiss();
    }

    public void setBuyResultListener(OnBuyResultListener listener) {
        this.listener = listener;
    }

    public void setFree(boolean free) {
        freeText.setVisibility(free ? View.VISIBLE : View.GONE);
    }


    /**
     * The same as the six-argument show with no sid, so the purchase request omits that field.
     */
    public void show(String price, int dataId, int vip, String vid, int extra) {
        show(price, dataId, vip, vid, null, extra);
    }

    /**
     * Shows the VIP upsell with the price hidden. Its recharge click opens VipActivity with flag 0
     * and this dataId.
     */
    public void showModel1(int dataId) {
        bgImage.setImageResource(R.mipmap.icon_buy_video_vip);
        rechargeBtn.setImageResource(R.mipmap.icon_buy_video_recharge_btn);
        bottomLayout.setVisibility(View.INVISIBLE);
        tipText.setText(getContext().getResources().getString(R.string.short_open) + "\n\n");
        moneyText.setVisibility(View.INVISIBLE);
        rechargeBtn.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onSingleClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), VipActivity.class)
                        .putExtra("flag", 0)
                        .putExtra("data", dataId));
            }
        });
        show();
    }


    /**
     * Prepares the same views and handlers as the six-argument show, without sid, but does not
     * make the dialog visible itself.
     */
    public void showS(String price, int type, int isVip, String vid, int extra) {
        dataId = type;
        moneyText.setText(price);
        // These resets come first because the VIP branch and showModel1 hide the bottom layout and
        // swap the recharge image, and the dialog instance may be reused.
        bottomLayout.setVisibility(View.VISIBLE);
        rechargeBtn.setImageResource(R.mipmap.icon_buy_video_pay);
        // App model 1 takes the gold path whatever isVip is.
        if (PrefsUtils.getAppModel() == 1) {
            bgImage.setImageResource(R.mipmap.icon_buy_video_gold);
            tipText.setText(getContext().getResources().getString(R.string.buy_video_dialog_buy));
            moneyText.setVisibility(View.VISIBLE);
            rechargeBtn.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    requestBuy(type, vid, null, extra);
                }
            });
            loadBalance();
        } else {
            // The VIP upsell hides the price and bottom layout and opens VipActivity with flag 0
            // instead of buying.
            if (isVip == 1) {
                bgImage.setImageResource(R.mipmap.icon_buy_video_vip);
                rechargeBtn.setImageResource(R.mipmap.icon_buy_video_recharge_btn);
                bottomLayout.setVisibility(View.INVISIBLE);
                tipText.setText(getContext().getResources().getString(R.string.short_open));
                moneyText.setVisibility(View.INVISIBLE);
                rechargeBtn.setOnClickListener(new DebounceClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        v.getContext().startActivity(new Intent(v.getContext(), VipActivity.class)
                                .putExtra("flag", 0)
                                .putExtra("data", type));
                    }
                });
            } else {
                bgImage.setImageResource(R.mipmap.icon_buy_video_gold);
                loadBalance();
                tipText.setText(getContext().getResources().getString(R.string.short_gold));
                moneyText.setVisibility(View.VISIBLE);
                rechargeBtn.setOnClickListener(new DebounceClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        requestBuy(type, vid, null, extra);
                    }
                });
            }
        }
    }

    /**
     * Fills in the price, chooses the gold or VIP path in the same way as showS, keeps sid for the
     * purchase request and then shows the dialog.
     */
    public void show(String price, int type, int isVip, String vid, String sid, int extra) {
        dataId = type;
        moneyText.setText(price);
        bottomLayout.setVisibility(View.VISIBLE);
        rechargeBtn.setImageResource(R.mipmap.icon_buy_video_pay);
        if (PrefsUtils.getAppModel() == 1) {
            bgImage.setImageResource(R.mipmap.icon_buy_video_gold);
            tipText.setText(getContext().getResources().getString(R.string.buy_video_dialog_buy));
            moneyText.setVisibility(View.VISIBLE);
            rechargeBtn.setOnClickListener(new DebounceClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    requestBuy(type, vid, sid, extra);
                }
            });
            loadBalance();
        } else {
            if (isVip == 1) {
                bgImage.setImageResource(R.mipmap.icon_buy_video_vip);
                rechargeBtn.setImageResource(R.mipmap.icon_buy_video_recharge_btn);
                bottomLayout.setVisibility(View.INVISIBLE);
                tipText.setText(getContext().getResources().getString(R.string.short_open));
                moneyText.setVisibility(View.INVISIBLE);
                rechargeBtn.setOnClickListener(new DebounceClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        v.getContext().startActivity(new Intent(v.getContext(), VipActivity.class)
                                .putExtra("flag", 0)
                                .putExtra("data", type));
                    }
                });
            } else {
                bgImage.setImageResource(R.mipmap.icon_buy_video_gold);
                loadBalance();
                tipText.setText(getContext().getResources().getString(R.string.short_gold));
                moneyText.setVisibility(View.VISIBLE);
                rechargeBtn.setOnClickListener(new DebounceClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        requestBuy(type, vid, sid, extra);
                    }
                });
            }
        }
        show();
    }

    /**
     * Stops without a request when vid is empty. classify is sent as "type", and sid is added only
     * when it is non-empty.
     */
    private void requestBuy(int classify, String vid, String sid, int extra) {
        if (FormatUtils.isEmpty(vid)) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("type", classify);
        json.put("vid", vid);
        if (!FormatUtils.isEmpty(sid)) {
            json.put("sid", sid);
        }
        RequestClient.getInstance().postRequest("api/videobuy", json, new ResponseCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                // The dialog closes on any success reply, before the result is parsed and passed
                // on together with the caller's extra value.
                BuyVideoDialog.this.dismiss();
                TxtLinkBean result = JsonUtils.toObject(data, "data", TxtLinkBean.class);
                if (listener != null) {
                    listener.onBuyResult(result, extra);
                }
            }

        });
    }

    /**
     * Requests the user's balance and appends its "balance" field to the gold_balance label; the
     * request runs each time a gold view is shown.
     */
    private void loadBalance() {
        RequestClient.getInstance().postRequest("api/userbalance", null, new ResponseCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                JSONObject json = JsonUtils.toJsonObj(data, "data");
                balanceText.setText(BuyVideoDialog.this.getContext().getResources().getString(R.string.gold_balance) + json.getString("balance"));
            }
        });
    }

    public interface OnBuyResultListener {
        void onBuyResult(TxtLinkBean link, int extra);
    }
}
