/*
 * Shows a list of recharge price options, lets the user pick one and a payment channel, and turns
 * the server's reply into a payment action. findView sets up the list and the PayHelper callback,
 * initData reads the fragment arguments and builds the adapter, and upUi fills the list and picks
 * a default selection. Tapping an item or the buy button opens PayDialog, whose choice stores the
 * channel fields and calls requestPay. The network callback reports back only through Handler
 * messages keyed by integer codes, and the handler shows errors, closes the loading dialog, or
 * starts payment through PayHelper or a web page.
 */
package com.md.obj.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.adapters.RechargePriceAdapter;
import com.md.obj.base.BaseFragment;
import com.md.obj.bean.RechargePriceInfo;
import com.md.obj.dialog.PayDialog;
import com.md.obj.net.AesCipher;
import com.md.obj.net.JsonUtils;
import com.md.obj.net.RequestClient;
import com.md.obj.ui.WebViewActivity;
import com.md.obj.utils.FormatUtils;
import com.md.obj.utils.PayHelper;
import com.md.obj.utils.PrefsUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;

public class VipFragment extends BaseFragment {
   @BindView(R.id.tipTx)
   TextView tipTx;
   @BindView(R.id.priceList)
   RecyclerView priceList;
   @BindView(R.id.rechargeTipTx)
   TextView  rechargeTipTx;
   /**
    * Overwritten in initData from the "id" argument. A value of 1 builds the adapter with true and
    * picks one of two tip strings by app model; any other value, including 0 when the argument is
    * missing, builds it with false and shows the third tip.
    */
   protected int rechargeType = 2;
   /**
    * Read from the "data" argument and sent as the "source" form field in every requestPay call.
    */
   protected int sourceType;
   private RechargePriceAdapter priceAdapter;
   /**
    * Set by upUi and by item taps; clickBuy does nothing while it is still null.
    */
   private RechargePriceInfo selectedPrice;
   /**
    * Created on the first clickBuy and reused afterwards, so its selection callback is registered
    * only once.
    */
   private PayDialog payDialog;
   
   /**
    * channelId and urlType are copied from the PayDialog choice just before requestPay, and the
    * success branch of the handler switches on both.
    */
   private String channelId;
   private String urlType;
   /**
    * True when the chosen payment info has browser set to 1; openPayPage then hands the URL to an
    * external browser instead of WebViewActivity.
    */
   protected boolean openInBrowser;
   /**
    * Passed to WebViewActivity as the "pay_url" extra, but only when it is not empty.
    */
   private String androidUrl;
   private PayHelper payHelper;
   
   @Override
   public int getContentView() {
      return R.layout.fragment_vip;
   }
   
   @Override
   public void findView(View view) {
      // One column in vertical orientation, so the price options stack as a single list.
      priceList.setLayoutManager(new StaggeredGridLayoutManager(
              1, StaggeredGridLayoutManager.VERTICAL));
      priceList.setNestedScrollingEnabled(false);
      rechargeTipTx.setText(buildTipSpan());
      // Payment results from PayHelper surface only as toasts: the error text on failure, or the
      // paySuccess string on success.
      payHelper = new PayHelper(activity, new PayHelper.PayCallback() {
         @Override
         public void onPayFail(String err, String msg) {
            showToast(err);
         }
         
         @Override
         public void onPaySuccess(String msg) {
            showToast(getResources().getString(R.string.paySuccess));
         }
      });
   }
   
