/*
 * Stand-in for Tencent's GDT ad SDK entry point. It keeps the app ID; ads load only once it is set.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTAdSdk {
    private static String sAppId;

    public static void init(Context context, String appId) {
        Log.i("GDT", "init " + appId);
        sAppId = appId;
    }

    public static boolean isInitialized() {
        return sAppId != null;
    }
}
