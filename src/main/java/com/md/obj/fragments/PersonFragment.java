/*
 * Shows the user's profile page: account details, VIP state, balance and a menu of actions.
 * initData fills the menu with seven fixed entries and registers a local broadcast receiver. The
 * profile is fetched from api/userInfo when that broadcast arrives, when the refresh button is
 * tapped, when refreshData is called, and after any screen started with request code 0x110
 * returns. Each response goes to updateUserView, which updates the header views, stores the user
 * id in uid for the support link, and adds or removes the VIP exchange menu entry. Menu rows are
 * matched by the icon resource id stored as each entry's id.
 */
package com.md.obj.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.md.obj.adapters.PersonBtnAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.UserBean;
import com.md.obj.bean.VersionInfo;
import com.md.obj.net.AesCipher;
import com.md.obj.net.RequestClient;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.ResponseCallback;
import com.md.obj.ui.CategoryActivity;
import com.md.obj.ui.ConsumeRecordActivity;
import com.md.obj.ui.KefuWebViewActivity;
import com.md.obj.ui.MainActivity;
import com.md.obj.ui.MessageActivity;
import com.md.obj.ui.ShareActivity;
import com.md.obj.ui.VipActivity;
import com.md.obj.ui.VipExchangeActivity;
import com.md.obj.utils.ImageLoader;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.widget.CircleImageView;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

public class PersonFragment extends BaseFragment {

    @BindView(R.id.messageBtn)
    ImageView messageBtn;
    @BindView(R.id.picHeader)
    CircleImageView headerImg;
    @BindView(R.id.idTx)
    TextView idTx;
    @BindView(R.id.vipNumTx)
    TextView vipNumTx;
    @BindView(R.id.moneyTx)
    TextView moneyTx;
    @BindView(R.id.listView)
    RecyclerView itemListView;
    @BindView(R.id.longVideoTx)
    TextView longVideoTx;
    @BindView(R.id.shortVideoTx)
    TextView shortVideoTx;
    @BindView(R.id.rechargeBtn)
    TextView rechargeBtn;
    @BindView(R.id.moneyLayout)
    View moneyLayout;

    private PersonBtnAdapter menuAdapter;
    private UserInfoReceiver userInfoReceiver;
    /**
     * Last profile parsed from a successful response; null until the first one arrives.
     */
    private UserBean userBean;

    /**
     * User id from the last profile, appended to the support URL; empty until a profile has
     * loaded.
     */
    public String uid = "";

    @Override
    protected void lazyLoad() {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_person;
    }

    @Override
    public void findView(View view) {
        menuAdapter = new PersonBtnAdapter();
        itemListView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemListView.setAdapter(menuAdapter);
        itemListView.setNestedScrollingEnabled(false);
        // Tapping resets the icon to the no-new-messages state before it opens the message screen.
        messageBtn.setOnClickListener(v -> {
            messageBtn.setImageResource(R.mipmap.icon_person_message_normal);
            startActivity(new Intent(activity, MessageActivity.class));
        });
        // Only this manual refresh passes true, so only it shows a success toast.
        view.findViewById(R.id.refreshBtn).setOnClickListener(v -> requestUserInfo(true));
        // Entries are told apart by icon id; the version entry matches no case, so tapping it does
        // nothing.
        menuAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            VersionInfo info = (VersionInfo) adapter.getData().get(position);
            Intent intent = null;
            switch (info.getId()) {
                case R.mipmap.icon_bill_btn:
                    intent = new Intent(activity, ConsumeRecordActivity.class);
                    break;
                case R.mipmap.icon_purchase_btn:
                    intent = new Intent(activity, CategoryActivity.class);
                    intent.putExtra("data", 1);
                    break;
                case R.mipmap.icon_history_btn:
                    intent = new Intent(activity, CategoryActivity.class);
                    intent.putExtra("data", 2);
                    break;
                case R.mipmap.icon_collect_btn:
                    intent = new Intent(activity, CategoryActivity.class);
                    intent.putExtra("data", 3);
                    break;
                case R.mipmap.icon_exchange_vip:
                    // Started for a result with 0x110 so that onActivityResult reloads the profile
                    // afterwards; intent stays null, so nothing else is started.
                    startActivityForResult(new Intent(activity, VipExchangeActivity.class), 0x110);
                    break;
                case R.mipmap.icon_server_btn:
                    // The base URL is stored encrypted in preferences under "ulist" and decrypted
                    // on each tap, then the user id is appended.
                    String kfUrl = AesCipher.getInstance().decrypt(PrefsUtils.getString("ulist")) +uid;
                    KefuWebViewActivity.jumpInsideWebView(activity, kfUrl);
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This order fixes the indexes that updateUserView relies on: bill 0, purchase 1, history
        // 2, collect 3, exchange 4, support 5, version 6.
        List<VersionInfo> infos = new ArrayList<>();
        infos.add(new VersionInfo(getString(R.string.pyurchaseDetail), R.mipmap.icon_bill_btn));
        infos.add(new VersionInfo(getString(R.string.myPyurchase), R.mipmap.icon_purchase_btn));
        infos.add(new VersionInfo(getString(R.string.historyTitle), R.mipmap.icon_history_btn));
        infos.add(new VersionInfo(getString(R.string.collectTitle), R.mipmap.icon_collect_btn));
        infos.add(new VersionInfo(getString(R.string.exchange_vip), R.mipmap.icon_exchange_vip));
        infos.add(new VersionInfo(getString(R.string.chat_server), R.mipmap.icon_server_btn));
        infos.add(new VersionInfo(getString(R.string.version_num), R.mipmap.icon_version_btn, "V1.2.6"));
        menuAdapter.addData(infos);

        // The receiver reloads the profile whenever a local broadcast with this action is sent;
        // onDestroy unregisters it.
        userInfoReceiver = new UserInfoReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.red.bean_action_user_success");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(userInfoReceiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every launch with 0x110 (VIP exchange, recharge, open VIP) leads here, and the profile
        // is reloaded whatever the result code.
        if (requestCode == 0x110) {
            requestUserInfo(false);
        }
    }

    @Override
    public void onDestroy() {
        if (userInfoReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userInfoReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the menu list from taking focus each time the fragment resumes.
        itemListView.setFocusable(false);
    }

    @OnClick(R.id.rechargeBtn)
    public void recharge() {
        // Opens the same VIP screen as openVip but with flag 1 instead of 0; both reload the
        // profile on return.
        startActivityForResult(new Intent(activity, VipActivity.class).putExtra("flag", 1), 0x110);
    }

    @OnClick(R.id.shareBtn)
    public void openShare() {
        startActivity(new Intent(activity, ShareActivity.class));
    }

    @OnClick(R.id.openVipBtn)
    public void openVip() {
        startActivityForResult(new Intent(activity, VipActivity.class).putExtra("flag", 0), 0x110);
    }

    /**
     * Entry point for other code to reload the profile without a toast.
     */
    public void refreshData() {
        requestUserInfo(false);
    }

    /**
     * Only success is handled; on failure the views keep their last values.
     */
    private void requestUserInfo(boolean isTips) {
        RequestClient.getInstance().postRequest("api/userInfo", null, new ResponseCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                userBean = JsonUtils.toObject(data, "data", UserBean.class);
                if (isTips) {
                    showToast(getString(R.string.refreshSuccess));
                }
                updateUserView(userBean);
            }
        });
    }

