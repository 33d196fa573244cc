/*
 * Holds the server base URL, read from preferences once at class load.
 */
package com.md.obj.net;

import com.md.obj.utils.PrefsUtils;

public class ApiUrls {

    public static final String baseUrl = PrefsUtils.getUrlString();

}
