/*
 * Reads a boolean from the app-private preferences file share_data, returning defaultValue when
 * the key has never been written.
 */
package com.renlelia.fightcity.yingyonbao;

import android.content.Context;

/**
 * Reads the app's saved settings.
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
