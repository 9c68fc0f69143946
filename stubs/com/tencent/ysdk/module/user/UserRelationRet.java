/*
 * Stand-in for YSDK's relation notice.
 */
package com.tencent.ysdk.module.user;

public class UserRelationRet {
}
