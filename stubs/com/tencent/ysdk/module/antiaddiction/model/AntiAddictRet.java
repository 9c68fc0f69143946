/*
 * Stand-in for YSDK's anti-addiction notice: ret 0 carries an instruction for the player.
 */
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    /** An instruction of this type logs the player out. */
    public static final int TYPE_LOGOUT = 2;
    public int ret;
    public int type;
    public String title;
    public String content;
}
