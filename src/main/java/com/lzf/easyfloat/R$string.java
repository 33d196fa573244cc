/*
 * Holds the integer resource identifier of the app_name string.
 */
package com.lzf.easyfloat;

public final class R$string {

  public static final int app_name = 0x7f0e0031;
  private R$string() { }
}
