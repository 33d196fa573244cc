/*
 * Glide data fetcher that downloads an image over OkHttp and returns it as an InputStream. Glide
 * calls loadData, which builds the request from the GlideUrl and its headers and queues it. OkHttp
 * then calls onFailure or onResponse, and either one reports to the stored callback. Responses
 * from URLs containing ".ceb" are read fully into memory and decrypted before they are handed on.
 * cancel stops the call in flight, and cleanup closes the stream and response body.
 */
package com.md.obj.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：自定义okhttp获取图片，对加密资源进行解密
 */

public class OkHttpFetcher implements DataFetcher<InputStream>, Callback {
    private final Call.Factory callFactory;
    private final GlideUrl glideUrl;
    private ResponseBody responseBody;
    private InputStream stream;
    private DataCallback<? super InputStream> callback;
    private volatile Call call;

    public OkHttpFetcher(Call.Factory callFactory, GlideUrl glideUrl) {
        this.callFactory = callFactory;
        this.glideUrl = glideUrl;
    }

    /**
     * 解密inputstream
     */
    private InputStream decryptStream(InputStream is) {
        // Reads the whole stream into a byte array in 1 KB chunks, decrypts it in one piece and
        // wraps the result in a new stream. Any exception, from reading or from decrypting, is
        // printed and gives null.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] bs = new byte[1024];
            int count;
            //读取全部数据
            while ( (count = is.read(bs,0,bs.length))>0) {
                baos.write(bs,0,count);
            }
            //解密
            byte[] bytes = com.md.obj.net.AesByteCipher.getInstance().decrypt(baos.toByteArray());
            return new ByteArrayInputStream(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void cancel() {
        // Reads the volatile field once, so the null check and the cancel act on the same Call
        // even if loadData replaces it at the same time.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @Override
    public void cleanup() {
        // The stream is closed before the response body it reads from. A close failure is ignored
        // so that the body is still released.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
        }
        if (responseBody != null) {
            responseBody.close();
        }
        callback = null;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // The callback is stored before the call is queued, because onResponse or onFailure run on
        // OkHttp's thread and read it.
        this.callback = callback;

        call = callFactory.newCall(request);
        call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Log.isLoggable("OkHttpFetcher", Log.DEBUG);

        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        responseBody = response.body();

        if (response.isSuccessful()) {
            // The content length comes from the response. ContentLengthInputStream lets reads be
            // checked against that length.
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        } else {
            // A non-2xx status is reported as an HttpException carrying the status message and
            // code, and no stream is produced.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
            return;
        }
        //对加密资源进行解密
        if (response.request().url().toString().contains(".ceb")) {
            InputStream input = decryptStream(stream);
            // If decryption fails, stream keeps its previous value and is passed to onDataReady as
            // it is.
            if (input != null) {
                stream = input;
            }
        }
        callback.onDataReady(stream);
    }
}
