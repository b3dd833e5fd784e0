/*
 * Stores the openid and unionid as Strings with plain accessors. Neither is checked, so a response
 * without one leaves that field null.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * The WeChat ids the server returns for an auth code.
 */
public class WxAuthItem extends BaseItem {
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
