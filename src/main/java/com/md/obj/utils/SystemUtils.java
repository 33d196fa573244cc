/*
 * Collects device and app helpers: clipboard access, device identifiers, screen and navigation
 * intents, reading asset files, version lookups and time formatting. Two methods persist an
 * identifier in a text file under PathUtils.getStorageDir(), so the same value survives restarts.
 * getIMEI(Context) prefers a stored value, then the phone slots, then a generated ID. getUuid
 * fills the static uuid field once through initUuid and returns the cached value afterwards. An
 * older .log copy of each file is renamed to .txt the first time it is found.
 */
package com.md.obj.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.md.obj.base.MyApplication;
import com.md.obj.base.PathUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemUtils {


    /**
     * A process-wide cache for getUuid. It is null until initUuid has run.
     */
    protected static String uuid;

    public SystemUtils() {

    }

    public static void copy(Context context, String copyStr) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before it is copied. A null copyStr throws here.
        manager.setText(copyStr.trim());
    }

    public static String paste(Context context) {

        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 获取内容
            ClipData cmData = cm.getPrimaryClip();
            if (cmData != null && cmData.getItemCount() > 0) {
                // Returns the text of the first clip item only. A clip whose item has no text
                // makes toString throw, and the catch then returns null.
                return cmData.getItemAt(0).getText().toString();
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        try {
            TelephonyManager tManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tManager != null) {
                String deviceId = tManager.getDeviceId();
                // Empty values and "unknown" in any letter case count as absent. A missing
                // permission or any other failure also ends in "".
                if (!TextUtils.isEmpty(deviceId) && !("unknown".equals(deviceId.toLowerCase()))) {
                    return deviceId;
                }
                else {
                    deviceId = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void intentToSetting(Context mContext) {

        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed for the start to work when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        mContext.startActivity(intent);
    }

    private static boolean isZeroValue(String paramStr) {
        boolean result = false;

        // A comma marks two joined slot IDs, which are never treated as zero.
        if (paramStr.contains(",")) {
            return false;
        }

        try {
            // Any text that parses to the long value 0, such as "0" or "000", counts as zero.
            // Non-numeric text counts as non-zero.
            long value = Long.parseLong(paramStr);
            if (value == 0) {
                result = true;
            }
            else {
                result = false;
            }
        } catch (NumberFormatException exception) {
            result = false;
        }

        return result;
    }

    public static void audioOff(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Mutes only the media stream. Other streams, such as ringtone, are left as they are.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    public static void audioOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    public static String getIMEI(Context context, int slotId) {

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getImei(int) is looked up by reflection. If the method is absent or the
                // permission is missing, the call throws, and the catch returns "".
                Method method = telephonyManager.getClass().getMethod("getImei", int.class);
                String imei = (String) method.invoke(telephonyManager, slotId);
                if (!isEmpty(imei) && !"unknown".equals(imei.toLowerCase())) {
                    return imei;
                }
                else {
                    return  "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {

        // The old .log name is checked first. If it exists, its content is returned as is and it
        // is moved to the .txt name, unless a .txt file is already there.
        String oldFilePath = PathUtils.getStorageDir() + "/com.new.grow/logo/crash.log";
        String newFilePath = PathUtils.getStorageDir() + "/com.new.grow/logo/crash.txt";
        String deviceId = "";

        File newFile = new File(newFilePath);
        File oldFile = new File(oldFilePath);

        //文件夹不存在时手动创建
        File fileParent = newFile.getParentFile();
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }

        if (oldFile.exists()) {
            String oldImei = FileUtils.readFile(oldFilePath);

            if (!newFile.exists()) {
                //改名
                oldFile.renameTo(newFile);
            }

            return oldImei;
        }

        //已经存入文件
        if (newFile.exists()) {

            deviceId = FileUtils.readFile(newFilePath);
            // An empty stored file is deleted so that the slot lookup and the save below can write
            // a fresh value.
            if (TextUtils.isEmpty(deviceId)) {

                //当前txt里没有存入imei，说明获取不到imei
                FileUtils.deleteFile(newFile.getAbsolutePath());
            }
        }

        if (isEmpty(deviceId)) {
            String imei = getIMEI(context, 0);
            String imei2 = getIMEI(context, 1);
            // When both slots report an ID they are joined with a comma, for example "A,B".
            // Otherwise whichever single slot answered is used.
            if (!isEmpty(imei) && !TextUtils.isEmpty(imei2)) {

                deviceId = imei + "," + imei2;
            }
            else if (!isEmpty(imei)) {
                deviceId = imei;
            }
            else if (!isEmpty(imei2)) {
                deviceId = imei2;
            }
        }

        // An empty or zero ID is replaced by createID and always written. A usable ID is only
        // written when no file exists yet, so an existing file is not rewritten.
        if (isEmpty(deviceId) || isZeroValue(deviceId)) {
            deviceId = createID();

            FileUtils.saveFile(newFilePath, deviceId);
        }
        else {
            if (!newFile.exists()) {
                FileUtils.saveFile(newFilePath, deviceId);
            }
        }

        return deviceId;
    }

    @SuppressLint("MissingPermission")
    private static void initUuid(Context context) {

        if (uuid == null) {
            String oldFilePath = PathUtils.getStorageDir() + "/com.new.grow/logo/crash1.log";
            String newFilePath = PathUtils.getStorageDir() + "/com.new.grow/logo/crash1.txt";

            // This local variable hides the static field, which is why the result is stored
            // through SystemUtils.uuid.
            String uuid = "";

            File newFile = new File(newFilePath);
            File oldFile = new File(oldFilePath);

            //文件夹不存在时手动创建
            File fileParent = newFile.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }

            //已经存入文件
            if (newFile.exists()) {
                uuid = FileUtils.readFile(newFilePath);
            }
            else if (oldFile.exists()) {
                uuid = FileUtils.readFile(oldFilePath);

                if (!newFile.exists()) {
                    //改名
                    oldFile.renameTo(newFile);
                }
            }

            if (!isEmpty(uuid)) {
                SystemUtils.uuid = uuid;
                return;
            }

            // With nothing stored, a random UUID is generated and written, so later launches read
            // back the same value.
            uuid = UUID.randomUUID().toString();
            FileUtils.saveFile(newFilePath, uuid);

            SystemUtils.uuid = uuid;
        }
    }

    public static String getUuid(Context context) {
        // Both null and "" trigger loading, while initUuid itself only acts when the field is
        // null.
        if (TextUtils.isEmpty(uuid)) {
            initUuid(context);
        }
        return uuid;
    }

    public static void intentTo(Context mContext, Class<?> classTo) {
        Intent mIntent = new Intent(mContext, classTo);
        mContext.startActivity(mIntent);
    }

    public static void intentTo(Context mContext, Class<?> classTo, Bundle mBundle) {
        Intent mIntent = new Intent(mContext, classTo);
        // The entries of the bundle are added to the intent's extras.
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    public static List<String> getPackInfo(Context context) {

        List<String> packInfo = new ArrayList<>();
        InputStreamReader inputStreamReader = null;

        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open("packinfo.txt"));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer("");
            String line;

            // Lines are joined with no separator, and the whole text is then parsed as a JSON
            // array of strings. An IO failure returns null rather than an empty list.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            packInfo = JSON.parseArray(sb.toString(), String.class);
            inputStreamReader.close();

        } catch (IOException e) {
            e.printStackTrace();
            packInfo = null;
        }
        return packInfo;
    }

    /**
     * 返回版本代码
     */
    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // -1 means the package info was not found.
        return -1;
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // "0.0.0" is returned when the package info was not found.
        return "0.0.0";
    }

    public static boolean isInviteCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        Pattern p = Pattern.compile("^[A-Za-z0-9]+$");

        Matcher m = p.matcher(phone);

        return m.matches();

    }

    public static boolean isEmpty(String text) {

        return TextUtils.isEmpty(text) || text.equals("null");
    }


    public static boolean isNetworkAvailable(Context context) {


        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        else {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // True only when there is an active network and it reports itself as available.
            return ni != null && ni.isAvailable();
        }
    }

    public static String longToDate(long mss) {

        if (mss <= 0)
            return "";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date(mss));
    }

    public static String getDateTime() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Input is always in milliseconds. For example, 65000 gives "01:05" and 3725000 gives
        // "1:02:05".
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * This is an instance method, unlike the rest of the class, so it needs a SystemUtils object.
     * Each character becomes its Character.getNumericValue, which is -1 for non-alphanumerics.
     */
    public int[] parse(String s) {
        int len = s.length();
        int[] values = new int[len];
        for (int i = 0; i < len; i++) {
            values[i] = Character.getNumericValue(s.charAt(i));
        }
        return values;
    }

    public static void scrollToListViewTop(final ScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        // post queues the scroll on the view's UI thread after pending layout work, so fullScroll
        // acts on content that has already been measured.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 随机生成用户ID(以5开头)
     *
     * @return String
     */
    public static String createID() {
        // The result is "5", then a random 0–99 with one or two digits, then the current epoch
        // milliseconds, then one random digit. For example, random parts 42 and 7 give "542" +
        // millis + "7", and the length varies by one.
        String prefix = "5" + (int) (Math.random() * 100D);
        String lastDigit = "" + (int) (Math.random() * 10.0D);
        return prefix + System.currentTimeMillis() + lastDigit;
    }

    public static String getChannelId(Context context) {

        String result = "";

        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("channel_id.txt"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";

            // Lines are concatenated without separators. An IO failure returns "".
            while ((line = bufReader.readLine()) != null)
                result += line;

            inputReader.close();
        } catch (IOException e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    public static String macAddress() {
        WifiManager wl = (WifiManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = (wl == null) ? null : wl.getConnectionInfo();

        String address = wifiInfo.getMacAddress();
        // When no address is reported and Wi-Fi is off, Wi-Fi is switched on and then off before
        // the address is read again from the same WifiInfo.
        if (TextUtils.isEmpty(address)) {
            boolean wifiEnabled = wl.isWifiEnabled();
            if (!wifiEnabled) {

                wl.setWifiEnabled(true);
                wl.setWifiEnabled(false);

                address = wifiInfo.getMacAddress();
            }
        }

        return address;
    }

}
