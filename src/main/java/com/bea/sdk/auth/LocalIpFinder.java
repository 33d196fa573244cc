/*
 * Walks the network interfaces in enumeration order and returns the text form of the first address
 * that is neither loopback nor link-local, IPv4 or IPv6 alike. Returns null when no address
 * qualifies or when a SocketException is thrown.
 */
package com.bea.sdk.auth;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class LocalIpFinder {
  static String getLocalIp() {
    try {
      Enumeration<NetworkInterface> enumIf = NetworkInterface.getNetworkInterfaces();
      while(enumIf.hasMoreElements()) {
        NetworkInterface ni = enumIf.nextElement();
        Enumeration<InetAddress> enumIp = ni.getInetAddresses();
        while (enumIp.hasMoreElements()) {
          InetAddress ia = enumIp.nextElement();
          if(ia.isLoopbackAddress()||ia.isLinkLocalAddress()) {
            continue;
          }
          return ia.getHostAddress();
        }
      }
    } catch (SocketException e) {
    }
    return null;
  }
}
