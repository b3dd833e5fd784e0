/*
 * Holds one coupon as plain strings with getters and setters and no checks. MyCouponAdapter reads
 * the face value, minimum amount, name, description and using text into a row's text views, and
 * compares is_enable with "0" to pick the row's background.
 */
package com.dorrilor.yummy.android.ui.coupon.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

public class CouponListItem extends BaseItem {
    private String voucher_id;
    /**
     * Shown as-is in the money text view; the adapter does no number formatting.
     */
    private String voucher_face_value;
    /**
     * Shown as-is in the full text view.
     */
    private String voucher_min_amount;
    /**
     * Shown in the row's time text view.
     */
    private String voucher_using;
    private String voucher_desc;
    private String voucher_name;
    /**
     * Kept as a string: only the exact value "0" gives a red row, and null or anything else gives
     * gray.
     */
    private String is_enable;
    private String voucher_icon;

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_face_value() {
        return voucher_face_value;
    }

    public void setVoucher_face_value(String voucher_face_value) {
        this.voucher_face_value = voucher_face_value;
    }

    public String getVoucher_min_amount() {
        return voucher_min_amount;
    }

    public void setVoucher_min_amount(String voucher_min_amount) {
        this.voucher_min_amount = voucher_min_amount;
    }

    public String getVoucher_using() {
        return voucher_using;
    }

    public void setVoucher_using(String voucher_using) {
        this.voucher_using = voucher_using;
    }

    public String getVoucher_desc() {
        return voucher_desc;
    }

    public void setVoucher_desc(String voucher_desc) {
        this.voucher_desc = voucher_desc;
    }

    public String getVoucher_name() {
        return voucher_name;
    }

    public void setVoucher_name(String voucher_name) {
        this.voucher_name = voucher_name;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public String getVoucher_icon() {
        return voucher_icon;
    }

    public void setVoucher_icon(String voucher_icon) {
        this.voucher_icon = voucher_icon;
    }
}
