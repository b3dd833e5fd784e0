/*
 * Declares a BaseItem subclass that adds no fields or methods of its own.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

public class PreferentialItem extends BaseItem {
}
