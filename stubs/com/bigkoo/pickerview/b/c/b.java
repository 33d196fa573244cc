// Stand-in for the obfuscated com.bigkoo.pickerview.b.c.b, the wheel's OnItemSelectedListener.
package com.bigkoo.pickerview.b.c;

public interface b {
    void onItemSelected(int index);
}
