/*
 * Immutable holder for a status code, a flattened header map and a body; the no-argument form
 * marks a skipped or failed request.
 */
package com.bea.sdk.auth;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HttpResponse {
    public final int statusCode;
    public final Map<String, String> headers;
    public final String body;

    public HttpResponse() {
        this.statusCode = 400;
        headers = new LinkedHashMap<String, String>();
        body = null;
    }

    public HttpResponse(int statusCode, Map<String, List<String>> headers, String body) {
        this.statusCode = statusCode;
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (headers != null) {
            // Multiple values of one header are joined into one string with a separator; the null
            // key, which HttpURLConnection uses for the status line, is skipped.
            for (String key : headers.keySet()) {
                if (key != null) {
                    for (String value : headers.get(key)) {
                        if (map.containsKey(key))
							value = map.get(key) + XorString.xorWithKey(new byte[]{}, "") + value;
                        map.put(key, value);
                    }
                }
            }
        }
        this.headers = map;
        this.body = body;
    }

}
