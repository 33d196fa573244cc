/*
 * Wraps another OkHttp request body so that writing it reports upload progress, while length and
 * media type pass straight through to the wrapped body. writeTo sends the inner body's bytes
 * through a counting ForwardingSink. Each chunk adds to a running total, and onSchedule is called
 * with that total, the full length, and whether the two are equal.
 */
package com.md.obj.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    private ProgressListener listener;
    private RequestBody body;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        super();
        this.body = body;
        this.listener = listener;
    }

    @Override public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override public MediaType contentType() {
        return body.contentType();
    }

    @Override public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo wraps the sink it is given, so a second write (a retry, a logging
        // interceptor) reaches its own sink and counts from 0 again.
        BufferedSink counting = Okio.buffer(wrapSink(sink));
        body.writeTo(counting);
        // Counting is buffered, so without this flush the tail bytes would stay in the buffer and
        // never reach the real sink or the listener, and the completion call would be lost.
        counting.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long totalLength = 0L;

            @Override
            public void write(Buffer buffer, long byteCount) throws IOException {
                super.write(buffer, byteCount);

                // The length is fetched on the first chunk. If the wrapped body reports 0, the
                // check runs again on every chunk, and a reported -1 is kept, so isComplete stays
                // false.
                if (totalLength == 0) {
                    //获得总字节长度
                    totalLength = contentLength();
                }

                bytesWritten += byteCount;
                //回调
                if(listener != null){
                    // For example, a 10000-byte body written in chunks of 8192 and 1808 bytes
                    // gives (8192, 10000, false) and then (10000, 10000, true).
                    listener.onSchedule(bytesWritten, totalLength, bytesWritten == totalLength);
                }
            }
        };
    }


    /**
     * Runs on whichever thread writes the request body, once per chunk passed to the sink.
     */
    public interface ProgressListener {

        void onSchedule(long byteWriteCount, long length, boolean isComplete);

    }
}
