// Stand-in for the app's backend server, which can't be had: part of the small working replacement
// used by the tests and the start command. This file holds its in-memory state, seeded from seed.json.
package com.dorrilor.yummy.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the backend stand-in knows. Fields are public so tests can read and change them; the
 * server locks this object while it handles a request, so a test that changes state while
 * requests may be in flight should do so inside {@code synchronized (state)}.
 */
public class State {

    /** Server settings from seed.json ("settings"): withdraw limit, pay types, titles, images. */
    public JsonObject settings;
    public final List<Deliver> delivers = new ArrayList<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    /** Raw banner objects; image paths are made absolute when sent. */
    public final List<JsonObject> banners = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public int topicPageSize = 4;
    public final List<Bank> banks = new ArrayList<>();
    /** The city dictionary, as sent by Common/City/getCityDict. */
    public JsonArray provinces = new JsonArray();
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** Last SMS code issued per mobile; a code is removed once it has been used. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Uploaded files by their path under the server ("images/head/..."). */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public long nextUserId = 10002;
    public int nextAddressId = 1;
    public int nextOrderSeq = 1;
    public int nextBankInfoId = 7001;
    public int nextWithdrawId = 1;
    public int nextRechargeSeq = 1;
    public long nextFavouriteSeq = 1;

    public static class Deliver {
        public String deliverId, name, desc;
        public BigDecimal postage, freeOver;
    }

    public static class Product {
        public String productId, name, shortDesc, desc, categoryName, deliverId;
        public JsonObject dict;
        public BigDecimal presentPrice, originalPrice;
        /** Stock of a product without an activity. */
        public int inventory;
        public int favorCount;
        public List<String> images = new ArrayList<>();
        public List<String> tags = new ArrayList<>();
        public JsonArray standard = new JsonArray();
        public JsonArray detail = new JsonArray();
        /** Null for a product that is not in a flash sale. */
        public Activity activity;
    }

    /** A flash sale; times are epoch seconds. */
    public static class Activity {
        public String activityId, name, type, personPurchaseQuantity;
        public long startTime, expireTime;
        public int remainder;

        public boolean notStarted(long now) {
            return now < startTime;
        }

        public boolean ended(long now) {
            return now >= expireTime;
        }

        public boolean soldOut() {
            return remainder <= 0;
        }
    }

    public static class Topic {
        public String topicId, title, description, image;
    }

    public static class Bank {
        public String prefix, bankName, bankCode, cardTypeName;
    }

    public static class User {
        public long userId;
        public String mobile, password, name, sex, birthday, inviteCode, headImage;
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        public boolean loggedIn;
        public final List<Address> addresses = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        /** Account flows, oldest first. */
        public final List<Flow> flows = new ArrayList<>();
        /** Cart lines by product id, in the order they were added. */
        public final Map<String, CartLine> cart = new LinkedHashMap<>();
        /** When the cart was last changed (ms); the cart's hold time counts from it. */
        public long cartChangedAt;
        /** Favourites ("love") and wish list, product id to the sequence number of the add. */
        public final Map<String, Long> loves = new LinkedHashMap<>();
        public final Map<String, Long> wishes = new LinkedHashMap<>();
        /** Orders, oldest first. */
        public final List<Order> orders = new ArrayList<>();
        public BankCard bankCard;
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        public final List<Recharge> recharges = new ArrayList<>();

        public String sexDes() {
            return "1".equals(sex) ? "男士" : "0".equals(sex) ? "女士" : "";
        }
    }

    public static class Address {
        public String addressId, name, mobile, province, city, district, address, idCard, sex;
        public String isDefault = "0";
        public String isDisable = "0";

        public Address copy() {
            Address a = new Address();
            a.addressId = addressId;
            a.name = name;
            a.mobile = mobile;
            a.province = province;
            a.city = city;
            a.district = district;
            a.address = address;
            a.idCard = idCard;
            a.sex = sex;
            a.isDefault = isDefault;
            a.isDisable = isDisable;
            return a;
        }
    }

