/*
 * Reports the platform the player is logged in with by letting YSDK fill a fresh login record and
 * returning only its platform field.
 */
package com.renlelia.fightcity.api;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

public class ModuleUtils {

    /**
     * 当前登录的平台, 没有登录时为 ePlatform.None
     */
    public static ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.platform;
    }
}
