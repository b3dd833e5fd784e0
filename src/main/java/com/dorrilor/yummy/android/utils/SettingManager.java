/*
 * Keeps app-wide settings, such as the last version that showed the feature guide, login ids and a
 * city-dictionary timestamp, in the "setting" SharedPreferences file behind a lazily created
 * singleton. The constructor takes its context from AppInfo, so that context must exist before the
 * first getInstance call. Setters write through one shared editor and commit at once, and getters
 * read straight from the preferences with a fixed default.
 */
package com.dorrilor.yummy.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.utils.app.AppInfo;

public class SettingManager {

    /**
     * Holder idiom: the JVM initializes this class, and so builds the instance, once and
     * thread-safely on the first getInstance call.
     */
    private static class SettingManagerHolder {
        private final static SettingManager instance = new SettingManager();
    }

    public static SettingManager getInstance() {
        return SettingManagerHolder.instance;
    }

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private SettingManager() {
        init(AppInfo.getAppContext());
    }

    /**
     * Can be called again to rebind. A null argument keeps the earlier context, so the first call
     * needs a non-null one.
     */
    public void init(Context context) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        int mode = Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
        this.mSharedPreferences = mContext.getSharedPreferences("setting", mode);
        // One editor is shared by every setter. Each commit writes synchronously, so the value is
        // saved when the setter returns.
        this.mEditor = mSharedPreferences.edit();
    }

    /**
     * 是否需要显示新特性引导界面
     * @return true：需要显示，false：不需要显示
     */
    public boolean needShowNewFeatureGuide() {
        String oldShowedVersion = mSharedPreferences.getString(mContext.getString(R.string.show_new_feature_guide_version), null);
        // True when nothing is stored or the stored version differs. For example, a stored "1.2"
        // with versionName "1.3" shows the guide again.
        return (TextUtils.isEmpty(oldShowedVersion) || !oldShowedVersion.equals(AppInfo.versionName));
    }

    public void setShowNewFeatureGuide() {
        // Records the running versionName, so needShowNewFeatureGuide returns false until the
        // version changes.
        mEditor.putString(mContext.getString(R.string.show_new_feature_guide_version), AppInfo.versionName).commit();
    }
 
    /** 设置服务电话 */
    public void setServiceTel(String serviceTel) {
        mEditor.putString(mContext.getString(R.string.service_tel), serviceTel).commit();
    }
 
    /** 获取服务电话 */
    public String  getServiceTel() {
        // These keys come from string resources, so changing a resource's text leaves earlier data
        // under the old key unread.
        return mSharedPreferences.getString(mContext.getString(R.string.service_tel), "");
    }
 
    /** 设置升级信息 */
    public void setUpgradeInfo(String upgradeInfo) {
        mEditor.putString(mContext.getString(R.string.upgrade_info), upgradeInfo).commit();
    }
 
    /** 获取升级信息 */
    public String getUpgradeInfo () {
        return mSharedPreferences.getString(mContext.getString(R.string.upgrade_info), "");
    }

    public void setCurrentServiceUrl(String url) {
        // From here on the keys are string literals, not resources.
        mEditor.putString("serviceUrl", url).commit();
    }

    public String getCurrentServiceUrl() {
        return mSharedPreferences.getString("serviceUrl", "");
    }

    /** 设置地址是否需要填写身份证号 (地址列表接口的 isshow_id_card) */
    public void setIdCardEnabled(boolean enabled) {
        mEditor.putBoolean("idCardEnabled", enabled).commit();
    }

    /** 地址是否需要填写身份证号, 默认不需要 */
    public boolean isIdCardEnabled() {
        return mSharedPreferences.getBoolean("idCardEnabled", false);
    }

    /** 设置微信授权得到的openid */
    public void setWxOpenId(String openId) {
        mEditor.putString("wxOpenId", openId).commit();
    }

    /** 获取微信openid, 未授权时为"" */
    public String getWxOpenId() {
        return mSharedPreferences.getString("wxOpenId", "");
    }

    /** 设置微信授权得到的unionid */
    public void setWxUnionId(String unionId) {
        mEditor.putString("wxUnionId", unionId).commit();
    }

    /** 获取微信unionid, 未授权时为"" */
    public String getWxUnionId() {
        return mSharedPreferences.getString("wxUnionId", "");
    }

    /** 设置城市字典的更新时间 (ms) */
    public void setCityDictUpdateTime(long time) {
        mEditor.putLong("cityDictUpdateTime", time).commit();
    }

    /** 获取城市字典的更新时间 (ms), 从未更新时为0 */
    public long getCityDictUpdateTime() {
        return mSharedPreferences.getLong("cityDictUpdateTime", 0);
    }
     
}
