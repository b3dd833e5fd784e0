/*
 * Checks the upgrade prompt by storing upgrade info as JSON through SettingManager and calling
 * UpgradeManager.upgrade on Home. A version_code above the app's code 1 starts UpgradeActivity,
 * whose alert offers the update. Confirming queues one DownloadManager request and shows a
 * progress dialog; cancelling finishes both the prompt and Home. Codes of 1 or 0 start no
 * activity.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;

import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.upgrade.UpgradeActivity;
import com.dorrilor.yummy.android.ui.upgrade.UpgradeManager;
import com.dorrilor.yummy.android.utils.SettingManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The upgrade prompt for the upgrade info stored through SettingManager (the app runs
 * versionCode 1, versionName 1.0.0).
 */
public class UpgradeTest extends AppTestCase {

    /**
     * Builds the info with the given version name and code, a fixed log, and a download URL under
     * server.baseUrl(); it then expects UpgradeActivity to be started.
     */
    private UpgradeActivity prompt(HomeActivity home, String version, int code) {
        SettingManager.getInstance().setUpgradeInfo("{\"version\":\"" + version + "\",\"version_code\":" + code
                + ",\"version_log\":\"修复若干问题\",\"download_url\":\"" + server.baseUrl() + "apk/yummy_"
                + version + ".apk\"}");
        UpgradeManager.getInstance().upgrade(home, false);
        return startNext(UpgradeActivity.class);
    }

    @Test
    public void newerVersionPromptsAndDownloads() {
        HomeActivity home = launch(HomeActivity.class, null);
        prompt(home, "1.1.0", 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // The message is version_log, a newline, then the update question.
        assertEquals("修复若干问题\n是否立即更新？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Confirming queues exactly one download request, and the alert is replaced by a progress
        // dialog that stays showing.
        assertEquals(1, downloads.getRequestCount());
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更新中", shadowOf(progress).getTitle().toString());
        assertTrue(progress.isShowing());
    }

    @Test
    public void cancelClosesTheAppAndSameOrOlderVersionPromptsNothing() {
        HomeActivity home = launch(HomeActivity.class, null);
        UpgradeActivity upgrade = prompt(home, "1.1.0", 2);
        // The negative button declines the update and, as the asserts show, closes Home as well.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(upgrade.isFinishing());
        assertTrue(home.isFinishing());

        home = launch(HomeActivity.class, null);
        // Code 1 equals the running versionCode and 0 is below it; for both, no activity may be
        // started.
        for (String[] info : new String[][]{{"1.0.0", "1"}, {"0.9.0", "0"}}) {
            SettingManager.getInstance().setUpgradeInfo("{\"version\":\"" + info[0] + "\",\"version_code\":" + info[1]
                    + ",\"version_log\":\"\",\"download_url\":\"\"}");
            UpgradeManager.getInstance().upgrade(home, true);
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
