/*
 * Holds the user values the login response returns. SignInActivity passes it, together with the
 * entered phone, to UserInfo.login.
 */
package com.dorrilor.yummy.android.ui.signin;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * The signed-in user as the login and register responses return it.
 */
public class UserInfoItem extends BaseItem {
    /**
     * user_id is a primitive long, so it is 0 rather than null until it is set.
     */
    private long user_id;
    private String name;
    private String head_image;
    private String invite_code;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
