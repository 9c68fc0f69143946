/*
 * Stand-in for Tencent's YSDK (QQ/WeChat login, anti-addiction). Login records the platform and
 * tells the user listener; the registered listeners are kept where a run can send them notices.
 */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

public class YSDKApi {
    private static final String TAG = "YSDK";
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;
    private static ePlatform sPlatform = ePlatform.None;

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void setNotchSupport(boolean support) {
        Log.i(TAG, "setNotchSupport " + support);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    /**
     * Logs in at once with flag left at 0, so always as a success. YSDK instead sends the player
     * to QQ or WeChat to authorise and can report a failure flag.
     */
    public static void login(ePlatform platform) {
        Log.i(TAG, "login " + platform);
        sPlatform = platform;
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    /** Fills in the platform that the player is logged in with now. */
    public static void getLoginRecord(UserLoginRet ret) {
        ret.platform = sPlatform;
    }

    public static void logout() {
        Log.i(TAG, "logout");
        sPlatform = ePlatform.None;
    }
}
