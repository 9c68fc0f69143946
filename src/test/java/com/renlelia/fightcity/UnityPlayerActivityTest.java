/*
 * Checks UnityPlayerActivity and its helpers under Robolectric, mostly by counting the log lines
 * that the activity and the stubbed SDKs write. Every test starts from a new activity after
 * logging out of YSDK, whose login platform sits in a static field. The stubs answer logins and ad
 * loads by posting to the main looper, so tests call a bridge method and then idle before
 * checking.
 */
package com.renlelia.fightcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.renlelia.fightcity.api.ModuleUtils;
import com.renlelia.fightcity.api.YSDKDemoApi;
import com.renlelia.fightcity.privacyview.PrivacyPolicyActivity;
import com.renlelia.fightcity.yingyonbao.SPUtils;
import com.renlelia.fightcity.yingyonbao.YSDKCallback;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.umeng.commonsdk.UMConfigure;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Log tag of the activity's own lines, which count(TAG, ...) checks.
     */
    private static final String TAG = "zzzzzzzzzzzzzzzzzzz";
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        YSDKApi.logout();
        // setup() runs create, start, post-create, resume and visible, so every test sees a
        // resumed activity with its window attached.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Runs every task already due on the main looper without advancing the clock; tasks delayed
     * into the future stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches by prefix, so "load reward video" counts loads for every position ID.
     */
    private static long count(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(message)).count();
    }

    @Test
    public void appStartInitialisesAds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplition);
        assertEquals(1, count("GDT", "init " + PositionId.GDT_APPID));
    }

    @Test
    public void gameScreenStart() {
        // The Unity view must be the first child of the content frame and must hold focus.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.mUnityPlayer.hasFocus());
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertEquals(1, count("YSDK", "init"));
        assertSame(activity, YSDKDemoApi.sActivityRef.get());
        // One YSDKCallback instance must fill every listener field of YSDKDemoApi and be YSDK's
        // anti-addiction listener. YSDK's user listener must be a different, non-null object.
        Object callback = YSDKDemoApi.sUserListener;
        assertTrue(callback instanceof YSDKCallback);
        for (Object listener : new Object[] {YSDKDemoApi.sBuglyListener, YSDKDemoApi.sPayListener,
                YSDKDemoApi.sAntiAddictListener, YSDKDemoApi.sRegisterWindowCloseListener, YSDKApi.antiAddictListener}) {
            assertSame(callback, listener);
        }
        assertTrue(YSDKApi.userListener != null && YSDKApi.userListener != callback);
    }

    @Test
    public void notchFlags() {
        // With no notch keys saved, the cutout mode stays 0
        // (LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT), no system UI flags are set and YSDK is told
        // notch support is off.
        assertEquals(0, activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(1, count("YSDK", "setNotchSupport false"));
        // commit() writes synchronously, so the activity built next reads both keys as true.
        activity.getSharedPreferences(SPUtils.FILE_NAME, 0).edit()
                .putBoolean("KEY_APP_IS_SUPPORT_NOTCH", true).putBoolean("KEY_YSDK_SUPPORT_NOTCH", true).commit();
        UnityPlayerActivity notched = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                notched.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE,
                notched.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(1, count("YSDK", "setNotchSupport true"));
    }

    @Test
    public void qqLogin() {
        loginCases(activity::QQLogin, activity::WXLogin, ePlatform.QQ, "QQ登录中~~~");
    }

    @Test
    public void wxLogin() {
        loginCases(activity::WXLogin, activity::QQLogin, ePlatform.WX, "微信登录中~~~");
    }

    /** Not logged in: login; logged in here: Unity is told; logged in on the other platform: a log line. */
    private void loginCases(Runnable login, Runnable otherLogin, ePlatform platform, String busy) {
        // First press while logged out: YSDK logs in and, after idle, the activity logs the
        // success notice; Unity hears nothing yet.
        login.run();
        idle();
        assertEquals(platform, ModuleUtils.getPlatform());
        assertEquals(1, count(TAG, "OnLoginNotify: UserLoginRet flag=0 platform=" + platform));
        assertEquals(0, count("Unity", "UnitySendMessage"));
        // Second press while logged in on this platform sends LoginCall_Back to Canvas at once,
        // without idle, and starts no new login.
        login.run();
        assertEquals(1, count("Unity", "UnitySendMessage Canvas LoginCall_Back"));
        // Logged in on the other platform, a third press only writes the busy message under
        // YSDK_CHECK. The totals therefore stay at one YSDK login for this platform and one Unity
        // message.
        YSDKApi.logout();
        otherLogin.run();
        idle();
        login.run();
        assertEquals(1, count("YSDK", "login " + platform));
        assertEquals(1, count("Unity", "UnitySendMessage"));
        assertEquals(1, count("YSDK_CHECK", busy));
    }

    @Test
    public void loginResult() {
        // Clearing the anti-addiction listener first shows that handling flag 3101 sets it again
        // to YSDKDemoApi's.
        YSDKApi.setAntiAddictListener(null);
        UserLoginRet ret = new UserLoginRet();
        ret.flag = 3101;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertSame(YSDKDemoApi.sAntiAddictListener, YSDKApi.antiAddictListener);
        assertEquals(1, count(TAG, "OnLoginNotify: 用户需要实名"));
        assertEquals("用户需要实名", ShadowToast.getTextOfLatestToast());
        // Flag 1001 must give a different toast, the QQ failure message.
        ret.flag = 1001;
        YSDKApi.userListener.OnLoginNotify(ret);
        assertEquals("QQ登录失败，请获取重试", ShadowToast.getTextOfLatestToast());
        // The activity's listener logs wake-up and relation notices once each.
        YSDKApi.userListener.OnWakeupNotify(new WakeupRet());
        YSDKApi.userListener.OnRelationNotify(new UserRelationRet());
        assertEquals(1, count(TAG, "OnWakeupNotify: "));
        assertEquals(1, count(TAG, "OnRelationNotify: "));
    }

    @Test
    public void privacyPolicy() {
        activity.YinSi();
        // YinSi must start PrivacyPolicyActivity by explicit class name; the page's only content
        // is a TextView with the privacy_policy string.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getString(R.string.privacy_policy), text.getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void quitGame() {
        // Turns System.exit into a SecurityException carrying the status, so QuitGame's exit(0) is
        // checked without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the run, including setSecurityManager(null) in
            // finally, from being refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, activity::QuitGame).getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // QuitGame must have finished the activity before it reached exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialAd() {
        // Each call loads an interstitial at INTERTERISTAL_POS_ID; after idle, both are received
        // and shown, so each log line appears twice.
        activity.ShowPause();
        activity.ShowLose();
        idle();
        assertEquals(2, count("GDT", "load interstitial " + PositionId.INTERTERISTAL_POS_ID));
        assertEquals(2, count(TAG, "onADReceive"));
        assertEquals(2, count(TAG, "onADExposure"));
        // A null app ID leaves GDT uninitialised, so the next load answers onNoAD, logged with the
        // AdError text.
        GDTAdSdk.init(activity, null);
        activity.GDTInterstitial();
        idle();
        assertEquals(1, count(TAG, "onNoAD: AdError"));
    }

    @Test
    public void rewardVideo() {
        // One call gives one load; after idle, the ad is received, shown and its reward logged
        // with the position ID.
        activity.GDTVideo();
        idle();
        assertEquals(1, count("GDT", "load reward video " + PositionId.NATIVE_VIDEO_POS_ID));
        assertEquals(1, count(TAG, "onReward: {posId=" + PositionId.NATIVE_VIDEO_POS_ID));
        activity.GDTVideo();
        // the stand-in's video is valid for 30 minutes from its request: now one second before expiry
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30).minusSeconds(1));
        idle();
        // The second call thus led to two loads and one show: from one load and one show to three
        // and two.
        assertEquals(3, count("GDT", "load reward video"));
        assertEquals(2, count(TAG, "onADShow"));
        // the second load finds the ad that the first one showed
        activity.GDTVideo();
        activity.GDTVideo();
        idle();
        // Two calls with no idle between them led to three more loads and two more shows.
        assertEquals(6, count("GDT", "load reward video"));
        assertEquals(4, count(TAG, "onADShow"));
    }

    @Test
    public void lifecycleReachesUnity() {
        assertEquals(1, count("Unity", "start"));
        assertEquals(1, count("Unity", "resume"));
        controller.configurationChange(new Configuration());
        controller.windowFocusChanged(true);
        activity.onLowMemory();
        // Trim level 10 (TRIM_MEMORY_RUNNING_LOW) must not reach Unity, while 15
        // (TRIM_MEMORY_RUNNING_CRITICAL) must, taking the count from the single onLowMemory call
        // to two.
        activity.onTrimMemory(10);
        assertEquals(1, count("Unity", "lowMemory"));
        activity.onTrimMemory(15);
        assertEquals(2, count("Unity", "lowMemory"));
        controller.pause().stop().destroy();
        // Destroy must reach Unity as quit; each name must appear exactly once and doubles as the
        // failure message.
        for (String call : new String[] {"configurationChanged", "windowFocusChanged true", "pause", "stop", "quit"}) {
            assertEquals(call, 1, count("Unity", call));
        }
    }

    @Test
    public void inputReachesUnity() {
        // Key down, key up, touch and generic motion each go to injectEvent, whose true result the
        // activity returns.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        MotionEvent motion = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(activity.onTouchEvent(motion));
        assertTrue(activity.onGenericMotionEvent(motion));
        assertEquals(4, count("Unity", "injectEvent"));
    }

    @Test
    public void keyActionTwoGoesStraightToUnity() {
        // A key listener that consumes everything on the Unity view takes the ACTION_DOWN event,
        // so nothing is injected.
        activity.mUnityPlayer.setOnKeyListener((view, keyCode, event) -> true);
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(0, count("Unity", "injectEvent"));
        // ACTION_MULTIPLE (value 2) skips that listener and reaches injectEvent.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A)));
        assertEquals(1, count("Unity", "injectEvent"));
    }

    @Test
    public void antiAddiction() {
        activity.QQLogin();
        idle();
        AntiAddictRet notice = new AntiAddictRet();
        notice.ret = 1;
        // With ret not 0, no dialog may appear.
        YSDKApi.antiAddictListener.onLoginLimitNotify(notice);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        notice.ret = 0;
        notice.type = AntiAddictRet.TYPE_LOGOUT;
        notice.title = "健康系统";
        YSDKApi.antiAddictListener.onTimeLimitNotify(notice);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("健康系统", shadowOf(dialog).getTitle().toString());
        // The platform stays QQ while the dialog is open and becomes None only once its button is
        // pressed.
        assertEquals(ePlatform.QQ, ModuleUtils.getPlatform());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ePlatform.None, ModuleUtils.getPlatform());
    }

    @Test
    public void activityResultsAndNewIntents() {
        // Request code 7 and result -1 (RESULT_OK), with no data, must reach YSDK unchanged.
        activity.onActivityResult(7, -1, null);
        assertEquals(1, count("YSDK", "onActivityResult 7 -1 null"));
        Intent intent = new Intent("next");
        controller.newIntent(intent);
        // A new intent must replace the activity's intent.
        assertSame(intent, activity.getIntent());
    }
}
