/*
 * Mutable holder that passes an android.net.Network to NetworkListener; the field starts null.
 */
package com.bea.sdk.auth;

import android.net.Network;

public final class NetworkHolder {
  public Network network;
}
