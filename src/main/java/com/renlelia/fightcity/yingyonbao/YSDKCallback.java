/*
 * Login, wake-up and relation notices are only logged. Both anti-addiction notices go to
 * YSDKDemoApi.executeInstruction when ret is 0, so YSDKDemoApi.sActivityRef must hold a live
 * activity before one arrives.
 */
package com.renlelia.fightcity.yingyonbao;

import android.util.Log;

import com.renlelia.fightcity.api.YSDKDemoApi;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.RegisterWindowCloseListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

/**
 * The one YSDK callback: YSDKDemoApi holds it as each of its listeners.
 */
public class YSDKCallback implements UserListener, AntiAddictListener, BuglyListener, PayListener,
        RegisterWindowCloseListener {
    private static final String TAG = "YSDKCallback";

    @Override
    public void OnLoginNotify(UserLoginRet ret) {
        // The logged text comes from UserLoginRet's toString.
        Log.e(TAG, "OnLoginNotify: " + ret);
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret) {
        Log.e(TAG, "OnWakeupNotify: " + ret);
    }

    @Override
    public void OnRelationNotify(UserRelationRet ret) {
        Log.e(TAG, "OnRelationNotify: " + ret);
    }

    // 防沉迷: 只有 ret 为 0 时执行指令
    @Override
    public void onLoginLimitNotify(AntiAddictRet ret) {
        Log.e(TAG, "onLoginLimitNotify: " + ret.ret);
        // A notice with ret 1, for example, is logged but shows no dialog.
        if (ret.ret == 0) {
            YSDKDemoApi.executeInstruction(ret);
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet ret) {
        Log.e(TAG, "onTimeLimitNotify: " + ret.ret);
        // Same rule as the login limit; the dialog is posted to the UI thread, so this returns
        // before it appears.
        if (ret.ret == 0) {
            YSDKDemoApi.executeInstruction(ret);
        }
    }
}
