/*
 * Decides whether to offer an app update from details cached as JSON in SettingManager. upgrade
 * parses that JSON into an UpgradeItem, compares it with the running version name and code from
 * AppInfo, and opens UpgradeActivity when it is newer. The single instance comes from a holder
 * class that the JVM initialises once, on first use.
 */
package com.dorrilor.yummy.android.ui.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorrilor.yummy.android.utils.SettingManager;
import com.dorrilor.yummy.android.utils.app.AppInfo;

public class UpgradeManager {

    private static class UpgradeManagerHolder {
        private static final UpgradeManager instance = new UpgradeManager();
    }

    public static UpgradeManager getInstance() {
        return UpgradeManagerHolder.instance;
    }

    private boolean isNeedUpgrade(UpgradeItem upgradeItem) {
        boolean isNeedUpgrade = false;
        if (upgradeItem != null) {
            // Both tests must pass: name 1.2 with code 12 against 1.3 with code 13 upgrades, but
            // an entry with the same name never does.
            if (!AppInfo.versionName.equals(upgradeItem.getVersion()) && AppInfo.versionCode < upgradeItem.getVersion_code()) {
                isNeedUpgrade = true;
            }
        }
        return isNeedUpgrade;
    }

    public void upgrade(Context context, boolean isManual) {
        UpgradeItem upgradeItem = getUpgradeInfoFromCache();
        if (upgradeItem != null) {
            if (isNeedUpgrade(upgradeItem)) {
                UpgradeActivity.show(context, upgradeItem);
            }
        }
    }

    private UpgradeItem getUpgradeInfoFromCache() {
        UpgradeItem upgradeItem = null;
        String upgradeInfo = SettingManager.getInstance().getUpgradeInfo();
        if (!TextUtils.isEmpty(upgradeInfo)) {
            try {
                Gson gson = new Gson();
                // An empty string or malformed JSON leaves null, which upgrade treats as nothing
                // to offer.
                upgradeItem = gson.fromJson(upgradeInfo, UpgradeItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return upgradeItem;
    }
}
