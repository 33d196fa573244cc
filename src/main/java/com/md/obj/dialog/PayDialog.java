/*
 * A modal dialog that shows a price and a list of pay types, preselects one, and passes the chosen
 * PayInfo.PayType to OnPayConfirmListener when submit is clicked. show(price, list) refills the
 * adapter and picks the last entry whose rc is 1, or the first entry if none is. Tapping a row
 * updates selectedPayWay and the adapter's selected position, then a handler message redraws the
 * list. The close button and the item layout only dismiss.
 */
package com.md.obj.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.md.obj.adapters.PayWayAdapter;
import com.md.obj.base.DebounceClickListener;
import com.md.obj.bean.PayInfo;
import com.md.obj.utils.ScreenUtils;

import java.util.List;

public class PayDialog extends BaseDialog {

    private TextView priceText;
    private RecyclerView listView;
    private LinearLayout bottomLayout;
    private PayWayAdapter payWayAdapter;

    /**
     * Message 0x110, sent after a row tap, redraws the whole list so the old and new selection
     * marks both update.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0x110) {
                payWayAdapter.notifyDataSetChanged();
            }
            return false;
        }
    });

    public PayDialog(@NonNull Context context, OnPayConfirmListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_sure_pay);
        // Touching outside does not cancel. Only the close button, the item layout or submit
        // dismiss the dialog.
        setCanceledOnTouchOutside(false);
        priceText = findViewById(R.id.priceTx);
        listView = findViewById(R.id.listView);
        payWayAdapter = new PayWayAdapter();
        listView.setAdapter(payWayAdapter);
        listView.setNestedScrollingEnabled(false);
        bottomLayout = findViewById(R.id.bottomLayout);
        ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
        // Caps the bottom area at two thirds of the screen height. For example, a 1920 px screen
        // gives 2 * 1920 / 3 = 1280 px.
        layoutParams.height = 2 * ScreenUtils.getScreenHeight(context) / 3;
        listView.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.submitBtn).setOnClickListener(
                new DebounceClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The dialog closes before the callback, and nothing is reported while no
                        // pay type has been selected.
                        dismiss();
                        if (listener != null && selectedPayWay != null)
                            listener.onClick(selectedPayWay);
                    }
                }
        );
        findViewById(R.id.closeBtn).setOnClickListener(v ->
                dismiss());
        findViewById(R.id.itemLayout).setOnClickListener(v ->
                dismiss());
        payWayAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            selectedPayWay = (PayInfo.PayType) baseQuickAdapter.getData().get(position);
            payWayAdapter.setSelectPosition(position);
            handler.sendEmptyMessage(0x110);
        });

    }


    @Override
    public void onDestroy() {
        dismiss();
    }

    /**
     * Persists between shows, so a null or empty list keeps the previous selection.
     */
    private PayInfo.PayType selectedPayWay;

    public void show(String price, List<PayInfo.PayType> list) {
        if (!TextUtils.isEmpty(price)) {
            priceText.setText(price);
        }
        // The old rows are cleared even when the new list is null or empty.
        payWayAdapter.getData().clear();
        if (list != null && list.size() > 0) {
            PayInfo.PayType defaultPayWay = null;
            for (PayInfo.PayType payType : list) {
                if (payType.getRc() == 1) {
                    selectedPayWay = payType;
                    defaultPayWay = payType;
                }
                // Every entry with rc 1 is marked selected, but selectedPayWay ends up as the last
                // of them.
                payType.setSelected(payType.getRc() == 1);
            }
            // With no entry marked rc 1, the first entry becomes both the selected row and the
            // default result.
            if (defaultPayWay == null) {
                list.get(0).setSelected(true);
                selectedPayWay = list.get(0);
            }
            payWayAdapter.addData(list);
        }

        show();
    }


    public interface OnPayConfirmListener {
        void onClick(PayInfo.PayType payType);

    }


}
