// Stand-in for the app's backend server, which can't be had: part of the small working replacement
// used by the tests and the start command. This file holds the API: one handler per path, working
// on the in-memory State and answering with the keys the app's models read.
package com.dorrilor.yummy.stubserver;

import com.dorrilor.yummy.stubserver.BackendServer.Part;
import com.dorrilor.yummy.stubserver.BackendServer.Req;
import com.dorrilor.yummy.stubserver.State.Activity;
import com.dorrilor.yummy.stubserver.State.Address;
import com.dorrilor.yummy.stubserver.State.Bank;
import com.dorrilor.yummy.stubserver.State.BankCard;
import com.dorrilor.yummy.stubserver.State.CartLine;
import com.dorrilor.yummy.stubserver.State.Coupon;
import com.dorrilor.yummy.stubserver.State.Deliver;
import com.dorrilor.yummy.stubserver.State.Feedback;
import com.dorrilor.yummy.stubserver.State.Flow;
import com.dorrilor.yummy.stubserver.State.Log;
import com.dorrilor.yummy.stubserver.State.Order;
import com.dorrilor.yummy.stubserver.State.OrderLine;
import com.dorrilor.yummy.stubserver.State.Product;
import com.dorrilor.yummy.stubserver.State.Recharge;
import com.dorrilor.yummy.stubserver.State.Topic;
import com.dorrilor.yummy.stubserver.State.User;
import com.dorrilor.yummy.stubserver.State.Withdrawal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The API paths of the app, each a handler that does the work on {@link State}. The
 * server calls them one at a time with the state locked.
 */
class Api {

    interface Route {
        JsonObject handle(Req req) throws ApiException;
    }

    /** A refusal the app shows: code (1, or 401 when no known user is signed in) and its msg. */
    static class ApiException extends Exception {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        ApiException(String msg) {
            this(1, msg);
        }
    }

    private static final int PRODUCT_PAGE_SIZE = 10;
    private static final int ORDER_PAGE_SIZE = 10;
    private static final int COLLECTION_PAGE_SIZE = 20;
    private static final int ACCOUNT_DAY_PAGE_SIZE = 10;
    private static final int ACCOUNT_ENTRY_PAGE_SIZE = 20;
    private static final String COLOR_IN = "#E94B5B";
    private static final String COLOR_OUT = "#333333";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter ORDER_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MONTH_DAY = DateTimeFormatter.ofPattern("MM月dd日");

    private final State s;
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();

    Api(State state, BackendServer server) {
        this.s = state;
        this.server = server;
        routes.put("topic/topic/topicList", this::topicList);
        routes.put("activity/Activity/panicBuying", this::panicBuying);
        routes.put("products/product/getProductDetail", this::productDetail);
        routes.put("products/love/loveOrWishProduct", this::loveOrWish);
        routes.put("products/love/getCollectionList", this::collectionList);
        routes.put("Order/ShoppingCart/addProduct", this::addProduct);
        routes.put("Order/ShoppingCart/updateProduct", this::updateProduct);
        routes.put("Order/ShoppingCart/deleteProduct", this::deleteProduct);
        routes.put("Order/ShoppingCart/getShoppingCart", this::shoppingCart);
        routes.put("Order/Order/preOrder", this::preOrder);
        routes.put("Order/Order/createOrder", this::createOrder);
        routes.put("Order/Order/getOrderList", this::orderList);
        routes.put("Order/Order/getOrderDetail", this::orderDetail);
        routes.put("Order/Order/confirmReceive", this::confirmReceive);
        routes.put("user/account/login", this::login);
        routes.put("user/account/sendVerifycode", this::sendVerifyCode);
        routes.put("user/account/register", this::register);
        routes.put("user/account/loginOut", this::loginOut);
        routes.put("user/Security/retrievePassword", this::retrievePassword);
        routes.put("user/account/updateNickname", this::updateNickname);
        routes.put("user/account/updateSex", this::updateSex);
        routes.put("user/account/uploadHeadImage", this::uploadHeadImage);
        routes.put("user/account/uploadPushToken", this::uploadPushToken);
        routes.put("user/account/getWxAuth", this::wxAuth);
        routes.put("User/Voucher/getVoucherList", this::voucherList);
        routes.put("User/CashAccount/getCashAccountInfo", this::cashAccountInfo);
        routes.put("User/AccountFlow/getAccountFlowByUId", this::accountFlows);
        routes.put("User/CashAccount/getMyAccountDetail", this::myAccountDetail);
        routes.put("User/CashAccount/getAccountEveryDayList", this::accountEveryDay);
        routes.put("User/CashAccount/withdrawApply", this::withdrawApply);
        routes.put("User/CashAccount/recharge", this::recharge);
        routes.put("User/BankCard/getBankInfo", this::bankInfo);
        routes.put("User/BankCard/addBankCard", this::addBankCard);
        routes.put("User/BankCard/getWithdrawCardInfo", this::withdrawCardInfo);
        routes.put("User/Address/getAddressList", this::addressList);
        routes.put("User/Address/addAddress", this::addAddress);
        routes.put("User/Address/modifyAddress", this::modifyAddress);
        routes.put("User/Address/deleteAddress", this::deleteAddress);
        routes.put("User/Feedback/submitFeedback", this::submitFeedback);
        routes.put("Common/City/getCityDict", this::cityDict);
    }

    Route route(String path) {
        return routes.get(path);
    }

    // ---------------------------------------------------------------- topics and products

    private JsonObject topicList(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (Topic t : s.topics) {
            rows.add(topic(t));
        }
        JsonObject o = page(rows, r.get("page_index"), s.topicPageSize, true);
        JsonArray banners = new JsonArray();
        for (JsonObject b : s.banners) {
            JsonObject banner = b.deepCopy();
            banner.addProperty("target_image", url(b.get("target_image").getAsString()));
            banners.add(banner);
        }
        o.add("banner", banners);
        return o;
    }

    private JsonObject panicBuying(Req r) {
        User u = userOrNull(r);
        List<JsonElement> rows = new ArrayList<>();
        for (Product p : s.products.values()) {
            if (p.activity != null) {
                rows.add(product(p, u));
            }
        }
        return page(rows, r.get("page_index"), PRODUCT_PAGE_SIZE, true);
    }

    private JsonObject productDetail(Req r) throws ApiException {
        return product(product(r), userOrNull(r));
    }

    private JsonObject loveOrWish(Req r) throws ApiException {
        User u = user(r);
        Product p = product(r);
        String type = r.get("type");
        String operation = r.get("operation");
        boolean add = "add".equals(operation);
        if (!add && !"cancel".equals(operation)) {
            throw new ApiException("参数错误");
        }
        if ("love".equals(type)) {
            love(u, p, add);
        } else if ("wish".equals(type)) {
            wish(u, p, add);
        } else if ("all".equals(type) && !add) {
            love(u, p, false);
            wish(u, p, false);
        } else {
            throw new ApiException("参数错误");
        }
        return new JsonObject();
    }

    private void love(User u, Product p, boolean add) {
        if (add && !u.loves.containsKey(p.productId)) {
            u.loves.put(p.productId, s.nextFavouriteSeq++);
            p.favorCount++;
        } else if (!add && u.loves.remove(p.productId) != null) {
            p.favorCount = Math.max(0, p.favorCount - 1);
        }
    }

