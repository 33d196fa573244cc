/*
 * Runs a payment with PayTask.payV2 on a background thread and reports the outcome to a
 * PayCallback. pay posts the raw result map as message 1 to handler, which maps the status string
 * to an internal code and then to a success call or a failure call carrying a localized message.
 * The listener field is shared between construction, the handler and unregisterListener. Each
 * dispatch checks it for null, so clearing it drops results that arrive later.
 */
package com.md.obj.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.md.obj.base.MyApplication;
import com.md.obj.bean.PayResult;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.Map;

public class PayHelper {
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String souce = MyApplication.getInstance().getResources().getString(R.string.pay_fail);
                    // Internal code: 0 success, 1 pending, 2 cancelled, 3 network error, 4
                    // failure, -1 unknown.
                    int res = -1;
                    switch (resultStatus) {
                        // 支付成功
                        case "9000":
                            res = 0;
                            break;
                        // 正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                        case "8000":
                            res = 1;
                            break;
                        // 用户中途取消
                        case "6001":
                            res = 2;
                            break;
                        // 网络连接出错
                        case "6002":
                            res = 3;
                            break;
                        // 支付失败
                        case "4000":
                            res = 4;

                            break;
                        default:
                            break;
                    }

                    // Codes 4 and -1 both fall to default; e.g. status "4000" sets res to 4 and
                    // reports the pay_fail text with "4000".
                    switch (res) {
                        case 0:
                            if (listener!=null)
                                listener.onPaySuccess(resultStatus);
                            break;
                        case 1:
                        
                            // Pending ("8000") is reported as a failure with a waiting message, so
                            // callers that need the final state must check it separately.
                            souce = MyApplication.getInstance().getResources().getString(R.string.waitting_pay_result);
                            dispatchPayFail(souce,resultStatus);
                            break;
                            case 2:
                            
                            souce = MyApplication.getInstance().getResources().getString(R.string.cancel_pay);
                            dispatchPayFail(souce,resultStatus);
                            break;
                            case 3:
                            souce = MyApplication.getInstance().getResources().getString(R.string.netError);
                            dispatchPayFail(souce,resultStatus);
                            break;
                    
                        default:
                            dispatchPayFail(souce,resultStatus);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private Activity activity;
    private PayCallback listener;
    public PayHelper(Activity activity, PayCallback listener){
        this.activity=activity;
        this.listener=listener;
    }

    public void pay(String payInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why it runs on the thread
                // started below and only posts its result back.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Message code 1 is the only one handleMessage processes.
                handler.sendMessage(msg);
            }
        };

        // 在后台线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    

    public void unregisterListener(){
        // Results still in flight are dropped after this, because every callback path checks for
        // null first.
        listener=null;
    }

    private void dispatchPayFail(String errorMsg,String resultStatus){
        if (listener!=null)
            listener.onPayFail(errorMsg,resultStatus);
    }

    public interface PayCallback{
        public void onPaySuccess(String resultStatus);
        public void onPayFail(String errorMsg,String resultStatus);
    }

}
