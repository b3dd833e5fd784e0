/*
 * Five String fields with plain accessors, plus one conversion into a ShoppingCartProductItem. The
 * conversion reads the fields at the moment it is called.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One product of an order; price and count are kept as the server's text.
 */
public class OrderListProductsItem extends BaseItem {
    private String product_id;
    private String name;
    private String image;
    private String price;
    private String count;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * The same product as a cart row, for the lists that show ShoppingCartProductItem.
     */
    public ShoppingCartProductItem toShoppingCartProductItem() {
        // Each call builds a new item and maps name to product_name, image to product_image and
        // price to present_price. Nulls pass through unchanged, cart fields not listed keep their
        // defaults, and later changes here do not reach an item already returned.
        ShoppingCartProductItem item = new ShoppingCartProductItem();
        item.setProduct_id(product_id);
        item.setProduct_name(name);
        item.setProduct_image(image);
        item.setPresent_price(price);
        item.setCount(count);
        return item;
    }
}
