/*
 * Process-wide singleton that gives named get, post and delete entry points over the inherited
 * HttpRequester. Each method forwards to sendRequest or sendRequestWithOptions with a numeric
 * method code: 1 for get, 2 for post, 3 for delete. The fullUrl overloads pass their flag through
 * unchanged.
 */
package com.md.obj.net;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * 主网络请求api
 */
public class RequestClient extends HttpRequester {

    private static RequestClient instance;

    /**
     * Creates the single instance lazily and takes the class lock only while instance is still
     * null.
     */
    public static RequestClient getInstance() {
        if (instance == null) {
            synchronized (RequestClient.class) {
                if (instance == null) {
                    instance = new RequestClient();
                }
            }
        }
        return instance;
    }
    public void init(Context context) {
    }

    public void deleteRequest(String url, JSONObject jsonObject, ResponseCallback callback) {
        sendRequest(url, jsonObject, 3, callback);
    }

    public void getRequest(String url, ResponseCallback callback) {
        // Forwards with a null parameter object through the three-argument getRequest.
        getRequest(url, null, callback);
    }

    public void postRequest(String url, JSONObject jsonObject, ResponseCallback callback) {
        sendRequest(url, jsonObject, 2, callback);
    }

    public void getRequest(String url, JSONObject jsonObject, boolean fullUrl, ResponseCallback callback) {
        sendRequestWithOptions(url, jsonObject, 1, fullUrl, callback);
    }

    public void postRequest(String url, JSONObject jsonObject, boolean fullUrl, ResponseCallback callback) {
        sendRequestWithOptions(url, jsonObject, 2, fullUrl, callback);
    }

    public void getRequest(String url, JSONObject jsonObject, ResponseCallback callback) {
        sendRequest(url, jsonObject, 1, callback);
    }
}