   @Override
   public void initData(Bundle savedInstanceState) {
      // getArguments() must not be null here; any missing key reads as 0.
      rechargeType = getArguments().getInt("id");
      sourceType = getArguments().getInt("data");
      if (rechargeType == 1) {
         priceAdapter = new RechargePriceAdapter(true);
         if (PrefsUtils.getAppModel() == 1) {
            tipTx.setText(getResources().getString(R.string.recharge1));
         } else {
            tipTx.setText(getResources().getString(R.string.recharge2));
         }
      } else {
         priceAdapter = new RechargePriceAdapter(false);
         tipTx.setText(getResources().getString(R.string.recharge3));
      }
      priceList.setAdapter(priceAdapter);
      // A tap both selects the item and immediately calls clickBuy, so choosing a price opens the
      // payment dialog without a separate button press. Message 288 redraws the list so the new
      // selection shows.
      priceAdapter.setOnItemClickListener((adapter, view, position) -> {
         RechargePriceInfo rechargePriceInfo = (RechargePriceInfo) adapter.getData().get(position);
         selectedPrice = rechargePriceInfo;
         priceAdapter.setSelectPosition(position);
         handler.sendEmptyMessage(288);
         clickBuy();
      });
   }
   
   /**
    * Every reply from requestPay arrives here as a message code: 288 redraws the list, 304 and 352
    * show an error, 336 closes the loading dialog, and 320 carries the decrypted JSON used to
    * start payment.
    */
   private android.os.Handler handler = new android.os.Handler(new android.os.Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
         switch (msg.what) {
            case 288:   // 刷新价格列表
               priceAdapter.notifyDataSetChanged();
               break;
            case 304:   // 网络错误
               showMessage(getResources().getString(R.string.netError));
               break;
            case 352:   // 服务端返回的错误信息
               showMessage((String) msg.obj);
               break;
            case 320:   // 充值查询成功
               JSONObject json = (JSONObject) msg.obj;
               // Channel "1" with urlType "1" passes the "data" string to payHelper.pay, and with
               // "2" or "3" opens the "message" URL. Channel "2" with "2" opens that URL with the
               // isWxPay flag, and with "3" opens it without the flag. Channel "3" always opens
               // the URL. Any other channel does nothing.
               if (channelId.equals("1")) {
                  if (urlType.equals("1")) {
                     String orderInfo = json.getString("data");
                     payHelper.pay(orderInfo);
                  } else if (urlType.equals("2")) {
                     handlePayResponse(json);
                  } else if (urlType.equals("3")) {
                     handlePayResponse(json);
                  }
               } else if (channelId.equals("2")) {
                  //  微信
                  if (urlType.equals("1")) {
                     JSONObject data = json.getJSONObject("data");
                     if (data.containsKey("appid")) {
                        String appId = data.getString("appid");
                     }
                  } else if (urlType.equals("2")) {
                     openPayPage(json, true);
                  } else if (urlType.equals("3")) {
                     handlePayResponse(json);
                  }
               } else if (channelId.equals("3")) {
                  handlePayResponse(json);
               }
               break;
            case 336:   // 关闭加载框
               dismiss();
               break;
         }
         return false;
      }
   });
   
   /**
    * Runs from the buy button and from item taps. The dialog is shown with the selected item's
    * price and pay type, and its callback starts the request with the chosen info's url and gid.
    */
   @OnClick(R.id.buyBtn)
   public void clickBuy() {
      if (selectedPrice == null) return;
      if (null == payDialog) {
         payDialog = new PayDialog(getContext(), info -> {
            channelId = info.getId();
            urlType = info.getUrl_type();
            openInBrowser = info.getBrowser() == 1;
            androidUrl = info.getAndroid_url();
            requestPay(info.getUrl(), info.getGid());
         });
      }
      payDialog.show(selectedPrice.getPrice(), selectedPrice.getPayType());
   }
   
   @Override
   protected void lazyLoad() {
   }
   
   /**
    * A null or empty list is ignored and leaves the old data in place. Every item with rc == 1 is
    * flagged selected, and the last such item becomes selectedPrice; for example, rc values [0, 1,
    * 0] select the second item. With no rc == 1, as in [0, 0], the first item is flagged and
    * selected.
    */
   public void upUi(List<RechargePriceInfo> items) {
      if (items == null || items.size() == 0) return;
      priceAdapter.getData().clear();
      boolean hasselect = false;
      for (int i = 0; i < items.size(); i++) {
         RechargePriceInfo r = items.get(i);
         if (r.getRc() == 1) {
            this.selectedPrice = r;
            hasselect = true;
         }
         r.setSelected(r.getRc() == 1);
      }
      if (!hasselect) {
         items.get(0).setSelected(true);
         this.selectedPrice = items.get(0);
      }
      appendListData(items, priceAdapter);
   }
   
   /**
    * The image replaces the first character of the rechargeTip string, so that string needs at
    * least one character. The icon is drawn at 30 by 30 pixels.
    */
   private SpannableString buildTipSpan() { // VIP充值界面
      SpannableString spanString = new SpannableString(
              getResources().getString(R.string.rechargeTip));
      Drawable drawable = getResources().getDrawable(R.mipmap.icon_tip);
      drawable.setBounds(0, 0, 30, 30);
      ImageSpan span = new ImageSpan(drawable);
      spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      return spanString;
   }
   
   @Override
   public void onDestroy() {
      // Releases the pay listener and the dialog before the base fragment is torn down.
      if (payHelper != null) payHelper.unregisterListener();
      if (payDialog != null) payDialog.onDestroy();
      super.onDestroy();
   }
   
   /**
    * An empty address, or one without "http" in it, returns before the loading dialog is shown, so
    * nothing happens on screen.
    */
   private void requestPay(String address, String id) {
      if (TextUtils.isEmpty(address)) return;
      if (!address.contains("http")) return;
      ArrayMap<String, String> map = new ArrayMap<>();
      map.put("id", id);
      map.put("source", sourceType + "");
      getLoadingDialog().show();
      RequestClient.getInstance().sendPost(address, map, new Callback() {
         
         @Override
         public void onFailure(Call call, IOException e) {
            // 304 is sent before 336, so the error shows and the loading dialog closes even when
            // the request itself fails.
            handler.sendEmptyMessage(304);
            handler.sendEmptyMessage(336);
         }
         
         @Override
         public void onResponse(Call call, okhttp3.Response response) throws IOException {
            // The loading dialog is closed before the body is read. A non-2xx response therefore
            // closes the dialog and sends no other message.
            handler.sendEmptyMessage(336);
            String res = response.body().string();
            if (response.isSuccessful()) {
               response.body().close();
               // The body is AES-decrypted before parsing. A "status" of 200 sends the whole JSON
               // as 320; any other status sends only its "message" text as 352.
               res = AesCipher.getInstance().decrypt(res);
               JSONObject json = JsonUtils.toJsonObj(res);
               int status = json.getInteger("status");
               if (status == 200) {
                  Message msg = handler.obtainMessage();
                  msg.obj = json;
                  msg.what = 320;   // 充值查询成功
                  handler.sendMessage(msg);
               } else {
                  Message msg = handler.obtainMessage();
                  msg.obj = json.getString("message");
                  msg.what = 352;
                  handler.sendMessage(msg);
               }
            }
         }
      });
   }
   
   private void handlePayResponse(JSONObject json) {
      openPayPage(json, false);
   }
   
   
   /**
    * The payment URL is the "message" field of the reply; a null reply or an empty field opens
    * nothing.
    */
   private void openPayPage(JSONObject json, boolean isWxPay) {
      if (json == null) return;
      String payUrl = json.getString("message");
      if (TextUtils.isEmpty(payUrl)) return;
      if (openInBrowser) WebViewActivity.jumpExternalWebView(getContext(), payUrl);
      else {
         // The in-app page gets the URL as "link", the optional "pay_url" path, and "isWxPay" only
         // when the flag is true.
         Intent intent = new Intent(activity, WebViewActivity.class);
         intent.putExtra("link", payUrl);
         if (!FormatUtils.isEmpty(androidUrl)) {
            intent.putExtra("pay_url", androidUrl);   //传路径
         }
         if (isWxPay) intent.putExtra("isWxPay", true);  //微信特殊处理
         startActivity(intent);
      }
   }
}
