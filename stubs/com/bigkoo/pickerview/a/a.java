// Stand-in for the obfuscated com.bigkoo.pickerview.a.a, the wheel's ArrayWheelAdapter: rows from a list,
// shown with toString().
package com.bigkoo.pickerview.a;

import java.util.List;

public class a<T> {
    private final List<T> items;

    public a(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }
}
