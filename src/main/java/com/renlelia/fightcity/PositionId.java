/*
 * Holds the GDT app ID and ad placement IDs as compile-time string constants; the application
 * class and the Unity activity read them when creating the SDK and ad objects.
 */
package com.renlelia.fightcity;

public class PositionId {
    // 请填写您的appid建议：将appid定义为资源变量，方便更改，尤其是测试和正式环境下的不同appid
    public static final String GDT_APPID = "YOUR_GDT_APP_ID";
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    public static final String NATIVE_POS_ID = "YOUR_NATIVE_POS_ID";
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    public static final String NATIVE_VIDEO_POS_ID = "YOUR_NATIVE_VIDEO_POS_ID";
    /**
     * Read into the activity's posId field for every interstitial request.
     */
    public static final String INTERTERISTAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";
}
