package com.zalbenex.cidian.util;

import android.os.Environment;

import com.zalbenex.cidian.App;

import java.io.File;

/**
 * Where the app keeps the images it writes.
 */
public class PhotoUtil {

    /** The app's pictures directory, created when missing. */
    public static String createImagesDirectory() {
        File dir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(App.getInstance().getFilesDir(), "images");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
