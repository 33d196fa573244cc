/*
 * A single callback that receives a boolean telling whether permission was granted.
 */
package com.lzf.easyfloat.callback;

/**
 * 权限回调
 */
public interface PermissionCallback {

    void permissionResult(boolean granted);
}
