/*
 * Decides whether and how the SDK's requests get a cellular network. getCarrierType maps the SIM
 * operator code to one of three code lists, and hasTunnelInterface reports whether an up interface
 * has one of several name prefixes; HttpClient uses the latter to refuse to send.
 * requestCellularNetwork asks ConnectivityManager for a cellular internet network and reports the
 * result to a NetworkListener. The static cellularCallback holds the single outstanding request
 * and is shared across calls.
 */
package com.bea.sdk.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NetworkUtil {
    /**
     * Filled once by the static block; the position of the list that matches (0, 1, 2) is the
     * carrier type.
     */
    private static final List<String> carrierCodes1 = new ArrayList<String>();
    private static final List<String> carrierCodes2 = new ArrayList<String>();
    private static final List<String> carrierCodes3 = new ArrayList<String>();
    private static ConnectivityManager.NetworkCallback cellularCallback;
    static {
        carrierCodes1.addAll(Arrays
                .asList(XorString.xorWithKey(new byte[]{}, ""),
                        XorString.xorWithKey(new byte[]{}, ""),
                        XorString.xorWithKey(new byte[]{}, ""),
                        XorString.xorWithKey(new byte[]{}, ""),
                        XorString.xorWithKey(new byte[]{}, "")));
        carrierCodes2.addAll(Arrays
                .asList(XorString.xorWithKey(new byte[]{}, ""),
                        XorString.xorWithKey(new byte[]{}, ""),
                        XorString.xorWithKey(new byte[]{}, "")));
        carrierCodes3.addAll(Arrays
                .asList(XorString.xorWithKey(new byte[]{}, ""),
                        XorString.xorWithKey(new byte[]{}, ""),
                        XorString.xorWithKey(new byte[]{}, "")));
    }

    // 0, 1 or 2 by the SIM operator's list, -1 when none matches
    public static int getCarrierType(Context context) {
        // Any failure, such as a missing system service, returns -1 just like an unknown operator.
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(XorString.xorWithKey(new byte[]{}, ""));
            operator = telephonyManager.getSimOperator();
            // A null operator skips the checks; lists are tried in order, so a code in more than
            // one list gets the lowest type.
            if (null != operator) {
                if (carrierCodes1.contains(operator))
                    return 0;
                if (carrierCodes2.contains(operator))
                    return 1;
                if (carrierCodes3.contains(operator))
                    return 2;
            }
        } catch (Exception e) {
        }
        return -1;
    }


    /**
     * Returns true on the first up interface whose name starts with any of the five prefixes; an
     * exception while listing interfaces gives false.
     */
    public static boolean hasTunnelInterface() {
        String[] interfaceNames = new String[]{XorString.xorWithKey(new byte[]{}, ""),XorString.xorWithKey(new byte[]{}, ""),XorString.xorWithKey(new byte[]{}, ""),XorString.xorWithKey(new byte[]{}, ""),XorString.xorWithKey(new byte[]{}, "")};
        try {
            List<NetworkInterface> interfaces = java.util.Collections
                    .list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                String name = intf.getName();
                for (int i = 0; i < interfaceNames.length; i++) {
                    if (intf.isUp() && name.startsWith(interfaceNames[i])) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * Initialises the SDK, then reports through listener: onNetworkAvailable with the cellular
     * Network when one becomes available, otherwise onConnected for an unknown operator, an API
     * level below Lollipop, a thrown exception or onUnavailable. A null listener still lets the
     * request run but nothing is reported.
     */
    @SuppressLint("MissingPermission")
    public static void requestCellularNetwork(final Context context, final NetworkListener listener) {
        SdkInitializer.init(context);
        int carrierType = getCarrierType(context);
        // An unknown operator skips the cellular request entirely, so the caller carries on over
        // the default route.
        if (carrierType == -1) {
            if (listener != null)
                listener.onConnected();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            try {
            	final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(XorString.xorWithKey(new byte[]{}, ""));
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                // one request at a time: the one before is released
                if (cellularCallback != null)
                    cm.unregisterNetworkCallback(cellularCallback);
                // The callback is stored as it is registered, so the next call can release it; it
                // stays registered after onAvailable, keeping the cellular network requested until
                // then.
                cm.requestNetwork(builder.build(), cellularCallback = new ConnectivityManager.NetworkCallback()
                {
                    @Override
                    public void onAvailable(Network network)
                    {
                        super.onAvailable(network);
                        if (listener != null) {
                            // A fresh NetworkHolder wraps the Network so HttpClient can open its
                            // connections on it.
                            NetworkHolder n = new NetworkHolder();
                            n.network = network;
                            listener.onNetworkAvailable(n);
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                        if (listener != null)
                            listener.onConnected();
                    }
                });
            } catch (Exception e)
            {
                // Errors such as a missing network permission fall back to onConnected rather than
                // leaving the listener waiting.
                if (listener != null)
                    listener.onConnected();
            }
        } else {
            if (listener != null)
                listener.onConnected();
        }
    }

}