    private void wish(User u, Product p, boolean add) {
        if (add && !u.wishes.containsKey(p.productId)) {
            u.wishes.put(p.productId, s.nextFavouriteSeq++);
        } else if (!add) {
            u.wishes.remove(p.productId);
        }
    }

    /** Favourites and wishes together, the latest added first. */
    private JsonObject collectionList(Req r) throws ApiException {
        User u = user(r);
        Map<String, Long> latest = new HashMap<>(u.loves);
        for (Map.Entry<String, Long> e : u.wishes.entrySet()) {
            latest.merge(e.getKey(), e.getValue(), Math::max);
        }
        List<String> ids = new ArrayList<>(latest.keySet());
        ids.sort(Comparator.comparing(latest::get, Comparator.reverseOrder()));
        long now = nowSeconds();
        List<JsonElement> rows = new ArrayList<>();
        for (String id : ids) {
            Product p = s.products.get(id);
            if (p == null) {
                continue;
            }
            String refusal = refusal(p, now);
            JsonObject o = new JsonObject();
            o.addProperty("btn_flag", refusal == null ? 1 : 0);
            o.addProperty("btn_text", refusal == null ? "去购买" : refusal);
            o.addProperty("goods_shelf_status_text", refusal == null ? "" : refusal);
            o.addProperty("present_price", p.presentPrice.doubleValue());
            o.addProperty("product_id", p.productId);
            o.addProperty("product_image", p.images.isEmpty() ? "" : url(p.images.get(0)));
            o.addProperty("product_name", p.name);
            boolean love = u.loves.containsKey(id);
            boolean wish = u.wishes.containsKey(id);
            o.addProperty("type", love && wish ? "all" : love ? "love" : "wish");
            rows.add(o);
        }
        return page(rows, r.get("page_index"), COLLECTION_PAGE_SIZE, false);
    }

    // ---------------------------------------------------------------- cart

    private JsonObject addProduct(Req r) throws ApiException {
        User u = user(r);
        Product p = product(r);
        int count = count(r);
        if (count < 1) {
            throw new ApiException("商品数量不能少于1件");
        }
        String refusal = refusal(p, nowSeconds());
        if (refusal != null) {
            throw new ApiException(refusal);
        }
        CartLine line = u.cart.get(p.productId);
        int total = (line == null ? 0 : line.count) + count;
        checkQuantity(p, total);
        if (line == null) {
            line = new CartLine();
            line.productId = p.productId;
            u.cart.put(p.productId, line);
        }
        line.count = total;
        u.cartChangedAt = System.currentTimeMillis();
        return new JsonObject();
    }

    private JsonObject updateProduct(Req r) throws ApiException {
        User u = user(r);
        Product p = product(r);
        CartLine line = u.cart.get(p.productId);
        if (line == null) {
            throw new ApiException("购物车中没有该商品");
        }
        int count = count(r);
        if (count < 1) {
            throw new ApiException("商品数量不能少于1件");
        }
        if (count > line.count) {
            String refusal = refusal(p, nowSeconds());
            if (refusal != null) {
                throw new ApiException(refusal);
            }
            checkQuantity(p, count);
        }
        line.count = count;
        u.cartChangedAt = System.currentTimeMillis();
        return new JsonObject();
    }

    private JsonObject deleteProduct(Req r) throws ApiException {
        User u = user(r);
        String productId = required(r, "product_id", "商品不存在");
        if (u.cart.remove(productId) == null) {
            throw new ApiException("购物车中没有该商品");
        }
        u.cartChangedAt = System.currentTimeMillis();
        return new JsonObject();
    }

    private JsonObject shoppingCart(Req r) throws ApiException {
        User u = user(r);
        Cart c = new Cart(u);
        JsonObject o = new JsonObject();
        o.addProperty("deliver_money", fmt(c.deliverMoney));
        if (!c.invalid.isEmpty()) {
            JsonObject expired = new JsonObject();
            expired.addProperty("attribute_id", "");
            expired.addProperty("deliver_money", "0.00");
            expired.addProperty("desc", "活动已结束或已抢光");
            expired.addProperty("name", "失效商品");
            expired.addProperty("postage", "0.00");
            expired.add("rows", cartRows(c.invalid));
            expired.addProperty("sub_total_money", "0.00");
            o.add("expired_products", expired);
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<Deliver, List<CartLine>> e : c.groups.entrySet()) {
            Deliver d = e.getKey();
            JsonObject g = new JsonObject();
            g.addProperty("attribute_id", d.deliverId);
            g.addProperty("deliver_money", fmt(c.groupDeliver.get(d)));
            g.addProperty("desc", d.desc);
            g.addProperty("name", d.name);
            g.addProperty("postage", fmt(d.postage));
            g.add("rows", cartRows(e.getValue()));
            g.addProperty("sub_total_money", fmt(c.groupMoney.get(d)));
            groups.add(g);
        }
        o.add("products", groups);
        o.addProperty("products_money", fmt(c.productsMoney));
        o.addProperty("rest_time", restTime(u, c));
        o.addProperty("save_money", fmt(c.saveMoney));
        o.addProperty("total_money", fmt(c.productsMoney.add(c.deliverMoney)));
        return o;
    }

    /**
     * Seconds the cart's valid products stay held: the hold time from the last change of the
     * cart, cut short by the earliest end of their flash sales; 0 for none.
     */
    private long restTime(User u, Cart c) {
        if (c.valid.isEmpty()) {
            return 0;
        }
        long now = System.currentTimeMillis();
        long rest = (u.cartChangedAt + s.settings.get("cart_hold_minutes").getAsLong() * 60000 - now) / 1000;
        for (CartLine line : c.valid) {
            Activity a = s.products.get(line.productId).activity;
            if (a != null) {
                rest = Math.min(rest, a.expireTime - now / 1000);
            }
        }
        return Math.max(0, rest);
    }

    private JsonArray cartRows(List<CartLine> lines) {
        JsonArray rows = new JsonArray();
        for (CartLine line : lines) {
            Product p = s.products.get(line.productId);
            JsonObject o = new JsonObject();
            o.addProperty("count", String.valueOf(line.count));
            o.addProperty("deliver_id", p.deliverId);
            o.addProperty("expired_time", p.activity == null ? "" : time(p.activity.expireTime * 1000));
            o.addProperty("original_price", fmt(p.originalPrice));
            o.addProperty("present_price", fmt(p.presentPrice));
            o.addProperty("product_id", p.productId);
            o.addProperty("product_image", p.images.isEmpty() ? "" : url(p.images.get(0)));
            o.addProperty("product_name", p.name);
            rows.add(o);
        }
        return rows;
    }

    /** The cart split into what can be ordered (grouped by delivery) and what can't, with money. */
    private class Cart {
        final List<CartLine> valid = new ArrayList<>();
        final List<CartLine> invalid = new ArrayList<>();
        final Map<Deliver, List<CartLine>> groups = new LinkedHashMap<>();
        final Map<Deliver, BigDecimal> groupMoney = new HashMap<>();
        final Map<Deliver, BigDecimal> groupDeliver = new HashMap<>();
        BigDecimal productsMoney = zero();
        BigDecimal saveMoney = zero();
        BigDecimal deliverMoney = zero();

