/*
 * Pairs an id with a product category name, both kept as Strings with plain accessors and no
 * validation, so either may be null.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

public class ProductDictItem extends BaseItem {
    private String id;
    private String product_category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_category() {
        return product_category;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }
}
