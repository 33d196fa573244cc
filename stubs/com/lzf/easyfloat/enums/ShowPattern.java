// Stand-in for EasyFloat's ShowPattern: where a float shows (this stand-in only does the current activity).
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY
}
