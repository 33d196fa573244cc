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
      Enumeration<NetworkInterface> localEnumeration1 = NetworkInterface.getNetworkInterfaces();
      while (localEnumeration1.hasMoreElements()) {
        NetworkInterface localNetworkInterface = localEnumeration1.nextElement();
        Enumeration<InetAddress> localEnumeration2 = localNetworkInterface.getInetAddresses();
        while (localEnumeration2.hasMoreElements()) {
          InetAddress localInetAddress = localEnumeration2.nextElement();
          if ((!localInetAddress.isLoopbackAddress()) && (!localInetAddress.isLinkLocalAddress()))
            return localInetAddress.getHostAddress();
        }
      }
    }
    catch (SocketException localSocketException) {
    }
    return null;
  }
}
