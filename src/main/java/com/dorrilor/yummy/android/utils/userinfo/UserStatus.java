/*
 * Login status codes; USER_STATUS matches the preference key UserInfoManager stores them under.
 */
package com.dorrilor.yummy.android.utils.userinfo;

public class UserStatus {
    public static final int LOGIN_FAILED = -1;
    public static final int LOGIN_SUCCESS = 0;
    public static final String USER_STATUS = "user_status";
}
