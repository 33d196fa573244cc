/*
 * Adapts android.util.Property to int values: the boxed set unboxes its Integer and forwards it to
 * the abstract setValue, which each subclass implements for its target type.
 */
package app.animation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.util.Property;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class IntProperty<T> extends Property<T, Integer> {
  public IntProperty(String name) {
    super(Integer.class, name);
  }

  @Override
  @SuppressLint("NewApi")
  public final void set(T object, Integer value) {
    setValue(object, value);
  }

  public abstract void setValue(T object, int value);
}
