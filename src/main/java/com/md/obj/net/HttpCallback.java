package com.md.obj.net;

/**
 * The request callback under the name some screens use.
 */
public abstract class HttpCallback extends ResponseCallback {
}
