/*
 * Returns the host address string of the first address, across all interfaces in enumeration
 * order, that is neither loopback nor link-local. Returns null when none passes or when listing
 * throws SocketException. No address family is filtered, so an IPv6 address is returned if it
 * comes first.
 */
package com.bea.sdk.auth;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class LocalIpResolver
{
  static String getLocalIp()
  {
    try
    {
      Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
      while (interfaces.hasMoreElements()) {
        NetworkInterface networkInterface = interfaces.nextElement();
        Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
        while (addresses.hasMoreElements()) {
          InetAddress address = addresses.nextElement();
          if ((!address.isLoopbackAddress()) && (!address.isLinkLocalAddress()))
            return address.getHostAddress();
        }
      }
    }
    catch (SocketException e) {
    }
    return null;
  }
}
