/*
 * Hosts a Unity player as the activity's whole content view and forwards lifecycle, focus,
 * configuration, memory and input events to it. On creation it sets up Umeng analytics and YSDK,
 * registers a login listener and a shared YSDKCallback for YSDK listeners, publishes itself
 * through the static activit field and a weak reference in YSDKDemoApi, and applies stored
 * display-cutout settings. Public methods start QQ or WeChat login, GDT interstitial and
 * rewarded-video ads, the privacy page, or process exit. Login state is reported back to Unity
 * with UnitySendMessage to the Canvas object's LoginCall_Back method.
 */
package com.renlelia.fightcity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.renlelia.fightcity.api.ModuleUtils;
import com.renlelia.fightcity.api.YSDKDemoApi;
import com.renlelia.fightcity.privacyview.PrivacyPolicyActivity;
import com.renlelia.fightcity.yingyonbao.SPUtils;
import com.renlelia.fightcity.yingyonbao.YSDKCallback;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Implements YSDK's anti-addiction callbacks; both forward an instruction to YSDKDemoApi only when
 * its ret is 0.
 */
public class UnityPlayerActivity extends Activity implements AntiAddictListener {
    /**
     * Created in onCreate; every lifecycle and input override below dereferences it, so they rely
     * on onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Tag for this class's log lines, except the two "still logging in" messages, which use
     * YSDK_CHECK.
     */
    private static final String TAG = "zzzzzzzzzzzzzzzzzzz";
    /**
     * Static handle set in onCreate; the login callback uses it as the Toast context and
     * ShowPause/ShowLose post work through it, so the most recently created instance is the one
     * used.
     */
    public static UnityPlayerActivity activit;
    String strLogin;

