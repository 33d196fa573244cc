// Stand-in for the wheel's OnItemSelectedListener.
package com.bigkoo.pickerview.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
