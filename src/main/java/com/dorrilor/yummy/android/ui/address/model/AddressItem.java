/*
 * Holds one mailing address as a set of String fields behind plain getters and setters. Nothing is
 * parsed, checked or defaulted, so an absent value stays null. AddressEvent carries an instance of
 * it together with an operate code.
 */
package com.dorrilor.yummy.android.ui.address.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * 邮寄地址. Every value is a String, the flags is_default and is_disable included ("0"/"1").
 */
public class AddressItem extends BaseItem {
    private String address_id;
    private String name;
    /**
     * The mobile number is kept as text, so leading zeros or a leading plus sign are not lost.
     */
    private String mobile;
    private String sex;
    /**
     * Province, city and district are separate name strings, and getAddress returns only the value
     * held in address, not the three joined.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    private String id_card;
    /**
     * Because these flags are Strings, test them with equals on the text rather than as booleans;
     * a null means no value was set.
     */
    private String is_default;
    private String is_disable;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getIs_disable() {
        return is_disable;
    }

    public void setIs_disable(String is_disable) {
        this.is_disable = is_disable;
    }
}
