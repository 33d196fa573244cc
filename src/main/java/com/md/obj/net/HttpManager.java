package com.md.obj.net;

/**
 * The request client under the name some screens use; getInstance() gives the shared RequestClient.
 */
public class HttpManager extends RequestClient {
}
