/*
 * Stand-in for YSDK's login platforms.
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, QQ, WX
}
