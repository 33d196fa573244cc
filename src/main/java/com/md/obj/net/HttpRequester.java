/*
 * Sends the app's HTTP calls through OkHttp. The main path starts in sendRequest or
 * sendRequestWithOptions, which build a GET, POST or DELETE carrying the User-Agent and extra
 * headers. enqueueRequest then runs it on the shared client, and handleResponse decrypts the body
 * with AesCipher, checks its status field and calls the ResponseCallback. Downloads use the same
 * client through downloadTo and saveResponseToFile, which report progress per chunk. All
 * ResponseCallback events are posted through handler. By contrast, sendGet, sendPost, sendFile and
 * getTxt build one-off clients and pass OkHttp's raw Callback, so their results arrive on OkHttp's
 * threads.
 */
package com.md.obj.net;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.md.obj.base.MyApplication;
import com.md.obj.utils.DeviceInfo;
import com.md.obj.utils.LogUtil;
import com.md.obj.utils.PrefsUtils;
import com.md.obj.utils.UuidUtils;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpRequester {

    /**
     * Used for every POST body built here, even though those bodies are JSON strings from
     * fastjson.
     */
    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");
    private OkHttpClient httpClient;
    /**
     * Extra headers that newRequestBuilder adds; the field is null until setHeader runs.
     */
    private ArrayMap<String, String> headers;
    /**
     * new Handler() binds to the Looper of the thread running the constructor. The requester must
     * therefore be created on a thread that has one, and every ResponseCallback method then runs
     * on that thread.
     */
    private Handler handler;

    public HttpRequester() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.info("BaseHttp", "http：" + message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY);
        // The logging interceptor is added before SignInterceptor, so it sees each request before
        // SignInterceptor does, and it logs full bodies. This shared client, with 5-second
        // timeouts, serves enqueueRequest and downloadTo.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new SignInterceptor())
                .build();
        handler = new Handler();
    }

    /**
     * 新任务请求链接，包含每次都需要加的请求头
     *
     * @param url 请求链接
     * @return 请求构造
     */
    private Request.Builder newRequestBuilder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        String userAgent = userAgent(UuidUtils.getUuid(MyApplication.getInstance()));
        builder.addHeader("User-Agent", userAgent);
        // The User-Agent is always added first. Extra headers with a null or empty value are
        // skipped rather than sent blank.
        if (headers != null && headers.size() != 0) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                if (!TextUtils.isEmpty(value))
                    builder.addHeader(key, value);
            }
        }
        return builder;
    }

    /**
     * Runs on the shared client with the common headers; the file at path is replaced.
     */
    public void downloadRequest(String url, String path, ResponseCallback responseCallback) {
        Request request = newRequestBuilder(url).build();
        downloadTo(request, path, responseCallback);
    }

    /**
     * Uses a separate client with 30-second timeouts and no interceptors or custom headers. A url
     * without "http" in it returns silently, and callback is never called.
     */
    public void getTxt(String url, Callback callback) {
        if (!url.contains("http")) {
            return;
        }
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);
        builder.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient httpClient = builder.build();
        // Each call builds its own client, so this cap applies only to requests on that one
        // client.
        httpClient.dispatcher().setMaxRequests(1);
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(callback);
    }

    public void sendFile(String url, MultipartBody.Builder builder, Callback callback) {
        // A relative url is appended to the stored base url. If the result still lacks "http",
        // nothing is sent and callback never fires.
        String fullUrl = url.startsWith("http") ? url : PrefsUtils.getUrlString() + url;
        if (!fullUrl.contains("http")) {
            return;
        }
        builder.setType(MultipartBody.FORM);
        // Changes the caller's builder: it is forced to multipart form type and gains a uid part
        // read from preferences. Reusing the same builder therefore adds a second uid part.
        builder.addFormDataPart("uid", PrefsUtils.getString("element"));

        OkHttpClient.Builder builderNew = new OkHttpClient.Builder();
        builderNew.connectTimeout(30, TimeUnit.SECONDS);
        builderNew.writeTimeout(30, TimeUnit.SECONDS);
        builderNew.readTimeout(30, TimeUnit.SECONDS);
        builderNew.proxy(Proxy.NO_PROXY);
        OkHttpClient httpClientNew = builderNew.build();
        Request request = new Request.Builder()
                .url(fullUrl)
                .post(builder.build()).build();
        httpClientNew.newCall(request).enqueue(callback);
    }

    public void sendGet(String url, Callback callback) {
        sendGet(url, callback, 5);
    }

    public void sendPost(String url, ArrayMap<String, String> map, Callback requestCallback) {
        // Uses a fresh signed client with 30-second timeouts. The callback runs on OkHttp's
        // thread, not through handler.
        OkHttpClient httpClient = createClient(30);
        Request request;
        // Puts os=1 into the caller's own map, and only when the map has entries. A null or empty
        // map sends an empty body with no media type instead.
        if (map != null && map.size() != 0) {
            map.put("os", "1");
            String jsonString = JSON.toJSONString(map);
            RequestBody requestBody = RequestBody.create(formMediaType, jsonString);
            request = newRequestBuilder(url).post(requestBody).build();
        } else {
            request = newRequestBuilder(url).post(RequestBody.create(null, "")).build();
        }
        httpClient.newCall(request).enqueue(requestCallback);
    }

    /**
     * Keeps a reference to the caller's map, so later changes to it show up in every request built
     * afterwards.
     */
    public void setHeader(ArrayMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * 给每个请求增加User-Agent
     */
    private String userAgent(String uuid) {
        // The agent is built once and cached in the application object, so a different uuid has no
        // effect while a cached agent exists. The brand is lowercased first because every check in
        // insertBrandCode compares against lowercase text.
        String agent = MyApplication.getInstance().getAgent();
        if (TextUtils.isEmpty(agent)) {
            String phoneBrand = DeviceInfo.getPhoneBrand().toLowerCase();
            String systemVersion = DeviceInfo.getSystemVersion();
            String phoneModel = DeviceInfo.getPhoneModel();
            agent = "redbean/1.2.6(" + phoneBrand + ";" + systemVersion + ";" + phoneModel + ")/" + insertBrandCode(phoneBrand, uuid);
            MyApplication.getInstance().setAgent(agent);
        }
        return agent;
    }

    /**
     * get请求，connTime 为超时时间（秒）
     *
     * @param url :请求链接
     */
    public void sendGet(String url, Callback requestCallback, int connTime) {
        if (url.contains("http://") || url.contains("https://")) {
        } else {
            requestCallback.onFailure(null, null);
            return;
        }
        OkHttpClient httpClientNew = createClient(connTime);
        // These requests skip newRequestBuilder, so they carry neither the User-Agent nor custom
        // headers. createClient still adds SignInterceptor.
        Request request = new Request.Builder().url(url).build();
        httpClientNew.newCall(request).enqueue(requestCallback);
    }

    /**
     * 品牌代码：按手机品牌选出五位代码，逐位插入到 code 的固定位置
     */
    private String insertBrandCode(String brand, String code) {
        String brandCode = "";
        // Branches are tried in order and the first substring match wins. "redmi" is tested before
        // "mi", so a redmi brand gets its own code instead of the mi one. A brand containing "sm"
        // takes the first code even if it also contains a later key. A brand matching nothing gets
        // the final default code.
        if (brand.contains("sm")) {
            brandCode = "63fe2";                 //三星
        } else if (brand.contains("redmi")) {
            brandCode = "26e29";                 //红米
        } else if (brand.contains("vivo")) {
            brandCode = "55da9";                //维沃
        } else if (brand.contains("lenovo")) {
            brandCode = "a631b";                //联想
        } else if (brand.contains("huawei")) {
            brandCode = "2f6ec";                 //华为
        } else if (brand.contains("zte")) {
            brandCode = "5f264";                //中兴
        } else if (brand.contains("mi")) {
            brandCode = "e93ac";              //小米
        } else if (brand.contains("oppo")) {
            brandCode = "d9a3e";               //oppo
        } else if (brand.contains("htc")) {
            brandCode = "63a6c";               //htc
        } else if (brand.contains("doov")) {
            brandCode = "6d3a8";
        } else if (brand.contains("lg")) {
            brandCode = "a626d";              //lg
        } else if (brand.contains("hisense")) {
            brandCode = "d15b5";             //海信
        } else if (brand.contains("lephone")) {
            brandCode = "263f7";            //乐丰
        } else if (brand.contains("koobee")) {
            brandCode = "362d8";            //酷比
        } else if (brand.contains("coolpad")) {
            brandCode = "42a8b";          //酷派
        } else if (brand.contains("gionee")) {
            brandCode = "139eb";           //金立
        } else if (brand.contains("la")) {
            brandCode = "82ea6";
        } else if (brand.contains("sugar")) {
            brandCode = "56b91";
        } else if (brand.contains("ivvi")) {
            brandCode = "58fa1";
        } else if (brand.contains("gm")) {
            brandCode = "4b963";
        } else if (brand.contains("lm")) {
            brandCode = "5de2b";
        } else if (brand.contains("sop")) {
            brandCode = "f38b9";
        } else if (brand.contains("boway")) {              //博维
            brandCode = "264e8";
        } else if (brand.contains("konka")) {             //康佳
            brandCode = "51ae3";
        } else if (brand.contains("noain")) {              //诺亚信
            brandCode = "28c3f";
        } else if (brand.contains("kingsun")) {
            brandCode = "3b6a9";
        } else {
            brandCode = "4d3ce";
        }
        // Overwrites five single characters of code, at indices 6, 12, 15, 21 and 32, with the
        // five brandCode characters in turn. The length is kept, so a 36-character code stays 36
        // characters with only those five positions changed. code must be at least 33 characters
        // long, or substring throws.
        code = code.substring(0, 6) + brandCode.substring(0, 1)
                + code.substring(7, 12) + brandCode.substring(1, 2)
                + code.substring(13, 15) + brandCode.substring(2, 3)
                + code.substring(16, 21) + brandCode.substring(3, 4)
                + code.substring(22, 32) + brandCode.substring(4, 5)
                + code.substring(33, code.length());
        return code;
    }

    /**
     * 带有回调函数的http请求，默认异步请求
     */
    protected void sendRequest(String url, final JSONObject jsonObject, int httpMethod, final ResponseCallback callback) {
        // Always prefixes ApiUrls.baseUrl, so url must be a path relative to it.
        sendRequestWithOptions(url, jsonObject, httpMethod, false, callback);
    }

    /**
     * 内部请求方式，fullUrl 为 false 时在链接前加上基础地址；
     * httpMethod：1 为 GET，2 为 POST，3 为 DELETE
     */
    protected void sendRequestWithOptions(String url, final JSONObject jsonObject, int httpMethod, boolean fullUrl, final ResponseCallback callback) {
        Request request = null;
        if (!fullUrl) {
            // A url that still lacks "http" returns before onStart, so the callback hears nothing
            // at all.
            url = ApiUrls.baseUrl + url;
        }
        if (!url.contains("http")) {
            return;
        }
        switch (httpMethod) {
            case 1:
                // GET and DELETE carry parameters in the query string; a null or empty object
                // sends the bare url.
                if (jsonObject != null && jsonObject.size() != 0) {
                    String queryUrl = buildQueryUrl(url, jsonObject);
                    request = newRequestBuilder(queryUrl).build();
                } else {
                    request = newRequestBuilder(url).build();
                }
                break;
            case 2:           //post 需要添加body部分
                if (jsonObject != null && jsonObject.size() != 0) {
                    // The JSON text becomes the body under the form media type.
                    String json = JSON.toJSONString(jsonObject);
                    RequestBody body = RequestBody.create(formMediaType, json);
                    request = newRequestBuilder(url).post(body).build();
                } else {
                    // An empty POST here still carries the form media type, unlike the empty body
                    // in sendPost.
                    request = newRequestBuilder(url).post(RequestBody.create(formMediaType, "")).build();   //空的post请求
                }
                break;
            case 3:
                if (jsonObject != null && jsonObject.size() != 0) {
                    String queryUrl = buildQueryUrl(url, jsonObject);
                    request = newRequestBuilder(queryUrl).delete().build();
                } else {
                    request = newRequestBuilder(url).delete().build();
                }
                break;
        }
        // onStart runs synchronously on the calling thread before the call is queued. onFinish and
        // the result arrive later through handler.
        if (callback != null)
            callback.onStart();
        enqueueRequest(request, callback);
    }

    /**
     * 下载文件请求
     */
    private void downloadTo(Request request, String path, ResponseCallback responseCallback) {
        // 900001 marks a transport error; for a non-success response the HTTP status code is
        // passed instead.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                notifyFailure(900001, e.toString(), responseCallback);
            }

            @Override
            public void onResponse(@NonNull Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    saveResponseToFile(response, path, responseCallback);
                } else {
                    notifyFailure(response.code(), response.message(), responseCallback);
                }
            }
        });
    }

    /**
     * 异步请求
     */
    protected void enqueueRequest(Request request, final ResponseCallback callback) {
        if (httpClient == null)
            return;
        // Transport errors report 900001 and non-success statuses report the HTTP code, both
        // through notifyFailure. Success bodies go to handleResponse.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailure(900001, e.toString(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // response.request() is the final request OkHttp made, so this url reflects any
                // redirect. It is used here only for logging.
                String url = response.request().url().url().toString();
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    handleResponse(url, body, callback);
                    response.body().close();
                } else {
                    notifyFailure(response.code(), response.message(), callback);
                }
            }
        });
    }

    /**
     * http失败处理
     */
    protected void notifyFailure(final int code, final String errMsg, final ResponseCallback callback) {
        // Runs on handler's thread, calling onFinish and then onFailure. The message reads like
        // "error code:404,Not Found", with "unknown error" standing in when errMsg is empty.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.error("BaseHttp", "====== onFailure ====== : code =" + code + ", errMsg :" + errMsg);
                if (callback == null)                             //回调为null
                    return;
                callback.onFinish();
                String msgError = TextUtils.isEmpty(errMsg) ? "unknown error" : errMsg;
                String msgFailure = "error code:" + code + "," + msgError;
                callback.onFailure(code, msgFailure);
            }
        });
    }

    /**
     * Http结果处理，解密并校验返回数据，回调通过 handler 派发
     */
    protected void handleResponse(final String url, final String responseStr, final ResponseCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String content = "";
                if (callback == null)                               //回调为null
                    return;
                // onFinish always comes first, before whichever failure or success call follows.
                callback.onFinish();                                //回调结束
                if (TextUtils.isEmpty(responseStr)) {
                    // 4002 marks an empty body; its message comes from a string resource.
                    callback.onFailure(4002, MyApplication.getInstance().getResources().getString(R.string.json_not_found));
                    return;
                }
                try {
                    // AesCipher returns its input when decryption fails, so a body that is not
                    // ciphertext is parsed as it arrived.
                    content = AesCipher.getInstance().decrypt(responseStr);
                    JSONObject responseJson = JsonUtils.toJsonObj(content);  //返回校验
                    // Only status 200 counts as success and passes the decrypted JSON text to
                    // onAnalysis. Any other status goes to onFailure with the server's message.
                    // For example, status 401 with an empty message gives onFailure(401, "unknown
                    // error").
                    int returnCode = responseJson.getIntValue("status");
                    String returnMsg = responseJson.getString("message");
                    String msgError = TextUtils.isEmpty(returnMsg) ? "unknown error" : returnMsg;
                    LogUtil.error("BaseHttp", url + "= onSuccess =: " + content);
                    if (200 == returnCode) {
                        callback.onAnalysis(content);                   //onAnalysis 处理成功的数据
                    } else {
                        callback.onFailure(returnCode, msgError);            //返回错误，则提示
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StringBuilder stringBuilderForError = new StringBuilder();
                    stringBuilderForError.append(url + "   " + content + "\t");
                    StackTraceElement[] stackArrayForError = e.getStackTrace();
                    for (int i = 0, length = stackArrayForError.length; i < length; i++) {
                        stringBuilderForError.append("\tat " + stackArrayForError[i]);
                    }
                    // Any exception in the try reports 900002. This includes one thrown inside
                    // onAnalysis, after success handling has already started.
                    callback.onFailure(900002, "json exception");
                }
            }
        });
    }

    /**
     * 把下载的文件写入磁盘
     */
    private void saveResponseToFile(Response response, String path, ResponseCallback callback) {
        // Reads up to 2048 bytes per read and posts a progress update after each write, then posts
        // one final update with finished set. For example, a 5000-byte body read in full chunks
        // gives updates at 2048, 4096 and 5000, then a fourth one that also triggers onSuccess.
        byte[] bytes = new byte[2048];
        File pathFile = new File(path);
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        long totalLength;
        try {
            // An existing file is deleted and recreated so no old bytes remain. A missing parent
            // directory makes createNewFile throw, and the download then fails with 900001.
            if (pathFile.exists()) {
                pathFile.delete();
            }
            pathFile.createNewFile();
            // contentLength is -1 when the server sends no length; it is passed to onProgress
            // unchanged.
            long contentLength = response.body().contentLength();
            totalLength = 0;
            inputStream = response.body().byteStream();
            outputStream = new FileOutputStream(pathFile);
            while (true) {
                int length = inputStream.read(bytes);
                if (length == -1) {
                    break;
                }
                totalLength += length;
                outputStream.write(bytes, 0, length);
                notifyProgress(contentLength, totalLength, false, callback);
            }
            outputStream.flush();
            notifyProgress(contentLength, totalLength, true, callback);
        } catch (IOException e) {
            notifyFailure(900001, "download failure", callback);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.toString();
            }
        }
    }

    /**
     * 下载进度. onSuccess comes once, with finished after the last byte, also when the length is unknown (-1).
     */
    private void notifyProgress(final long contentLength, final long totalLength, final boolean finished, final ResponseCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null)             //回调为null
                    return;
                callback.onProgress(contentLength, totalLength);
                if (finished)
                    callback.onSuccess("", "");
            }
        });
    }

    /**
     * 将参数拼接成类似 url?name=xiaoming&age=11
     */
    protected String buildQueryUrl(String url, JSONObject paramsJson) {
        // Returns null for an empty url or no parameters; every caller here passes a non-empty
        // object.
        if (TextUtils.isEmpty(url) || paramsJson == null || paramsJson.size() == 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<String> iterator = paramsJson.keySet().iterator();
        // The separator depends on the url: with no "?" it adds "?", with an existing query it
        // adds "&", and after a trailing "?" it adds nothing. For example, "a/b" with name=x and
        // age=11 gives "a/b?name=x&age=11", and "a/b?t=1" gives "a/b?t=1&name=x&age=11". Pairs
        // follow keySet order.
        if (!url.contains("?")) {
            stringBuffer.append("?");
        } else if (!url.endsWith("?")) {
            stringBuffer.append("&");
        }
        for (int i = 0; i < paramsJson.size(); i++) {
            String key = iterator.next();
            String value = null;
            try {
                // Values are URL-encoded as UTF-8, but keys are appended exactly as they are.
                value = URLEncoder.encode(paramsJson.getString(key), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            stringBuffer.append(key + "=" + value);
            if (i != paramsJson.size() - 1) {
                stringBuffer.append("&");
            }
        }
        return url + stringBuffer.toString();
    }

    /**
     * 通用的okHttpClient构造方法
     *
     * @param timeOut:超时时间
     */
    private OkHttpClient createClient(int timeOut) {
        // Every call builds a new client that uses one timeout, in seconds, for connect, read and
        // write. It adds SignInterceptor but no logging, so the one-request cap below applies only
        // within this client.
        OkHttpClient newClient;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeOut, TimeUnit.SECONDS);
        builder.writeTimeout(timeOut, TimeUnit.SECONDS);
        builder.proxy(Proxy.NO_PROXY);
        builder.readTimeout(timeOut, TimeUnit.SECONDS);
        builder.addInterceptor(new SignInterceptor());
        newClient = builder.build();
        newClient.dispatcher().setMaxRequests(1);
        return newClient;
    }
}
