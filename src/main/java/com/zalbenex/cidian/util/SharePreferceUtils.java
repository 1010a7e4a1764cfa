/*
 * Reads and writes app settings in one private SharedPreferences file named by FILENAME, opened
 * lazily through App.getInstance() and cached in a static field. Typed getters return a fixed
 * default when a key is absent, and most setters put one value and apply it. Objects are stored as
 * Base64 text of their Java serialization, and the object methods can target any preference file
 * by name. The profile getters and setters take a Context that their code does not use.
 */
package com.zalbenex.cidian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zalbenex.cidian.App;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * @描述 SharedPreferes缓存
 */
public class SharePreferceUtils {

    private static String FILENAME = "zalbenex";//文件名称
    private static SharedPreferences preferences;

    /**
     * This check is not synchronized, but getSharedPreferences returns the same object for the
     * same name within a process, so a second load yields the same file.
     */
    private static SharedPreferences getInstance() {
        if (preferences == null) {
            preferences = App.getInstance().getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        }

        return preferences;
    }

    public static void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background; commit writes
        // synchronously.
        SharedPreferences.Editor editor = getInstance().edit();
        editor.putString(key, value);
        editor.apply();
        editor.commit();
    }

    public static String getString(String key) {
        // An absent key reads as an empty string; the overload below lets the caller choose the
        // default.
        return getInstance().getString(key, "");
    }

    public static String getString(String key, String value) {
        return getInstance().getString(key, value);
    }

    /**
     * 数据持久化   保存Boolean类型参数
     */
    public static void saveBoolean(String key, boolean bl) {
        SharedPreferences.Editor localEditor = getInstance().edit();
        localEditor.putBoolean(key, bl);
        localEditor.apply();
    }

    /**
     * Boolean类型数据获取
     */
    public static boolean getBoolean(String key, boolean bl) {
        return getInstance().getBoolean(key, bl);
    }

    /**
     * 数据持久化   保存int类型参数
     */
    public static void saveInt(String key, int i) {
        SharedPreferences.Editor localEditor = getInstance().edit();
        localEditor.putInt(key, i);
        localEditor.apply();
    }

    /**
     * int类型数据获取
     */
    public static int getInt(String key, int i) {
        return getInstance().getInt(key, i);
    }


    /**
     * float类型数据保存
     */
    public static void saveFloat(String key, float f) {
        SharedPreferences.Editor spEditor = getInstance().edit();
        spEditor.putFloat(key, f);
        spEditor.apply();
    }

    /**
     * float类型数据获取
     */
    public static float getFloat(String key) {
        // getFloat and getLong below return 0 when the key is absent.
        return getInstance().getFloat(key, 0);
    }

    /**
     * long类型数据保存
     */
    public static void saveLong(String key, long f) {
        SharedPreferences.Editor spEditor = getInstance().edit();
        spEditor.putLong(key, f);
        spEditor.apply();
    }

    /**
     * long类型数据获取
     */
    public static long getLong(String key) {
        return getInstance().getLong(key, 0L);
    }


    /**
     * 保存一个对象到sharepreferences
     */
    public static <T> boolean saveObjToShareBase64(String key, T listData) {
        return saveObjToShareBase64(FILENAME, key, listData);
    }

    public static <T> boolean saveObjToShareBase64(String filename, String key, T listData) {
        try {

            SharedPreferences.Editor spEditor = App.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE).edit();
            //如果对象为空的话，直接清空该key的值，并返回
            if (listData == null) {
                // A null object is stored as an empty string, which getObjFromShareBase64 reads
                // back as null, so saving null clears the entry.
                spEditor.putString(key, "");
                spEditor.apply();
                return true;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // listData and everything it references must be Serializable. Otherwise writeObject
            // throws NotSerializableException, an IOException, and the method returns false
            // without storing anything.
            oos.writeObject(listData);

            // Base64.DEFAULT may insert line breaks, and decoding with the same flag accepts them.
            // This path uses commit, so the value is on disk before true is returned.
            spEditor.putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
            spEditor.commit();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 用来获取保存在sharepreference中的对象
     */
    public static <T> T getObjFromShareBase64(String key) {
        return getObjFromShareBase64(FILENAME, key);
    }

    public static <T> T getObjFromShareBase64(String filename, String key) {
        try {
            String todoBase64 = App.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, "");
            // A missing or cleared key returns null without attempting to decode.
            if (todoBase64.length() == 0) return null;


            byte[] base64Bytes = Base64.decode(todoBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Because of type erasure the cast is unchecked here, so a stored object of another
            // type fails with ClassCastException only where the caller uses it. Decoding or
            // class-loading errors are caught and return null.
            return (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static String getUserToken(Context context) {
        // The user level defaults to "0", and the other profile fields below default to an empty
        // string.
        return getInstance().getString("USER_TOKEN", "");
    }


    public static String getUser_level(Context context) {
        return getInstance().getString("user_level", "0");
    }

    public static String getGenders(Context context) {
        return getInstance().getString("gender", "");
    }

    public static void setGenders(Context context, String s) {
        SharedPreferences.Editor localEditor = getInstance().edit();
        localEditor.putString("gender", s);
        localEditor.apply();
    }

    public static String getBirthday(Context context) {
        return getInstance().getString("birthday", "");
    }

    public static void setBirthday(Context context, String s) {
        SharedPreferences.Editor localEditor = getInstance().edit();
        localEditor.putString("birthday", s);
        localEditor.apply();
    }

    public static String getProvice(Context context) {
        return getInstance().getString("provice", "");

    }

    public static void setProvice(Context context, String s) {
        SharedPreferences.Editor localEditor = getInstance().edit();
        localEditor.putString("provice", s);
        localEditor.apply();
    }


    public static String getCity(Context context) {

        return getInstance().getString("city", "");
    }

    public static void setCity(Context context, String s) {
        SharedPreferences.Editor localEditor = getInstance().edit();
        localEditor.putString("city", s);
        localEditor.apply();
    }


    public static String getArea(Context context) {
        return getInstance().getString("area", "");
    }

    public static void setArea(Context context, String s) {
        SharedPreferences.Editor localEditor = getInstance().edit();
        localEditor.putString("area", s);
        localEditor.apply();
    }


    /**
     * The key is supplied by the caller, so any string key in the shared file can be read or
     * written through this pair.
     */
    public static String getUmengPushValue(String keyValue) {

        return getInstance().getString(keyValue, "");
    }

    public static void setUmengPushValue(String keyValue, String vlaue) {
        SharedPreferences.Editor localEditor = getInstance().edit();
        localEditor.putString(keyValue, vlaue);
        localEditor.apply();

    }

    /**
     * 缓存appicon
     */
    public static String getAppIconCache() {

        return getInstance().getString("Appicon", "");
    }


}
