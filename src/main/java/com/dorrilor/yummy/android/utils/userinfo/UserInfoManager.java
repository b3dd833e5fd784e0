/*
 * Persists the user's profile and login status in the "user_info" SharedPreferences file, one key
 * per value. A lazily created singleton binds in its constructor to the application context from
 * AppInfo, and UserInfo sits on top as the in-memory cache. Getters return fixed defaults for
 * missing keys: 0, empty text or LOGIN_FAILED. clearUserInfo writes exactly those defaults, so a
 * cleared profile and a fresh install read the same.
 */
package com.dorrilor.yummy.android.utils.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.dorrilor.yummy.android.utils.app.AppInfo;

public class UserInfoManager {

    private static class UserInfoManagerHolder {
        private final static UserInfoManager instance = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.instance;
    }

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private UserInfoManager() {
        init(AppInfo.getAppContext());
    }

    /**
     * A null argument keeps the earlier context, so the first call needs a non-null one.
     */
    public void init(Context context) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        // Multi-process mode starts at API 11 here, while SettingManager switches modes above API
        // 8.
        int mode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        this.mSharedPreferences = mContext.getSharedPreferences("user_info", mode);
        // Every setter reuses this editor and commits at once, so each value is on disk when the
        // setter returns.
        this.mEditor = mSharedPreferences.edit();
    }

    public void setUserId(long userId) {
        mEditor.putLong("user_id", userId).commit();
    }

    public long getUserId() {
        return mSharedPreferences.getLong("user_id", 0);
    }

    public void setUserPhone(String phone) {
        mEditor.putString("user_phone", phone).commit();
    }

    public String getUserPhone() {
        return mSharedPreferences.getString("user_phone", "");
    }

    public void setUserStatus(int userStatus) {
        mEditor.putInt("user_status", userStatus).commit();
    }

    public int getUserStatus() {
        // A missing key reads as LOGIN_FAILED, so a fresh install starts logged out.
        return mSharedPreferences.getInt("user_status", UserStatus.LOGIN_FAILED);
    }
    
    public void setUserName(String userName) {
        mEditor.putString("user_name", userName).commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString("user_name", "");
    }
    
    public void setUserHeadUrl(String headUrl) {
        mEditor.putString("user_head_url", headUrl).commit();
    }

    public String getUserHeadUrl() {
        return mSharedPreferences.getString("user_head_url", "");
    }
    
    public void setInvite_code(String invite_code) {
        mEditor.putString("invite_code", invite_code).commit();
    }
    
    public String getInvite_code() {
        return mSharedPreferences.getString("invite_code", "");
    }

    public void setSex_des(String sex_des) {
        mEditor.putString("sex_des", sex_des).commit();
    }

    public String getSex_des() {
        return mSharedPreferences.getString("sex_des", "");
    }
    
    /**
     * Each field is committed separately, so the writes are not atomic and a crash can leave
     * the profile partly cleared.
     */
    public void clearUserInfo() {
        setUserId(0);
        setUserPhone("");
        setUserStatus(UserStatus.LOGIN_FAILED);
        
        setUserName("");
        setUserHeadUrl("");
        setInvite_code("");
        setSex_des("");
    }
}
