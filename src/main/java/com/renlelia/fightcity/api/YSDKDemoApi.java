/*
 * Holds the activity and the YSDK listeners in static fields for code outside the activity. It
 * also shows each anti-addiction instruction from YSDKCallback as a dialog whose only button
 * closes it and, for a logout instruction, logs the player out.
 */
package com.renlelia.fightcity.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.RegisterWindowCloseListener;
import com.tencent.ysdk.module.user.UserListener;

import java.lang.ref.WeakReference;

/**
 * Holds the game activity and the YSDK callbacks that UnityPlayerActivity sets in onCreate.
 */
public class YSDKDemoApi {
    private static final String TAG = "YSDKDemoApi";
    public static WeakReference<Activity> sActivityRef;
    public static BuglyListener sBuglyListener;
    public static UserListener sUserListener;
    public static PayListener sPayListener;
    public static AntiAddictListener sAntiAddictListener;
    public static RegisterWindowCloseListener sRegisterWindowCloseListener;

    /**
     * 执行防沉迷指令: 弹框提示玩家, 下线指令在玩家确认后登出
     */
    public static void executeInstruction(final AntiAddictRet ret) {
        Log.e(TAG, "executeInstruction: " + ret.title);
        // sActivityRef must hold a live activity when a notice arrives, because the result is used
        // without a null check.
        final Activity activity = sActivityRef.get();
        // Notices may arrive off the main thread, but a dialog must be built on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(ret.title)
                        .setMessage(ret.content)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any other type just closes the dialog.
                                if (ret.type == AntiAddictRet.TYPE_LOGOUT) {
                                    YSDKApi.logout();
                                }
                            }
                        })
                        .show();
            }
        });
    }
}
