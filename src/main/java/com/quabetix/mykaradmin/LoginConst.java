/*
 * Two adjacent int codes that lie far above CommentCodeConst's 10000–10022 range, so the two sets
 * cannot collide.
 */
package com.quabetix.mykaradmin;

public class LoginConst {
	public static final int STARTLOGIN = 1000000; // 登陆
	public static final int STARTLOGINOUT = 1000001; // 退出
}
