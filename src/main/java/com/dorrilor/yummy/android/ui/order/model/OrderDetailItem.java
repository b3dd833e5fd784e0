/*
 * Holds one order's detail: totals and charges as strings, courier fields, recipient contact,
 * status with its action button, and the lists of logs, price lines and products. Besides plain
 * accessors, it turns its products into shopping-cart items through
 * generateShoppingCartProductItemList. OrderListItem.toOrderDetailItem builds a partial instance
 * from a list row, and the fields it does not copy stay at their defaults.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class OrderDetailItem extends BaseItem {

    /**
     * Button title and type are independent strings; nothing here checks that a type has a
     * matching title.
     */
    private String action_btn_title;
    private String action_btn_type;
    /**
     * Money amounts are kept as strings exactly as set, so any sum or comparison must parse them
     * first.
     */
    private String delivery_money;
    private String discount_money;
    private String express_icon;
    private String express_id;
    private String express_id_key;
    private String express_name;
    private String express_name_key;
    /**
     * Flags are held as ints; an instance whose setters are never called reports 0, as a copy made
     * by OrderListItem.toOrderDetailItem does.
     */
    private int is_can_call_service;
    private int is_can_confirm_receive;

    /**
     * Lists are stored by reference, not copied: setLogs, setPrice_list and setProducts keep the
     * caller's list, and the getters hand back that same object.
     */
    private ArrayList<LogItem> logs;

    private String logs_key;
    private String money;
    private String order_id;
    private String order_time;
    private String pay_type;
    private String pay_type_desc;

    private ArrayList<PriceItem> price_list;

    /**
     * The element type matches OrderListItem's products, which lets toOrderDetailItem pass its
     * list straight in.
     */
    private ArrayList<OrderListProductsItem> products;

    private String received_address;
    private String received_name;
    private String received_phone;
    private String status;

    /**
     * Kept as an unparsed string, like order_time; no date handling happens in this class.
     */
    private String calculate_received_time;

    public String getAction_btn_title() {
        return action_btn_title;
    }

    public void setAction_btn_title(String action_btn_title) {
        this.action_btn_title = action_btn_title;
    }

    public String getAction_btn_type() {
        return action_btn_type;
    }

    public void setAction_btn_type(String action_btn_type) {
        this.action_btn_type = action_btn_type;
    }

    public String getDelivery_money() {
        return delivery_money;
    }

    public void setDelivery_money(String delivery_money) {
        this.delivery_money = delivery_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getExpress_icon() {
        return express_icon;
    }

    public void setExpress_icon(String express_icon) {
        this.express_icon = express_icon;
    }

    public String getExpress_id() {
        return express_id;
    }

    public void setExpress_id(String express_id) {
        this.express_id = express_id;
    }

    public String getExpress_id_key() {
        return express_id_key;
    }

    public void setExpress_id_key(String express_id_key) {
        this.express_id_key = express_id_key;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_name_key() {
        return express_name_key;
    }

    public void setExpress_name_key(String express_name_key) {
        this.express_name_key = express_name_key;
    }

    public int getIs_can_call_service() {
        return is_can_call_service;
    }

    public void setIs_can_call_service(int is_can_call_service) {
        this.is_can_call_service = is_can_call_service;
    }

    public int getIs_can_confirm_receive() {
        return is_can_confirm_receive;
    }

    public void setIs_can_confirm_receive(int is_can_confirm_receive) {
        this.is_can_confirm_receive = is_can_confirm_receive;
    }

    public ArrayList<LogItem> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<LogItem> logs) {
        this.logs = logs;
    }

    public String getLogs_key() {
        return logs_key;
    }

    public void setLogs_key(String logs_key) {
        this.logs_key = logs_key;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type_desc() {
        return pay_type_desc;
    }

    public void setPay_type_desc(String pay_type_desc) {
        this.pay_type_desc = pay_type_desc;
    }

    public ArrayList<PriceItem> getPrice_list() {
        return price_list;
    }

    public void setPrice_list(ArrayList<PriceItem> price_list) {
        this.price_list = price_list;
    }

    /**
     * May return null when no list was set, so callers that loop over it need their own check, as
     * generateShoppingCartProductItemList has.
     */
    public ArrayList<OrderListProductsItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<OrderListProductsItem> products) {
        this.products = products;
    }

    public String getReceived_address() {
        return received_address;
    }

    public void setReceived_address(String received_address) {
        this.received_address = received_address;
    }

    public String getReceived_name() {
        return received_name;
    }

    public void setReceived_name(String received_name) {
        this.received_name = received_name;
    }

    public String getReceived_phone() {
        return received_phone;
    }

    public void setReceived_phone(String received_phone) {
        this.received_phone = received_phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCalculate_received_time() {
        return calculate_received_time;
    }

    public void setCalculate_received_time(String calculate_received_time) {
        this.calculate_received_time = calculate_received_time;
    }

    /**
     * Builds and returns a fresh list on every call, so the result is never null; it holds one
     * cart item per non-null product, in the order of products.
     */
    public ArrayList<ShoppingCartProductItem> generateShoppingCartProductItemList() {
        ArrayList<ShoppingCartProductItem> cartItemList = new ArrayList<ShoppingCartProductItem>();

        // Methods.isEmpty guards the loop; the for-each below would throw if products were null.
        if (!Methods.isEmpty(products)) {
            for (OrderListProductsItem i : products) {
                // Null entries are dropped rather than converted, so the result can be shorter
                // than products: three products with one null give two cart items.
                if (i != null) {
                    // The conversion of each element is done by
                    // OrderListProductsItem.toShoppingCartProductItem; this method only collects
                    // the results.
                    cartItemList.add(i.toShoppingCartProductItem());
                }
            }
        }

        // A caller may change the returned list freely, because it is not the products field
        // itself.
        return cartItemList;
    }
}
