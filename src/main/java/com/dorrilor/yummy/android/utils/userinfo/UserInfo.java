/*
 * Caches the signed-in user's profile in memory on top of UserInfoManager's persisted copy. Each
 * getter loads its field from storage whenever it sees that field's unset marker: 0 or less for
 * the id, empty text, or -1 for the status. Each setter writes storage first and then the field,
 * so both layers agree. login stores the profile and then marks success, and clearUserInfo resets
 * both layers to logged out.
 */
package com.dorrilor.yummy.android.utils.userinfo;

import android.content.Context;
import android.text.TextUtils;

import com.dorrilor.yummy.android.ui.signin.UserInfoItem;

public class UserInfo {

    private long userId = 0;
    private String name = "";
    private String mobile = "";
    private String sex = "";
    private String sex_des = "";
    private String birthday = "";
    private String invite_code = "";
    private String head_image = "";
    
    /**
     * -1 means not loaded yet. It equals UserStatus.LOGIN_FAILED, so a logged-out status is
     * re-read from storage on each call.
     */
    private int userStatus = -1;

    private UserInfo() {
    }

    private static class UserInfoHolder {
        private final static UserInfo INSTANCE = new UserInfo();
    }

    public static UserInfo getInstance() {
        return UserInfoHolder.INSTANCE;
    }

    public boolean isLogin() {
        // Any status other than LOGIN_FAILED counts as logged in, including codes other than
        // LOGIN_SUCCESS.
        return getUserStatus() != UserStatus.LOGIN_FAILED;
    }

    public long getUserId() {
        if (userId <= 0) {
            userId = UserInfoManager.getInstance().getUserId();
        }
        return userId;
    }

    public void setUserId(long userId) {
        UserInfoManager.getInstance().setUserId(userId);
        this.userId = userId;
    }

    public String getPhone() {
        // A stored empty value looks the same as not loaded, so it is re-read on every call. The
        // other text getters behave the same way.
        if (TextUtils.isEmpty(mobile)) {
            mobile = UserInfoManager.getInstance().getUserPhone();
        }
        return mobile;
    }

    public void setPhone(String mobile) {
        UserInfoManager.getInstance().setUserPhone(mobile);
        this.mobile = mobile;
    }

    public int getUserStatus() {
        if (userStatus == -1) {
            userStatus = UserInfoManager.getInstance().getUserStatus();
        }
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        UserInfoManager.getInstance().setUserStatus(userStatus);
        this.userStatus = userStatus;
    }
    
    public String getUserName() {
        if (TextUtils.isEmpty(name)) {
            name = UserInfoManager.getInstance().getUserName();
        }
        return name;
    }

    public void setUserName(String name) {
        UserInfoManager.getInstance().setUserName(name);
        this.name = name;
    }
    
    public String getUserHeadUrl() {
        if (TextUtils.isEmpty(head_image)) {
            head_image = UserInfoManager.getInstance().getUserHeadUrl();
        }
        return head_image;
    }

    public void setUserHeadUrl(String head_image) {
        UserInfoManager.getInstance().setUserHeadUrl(head_image);
        this.head_image = head_image;
    }
    
    public String getInvite_code() {
        if (TextUtils.isEmpty(invite_code)) {
            invite_code = UserInfoManager.getInstance().getInvite_code();
        }
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        UserInfoManager.getInstance().setInvite_code(invite_code);
        this.invite_code = invite_code;
    }
    
    public void login(String phone, UserInfoItem userInfoItem) {
        setPhone(phone);
        setUserId(userInfoItem.getUser_id());
        setUserName(userInfoItem.getName());
        setUserHeadUrl(userInfoItem.getHead_image());
        setInvite_code(userInfoItem.getInvite_code());

        // Status is written last, so success is recorded only after every profile field has been
        // stored.
        UserInfo.getInstance().setUserStatus(UserStatus.LOGIN_SUCCESS);
    }

    public void clearUserInfo() {
        UserInfoManager.getInstance().clearUserInfo();
        userId = 0;
        name = "";
        mobile = "";
        invite_code = "";
        head_image = "";
        // LOGIN_FAILED equals the -1 unloaded marker, so the next getUserStatus reads storage,
        // which has just been set to LOGIN_FAILED as well.
        userStatus = UserStatus.LOGIN_FAILED;
    }

    public void logout(Context context) {
        clearUserInfo();
    }
}
