/*
 * Callbacks for a connection event and for an available network, which arrives wrapped in a
 * NetworkHolder.
 */
package com.bea.sdk.auth;

public interface NetworkListener {
  void onConnected();
  
  void onNetworkAvailable(NetworkHolder networkHolder);
}
