/*
 * One account entry with a title, a subtitle, an amount and a display color, all kept as strings
 * behind plain getters and setters.
 */
package com.dorrilor.yummy.android.ui.account.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One entry of a day's account list. color is a "#RRGGBB" string given to Color.parseColor.
 */
public class AccountEveryDayItem extends BaseItem {
    private String title;
    private String subtitle;
    /**
     * The amount is text; no arithmetic or formatting happens here.
     */
    private String money;
    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot read, so this value must
     * keep the documented form.
     */
    private String color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
