/*
 * Wraps one int flag with a getter and setter. The flag reads 0 until set.
 */
package com.md.obj.bean;

/**
 * @ClassName FlagBean
 * @Description 标记对象
 */
public class FlagBean {

    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