    public static class Coupon {
        public String voucherId, name, desc, icon;
        public BigDecimal faceValue, minAmount;
        /** Epoch ms. */
        public long expireTime;
        public boolean used;

        public boolean enabled(long nowMillis) {
            return !used && nowMillis < expireTime;
        }
    }

    /** One change of the cash account; money is signed. */
    public static class Flow {
        /** "recharge", "income", "consume" or "withdraw". */
        public String kind;
        public String title, subtitle;
        public BigDecimal money, balanceAfter;
        /** Epoch ms. */
        public long time;
    }

    public static class CartLine {
        public String productId;
        public int count;
    }

    public static class Order {
        public String orderId;
        public long userId;
        public long createTime;
        /** One of the STATUS_* constants. */
        public String status;
        public String payType;
        public String voucherId;
        public final List<OrderLine> lines = new ArrayList<>();
        public BigDecimal productsMoney, deliverMoney, couponMoney, saveMoney, total;
        public Address address;
        public String expressId;
        /** Logistics log, newest first. */
        public final List<Log> logs = new ArrayList<>();
    }

    public static final String STATUS_UNPAID = "0";
    public static final String STATUS_SHIPPED = "2";
    public static final String STATUS_RECEIVED = "3";

    public static class OrderLine {
        public String productId, name, image, deliverId;
        public BigDecimal presentPrice, originalPrice;
        public int count;
    }

    public static class Log {
        public long time;
        public String location;
    }

    public static class BankCard {
        public String bankInfoId, cardNumber, name, bankName, bankCode, branchName, cardTypeName;
    }

    public static class Withdrawal {
        public String withdrawId, bankInfoId;
        public BigDecimal money;
        public long time;
    }

    /** A recharge asked for; it stays unpaid, since payment never happens here. */
    public static class Recharge {
        public String rechargeId, payType;
        public BigDecimal money;
        public long time;
        public boolean paid;
    }

    public static class Feedback {
        public long userId;
        public String content;
        public long time;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public Bank bankOf(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{16,19}")) {
            return null;
        }
        for (Bank b : banks) {
            if (cardNumber.startsWith(b.prefix)) {
                return b;
            }
        }
        return null;
    }

    public Deliver deliver(String deliverId) {
        for (Deliver d : delivers) {
            if (d.deliverId.equals(deliverId)) {
                return d;
            }
        }
        return delivers.isEmpty() ? null : delivers.get(0);
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
    }

