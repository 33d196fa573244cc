/*
 * Static helpers around one SharedPreferences file named "myspreference". Most methods open it
 * lazily through initPrefs using the application instance, or use the instance that init sets.
 * getArray and getJsonObj open the file from the Context they are given. put and get pick the
 * typed accessor from the runtime type of the value or default. A String[] is stored as
 * Java-serialized bytes written as hex, and any other object is stored as JSON through JsonUtils.
 * put and the setters write with commit, while clear and remove go through EditorApplyCompat.
 */
package com.md.obj.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.md.obj.base.MyApplication;
import com.md.obj.net.AesCipher;
import com.md.obj.net.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 描述：SharedPreferences
 */

public class PrefsUtils {

    private static SharedPreferences prefs;

    private static class EditorApplyCompat {
        /**
         * Looked up once, when the nested class is first used. It is null when Editor has no
         * public no-argument apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<?>[] params = {};
                return SharedPreferences.Editor.class.getMethod("apply", params);
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        /**
         * Calls apply, which writes to disk in the background, when it is found and the call
         * succeeds. If the method is missing or the reflective call throws, it falls back to
         * commit, which writes before returning.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through

            } catch (IllegalAccessException unused) {
                // fall through

            } catch (InvocationTargetException unused) {
                // fall through

            }
            editor.commit();
        }
    }

    /**
     * 将16进制字符串转换为字节数组，长度不是2的倍数或含非法字符时返回null
     */
    public static byte[] hexStringToBytes(String s) {
        // Lowercase hex is accepted because of the uppercase step. Example: "0a" becomes "0A". At
        // i=0, '0' gives 0*16; i moves to 1 and 'A' adds 10; retdata[1/2] = retdata[0] = 10.
        s = s.toUpperCase().trim();
        int iLen = s.length();
        if (iLen % 2 != 0) {
            return null;
        }
        byte[] retdata = new byte[iLen / 2];
        for (int i = 0; i < iLen; i++) {
            int int_ch; // 两位16进制数转化后的10进制数
            char hex_char1 = s.charAt(i); // 两位16进制数中的第一位(高位*16)
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch = (hex_char1 - 48) * 16;
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch = (hex_char1 - 55) * 16;
            else {
                return null;
            }
            i++;
            char hex_char2 = s.charAt(i); // 两位16进制数中的第二位(低位)
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch += (hex_char2 - 48);
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch += (hex_char2 - 55);
            else {
                return null;
            }
            // After the i++ above, i is the odd index of the pair, so i / 2 is the pair's
            // position.
            retdata[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retdata;
    }

    /**
     * Each byte becomes two uppercase hex digits, zero-padded, so 0x0A gives "0A". Null gives
     * null, and an empty array gives "". The output is the inverse of hexStringToBytes.
     */
    public static String bytesToHexString(byte[] src) {
        String stmp = "";
        if (src == null) {
            return null;
        }
        if (src.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(src.length);
        for (int n = 0; n < src.length; n++) {
            stmp = Integer.toHexString(src[n] & 0xFF);
            if (stmp.length() < 2)
                sb.append(0);
            sb.append((stmp).toUpperCase());
        }
        return sb.toString();
    }

    private static void initPrefs() {
        // Uses the application instance, so callers don't need a Context. A prefs already set by
        // init is kept.
        if (prefs == null) {
            prefs = MyApplication.getInstance()
                    .getSharedPreferences("myspreference", Context.MODE_PRIVATE);
        }
    }

    public static void clear(Context context) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        EditorApplyCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        initPrefs();
        return prefs.contains(key);
    }

    /**
     * The getter depends on the default's class. Example: get("light", 80) reads an int. A default
     * of null or of any other class returns null without reading.
     */
    public static Object get(String key, Object defaultObject) {
        initPrefs();
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static Map<String, ?> getAll(Context context) {
        initPrefs();
        return prefs.getAll();
    }

    public static int getAppModel() {
        initPrefs();
        return prefs.getInt("app_model", 1);
    }

    public static Object getArray(Context context, String key) {
        // Opens the file from the given context, not the shared prefs field. A missing key reads
        // as "", which decodes to an empty array, and the ObjectInputStream constructor then
        // throws. Like any other failure, that is caught and gives null.
        SharedPreferences sharedPreferences = context.getSharedPreferences("myspreference", Context.MODE_PRIVATE);
        Object result = null;
        try {
            byte[] bytes = hexStringToBytes(sharedPreferences.getString(key, ""));
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bis);
            result = ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean getBoolean(String key) {
        initPrefs();
        return prefs.getBoolean(key, false);
    }

    public static String getHistoryData() {
        initPrefs();
        return prefs.getString("video_history", "[]");
    }

    public static int getInt(String key, int def) {
        initPrefs();
        return prefs.getInt(key, def);
    }

    public static JSONObject getJsonObj(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("myspreference", Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            return JsonUtils.toJsonObj(json);
        }
        return null;
    }

    public static int getLightData() {
        initPrefs();
        return prefs.getInt("light", 80);
    }

    public static long getLong(String key, long def) {
        initPrefs();
        return prefs.getLong(key, def);
    }

    public static String getSearchData() {
        initPrefs();
        return prefs.getString("search_data", "[]");
    }

    public static String getString(String key) {
        initPrefs();
        return prefs.getString(key, "");
    }

    public static String getUrlString() {
        initPrefs();
        // A non-empty stored value is decrypted with AesCipher before it is returned. An empty
        // value comes back as "".
        String url = prefs.getString("url", "");
        if (!TextUtils.isEmpty(url)) {
            return AesCipher.getInstance().decrypt(url);
        }
        return url;
    }

    public static String getUserId() {
        initPrefs();
        return prefs.getString("element", "");
    }

    public static String getUserToken() {
        initPrefs();
        return prefs.getString("token", "");
    }

    public static void init(Context context) {
        // Replaces any instance opened before, and later calls use the file opened through this
        // context.
        prefs = context.getSharedPreferences("myspreference", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object putObject) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();

        // The instanceof order decides the stored type. A String[] is serialized and then
        // hex-encoded so that getArray can reverse it. Any other object, including a String list
        // or a bean, goes to JSON, which get(key, Class) reads back.
        if (putObject instanceof String) {
            editor.putString(key, (String) putObject);
        } else if (putObject instanceof Integer) {
            editor.putInt(key, (Integer) putObject);
        } else if (putObject instanceof Boolean) {
            editor.putBoolean(key, (Boolean) putObject);
        } else if (putObject instanceof Float) {
            editor.putFloat(key, (Float) putObject);
        } else if (putObject instanceof Long) {
            editor.putLong(key, (Long) putObject);
        } else if (putObject instanceof String[]) {
            ByteArrayOutputStream baos;
            try {
                baos = new ByteArrayOutputStream();

                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(putObject);

                String newStr = bytesToHexString(baos.toByteArray());
                editor.putString(key, newStr);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String json = JsonUtils.toString(putObject);
            editor.putString(key, json);
        }
        // commit writes before returning, unlike clear and remove, which go through
        // EditorApplyCompat.
        editor.commit();
    }

    public static void remove(Context context, String key) {
        initPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        EditorApplyCompat.apply(editor);
    }

    public static void setUserId(String id) {
        if (id != null) {
            initPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("element", id);
            editor.commit();
        }
    }

    public static void setUserToken(String token) {
        if (token != null) {
            initPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("token", token);
            editor.commit();
        }
    }

    /**
     * A missing key, an empty value or a JSON value that fails to convert to clazz all give null.
     */
    public static <T> T get(String key, Class<T> clazz) {
        initPrefs();
        String json = prefs.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                return JsonUtils.toObject(json, clazz);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

}
