// Stand-in for the wheel's ArrayWheelAdapter: rows from a list, shown with toString().
package com.bigkoo.pickerview.wheelview.adapter;

import java.util.List;

/**
 * Unlike the library's class, it implements no WheelAdapter interface.
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }
}