    /** Loads seed.json; activity times and coupon/flow dates are taken relative to nowMillis. */
    static State load(long nowMillis) {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json not found beside BackendServer");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long now = nowMillis / 1000;
        State s = new State();
        s.settings = seed.getAsJsonObject("settings");
        for (JsonElement e : seed.getAsJsonArray("delivers")) {
            JsonObject o = e.getAsJsonObject();
            Deliver d = new Deliver();
            d.deliverId = str(o, "deliver_id");
            d.name = str(o, "name");
            d.desc = str(o, "desc");
            d.postage = money(str(o, "postage"));
            d.freeOver = money(str(o, "free_over"));
            s.delivers.add(d);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.productId = str(o, "product_id");
            p.name = str(o, "product_name");
            p.shortDesc = str(o, "product_short_desc");
            p.desc = str(o, "product_desc");
            p.categoryName = str(o, "category_name");
            p.dict = o.getAsJsonObject("product_dict");
            p.presentPrice = money(str(o, "present_price"));
            p.originalPrice = money(str(o, "original_price"));
            p.inventory = o.get("available_inventory").getAsInt();
            p.favorCount = o.get("favor_count").getAsInt();
            p.deliverId = str(o, "deliver_id");
            for (JsonElement i : o.getAsJsonArray("images")) {
                p.images.add(i.getAsString());
            }
            for (JsonElement i : o.getAsJsonArray("tags_icon")) {
                p.tags.add(i.getAsString());
            }
            p.standard = o.getAsJsonArray("standard");
            p.detail = o.getAsJsonArray("detail");
            if (o.has("activity")) {
                JsonObject a = o.getAsJsonObject("activity");
                Activity act = new Activity();
                act.activityId = str(a, "activity_id");
                act.name = str(a, "activity_name");
                act.type = str(a, "activity_type");
                act.startTime = now + a.get("start_offset").getAsLong();
                act.expireTime = now + a.get("end_offset").getAsLong();
                act.remainder = a.get("remainder").getAsInt();
                act.personPurchaseQuantity = str(a, "person_purchase_quantity");
                p.activity = act;
            }
            s.products.put(p.productId, p);
        }
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            s.banners.add(e.getAsJsonObject());
        }
        s.topicPageSize = seed.get("topic_page_size").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.topicId = str(o, "topic_id");
            t.title = str(o, "title");
            t.description = str(o, "description");
            t.image = str(o, "image");
            s.topics.add(t);
        }
        for (JsonElement e : seed.getAsJsonArray("banks")) {
            JsonObject o = e.getAsJsonObject();
            Bank b = new Bank();
            b.prefix = str(o, "prefix");
            b.bankName = str(o, "bank_name");
            b.bankCode = str(o, "bank_code");
            b.cardTypeName = str(o, "bank_card_type_name");
            s.banks.add(b);
        }
        s.provinces = seed.getAsJsonArray("provinces");
        long todayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = o.get("user_id").getAsLong();
            u.mobile = str(o, "mobile");
            u.password = str(o, "password");
            u.name = str(o, "name");
            u.sex = str(o, "sex");
            u.birthday = str(o, "birthday");
            u.inviteCode = str(o, "invite_code");
            u.headImage = str(o, "head_image");
            u.balance = money(str(o, "balance"));
            for (JsonElement i : o.getAsJsonArray("addresses")) {
                JsonObject a = i.getAsJsonObject();
                Address addr = new Address();
                addr.addressId = String.valueOf(s.nextAddressId++);
                addr.name = str(a, "name");
                addr.mobile = str(a, "mobile");
                addr.province = str(a, "province");
                addr.city = str(a, "city");
                addr.district = str(a, "district");
                addr.address = str(a, "address");
                addr.idCard = str(a, "id_card");
                addr.sex = str(a, "sex");
                addr.isDefault = str(a, "is_default");
                u.addresses.add(addr);
            }
            for (JsonElement i : o.getAsJsonArray("coupons")) {
                JsonObject c = i.getAsJsonObject();
                Coupon coupon = new Coupon();
                coupon.voucherId = str(c, "voucher_id");
                coupon.name = str(c, "voucher_name");
                coupon.faceValue = money(str(c, "voucher_face_value"));
                coupon.minAmount = money(str(c, "voucher_min_amount"));
                coupon.desc = str(c, "voucher_desc");
                coupon.icon = str(c, "voucher_icon");
                coupon.expireTime = nowMillis + c.get("expire_days").getAsLong() * 24 * 3600 * 1000;
                coupon.used = c.get("used").getAsBoolean();
                u.coupons.add(coupon);
            }
            // Flows are given oldest first; balances are worked back from the current balance.
            JsonArray flows = o.getAsJsonArray("flows");
            BigDecimal balance = u.balance;
            for (int i = flows.size() - 1; i >= 0; i--) {
                JsonObject f = flows.get(i).getAsJsonObject();
                Flow flow = new Flow();
                flow.kind = str(f, "kind");
                flow.title = str(f, "title");
                flow.subtitle = str(f, "subtitle");
                flow.money = money(str(f, "money"));
                flow.balanceAfter = balance;
                flow.time = todayStart - f.get("days_ago").getAsLong() * 24 * 3600 * 1000 + (10 + i) * 3600 * 1000L;
                balance = balance.subtract(flow.money);
                u.flows.add(0, flow);
            }
            s.users.put(u.userId, u);
        }
        return s;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
