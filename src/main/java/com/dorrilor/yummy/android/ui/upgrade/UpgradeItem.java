/*
 * Carries the fields of an upgrade announcement: a display version, its integer code, a change log
 * and a download address, using underscore names in both fields and accessors.
 */
package com.dorrilor.yummy.android.ui.upgrade;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * The newest version as the server announces it.
 */
public class UpgradeItem extends BaseItem {
    private String version;
    /**
     * An int field, so it reads 0 until it is set.
     */
    private int version_code;
    private String version_log;
    private String download_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_log() {
        return version_log;
    }

    public void setVersion_log(String version_log) {
        this.version_log = version_log;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }
}
