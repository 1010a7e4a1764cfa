package com.zalbenex.cidian.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * A pseudo-unique device id built from the Build fields, kept under the preference "deviceID".
 */
public class DeviceIDUtils {

    /** The same device gives the same id on every call; it is stored each time it is computed. */
    public static String getUniquePsuedoID(Context context) {
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // The Android id tells apart devices of the same model; "null" stands in when it is missing.
        String serial = String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        String id = new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        SharePreferceUtils.setString("deviceID", id);
        return id;
    }
}
