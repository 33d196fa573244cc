/*
 * Sends GET and POST requests through HttpURLConnection and returns the status, flattened headers
 * and body as an HttpResponse. A request can be bound to a specific Android Network carried in a
 * NetworkHolder, such as the cellular one NetworkUtil.requestCellularNetwork delivers; without one
 * the default route is used. Both methods return the default HttpResponse (status 400, no headers,
 * null body) without sending anything when a matching tunnel interface is up or the API level is
 * below Lollipop. I/O failures are swallowed and also leave that default. Headers go through
 * setRequestProperties, and buildQuery can build the parameter string that get appends.
 */
package com.bea.sdk.auth;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HttpClient {

    /**
     * Non-empty parameters are joined to the URL with a separator chosen by whether the URL
     * already contains a marker and whether it ends with one; null or empty parameters leave the
     * URL as given.
     */
    public static HttpResponse get(NetworkHolder network, String u, Map<String, String> headers, String parameters) {
        String urlS = u;
        HttpResponse result = new HttpResponse();

        // A skipped request looks like a failed one to the caller: status 400, empty header map,
        // null body.
        if(NetworkUtil.hasTunnelInterface()) {
            return result;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return result;
        URL url = null;
        HttpURLConnection con = null;
        InputStream in = null;
        BufferedReader reader = null;
        try {
            if (!TextUtils.isEmpty(parameters)) {
				String separator;
				if (urlS.contains(XorString.xorWithKey(new byte[]{}, ""))) {
					separator = (urlS.endsWith(XorString.xorWithKey(new byte[]{}, ""))) ? "" : XorString.xorWithKey(new byte[]{}, "");
				} else {
					separator = XorString.xorWithKey(new byte[]{}, "");
				}
                urlS += separator + parameters;
            }

            url = new URL(urlS);
            con = (HttpURLConnection) ((network != null && network.network != null) ? network.network.openConnection(url) : url.openConnection());
            con.setRequestMethod(XorString.xorWithKey(new byte[]{}, ""));
            // Timeouts are in milliseconds: 15 s to connect and 60 s to read.
            con.setConnectTimeout(TIMEOUT_ConnectionTimeout);
            con.setReadTimeout(TIMEOUT_SocketTimeout);

            setRequestProperties(con, headers);

            con.connect();
            int responseCode = con.getResponseCode();
            Map<String, List<String>> respHeaders = con.getHeaderFields();
            // Only 200 reads the input stream; any other status reads the error stream, because
            // getInputStream throws for error statuses such as 404.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = con.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in, XorString.xorWithKey(new byte[]{}, "")));
                StringBuffer sb = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // Every line gets CRLF appended, so line endings are normalised and a
                    // non-empty body always ends with \r\n.
                    sb.append(line).append("\r\n");
                }
                result = new HttpResponse(responseCode, respHeaders, sb.toString());
            } else {
                in = con.getErrorStream();
                // a status such as 204, or an error without a body, has no error stream
                reader = new BufferedReader(new InputStreamReader(in != null ? in : new ByteArrayInputStream(new byte[0]), XorString.xorWithKey(new byte[]{}, "")));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\r\n");
                }
                result = new HttpResponse(responseCode, respHeaders, sb.toString());
            }
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } finally {
            // Reader, then stream, then connection are released; close failures are ignored so
            // cleanup always reaches disconnect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (con != null)
                con.disconnect();
        }

        return result;
    }

    /**
     * The caller's headers map must be non-null and mutable, as a default entry may be written
     * into it; a null map or null body throws inside the try and yields the default response.
     */
    public static HttpResponse post(NetworkHolder network,String u, Map<String, String> headers, String body) {
        HttpResponse result = new HttpResponse();

        if(NetworkUtil.hasTunnelInterface()) {
            return result;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return result;
        }
        URL url = null;
        HttpURLConnection con = null;
        InputStream in = null;
        OutputStream os = null;
        BufferedReader reader = null;
        try {
            url = new URL(u);
            con = (HttpURLConnection) ((network != null && network.network != null) ? network.network.openConnection(url) : url.openConnection());
            con.setRequestMethod(XorString.xorWithKey(new byte[]{}, ""));
            con.setConnectTimeout(TIMEOUT_ConnectionTimeout);
            con.setReadTimeout(TIMEOUT_SocketTimeout);
            con.setDoOutput(true);
            con.setDoInput(true);

            // The default header is added only when the caller did not set that key, and it stays
            // in the caller's map afterwards.
            if (!headers.containsKey(XorString.xorWithKey(new byte[]{}, ""))) {
                headers.put(XorString.xorWithKey(new byte[]{}, ""), "");
            }

            setRequestProperties(con, headers);

            con.connect();

            // The body is written after connect and flushed before getResponseCode, which
            // completes the exchange and waits for the status.
            os = con.getOutputStream();
            os.write(body.getBytes(XorString.xorWithKey(new byte[]{}, "")));
            os.flush();

            int responseCode = con.getResponseCode();
            Map<String, List<String>> respHeaders = con.getHeaderFields();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = con.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in, XorString.xorWithKey(new byte[]{}, "")));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\r\n");
                }
                result = new HttpResponse(responseCode, respHeaders, sb.toString());
            } else {
                in = con.getErrorStream();
                // a status such as 204, or an error without a body, has no error stream
                reader = new BufferedReader(new InputStreamReader(in != null ? in : new ByteArrayInputStream(new byte[0]), XorString.xorWithKey(new byte[]{}, "")));
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\r\n");
                }
                result = new HttpResponse(responseCode, respHeaders, sb.toString());
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (con != null)
                con.disconnect();
        }

        return result;
    }

    /**
     * Map keys are unique, so addRequestProperty is used only when the connection already carries
     * a value for that key; a null or empty map sets nothing.
     */
    private static void setRequestProperties(HttpURLConnection con, Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (con.getRequestProperty(entry.getKey()) == null) {
                    con.setRequestProperty(entry.getKey(), entry.getValue());
                } else {
                    con.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Each key and value is encoded with single-argument URLEncoder.encode, which uses the
     * platform default charset; a null key or value becomes the text "null". A null or empty map
     * returns null.
     */
    public static String buildQuery(Map<String, String> params) {
        String result = null;
        if (params != null && !params.isEmpty()) {
            StringBuilder paramSet = new StringBuilder();
            String key;
            String value;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                key = java.net.URLEncoder.encode(String.valueOf(entry.getKey()));
                value = java.net.URLEncoder.encode(String.valueOf(entry.getValue()));
                paramSet.append(key).append(XorString.xorWithKey(new byte[]{}, "")).append(value).append(XorString.xorWithKey(new byte[]{}, ""));
            }
            // Trims one character from the end to drop what the final pass appended after the last
            // value.
            if (paramSet.length() > 0)
                paramSet.setLength(paramSet.length() - 1);
            result = paramSet.toString();
        }
        return result;
    }

    private static final int TIMEOUT_ConnectionTimeout = 15000;
    private static final int TIMEOUT_SocketTimeout = 60000;
}
