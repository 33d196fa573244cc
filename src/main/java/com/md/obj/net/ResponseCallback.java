/*
 * Base class for request callbacks. Subclasses must implement onSuccess, and onStart, onProgress
 * and onFinish do nothing by default. onAnalysis parses the response envelope and calls onSuccess
 * only when status is 200. onFailure chooses an action by status code. For 301 it clears the
 * stored element and token and shows a toast. For 302 it posts a device login to api/memberLogin
 * and stores the returned uid and token. For 900001 it does nothing, and any other code shows
 * content as a toast.
 */
package com.md.obj.net;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.base.MyApplication;
import com.md.obj.bean.UserBean;
import com.md.obj.utils.DeviceInfo;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.SystemUtils;

public abstract class ResponseCallback {

    public void onStart() {

    }

    public void onProgress(long currentBytesCount, long totalBytesCount) {

    }

    public abstract void onSuccess(String result, String message);

    /**
     * Statuses other than 200 are not passed on to onFailure here.
     */
    public  void onAnalysis (String result){
        JSONObject jsonObject = JSON.parseObject(result);
        int   status = jsonObject.getInteger("status");
        String message = jsonObject.getString("message");
        if (status==200) {
            // The full response text is passed on, so subclasses extract their own data, for
            // example with JsonUtils.toObject(result, "data", ...).
            onSuccess(result, message);
        }
    }
    public void onFailure(int statusCode, String content) {

        if (statusCode ==301){
            PrefsUtils.put("element","");
            PrefsUtils.put("token","");
            Toast.makeText(MyApplication.getInstance(),content,Toast.LENGTH_SHORT).show();
        }else if (statusCode ==302){
            JSONObject loginParams = new JSONObject();
            loginParams.put("code", DeviceInfo.getDeviceId(MyApplication.getInstance()));

            String imei = null;
            if (SystemUtils.isEmpty(imei)) {
                imei = SystemUtils.getIMEI(MyApplication.getInstance());
            }
            loginParams.put("imei", imei);

            String uuid = SystemUtils.getUuid(MyApplication.getInstance());
            if (!TextUtils.isEmpty(uuid)) {
                loginParams.put("uuid", uuid);
            }

            // The channel id is sent as inviteCode when isInviteCode accepts it. Otherwise the
            // text from SystemUtils.paste is tried, and if neither is accepted no inviteCode is
            // sent.
            String inviteCode = SystemUtils.getChannelId(MyApplication.getInstance());
            if (SystemUtils.isInviteCode(inviteCode)) {
                loginParams.put("inviteCode", inviteCode);
            } else {
                String paste = SystemUtils.paste(MyApplication.getInstance());
                if (SystemUtils.isInviteCode(paste)) {
                    loginParams.put("inviteCode", paste);
                }
            }
            // The anonymous callback overrides only onSuccess, so it inherits this onFailure
            // unchanged.
            RequestClient.getInstance().postRequest("api/memberLogin", loginParams, new ResponseCallback() {
                @Override
                public void onSuccess(String result, String message) {
                    UserBean userBean = JsonUtils.toObject(result, "data", UserBean.class);
                    // A missing data object or an empty uid leaves the stored user id and token as
                    // they were.
                    if (userBean == null || TextUtils.isEmpty(userBean.getUid())) {

                    } else {
                        PrefsUtils.setUserId(userBean.getUid());
                        PrefsUtils.setUserToken(userBean.getToken());
                    }
                }
            });

        }else if (statusCode ==900001){
        }else {
            Toast.makeText(MyApplication.getInstance(),content,Toast.LENGTH_SHORT).show();
        }

    }

    public void onFinish() {

    }
}
