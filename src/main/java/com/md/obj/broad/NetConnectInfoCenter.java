package com.md.obj.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Receiver for network and clock changes, registered by WebSocketServer. Connectivity and Wi-Fi
 * broadcasts report whether a network is connected now; time, date and time-zone changes report
 * onTimeChanged.
 */
public class NetConnectInfoCenter extends BroadcastReceiver {

    private static NetConnectInfoCenter instance;
    private Context context;
    private NetworkEventListener listener;

    public static synchronized NetConnectInfoCenter getInstance() {
        if (instance == null) {
            instance = new NetConnectInfoCenter();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setEventListener(NetworkEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent.getAction() == null) return;
        switch (intent.getAction()) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                listener.onNetworkChanged(isConnected());
                break;
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_DATE_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                listener.onTimeChanged();
                break;
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface NetworkEventListener {
        void onNetworkChanged(boolean isConnect);

        void onTimeChanged();
    }
}