    @Override
    protected void onCreate(Bundle bundle) {
        // Android requires window features to be requested before any content is set, so this
        // precedes setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Assigned before any SDK setup so callbacks fired later in onCreate already find a
        // non-null instance.
        activit = this;
        this.mUnityPlayer = new UnityPlayer(this);
        this.setContentView(this.mUnityPlayer);
        // Focus goes to the Unity view so key events are delivered to it.
        this.mUnityPlayer.requestFocus();
        // 友盟分析
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "yingyongbao", UMConfigure.DEVICE_TYPE_PHONE, null);
        // YSDK is initialised before the user listener is set and before any login call can reach
        // YSDKApi.login.
        YSDKApi.init();
        setUserListener();
        // A WeakReference lets YSDKDemoApi reach this activity without keeping it reachable after
        // it is destroyed.
        YSDKDemoApi.sActivityRef = new WeakReference<>(this);
        fitNotch();
        Log.e(TAG, "onCreate: 应用宝登录界面");
        //回调设置
        YSDKCallback callback = new YSDKCallback();
        // One YSDKCallback object fills all five listener slots in YSDKDemoApi, so every routed
        // callback goes to the same instance.
        YSDKDemoApi.sBuglyListener = callback;
        YSDKDemoApi.sUserListener = callback;
        YSDKDemoApi.sPayListener = callback;
        YSDKDemoApi.sAntiAddictListener = callback;
        YSDKDemoApi.sRegisterWindowCloseListener = callback;
        // Registers the shared callback, not this activity, as YSDK's anti-addiction listener;
        // OnLoginNotify registers it again after each login result.
        YSDKApi.setAntiAddictListener(YSDKDemoApi.sAntiAddictListener);
    }


    //设置登录结果回调,失败和成功都会通知
    public void setUserListener() {
        Log.e(TAG, "setUserListener: ");
        // Called from onCreate and again at the start of every QQLogin and WXLogin, so a fresh
        // anonymous listener is handed to YSDK before each login attempt.
        YSDKApi.setUserListener(new UserListener() {
            @Override
            public void OnLoginNotify(UserLoginRet userLoginRet) {
                //刷新登录状态,登录成功和失败都要设置反沉迷回调
                YSDKApi.setAntiAddictListener(YSDKDemoApi.sAntiAddictListener);
                Log.e(TAG, "OnLoginNotify: " + userLoginRet);
                Log.e(TAG, "userLoginRet.flag" + userLoginRet.flag);
                // Only flags 3101 and 1001 show a Toast; every other flag value is only logged
                // here.
                if (userLoginRet.flag == 3101) {//3101未实名
                    Toast.makeText(UnityPlayerActivity.activit, "用户需要实名", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "OnLoginNotify: 用户需要实名");
                } else if (userLoginRet.flag == 1001) {
                    Toast.makeText(UnityPlayerActivity.activit, "QQ登录失败，请获取重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnWakeupNotify(WakeupRet wakeupRet) {
                Log.e(TAG, "OnWakeupNotify: " + wakeupRet);
            }

            @Override
            public void OnRelationNotify(UserRelationRet userRelationRet) {
                Log.e(TAG, "OnRelationNotify: " + userRelationRet);
            }
        });
    }

    //增加对是否适配刘海的设置
    private void fitNotch() {
        // layoutInDisplayCutoutMode exists only from API 28 (P), so all notch handling is skipped
        // on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // YSDK's own notch support comes from a stored preference that defaults to false when
            // the key is absent.
            YSDKApi.setNotchSupport(SPUtils.getBoolean(this, "KEY_YSDK_SUPPORT_NOTCH", false));
            // The app window extends into the cutout only when this separate preference is true;
            // otherwise the default layout is kept.
            if (SPUtils.getBoolean(this, "KEY_APP_IS_SUPPORT_NOTCH", false)) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // SHORT_EDGES lets content draw into the cutout area along the screen's short
                // edges.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
                // 设置全屏
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            }
        }
    }

    // 打开隐私政策
    public void YinSi() {
        Log.e(TAG, "OpenP: ");
        // Starts PrivacyPolicyActivity on top of the game; this activity stays on the back stack.
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    public void QQLogin() {
        Log.e(TAG, "QQLogin: ");
        setUserListener();
        // The branch depends on the current login platform: QQ means already logged in, so Unity
        // is told at once; None starts a QQ login; any other platform, such as WX, only logs, so
        // no account switch happens.
        ePlatform platform = ModuleUtils.getPlatform();
        Log.e(TAG, "QQdenglu: " + platform);
        if (ePlatform.QQ == platform) {
            Log.e(TAG, "QQdenglu: 已登录");
            // Unity's UnitySendMessage takes a GameObject name, a method name and a string
            // argument; the argument here is empty.
            UnityPlayer.UnitySendMessage("Canvas", "LoginCall_Back", "");
        } else if (ePlatform.None == platform) {
            Log.e(TAG, "QQdenglu: 登录");
            // Login is asynchronous; its outcome arrives in OnLoginNotify of the listener set just
            // above.
            YSDKApi.login(ePlatform.QQ);
        } else {
            Log.d("YSDK_CHECK", "QQ登录中~~~");
        }
    }

    public void WXLogin() {
        Log.e(TAG, "微信: ");
        setUserListener();
        // Same three-way check as QQLogin, with WX as the target platform; a current QQ session
        // only logs.
        ePlatform platform = ModuleUtils.getPlatform();
        Log.e(TAG, "微信: " + platform);
        if (ePlatform.WX == platform) {
            Log.e(TAG, "微信: 已登录");
            UnityPlayer.UnitySendMessage("Canvas", "LoginCall_Back", "");
        } else if (ePlatform.None == platform) {
            Log.e(TAG, "微信: 登录");
            YSDKApi.login(ePlatform.WX);
        } else {
            Log.d("YSDK_CHECK", "微信登录中~~~");
        }

    }

    public void QuitGame() {
        Log.e(TAG, "QuitGame: ");
        // finish() only schedules the activity's teardown; System.exit(0) then ends the whole
        // process with status 0.
        finish();
        System.exit(0);
    }

    public void ShowPause() {
        Log.e(TAG, "ShowPause: ");
        // The ad call is posted to the UI thread through the static activit, so this method can be
        // invoked from a non-UI thread.
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTInterstitial();
            }
        });


    }

    public void ShowLose() {
        Log.e(TAG, "ShowLose: ");
        // Behaves exactly like ShowPause: both post the same interstitial request.
        activit.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDTInterstitial();
            }
        });

    }


    /**
     * Replaced with a new instance on every GDTInterstitial call; the listener below reads this
     * field, so a later call changes which ad onADReceive shows.
     */
    private UnifiedInterstitialAD iad;
    private String posId = PositionId.INTERTERISTAL_POS_ID;

    /**
     * 广点通插屏广告
     */
    public void GDTInterstitial() {
        Log.e(TAG, "GDTInterstitial: ");
        // Each request builds a new ad object with its own listener; nothing is shown until
        // loading finishes.
        iad = new UnifiedInterstitialAD(this, posId,
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        Log.e(TAG, "onADReceive: ");
                        // Shows the interstitial as soon as it is received, so load and display
                        // happen in one call of GDTInterstitial.
                        iad.show();
                    }

                    @Override
                    public void onVideoCached() {
                        Log.e(TAG, "onVideoCached: ");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        Log.e(TAG, "onNoAD: " + adError);
                    }

                    @Override
                    public void onADOpened() {
                        Log.e(TAG, "onADOpened: ");
                    }

                    @Override
                    public void onADExposure() {
                        Log.e(TAG, "onADExposure: ");

                    }

                    @Override
                    public void onADClicked() {
                        Log.e(TAG, "onADClicked: ");
                    }

                    @Override
                    public void onADLeftApplication() {
                        Log.e(TAG, "onADLeftApplication: ");
                    }

                    @Override
                    public void onADClosed() {
                        Log.e(TAG, "onADClosed: ");
                    }

                    @Override
                    public void onRenderSuccess() {
                        Log.e(TAG, "onRenderSuccess: ");
                    }

                    @Override
                    public void onRenderFail() {
                        Log.e(TAG, "onRenderFail: ");
                    }
                });
        // Starts the asynchronous request; onADReceive or onNoAD follows.
        iad.loadAD();


    }

    /**
     * Field rather than local so the anonymous listener can call hasShown, getExpireTimestamp and
     * showAD on the object it belongs to.
     */
    private RewardVideoAD rewardVideoAD;

    public void GDTVideo() {
        Log.e(TAG, "GDTVideo: ");
        // The placement comes from getPosID, which returns the native-video ID.
        rewardVideoAD = new RewardVideoAD(this, getPosID(),
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        Log.e(TAG, "onADLoad: ");
                        // An already-shown ad is not shown again; a new load is started instead.
                        if (!rewardVideoAD.hasShown()) {
                            long delta = 1000; //建议给广告过期时间加一个buffer时间，确保真正过期时不去调用show
                            // Example: an expire timestamp of 50000 gives expireTime 49000, so the
                            // ad shows only while elapsedRealtime is below 49000 milliseconds.
                            long expireTime = rewardVideoAD.getExpireTimestamp() - delta;
                            long nowTime = SystemClock.elapsedRealtime();
                            // The timestamp is compared with SystemClock.elapsedRealtime(),
                            // milliseconds since boot, so both values are read on that clock.
                            if (nowTime < expireTime) {
                                rewardVideoAD.showAD();
                            } else {
                                // An ad inside the buffer window is dropped and GDTVideo runs
                                // again, replacing rewardVideoAD with a fresh load.
                                GDTVideo();
                                Log.e(TAG, "onADLoad: ");
                            }
                        } else {
                            Log.e(TAG, "onADLoad: ");
                            GDTVideo();
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        Log.e(TAG, "onVideoCached: ");
                    }

                    @Override
                    public void onADShow() {
                        Log.e(TAG, "onADShow: ");
                    }

                    @Override
                    public void onADExpose() {
                        Log.e(TAG, "onADExpose: ");
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        Log.e(TAG, "onReward: " + map);
                    }

                    @Override
                    public void onADClick() {
                        Log.e(TAG, "onADClick: ");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "onVideoComplete: ");
                    }

                    @Override
                    public void onADClose() {
                    }

                    @Override
                    public void onError(AdError adError) {
                        Log.e(TAG, "onError: " + adError);
                    }
                });
        rewardVideoAD.loadAD();

    }

    /**
     * The rewarded video uses the native-video placement ID, not a separate reward ID.
     */
    private String getPosID() {
        return PositionId.NATIVE_VIDEO_POS_ID;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // YSDK gets every activity result after the framework's handling, so results from screens
        // it launched reach the SDK.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the newest intent so later getIntent() calls return it instead of the launching
        // one.
        this.setIntent(intent);
    }

    // Quit Unity
    @Override
    protected void onDestroy() {
        // Unity shuts down before the activity's own teardown.
        this.mUnityPlayer.quit();
        super.onDestroy();

    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng session is paused before Unity, and onResume resumes it before Unity.
        MobclickAgent.onPause(this);
        this.mUnityPlayer.pause();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        this.mUnityPlayer.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unity starts and stops with the activity's visibility, separately from pause and resume.
        this.mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mUnityPlayer.stop();
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL is passed to Unity; all other levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }

    // Notify Unity of the configuration change.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity; all others take the normal dispatch path.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key events reaching the activity are injected into Unity, and its return value tells
        // Android whether the event was consumed.
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events not consumed by views are passed to Unity the same way.
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }


    @Override
    public void onLoginLimitNotify(AntiAddictRet msg) {
        Log.e(TAG, "onLoginLimitNotify: " + msg);
        // Only ret 0 runs the instruction; any other value is only logged.
        if (msg.ret == 0) {
            YSDKDemoApi.executeInstruction(msg);
        }
    }

    @Override
    public void onTimeLimitNotify(AntiAddictRet msg) {
        Log.e(TAG, "onTimeLimitNotify: " + msg);
        // Same rule as onLoginLimitNotify: a nonzero ret leads to logging only.
        if (msg.ret == 0) {
            YSDKDemoApi.executeInstruction(msg);
        }
    }
}