        Cart(User u) {
            long now = nowSeconds();
            for (CartLine line : u.cart.values()) {
                Product p = s.products.get(line.productId);
                if (p == null) {
                    continue;
                }
                (refusal(p, now) == null ? valid : invalid).add(line);
            }
            for (Deliver d : s.delivers) {
                for (CartLine line : valid) {
                    Product p = s.products.get(line.productId);
                    if (s.deliver(p.deliverId) == d) {
                        groups.computeIfAbsent(d, k -> new ArrayList<>()).add(line);
                    }
                }
            }
            for (Map.Entry<Deliver, List<CartLine>> e : groups.entrySet()) {
                Deliver d = e.getKey();
                BigDecimal sub = zero();
                for (CartLine line : e.getValue()) {
                    Product p = s.products.get(line.productId);
                    BigDecimal n = BigDecimal.valueOf(line.count);
                    sub = sub.add(p.presentPrice.multiply(n));
                    saveMoney = saveMoney.add(p.originalPrice.subtract(p.presentPrice).multiply(n));
                }
                BigDecimal postage = sub.compareTo(d.freeOver) >= 0 ? zero() : d.postage;
                groupMoney.put(d, sub);
                groupDeliver.put(d, postage);
                productsMoney = productsMoney.add(sub);
                deliverMoney = deliverMoney.add(postage);
            }
        }

        /** Valid lines in the order the groups show them. */
        List<CartLine> ordered() {
            List<CartLine> lines = new ArrayList<>();
            for (List<CartLine> g : groups.values()) {
                lines.addAll(g);
            }
            return lines;
        }
    }

    // ---------------------------------------------------------------- orders

    private JsonObject preOrder(Req r) throws ApiException {
        User u = user(r);
        Cart c = new Cart(u);
        if (c.valid.isEmpty()) {
            throw new ApiException("购物车中没有可结算的商品");
        }
        JsonObject o = new JsonObject();
        Address address = defaultAddress(u);
        if (address != null) {
            o.add("address", address(address));
        }
        JsonObject deliver = new JsonObject();
        deliver.addProperty("title", "配送方式");
        deliver.addProperty("value", c.deliverMoney.signum() == 0 ? "快递 免运费" : "快递 ￥" + fmt(c.deliverMoney));
        o.add("deliver", deliver);
        Coupon best = bestCoupon(u, c.productsMoney);
        BigDecimal couponMoney = best == null ? zero() : couponMoney(best, c.productsMoney.add(c.deliverMoney));
        JsonObject info = new JsonObject();
        info.addProperty("deliver_money", fmt(c.deliverMoney));
        info.add("products", cartRows(c.ordered()));
        info.addProperty("products_money", fmt(c.productsMoney));
        info.addProperty("save_money", fmt(c.saveMoney.add(couponMoney)));
        info.addProperty("total_money", fmt(c.productsMoney.add(c.deliverMoney).subtract(couponMoney)));
        o.add("order_info", info);
        o.add("pay_type", s.settings.getAsJsonArray("order_pay_types").deepCopy());
        JsonArray preferential = new JsonArray();
        if (best != null) {
            JsonObject coupons = new JsonObject();
            JsonArray rows = new JsonArray();
            long now = System.currentTimeMillis();
            for (Coupon coupon : u.coupons) {
                if (coupon.enabled(now) && c.productsMoney.compareTo(coupon.minAmount) >= 0) {
                    rows.add(coupon(coupon, now));
                }
            }
            coupons.add("rows", rows);
            coupons.addProperty("voucher_id", best.voucherId);
            coupons.addProperty("value", "-￥" + fmt(couponMoney));
            preferential.add(coupons);
        }
        o.add("preferential", preferential);
        return o;
    }

