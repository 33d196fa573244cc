/*
 * OkHttp interceptor that adds a shared set of client parameters to every POST and GET. For a
 * POST, the body is read as JSON, common parameters are merged in without overwriting keys already
 * present, and the result is AES-encrypted by AesCipher. It is then sent as a form with data and
 * sign fields, where sign is the MD5 of the ciphertext plus a fixed suffix. For a GET, the
 * parameters are appended to the query as URL-encoded pairs, and other methods pass through
 * unchanged. The parameters are rebuilt on every request, so stored user values are picked up on
 * the next call.
 */
package com.md.obj.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.base.MyApplication;
import com.md.obj.utils.DeviceInfo;
import com.md.obj.utils.PrefsUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        RequestBody body = originalRequest.body();
        String reqUrl = originalRequest.url().toString();

        Map<String, String> commonParams = buildCommonParams();

        if ("POST".equals(originalRequest.method())) {
            MediaType mediaType = null;
            // When the original body has no content type, form-urlencoded UTF-8 is used. Otherwise
            // the original content type is reused for the rewritten body.
            if (originalRequest.body().contentType() == null) {
                mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
            }
            String newBodyContent = encryptPostBody(originalRequest, commonParams);

            // The URL stays the same, and only the body is replaced with the encrypted form text.
            Request request = originalRequest.newBuilder()
                    .url(reqUrl)
                    .method(originalRequest.method(),
                            RequestBody.create(body.contentType() != null ? body.contentType() : mediaType,
                                    newBodyContent))
                    .build();
            return chain.proceed(request);

        } else if ("GET".equals(originalRequest.method())) {
            String newUrl = buildGetUrl(commonParams, reqUrl);
            Request request = originalRequest.newBuilder().url(newUrl).build();
            return chain.proceed(request);
        }
        return chain.proceed(originalRequest);
    }

    /**
     * 所有请求的公共参数
     */
    private Map<String, String> buildCommonParams() {
        // This is a HashMap, so GET query pairs come out in hash order, not in the order they are
        // put.
        Map<String, String> params = new HashMap<>();

        params.put("os", "1");
        params.put("qdid", "35");
        // The uid and token are read through PrefsUtils on each request. That is the same class
        // ResponseCallback writes them through after a 302 login.
        params.put("uid",  PrefsUtils.getUserId());
        params.put("token",  PrefsUtils.getUserToken());
        params.put("sensor", MyApplication.getInstance().isAvm() ? "1" : "0");
        params.put("app_model", PrefsUtils.getAppModel() + "");
        params.put("versionCode", "126");
        params.put("ver", "1");

        JSONObject json = new JSONObject();
        DeviceInfo deviceInfo = new DeviceInfo(MyApplication.getInstance());
        String deviceId = deviceInfo.getDeviceUuid().toString();

        String systemVersion = DeviceInfo.getSystemVersion();
        json.put("system", "android" + systemVersion);
        json.put("cpu", DeviceInfo.getCpuInfo());
        json.put("deviceId", deviceId);
        json.put("phoneName", DeviceInfo.getPhoneBrand());
        json.put("deviceName", DeviceInfo.getPhoneModel());
        json.put("ram", DeviceInfo.getAvailMemory(MyApplication.getInstance()));
        json.put("metrics", DeviceInfo.getMetrics(MyApplication.getInstance()));
        json.put("operator", DeviceInfo.getOperators(MyApplication.getInstance()));
        json.put("netType", DeviceInfo.getNetworkType(MyApplication.getInstance()));

        // The device details travel as one nested JSON string under the phoneMsg key.
        params.put("phoneMsg", json.toJSONString());

        return params;
    }

    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8, returning "" on an
     * IOException.
     */
    private String readBody(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

    private String encryptPostBody(Request request, Map<String, String> commonParams) {
        try {
            RequestBody body = request.body();
            String bodyFrom = readBody(body);
            JSONObject jsonObject;
            // An empty body starts from an empty object. A body that is not a JSON object makes
            // parsing throw, and the outer catch turns that into an empty string.
            if (TextUtils.isEmpty(bodyFrom)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = JSON.parseObject(bodyFrom);
            }
            if (!commonParams.isEmpty()) {
                try {
                    Set<String> keys = commonParams.keySet();
                    for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                        String key = it.next();
                        // Keys the caller already sent win. For example, a caller-supplied uid is
                        // kept and the stored one is skipped.
                        if (!jsonObject.containsKey(key)) {
                            jsonObject.put(key, commonParams.get(key));
                        }
                    }
                } catch (Exception e) {
                }
            }
            String bodyStr = jsonObject.toJSONString();

            String json = AesCipher.getInstance().encrypt(bodyStr);
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.add("data", json);
            bodyBuilder.add("sign", Md5Utils.encrypt2MD5(json + "SIGN_KEY_PLACEHOLDER"));
            // Reads the built form back as text, such as data=...&sign=... with URL-encoded
            // values, so intercept can wrap it with the chosen content type.
            return readBody(bodyBuilder.build());

        } catch (Exception e) {
            return "";
        }
    }

    private String buildGetUrl(Map<String, String> commonParams, String url) {
        JSONObject jsonObject = new JSONObject();
        if (!commonParams.isEmpty()) {
            try {
                Set<String> keys = commonParams.keySet();
                for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                    String key = it.next();
                    if (!jsonObject.containsKey(key)) {
                        jsonObject.put(key, commonParams.get(key));
                    }
                }
            } catch (Exception e) {
            }
        }
        String bodyStr = jsonObject.toJSONString();
        String json = AesCipher.getInstance().encrypt(bodyStr);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(url);
        // Only the first "?" is checked. For example, "a" becomes "a?", "a?" gets nothing added,
        // and "a?x=1" gets "&" before the new pairs.
        if (url.contains("?")) {
            if (url.indexOf("?") != url.length() - 1) {
                urlBuilder.append("&");
            }
        } else {
            urlBuilder.append("?");
        }
        try {
            Set<String> keys = commonParams.keySet();
            for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
                String key = it.next();
                // Each value is URL-encoded as UTF-8. An exception stops the loop, and the pairs
                // appended so far are kept.
                urlBuilder.append(key).append("=").append(URLEncoder.encode(commonParams.get(key), "UTF-8")).append("&");
            }
        } catch (Exception e) {
        }
        // Drops the trailing separator, so "a?os=1&ver=1&" becomes "a?os=1&ver=1".
        if (urlBuilder.indexOf("&") != -1) {
            urlBuilder.deleteCharAt(urlBuilder.lastIndexOf("&"));
        }
        return urlBuilder.toString();
    }
}
