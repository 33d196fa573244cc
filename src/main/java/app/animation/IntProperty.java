package app.animation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Property;

@TargetApi(14)
public abstract class IntProperty<T> extends Property<T, Integer> {
  public IntProperty(String s) {
    super(Integer.class, s);
  }

  @Override
  @SuppressLint("NewApi")
  public final void set(T paramT, Integer paramInteger) {
    setValue(paramT, paramInteger);
  }

  public abstract void setValue(T object, int value);
}