    private JsonObject createOrder(Req r) throws ApiException {
        User u = user(r);
        Cart c = new Cart(u);
        if (c.valid.isEmpty()) {
            throw new ApiException("购物车中没有可结算的商品");
        }
        String addressId = r.get("address_id");
        if (blank(addressId)) {
            throw new ApiException("请填写收货地址");
        }
        Address address = findAddress(u, addressId);
        String payType = r.get("pay_type");
        if (blank(payType) || !contains(s.settings.getAsJsonArray("order_pay_types"), payType)) {
            throw new ApiException("请选择支付方式");
        }
        long now = System.currentTimeMillis();
        Coupon coupon = null;
        String voucherId = r.get("voucher_id");
        if (!blank(voucherId)) {
            for (Coupon candidate : u.coupons) {
                if (candidate.voucherId.equals(voucherId) && candidate.enabled(now)
                        && c.productsMoney.compareTo(candidate.minAmount) >= 0) {
                    coupon = candidate;
                }
            }
            if (coupon == null) {
                throw new ApiException("优惠券不可用");
            }
        }
        List<CartLine> lines = c.ordered();
        for (CartLine line : lines) {
            Product p = s.products.get(line.productId);
            if (line.count > stock(p)) {
                throw new ApiException(p.name + " 库存不足");
            }
        }
        BigDecimal couponMoney = coupon == null ? zero() : couponMoney(coupon, c.productsMoney.add(c.deliverMoney));
        BigDecimal total = c.productsMoney.add(c.deliverMoney).subtract(couponMoney);
        boolean balance = "balance".equals(payType);
        if (balance && u.balance.compareTo(total) < 0) {
            throw new ApiException("余额不足");
        }

        Order order = new Order();
        order.orderId = Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault()).format(ORDER_DAY)
                + String.format("%04d", s.nextOrderSeq++);
        order.userId = u.userId;
        order.createTime = now;
        order.payType = payType;
        order.voucherId = coupon == null ? "" : coupon.voucherId;
        order.address = address.copy();
        order.productsMoney = c.productsMoney;
        order.deliverMoney = c.deliverMoney;
        order.couponMoney = couponMoney;
        order.saveMoney = c.saveMoney.add(couponMoney);
        order.total = total;
        for (CartLine line : lines) {
            Product p = s.products.get(line.productId);
            OrderLine ol = new OrderLine();
            ol.productId = p.productId;
            ol.name = p.name;
            ol.image = p.images.isEmpty() ? "" : p.images.get(0);
            ol.deliverId = p.deliverId;
            ol.presentPrice = p.presentPrice;
            ol.originalPrice = p.originalPrice;
            ol.count = line.count;
            order.lines.add(ol);
            if (p.activity != null) {
                p.activity.remainder -= line.count;
            } else {
                p.inventory -= line.count;
            }
            u.cart.remove(line.productId);
        }
        if (coupon != null) {
            coupon.used = true;
        }
        log(order, now, "您的订单已提交");
        JsonObject o = new JsonObject();
        o.addProperty("order_id", order.orderId);
        if (balance) {
            u.balance = u.balance.subtract(total);
            flow(u, "consume", "订单消费", "订单号 " + order.orderId, total.negate(), now);
            pay(order, now);
            o.addProperty("paysign", "");
        } else {
            order.status = State.STATUS_UNPAID;
            o.add("paysign", "alipay".equals(payType)
                    ? new JsonPrimitive(alipaySign(order.orderId, "订单" + order.orderId, total))
                    : weixinSign(order.orderId, total));
        }
        u.orders.add(order);
        return o;
    }

    /** A paid order is handed to the express at once, so it can be confirmed. */
    private void pay(Order order, long now) {
        log(order, now, "您的订单已支付成功，等待发货");
        order.expressId = "SF" + (1000000000L + Math.abs(random.nextLong() % 9000000000L));
        log(order, now, "您的订单已由" + s.settings.get("express_name").getAsString() + "揽收，运单号 " + order.expressId);
        order.status = State.STATUS_SHIPPED;
    }

    private void log(Order order, long time, String location) {
        Log log = new Log();
        log.time = time;
        log.location = location;
        order.logs.add(0, log);
    }

    private JsonObject orderList(Req r) throws ApiException {
        User u = user(r);
        List<JsonElement> rows = new ArrayList<>();
        for (int i = u.orders.size() - 1; i >= 0; i--) {
            Order order = u.orders.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("order_id", order.orderId);
            o.addProperty("discount_money", fmt(order.total));
            o.addProperty("status", order.status);
            o.addProperty("status_desc", statusDesc(order));
            o.addProperty("status_time", time(order.logs.get(0).time));
            o.add("products", orderProducts(order));
            o.addProperty("action_btn_type", actionType(order));
            o.addProperty("action_btn_title", actionTitle(order));
            rows.add(o);
        }
        return page(rows, r.get("page_index"), ORDER_PAGE_SIZE, true);
    }

    private JsonObject orderDetail(Req r) throws ApiException {
        User u = user(r);
        Order order = findOrder(u, r.get("order_id"));
        JsonObject o = new JsonObject();
        o.addProperty("action_btn_title", actionTitle(order));
        o.addProperty("action_btn_type", actionType(order));
        o.addProperty("delivery_money", fmt(order.deliverMoney));
        o.addProperty("discount_money", fmt(order.total));
        boolean shipped = order.expressId != null;
        o.addProperty("express_icon", shipped ? url(s.settings.get("express_icon").getAsString()) : "");
        o.addProperty("express_id", shipped ? order.expressId : "");
        o.addProperty("express_id_key", "运单号：");
        o.addProperty("express_name", shipped ? s.settings.get("express_name").getAsString() : "");
        o.addProperty("express_name_key", "物流公司：");
        o.addProperty("is_can_call_service", 1);
        o.addProperty("is_can_confirm_receive", State.STATUS_SHIPPED.equals(order.status) ? 1 : 0);
        JsonArray logs = new JsonArray();
        for (Log log : order.logs) {
            JsonObject l = new JsonObject();
            l.addProperty("create_time", time(log.time));
            l.addProperty("location", log.location);
            logs.add(l);
        }
        o.add("logs", logs);
        o.addProperty("logs_key", "物流跟踪");
        o.addProperty("money", fmt(order.productsMoney));
        o.addProperty("order_id", order.orderId);
        o.addProperty("order_time", time(order.createTime));
        o.addProperty("pay_type", order.payType);
        o.addProperty("pay_type_desc", payTypeDesc(order.payType));
        JsonArray prices = new JsonArray();
        prices.add(price("商品金额", "￥" + fmt(order.productsMoney)));
        prices.add(price("运费", "+￥" + fmt(order.deliverMoney)));
        if (order.couponMoney.signum() > 0) {
            prices.add(price("优惠券", "-￥" + fmt(order.couponMoney)));
        }
        prices.add(price("实付款", "￥" + fmt(order.total)));
        o.add("price_list", prices);
        o.add("products", orderProducts(order));
        Address a = order.address;
        o.addProperty("received_address", a.province + a.city + a.district + a.address);
        o.addProperty("received_name", a.name);
        o.addProperty("received_phone", a.mobile);
        o.addProperty("status", order.status);
        long receive = order.createTime + s.settings.get("receive_days").getAsLong() * 24 * 3600 * 1000;
        o.addProperty("calculate_received_time", State.STATUS_RECEIVED.equals(order.status) ? "已签收"
                : "预计" + Instant.ofEpochMilli(receive).atZone(ZoneId.systemDefault()).format(MONTH_DAY) + "送达");
        return o;
    }

    private JsonObject confirmReceive(Req r) throws ApiException {
        User u = user(r);
        Order order = findOrder(u, r.get("order_id"));
        if (!State.STATUS_SHIPPED.equals(order.status)) {
            throw new ApiException("该订单当前不能确认收货");
        }
        log(order, System.currentTimeMillis(), "您已确认收货，感谢您的购买");
        order.status = State.STATUS_RECEIVED;
        return new JsonObject();
    }

    private JsonArray orderProducts(Order order) {
        JsonArray products = new JsonArray();
        for (OrderLine line : order.lines) {
            JsonObject p = new JsonObject();
            p.addProperty("product_id", line.productId);
            p.addProperty("name", line.name);
            p.addProperty("image", url(line.image));
            p.addProperty("price", fmt(line.presentPrice));
            p.addProperty("count", String.valueOf(line.count));
            products.add(p);
        }
        return products;
    }

    private static JsonObject price(String title, String price) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("price", price);
        return o;
    }

    private static String statusDesc(Order order) {
        switch (order.status) {
            case State.STATUS_UNPAID:
                return "待付款";
            case State.STATUS_SHIPPED:
                return "已发货";
            default:
                return "已完成";
        }
    }

    private static String actionType(Order order) {
        return State.STATUS_SHIPPED.equals(order.status) ? "confirm_received"
                : State.STATUS_RECEIVED.equals(order.status) ? "buy_again" : "";
    }

    private static String actionTitle(Order order) {
        return State.STATUS_SHIPPED.equals(order.status) ? "确认收货"
                : State.STATUS_RECEIVED.equals(order.status) ? "再次购买" : "";
    }

    private static String payTypeDesc(String payType) {
        return "balance".equals(payType) ? "我的账户" : "alipay".equals(payType) ? "支付宝支付" : "微信支付";
    }

    private Order findOrder(User u, String orderId) throws ApiException {
        for (Order order : u.orders) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        throw new ApiException("订单不存在");
    }

    // ---------------------------------------------------------------- sign-in and profile

    private JsonObject login(Req r) throws ApiException {
        User u = s.userByMobile(nonNull(r.get("mobile")).trim());
        if (u == null || !u.password.equals(r.get("password"))) {
            throw new ApiException("手机号或密码错误");
        }
        u.loggedIn = true;
        return user(u);
    }

    private JsonObject sendVerifyCode(Req r) throws ApiException {
        String mobile = mobile(r.get("mobile"));
        if ("1".equals(r.get("need_check")) && s.userByMobile(mobile) == null) {
            throw new ApiException("该手机号未注册");
        }
        s.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return new JsonObject();
    }

    private JsonObject register(Req r) throws ApiException {
        String mobile = mobile(r.get("mobile"));
        if (s.userByMobile(mobile) != null) {
            throw new ApiException("该手机号已注册");
        }
        checkCode(mobile, r.get("verify_code"));
        String password = r.get("password");
        if (blank(password) || password.length() < 6) {
            throw new ApiException("密码不能少于6位");
        }
        s.smsCodes.remove(mobile);
        User u = new User();
        u.userId = s.nextUserId++;
        u.mobile = mobile;
        u.password = password;
        u.name = mobile.substring(0, 3) + "****" + mobile.substring(7);
        u.sex = "";
        u.birthday = "";
        u.headImage = "";
        StringBuilder code = new StringBuilder();
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        for (int i = 0; i < 6; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        u.inviteCode = code.toString();
        u.loggedIn = true;
        s.users.put(u.userId, u);
        return user(u);
    }

    private JsonObject loginOut(Req r) {
        User u = userOrNull(r);
        if (u != null) {
            u.loggedIn = false;
        }
        return new JsonObject();
    }

    private JsonObject retrievePassword(Req r) throws ApiException {
        String mobile = mobile(r.get("mobile"));
        User u = s.userByMobile(mobile);
        if (u == null) {
            throw new ApiException("该手机号未注册");
        }
        checkCode(mobile, r.get("verify_code"));
        String password = r.get("password");
        if (blank(password) || password.length() < 6) {
            throw new ApiException("密码不能少于6位");
        }
        s.smsCodes.remove(mobile);
        u.password = password;
        return new JsonObject();
    }

    private void checkCode(String mobile, String code) throws ApiException {
        String issued = s.smsCodes.get(mobile);
        if (issued == null || !issued.equals(code)) {
            throw new ApiException("验证码错误");
        }
    }

    private JsonObject updateNickname(Req r) throws ApiException {
        User u = user(r);
        String nickname = nonNull(r.get("nickname")).trim();
        if (nickname.isEmpty()) {
            throw new ApiException("请输入昵称");
        }
        u.name = nickname;
        return user(u);
    }

    private JsonObject updateSex(Req r) throws ApiException {
        User u = user(r);
        String sex = r.get("sex");
        if (!"0".equals(sex) && !"1".equals(sex)) {
            throw new ApiException("参数错误");
        }
        u.sex = sex;
        return user(u);
    }

    private JsonObject uploadHeadImage(Req r) throws ApiException {
        User u = user(r);
        Part part = r.files.get("head_image");
        if (part == null || part.bytes.length == 0) {
            throw new ApiException("请选择头像图片");
        }
        String name = part.fileName == null ? "" : part.fileName.toLowerCase();
        String ext = name.endsWith(".png") ? ".png" : ".jpg";
        String path = "images/head/" + u.userId + "_" + (s.uploads.size() + 1) + ext;
        s.uploads.put(path, part.bytes);
        u.headImage = path;
        return user(u);
    }

    private JsonObject uploadPushToken(Req r) throws ApiException {
        String token = nonNull(r.get("push_token")).trim();
        if (token.isEmpty()) {
            throw new ApiException("推送令牌不能为空");
        }
        return new JsonObject();
    }

    private JsonObject wxAuth(Req r) throws ApiException {
        String code = r.get("code");
        if (blank(code)) {
            throw new ApiException("微信授权失败");
        }
        // The openid and unionid are cut from the SHA-256 of the code itself, so the same code
        // always gives the same pair and WeChat is never asked. WeChat hands out these ids only
        // when the code is exchanged at its OAuth service.
        String hash = sha256(code);
        JsonObject o = new JsonObject();
        o.addProperty("openid", "o" + hash.substring(0, 27));
        o.addProperty("unionid", "u" + hash.substring(27, 54));
        return o;
    }

    private JsonObject submitFeedback(Req r) throws ApiException {
        String content = nonNull(r.get("content")).trim();
        if (content.isEmpty()) {
            throw new ApiException("请输入反馈内容");
        }
        User u = userOrNull(r);
        Feedback f = new Feedback();
        f.userId = u == null ? 0 : u.userId;
        f.content = content;
        f.time = System.currentTimeMillis();
        s.feedbacks.add(f);
        return new JsonObject();
    }

    private JsonObject cityDict(Req r) {
        JsonObject o = new JsonObject();
        o.add("data", s.provinces.deepCopy());
        return o;
    }

    // ---------------------------------------------------------------- addresses and coupons

    private JsonObject addressList(Req r) throws ApiException {
        User u = user(r);
        JsonArray rows = new JsonArray();
        for (Address a : u.addresses) {
            if ("1".equals(a.isDefault)) {
                rows.add(address(a));
            }
        }
        for (Address a : u.addresses) {
            if (!"1".equals(a.isDefault)) {
                rows.add(address(a));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("isshow_id_card", s.settings.get("isshow_id_card").getAsString());
        o.add("rows", rows);
        return o;
    }

    private JsonObject addAddress(Req r) throws ApiException {
        User u = user(r);
        Address a = new Address();
        a.name = required(r, "name", "请输入收货人姓名");
        a.mobile = mobile(required(r, "mobile", "请输入手机号码"));
        a.province = required(r, "province", "请选择所在地区");
        a.city = required(r, "city", "请选择所在地区");
        a.district = required(r, "district", "请选择所在地区");
        a.address = required(r, "address", "请输入详细地址");
        a.idCard = nonNull(r.get("id_card"));
        a.sex = "";
        a.addressId = String.valueOf(s.nextAddressId++);
        u.addresses.add(a);
        if ("1".equals(r.get("is_default")) || defaultAddressOnly(u) == null) {
            makeDefault(u, a);
        }
        return address(a);
    }

    private JsonObject modifyAddress(Req r) throws ApiException {
        User u = user(r);
        Address a = findAddress(u, r.get("address_id"));
        if (r.get("name") != null) {
            a.name = required(r, "name", "请输入收货人姓名");
        }
        if (r.get("mobile") != null) {
            a.mobile = mobile(r.get("mobile"));
        }
        if (r.get("province") != null) {
            a.province = required(r, "province", "请选择所在地区");
        }
        if (r.get("city") != null) {
            a.city = required(r, "city", "请选择所在地区");
        }
        if (r.get("district") != null) {
            a.district = required(r, "district", "请选择所在地区");
        }
        if (r.get("address") != null) {
            a.address = required(r, "address", "请输入详细地址");
        }
        if (r.get("id_card") != null) {
            a.idCard = r.get("id_card");
        }
        if ("1".equals(r.get("is_default"))) {
            makeDefault(u, a);
        } else if ("0".equals(r.get("is_default"))) {
            a.isDefault = "0";
        }
        return address(a);
    }

    private JsonObject deleteAddress(Req r) throws ApiException {
        User u = user(r);
        Address a = findAddress(u, r.get("address_id"));
        u.addresses.remove(a);
        if ("1".equals(a.isDefault) && !u.addresses.isEmpty()) {
            makeDefault(u, u.addresses.get(0));
        }
        return new JsonObject();
    }

    private void makeDefault(User u, Address a) {
        for (Address other : u.addresses) {
            other.isDefault = other == a ? "1" : "0";
        }
    }

    private Address defaultAddressOnly(User u) {
        for (Address a : u.addresses) {
            if ("1".equals(a.isDefault)) {
                return a;
            }
        }
        return null;
    }

    /** The default address, else the first one, else null. */
    private Address defaultAddress(User u) {
        Address a = defaultAddressOnly(u);
        return a != null ? a : u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    private Address findAddress(User u, String addressId) throws ApiException {
        for (Address a : u.addresses) {
            if (a.addressId.equals(addressId)) {
                return a;
            }
        }
        throw new ApiException("收货地址不存在");
    }

    private static JsonObject address(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("address", a.address);
        o.addProperty("address_id", a.addressId);
        o.addProperty("city", a.city);
        o.addProperty("district", a.district);
        o.addProperty("mobile", a.mobile);
        o.addProperty("name", a.name);
        o.addProperty("province", a.province);
        o.addProperty("sex", nonNull(a.sex));
        o.addProperty("is_default", a.isDefault);
        o.addProperty("is_disable", a.isDisable);
        o.addProperty("id_card", nonNull(a.idCard));
        return o;
    }

    private JsonObject voucherList(Req r) throws ApiException {
        User u = user(r);
        long now = System.currentTimeMillis();
        JsonArray rows = new JsonArray();
        for (Coupon c : u.coupons) {
            if (c.enabled(now)) {
                rows.add(coupon(c, now));
            }
        }
        for (Coupon c : u.coupons) {
            if (!c.enabled(now)) {
                rows.add(coupon(c, now));
            }
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        return o;
    }

    private JsonObject coupon(Coupon c, long now) {
        JsonObject o = new JsonObject();
        o.addProperty("voucher_id", c.voucherId);
        o.addProperty("voucher_face_value", c.faceValue.stripTrailingZeros().toPlainString());
        o.addProperty("voucher_min_amount", c.minAmount.signum() == 0 ? "无门槛"
                : "满" + c.minAmount.stripTrailingZeros().toPlainString() + "元可用");
        o.addProperty("voucher_using", c.used ? "已使用" : now >= c.expireTime ? "已过期"
                : "有效期至" + Instant.ofEpochMilli(c.expireTime).atZone(ZoneId.systemDefault()).format(DATE));
        o.addProperty("voucher_desc", c.desc);
        o.addProperty("voucher_name", c.name);
        // "0" marks a usable coupon: MyCouponAdapter shows "0" on the red background, the rest grey
        o.addProperty("is_enable", c.enabled(now) ? "0" : "1");
        o.addProperty("voucher_icon", url(c.icon));
        return o;
    }

    /** The usable coupon worth most for this products money, or null. */
    private Coupon bestCoupon(User u, BigDecimal productsMoney) {
        long now = System.currentTimeMillis();
        Coupon best = null;
        for (Coupon c : u.coupons) {
            if (c.enabled(now) && productsMoney.compareTo(c.minAmount) >= 0
                    && (best == null || c.faceValue.compareTo(best.faceValue) > 0)) {
                best = c;
            }
        }
        return best;
    }

    private static BigDecimal couponMoney(Coupon c, BigDecimal payable) {
        return c.faceValue.min(payable);
    }

    // ---------------------------------------------------------------- cash account and bank card

    private JsonObject cashAccountInfo(Req r) throws ApiException {
        User u = user(r);
        JsonObject o = new JsonObject();
        o.addProperty("title", s.settings.get("account_title").getAsString());
        o.addProperty("recharge_balance", fmt(u.balance));
        o.addProperty("banner", url(s.settings.get("account_banner").getAsString()));
        o.addProperty("logo", url(s.settings.get("account_logo").getAsString()));
        o.add("pay_type", s.settings.getAsJsonArray("recharge_pay_types").deepCopy());
        return o;
    }

    private JsonObject accountFlows(Req r) throws ApiException {
        User u = user(r);
        JsonArray rows = new JsonArray();
        for (int i = u.flows.size() - 1; i >= 0; i--) {
            Flow f = u.flows.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("change_type", f.title);
            o.addProperty("change_money", signed(f.money));
            o.addProperty("balance", fmt(f.balanceAfter));
            o.addProperty("update_time", time(f.time));
            rows.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        return o;
    }

    /** Per-day rows (income, recharge, spending, withdrawal) with the totals above them. */
    private JsonObject myAccountDetail(Req r) throws ApiException {
        User u = user(r);
        TreeMap<String, List<Flow>> days = new TreeMap<>(Comparator.reverseOrder());
        BigDecimal profit = zero();
        for (Flow f : u.flows) {
            days.computeIfAbsent(date(f.time), k -> new ArrayList<>()).add(f);
            if ("income".equals(f.kind)) {
                profit = profit.add(f.money);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (Map.Entry<String, List<Flow>> day : days.entrySet()) {
            BigDecimal income = zero();
            BigDecimal recharge = zero();
            BigDecimal consume = zero();
            BigDecimal withdraw = zero();
            for (Flow f : day.getValue()) {
                switch (f.kind) {
                    case "income":
                        income = income.add(f.money);
                        break;
                    case "recharge":
                        recharge = recharge.add(f.money);
                        break;
                    case "consume":
                        consume = consume.add(f.money.negate());
                        break;
                    default:
                        withdraw = withdraw.add(f.money.negate());
                        break;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("create_date", day.getKey());
            o.add("total_money", titleValue("当日收益", signed(income)));
            JsonArray detail = new JsonArray();
            detail.add(titleValue("收益", fmt(income)));
            detail.add(titleValue("充值", fmt(recharge)));
            detail.add(titleValue("消费", fmt(consume)));
            detail.add(titleValue("提现", fmt(withdraw)));
            o.add("detail", detail);
            rows.add(o);
        }
        JsonObject paged = page(rows, r.get("page_index"), ACCOUNT_DAY_PAGE_SIZE, false);
        paged.addProperty("total_page", String.valueOf(totalPages(rows.size(), ACCOUNT_DAY_PAGE_SIZE)));
        JsonObject o = new JsonObject();
        o.add("total_profit", titleValue("累计收益(元)", fmt(profit)));
        o.add("raise_money", titleValue("可提现金额：", fmt(withdrawable(u))));
        o.add("data", paged);
        return o;
    }

    /** One day's account entries, the latest first. */
    private JsonObject accountEveryDay(Req r) throws ApiException {
        User u = user(r);
        String day = required(r, "create_date", "请选择日期");
        List<JsonElement> rows = new ArrayList<>();
        BigDecimal income = zero();
        for (int i = u.flows.size() - 1; i >= 0; i--) {
            Flow f = u.flows.get(i);
            if (!date(f.time).equals(day)) {
                continue;
            }
            if ("income".equals(f.kind)) {
                income = income.add(f.money);
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", f.title);
            o.addProperty("subtitle", f.subtitle + "  " + time(f.time).substring(11, 16));
            o.addProperty("money", signed(f.money));
            o.addProperty("color", f.money.signum() >= 0 ? COLOR_IN : COLOR_OUT);
            rows.add(o);
        }
        JsonObject o = page(rows, r.get("page_index"), ACCOUNT_ENTRY_PAGE_SIZE, false);
        o.addProperty("total_money", fmt(income));
        o.addProperty("total_money_txt", "当日收益(元)");
        return o;
    }

    private JsonObject withdrawApply(Req r) throws ApiException {
        User u = user(r);
        if (u.bankCard == null) {
            throw new ApiException("请先绑定银行卡");
        }
        if (!u.bankCard.bankInfoId.equals(r.get("bank_info_id"))) {
            throw new ApiException("银行卡信息有误");
        }
        BigDecimal money;
        try {
            money = State.money(nonNull(r.get("money")));
        } catch (NumberFormatException e) {
            throw new ApiException("请输入提现金额");
        }
        if (money.signum() <= 0) {
            throw new ApiException("提现金额不能为0");
        }
        BigDecimal limit = limit();
        if (money.compareTo(limit) > 0) {
            throw new ApiException("提现金额不能超过" + fmt(limit) + "元");
        }
        if (money.compareTo(u.balance) > 0) {
            throw new ApiException("余额不足");
        }
        long now = System.currentTimeMillis();
        Withdrawal w = new Withdrawal();
        w.withdrawId = String.valueOf(s.nextWithdrawId++);
        w.bankInfoId = u.bankCard.bankInfoId;
        w.money = money;
        w.time = now;
        u.withdrawals.add(w);
        u.balance = u.balance.subtract(money);
        flow(u, "withdraw", "提现", u.bankCard.bankName + " 尾号" + last4(u.bankCard.cardNumber), money.negate(), now);
        return new JsonObject();
    }

    /** Records the recharge and hands out a pay sign; nothing is credited until it is paid. */
    private JsonObject recharge(Req r) throws ApiException {
        User u = user(r);
        BigDecimal money;
        try {
            money = State.money(nonNull(r.get("money")));
        } catch (NumberFormatException e) {
            throw new ApiException("请输入正确的充值金额");
        }
        if (money.signum() <= 0) {
            throw new ApiException("请输入正确的充值金额");
        }
        String payType = r.get("pay_type");
        if (blank(payType) || !contains(s.settings.getAsJsonArray("recharge_pay_types"), payType)) {
            throw new ApiException("请选择支付方式");
        }
        Recharge recharge = new Recharge();
        recharge.rechargeId = "R" + Instant.now().atZone(ZoneId.systemDefault()).format(ORDER_DAY)
                + String.format("%04d", s.nextRechargeSeq++);
        recharge.money = money;
        recharge.payType = payType;
        recharge.time = System.currentTimeMillis();
        u.recharges.add(recharge);
        if ("alipay".equals(payType)) {
            // For Alipay the order string goes in "sign" (RechargeFragment reads it there).
            JsonObject o = new JsonObject();
            o.addProperty("sign", alipaySign(recharge.rechargeId, "账户充值", money));
            return o;
        }
        return weixinSign(recharge.rechargeId, money);
    }

    private JsonObject bankInfo(Req r) throws ApiException {
        Bank b = bank(r.get("bank_card_number"));
        JsonObject o = new JsonObject();
        o.addProperty("bank_name", b.bankName);
        o.addProperty("bank_code", b.bankCode);
        o.addProperty("bank_card_type_name", b.cardTypeName);
        return o;
    }

    private JsonObject addBankCard(Req r) throws ApiException {
        User u = user(r);
        String number = nonNull(r.get("bank_card_number")).replace(" ", "");
        Bank b = bank(number);
        BankCard card = new BankCard();
        card.name = required(r, "name", "请输入您的姓名");
        card.branchName = required(r, "branch_name", "请输入支行名称");
        card.bankInfoId = String.valueOf(s.nextBankInfoId++);
        card.cardNumber = number;
        card.bankName = b.bankName;
        card.bankCode = b.bankCode;
        card.cardTypeName = b.cardTypeName;
        u.bankCard = card;
        return bankCard(card);
    }

    private JsonObject withdrawCardInfo(Req r) throws ApiException {
        User u = user(r);
        BigDecimal withdrawable = withdrawable(u);
        JsonObject o = new JsonObject();
        o.addProperty("title", u.bankCard == null ? "暂未绑定银行卡" : "提现到银行卡");
        o.addProperty("exceed_tip", "本次最多可提现" + fmt(withdrawable) + "元");
        o.addProperty("raise_money", fmt(withdrawable));
        if (u.bankCard != null) {
            o.add("bank", bankCard(u.bankCard));
        }
        return o;
    }

    private static JsonObject bankCard(BankCard card) {
        JsonObject o = new JsonObject();
        o.addProperty("bank_info_id", card.bankInfoId);
        o.addProperty("bank_name", card.bankName);
        o.addProperty("bank_card", last4(card.cardNumber));
        o.addProperty("tip", "预计1-3个工作日到账");
        return o;
    }

    private Bank bank(String number) throws ApiException {
        Bank b = s.bankOf(number == null ? null : number.replace(" ", ""));
        if (b == null) {
            throw new ApiException("卡号错误，请重新输入");
        }
        return b;
    }

    private BigDecimal limit() {
        return State.money(s.settings.get("withdraw_limit").getAsString());
    }

    /** The balance, capped by the withdraw limit. */
    private BigDecimal withdrawable(User u) {
        return u.balance.max(zero()).min(limit());
    }

    private void flow(User u, String kind, String title, String subtitle, BigDecimal money, long time) {
        Flow f = new Flow();
        f.kind = kind;
        f.title = title;
        f.subtitle = subtitle;
        f.money = money;
        f.balanceAfter = u.balance;
        f.time = time;
        u.flows.add(f);
    }

    // ---------------------------------------------------------------- pay signs

    /** An Alipay order string (signed with a digest here: payment never happens). */
    private String alipaySign(String tradeNo, String subject, BigDecimal money) {
        String partner = s.settings.get("alipay_partner").getAsString();
        String content = "partner=\"" + partner + "\"&seller_id=\"" + partner + "\"&out_trade_no=\"" + tradeNo
                + "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + fmt(money)
                + "\"&notify_url=\"" + server.baseUrl() + "notify/alipay\"&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        // The sign here is the SHA-256 hex digest of content. Alipay instead expects sign to be an
        // RSA signature of content, as sign_type "RSA" declares, so it would not accept this
        // string.
        return content + "&sign=\"" + sha256(content) + "\"&sign_type=\"RSA\"";
    }

    /** A WeChat pay request (PaySignItem keys; "package" also as "packageValue"). */
    private JsonObject weixinSign(String tradeNo, BigDecimal money) {
        JsonObject o = new JsonObject();
        o.addProperty("appid", s.settings.get("wx_appid").getAsString());
        o.addProperty("partnerid", s.settings.get("wx_partnerid").getAsString());
        // The prepayid is built here from a digest of the trade number, the amount and a random
        // number, so each call gives a new one. WeChat Pay issues the prepayid itself from its
        // unified-order call.
        o.addProperty("prepayid", "wx" + sha256(tradeNo + fmt(money) + random.nextLong()).substring(0, 30));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("packageValue", "Sign=WXPay");
        o.addProperty("noncestr", sha256(String.valueOf(random.nextLong())).substring(0, 32));
        o.addProperty("timestamp", String.valueOf(nowSeconds()));
        StringBuilder content = new StringBuilder();
        for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            content.append(key).append('=').append(o.get(key).getAsString()).append('&');
        }
        // The sign here is the first 32 hex characters of the SHA-256 of
        // "appid=…&noncestr=…&package=…&partnerid=…&prepayid=…&timestamp=…&" (with the trailing
        // "&"), uppercased, with no merchant key. WeChat Pay signs the same sorted pairs with
        // "&key=" and the merchant key appended, as an uppercased MD5.
        o.addProperty("sign", sha256(content.toString()).substring(0, 32).toUpperCase());
        return o;
    }

    // ---------------------------------------------------------------- JSON of shared objects

    private JsonObject user(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.userId);
        o.addProperty("name", u.name);
        o.addProperty("mobile", u.mobile);
        o.addProperty("sex", nonNull(u.sex));
        o.addProperty("sex_des", u.sexDes());
        o.addProperty("birthday", nonNull(u.birthday));
        o.addProperty("invite_code", u.inviteCode);
        o.addProperty("head_image", url(u.headImage));
        return o;
    }

    private JsonObject topic(Topic t) {
        JsonObject o = new JsonObject();
        o.addProperty("topic_id", t.topicId);
        o.addProperty("title", t.title);
        o.addProperty("image", url(t.image));
        o.addProperty("description", t.description);
        return o;
    }

    private JsonObject product(Product p, User u) {
        long now = nowSeconds();
        JsonObject o = new JsonObject();
        if (p.activity != null) {
            Activity a = p.activity;
            JsonObject act = new JsonObject();
            act.addProperty("activity_id", a.activityId);
            act.addProperty("activity_name", a.name);
            act.addProperty("activity_type", a.type);
            act.addProperty("expire_time_diff", Math.max(0, a.expireTime - now));
            act.addProperty("person_purchase_quantity", a.personPurchaseQuantity);
            act.addProperty("remainder", String.valueOf(Math.max(0, a.remainder)));
            act.addProperty("start_time_diff", Math.max(0, a.startTime - now));
            act.addProperty("is_sellout", a.soldOut() ? "1" : "0");
            act.addProperty("expire_time", a.expireTime);
            act.addProperty("start_time", a.startTime);
            o.add("activity", act);
        }
        o.addProperty("available_inventory", String.valueOf(Math.max(0, stock(p))));
        o.addProperty("category_name", p.categoryName);
        o.addProperty("deliver_id", p.deliverId);
        o.addProperty("discount_value", p.originalPrice.signum() == 0 ? ""
                : p.presentPrice.multiply(BigDecimal.TEN).divide(p.originalPrice, 1, RoundingMode.HALF_UP) + "折");
        o.addProperty("favor_count", String.valueOf(p.favorCount));
        o.addProperty("goods_shelf_status", "1");
        o.addProperty("is_can_buy", refusal(p, now) == null ? "1" : "0");
        o.addProperty("is_can_wish", "1");
        o.addProperty("is_love", u != null && u.loves.containsKey(p.productId) ? "1" : "0");
        o.addProperty("is_wish", u != null && u.wishes.containsKey(p.productId) ? "1" : "0");
        o.addProperty("original_price", fmt(p.originalPrice));
        o.addProperty("present_price", fmt(p.presentPrice));
        o.addProperty("product_desc", p.desc);
        JsonArray detail = new JsonArray();
        for (JsonElement e : p.detail) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("content_pic", url(d.get("content_pic").getAsString()));
            detail.add(d);
        }
        o.add("product_detail", detail);
        o.add("product_dict", p.dict.deepCopy());
        o.addProperty("product_id", p.productId);
        o.addProperty("product_name", p.name);
        o.addProperty("product_short_desc", p.shortDesc);
        o.add("product_images", urls(p.images));
        JsonObject share = new JsonObject();
        share.addProperty("share_description", p.shortDesc);
        share.addProperty("share_image_url", p.images.isEmpty() ? "" : url(p.images.get(0)));
        share.addProperty("share_title", p.name);
        JsonArray shareTypes = new JsonArray();
        shareTypes.add("weixin");
        shareTypes.add("weixin_circle");
        share.add("share_types", shareTypes);
        share.addProperty("share_url", server.baseUrl() + "share/product/" + p.productId);
        o.add("share_info", share);
        o.add("standard", p.standard.deepCopy());
        o.add("tags_icon", urls(p.tags));
        return o;
    }

    private static JsonObject titleValue(String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        return o;
    }

    /**
     * One page of rows (page_index from 1). With pageKeys it also carries page_index, page_size,
     * total_page and total_rows (total_page is at least 1).
     */
    private static JsonObject page(List<JsonElement> all, String pageIndex, int size, boolean pageKeys) {
        int index;
        try {
            index = Math.max(1, Integer.parseInt(nonNull(pageIndex).trim()));
        } catch (NumberFormatException e) {
            index = 1;
        }
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        if (pageKeys) {
            o.addProperty("page_index", String.valueOf(index));
            o.addProperty("page_size", String.valueOf(size));
            o.addProperty("total_page", String.valueOf(totalPages(all.size(), size)));
            o.addProperty("total_rows", String.valueOf(all.size()));
        }
        o.add("rows", rows);
        return o;
    }

    private static int totalPages(int rows, int size) {
        return Math.max(1, (rows + size - 1) / size);
    }

    // ---------------------------------------------------------------- small helpers

    /** Why the product can't be bought now, as the app shows it, or null when it can. */
    private static String refusal(Product p, long now) {
        Activity a = p.activity;
        if (a != null) {
            if (a.notStarted(now)) {
                return "活动尚未开始";
            }
            if (a.ended(now)) {
                return "活动已结束";
            }
            if (a.soldOut()) {
                return "商品已抢光";
            }
            return null;
        }
        return p.inventory <= 0 ? "商品已售罄" : null;
    }

    private static int stock(Product p) {
        return p.activity != null ? p.activity.remainder : p.inventory;
    }

    private static void checkQuantity(Product p, int count) throws ApiException {
        if (count > stock(p)) {
            throw new ApiException("库存不足");
        }
        if (p.activity != null) {
            try {
                int limit = Integer.parseInt(p.activity.personPurchaseQuantity);
                if (limit > 0 && count > limit) {
                    throw new ApiException("每人限购" + limit + "件");
                }
            } catch (NumberFormatException ignored) {
                // no limit given
            }
        }
    }

    private User user(Req r) throws ApiException {
        User u = userOrNull(r);
        if (u == null) {
            throw new ApiException(401, "请先登录");
        }
        return u;
    }

    private User userOrNull(Req r) {
        try {
            return s.users.get(Long.parseLong(nonNull(r.get("user_id")).trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Product product(Req r) throws ApiException {
        Product p = s.products.get(nonNull(r.get("product_id")));
        if (p == null) {
            throw new ApiException("商品不存在");
        }
        return p;
    }

    private static int count(Req r) throws ApiException {
        try {
            return Integer.parseInt(nonNull(r.get("count")).trim());
        } catch (NumberFormatException e) {
            throw new ApiException("参数错误");
        }
    }

    private static String mobile(String mobile) throws ApiException {
        String m = nonNull(mobile).trim();
        if (!m.matches("1\\d{10}")) {
            throw new ApiException("请输入正确的手机号码");
        }
        return m;
    }

    private static String required(Req r, String key, String msg) throws ApiException {
        String v = r.get(key);
        if (blank(v)) {
            throw new ApiException(msg);
        }
        return v.trim();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Makes a path relative to this server absolute; full URLs and "" are kept. */
    private String url(String path) {
        if (blank(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return nonNull(path);
        }
        return server.baseUrl() + path;
    }

    private JsonArray urls(List<String> paths) {
        JsonArray a = new JsonArray();
        for (String p : paths) {
            a.add(url(p));
        }
        return a;
    }

    private static String last4(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    private static BigDecimal zero() {
        return BigDecimal.ZERO.setScale(2);
    }

    private static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String signed(BigDecimal m) {
        return (m.signum() >= 0 ? "+" : "") + fmt(m);
    }

    private static String time(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(TIME);
    }

    private static String date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).format(DATE);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
