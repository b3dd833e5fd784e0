package com.dorrilor.yummy.android.ui.mine.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * Has no fields beyond BaseItem; nothing reads it.
 */
public class InviteSlogan extends BaseItem {
}
