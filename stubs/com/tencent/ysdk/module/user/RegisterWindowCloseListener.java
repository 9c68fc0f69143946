/*
 * Stand-in for YSDK's listener of the register window closing.
 */
package com.tencent.ysdk.module.user;

public interface RegisterWindowCloseListener {
}