    private void updateUserView(UserBean bean) {
        if (bean != null) {
            // VIP users see the balance row and a gold-bean recharge button; other users get the
            // open-VIP button and no balance row.
            if (bean.getIs_vip() == 1) {
                moneyLayout.setVisibility(View.VISIBLE);
                rechargeBtn.setText(getString(R.string.pay_dialog_gold_bean));
                rechargeBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_person_recharge_btn, 0, 0, 0);
            } else {
                moneyLayout.setVisibility(View.GONE);
                rechargeBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_person_open_vip, 0, 0, 0);
                rechargeBtn.setText(getString(R.string.open_vip));
            }

            // Both free-view counters are shown only when freeModel is 1.
            shortVideoTx.setVisibility(bean.getFreeModel() == 1 ? View.VISIBLE : View.GONE);
            longVideoTx.setVisibility(bean.getFreeModel() == 1 ? View.VISIBLE : View.GONE);
            shortVideoTx.setText(bean.getFreeShortViewNum() + "");
            longVideoTx.setText(bean.getFreeViewNum() + "");

            ((MainActivity) getActivity()).setShowMsg(bean.getChatNum());
            messageBtn.setImageResource(bean.getUserNewsNum() > 0 ? R.mipmap.icon_person_message_press : R.mipmap.icon_person_message_normal);
            idTx.setText("ID:" + bean.getUbh());
            uid = bean.getUbh();
            ImageLoader.glideHead(activity, bean.getHead(), headerImg);
            vipNumTx.setText(bean.getDays());

            // the exchange item sits at index 4 only while the member card is active
            if (bean.getMember_card_status() == 1) {
                // Inserted only if index 4 is not already the exchange entry, so repeated
                // responses add no duplicate.
                if (menuAdapter.getData().get(4).getId() != R.mipmap.icon_exchange_vip) {
                    menuAdapter.addData(4, new VersionInfo(getString(R.string.exchange_vip), R.mipmap.icon_exchange_vip));
                }
            } else {
                if (menuAdapter.getData().get(4).getId() == R.mipmap.icon_exchange_vip) {
                    // Removing it shifts support to index 4 and version to index 5.
                    menuAdapter.remove(4);
                }
            }

            // Example: with the card active the list is bill, purchase, history, collect,
            // exchange, support, version, so the chat count goes to support at index 5. With the
            // card inactive, support has moved to index 4 and gets the count there.
            if (menuAdapter.getData().get(4).getId() == R.mipmap.icon_server_btn) {
                menuAdapter.getData().get(4).setMessageCount(bean.getChatNum());
                menuAdapter.notifyItemChanged(4);
            } else {
                menuAdapter.getData().get(5).setMessageCount(bean.getChatNum());
                menuAdapter.notifyItemChanged(5);
            }

            moneyTx.setText(bean.getBalance());
        }
    }

    /**
     * Turns the user-info broadcast into a silent profile reload.
     */
    private class UserInfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestUserInfo(false);
        }
    }
}
