/*
 * Gathers device facts for requests. The constructor builds a per-install UUID once and keeps it
 * in a static field. Static readers return the system version, CPU, brand, model, free memory,
 * screen size, SIM operator and network type. The static readers work without an instance; only
 * getDeviceUuid depends on the constructor having run at least once.
 */
package com.md.obj.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

/**
 * Device details sent with every request (the "phoneMsg" parameter) and used in the User-Agent.
 */
public class DeviceInfo {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Shared by all instances; volatile so that the double-checked locking in the constructor
     * shows a fully set value to other threads.
     */
    private static volatile UUID uuid;

    /**
     * The UUID is made once from ANDROID_ID (a random one when that is missing or the known broken
     * value) and kept in prefs, so it stays the same across runs.
     */
    public DeviceInfo(Context context) {
        // This first check skips the lock once a UUID exists; the second check inside the lock
        // stops two threads from both creating one.
        if (uuid == null) {
            synchronized (DeviceInfo.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // A stored id always wins, so later runs return the same UUID even if
                        // ANDROID_ID changes.
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                            // A name-based UUID, so the same ANDROID_ID always maps to the same
                            // UUID.
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes());
                        } else {
                            uuid = UUID.randomUUID();
                        }
                        // apply writes in the background; the static field already holds the
                        // value, so this process does not wait for the write.
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    /**
     * Null until a DeviceInfo has been constructed in this process.
     */
    public UUID getDeviceUuid() {
        return uuid;
    }

    public static String getDeviceId(Context context) {
        return SystemUtils.getDeviceId(context);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The "Hardware" (or "model name") line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    // Takes the text after the first colon, so "Hardware\t: ABC" gives "ABC"; a
                    // line with no colon gives the whole line trimmed, because indexOf returns -1.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no line matches or the file cannot be read.
        return Build.HARDWARE;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Free memory in readable form, e.g. "1.52 GB".
     */
    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return Formatter.formatFileSize(context, info.availMem);
    }

    /**
     * Screen size in pixels as "width*height".
     */
    public static String getMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string when the telephony service is unavailable.
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /**
     * "WIFI", "MOBILE" and so on for the active network, "NONE" without one.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also reports "NONE".
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
