// Stand-in for EasyFloat's SidePattern: which edge a float sticks to; handed to the animator.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /**
     * Only this one side is defined, while EasyFloat's enum also offers fixed sides and other
     * automatic choices.
     */
    AUTO_HORIZONTAL
}
