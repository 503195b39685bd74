// Part of the backend stand-in (see Backend): the buyer's shop (categories, adverts, goods lists, goods details and
// reviews, the shops' goods), the cart, goods orders from the cart or "buy now" and their wallet payment, the points
// store, music institutions and their reviews.
// Kinds: goods_types {key_id, pid ("0" top), type_name, img}, goods {key_id, tid, sid, goods_name, money, old_money_msg,
// imgs, sales_num, content, video_url, is_tj "1" recommended, goods_spec:[{name, money}]}; points goods are those of
// type 5, priced in points. stores {key_id, uid, name, img, lat, lng}, goods_advs {type 1 banner / 2 tiles, img,
// goods_id}, goods_comments {goods_id, uid, number 1 good / 2 fair / 3 bad, content, add_time_format}, cart {uid,
// goods_id, goods_spec, num}, goods_orders (one row a goods line; the lines of one checkout share order_sn) {order_sn,
// uid, sid, shop_uid, name (shop), goods_id, imgs, goods_name, goods_spec, goods_num, money (line total), status 1 unpaid
// / 2 to ship / 3 shipped / 4 to review / 5 refunding / 6 refunded / 7 done, is_jr, wl_name, wl_number, sh_name,
// mobile, address}, institutions {key_id (the owner's uid), store_id, uid, jg_name, jg_img, jg_note, jg_address, mobile, lat, lng,
// jg_detail_img, jg_cid}, jg_comments {jg_id, uid, comment_level, zy_num, my_num, content, add_time_format}.
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;
import static com.mitario.gxgq.backend.WalletApi.amount;
import static com.mitario.gxgq.backend.WalletApi.fmt;

final class ShopApi {
    /** The category of the points store's goods. */
    static final String POINTS_TYPE = "5";

    static void register(Backend b) {
        Map<String, Backend.Handler> a = b.api;
        a.put("yygoods/goods_type", r -> {
            String pid = r.p("pid").isEmpty() ? "0" : r.p("pid");
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("goods_types")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                if (!str(t, "pid").equals(pid)) continue;
                t.addProperty("is_next", b.find("goods_types", "pid", str(t, "key_id")) != null ? "2" : "1");
                out.add(t);
            }
            return out;
        });
        a.put("yygoods/goods_adv", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("goods_advs")) if (str(e.getAsJsonObject(), "type").equals(r.p("type"))) out.add(e);
            return out;
        });
        a.put("yygoods/goods_list", r -> {
            String[] tids = r.p("tid").split(",");
            String tid = tids[tids.length - 1];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.list("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!(tid.isEmpty() ? !POINTS_TYPE.equals(str(g, "tid")) : in(b, str(g, "tid"), tid))) continue;
                if ("1".equals(r.p("is_tj")) && !"1".equals(str(g, "is_tj"))) continue;
                if (!str(g, "goods_name").contains(r.p("name"))) continue;
                JsonObject s = b.find("stores", "key_id", str(g, "sid"));
                JsonObject o = pick(g, "key_id", "goods_name", "imgs", "money", "old_money_msg");
                o.addProperty("store_id", str(g, "sid"));
                o.addProperty("distance", s == null ? Double.MAX_VALUE : distance(r, str(s, "lat"), str(s, "lng")));
                o.addProperty("sales", (int) amount(str(g, "sales_num")));
                rows.add(o);
            }
            int sort = r.i("sort", 0);
            Comparator<JsonObject> by = sort == 1 || sort == 2 ? Comparator.comparingInt(o -> o.get("sales").getAsInt())
                    : sort == 3 || sort == 4 ? Comparator.comparingDouble(o -> amount(str(o, "money")))
                    : sort == 5 ? Comparator.comparingDouble(o -> o.get("distance").getAsDouble()) : null;
            if (by != null) rows.sort(sort == 1 || sort == 3 ? by.reversed() : by);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : rows) {
                o.remove("distance");
                o.remove("sales");
                out.add(o);
            }
            return Backend.page(r, out);
        });
        a.put("yygoods/goods_info", r -> {
            JsonObject g = goods(b, r.p("key_id")), o = g.deepCopy(), s = store(b, str(g, "sid")), u = r.user();
            o.addProperty("shop_uid", str(s, "uid"));
            o.addProperty("shop_name", str(s, "name"));
            o.addProperty("shop_img", str(s, "img"));
            o.addProperty("video_url", str(g, "video_url"));
            o.addProperty("content", str(g, "content"));
            o.addProperty("comment_num", String.valueOf(rows(b, "goods_comments", "goods_id", str(g, "key_id")).size()));
            o.addProperty("is_look", u != null && followed(b, u, str(g, "sid"), "2") ? 2 : 1);
            return o;
        });
        a.put("yygoods/goods_comment", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : rows(b, "goods_comments", "goods_id", r.p("key_id")))
                if (str(c, "number").equals(r.p("type"))) out.add(0, withUser(b, c));
            return Backend.page(r, out);
        });
        a.put("yygoods/shop_goods", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : rows(b, "goods", "sid", r.p("key_id"))) {
                JsonObject o = pick(g, "key_id", "tid", "goods_name", "money", "old_money_msg", "imgs", "video_url", "content");
                o.add("goods_spec", g.get("goods_spec"));
                if (!POINTS_TYPE.equals(str(g, "tid"))) out.add(o);
            }
            return out;
        });
        a.put("yygoods/add_shop_car", r -> {
            JsonObject u = r.me(), g = goods(b, r.p("key_id"));
            int num = r.i("num", 0);
            if (num < 1 || num > 99) throw fail("购买数量有误");
            spec(g, r.p("goods_spec"));
            JsonObject c = null;
            for (JsonObject o : mine(b, "cart", u))
                if (str(o, "goods_id").equals(str(g, "key_id")) && str(o, "goods_spec").equals(r.p("goods_spec"))) c = o;
            if (c == null) {
                c = row(b, "cart", u);
                c.addProperty("goods_id", str(g, "key_id"));
                c.addProperty("goods_spec", r.p("goods_spec"));
                c.addProperty("num", 0);
            }
            c.addProperty("num", Math.min(99, c.get("num").getAsInt() + num));
            return null;
        });
        a.put("yygoods/car_list", r -> {
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject c : mine(b, "cart", r.me())) {
                JsonObject g = b.find("goods", "key_id", str(c, "goods_id"));
                if (g == null) continue;
                JsonObject s = store(b, str(g, "sid")), shop = shops.get(str(g, "sid"));
                if (shop == null) {
                    shops.put(str(g, "sid"), shop = new JsonObject());
                    shop.addProperty("sid", str(g, "sid"));
                    shop.addProperty("shop_name", str(s, "name"));
                    shop.add("data", new JsonArray());
                }
                JsonObject i = pick(g, "goods_name", "imgs");
                i.addProperty("key_id", str(c, "key_id"));
                i.addProperty("goods_id", str(g, "key_id"));
                i.addProperty("sid", str(g, "sid"));
                i.addProperty("name", str(s, "name"));
                i.addProperty("goods_spec", str(c, "goods_spec"));
                i.addProperty("goods_money", spec(g, str(c, "goods_spec")));
                i.addProperty("num", c.get("num").getAsInt());
                shop.getAsJsonArray("data").add(i);
            }
            JsonObject out = new JsonObject();
            out.add("data", Backend.GSON.toJsonTree(shops.values()));
            return out;
        });
        a.put("yygoods/up_shop_car_num", r -> {
            JsonObject c = own(b, "cart", r.me(), r.p("key_id"), "购物车中没有该商品");
            int num = r.i("num", 0);
            if (num < 1 || num > 99) throw fail("购买数量有误");
            c.addProperty("num", num);
            return null;
        });
        a.put("yygoods/del_car_goods", r -> {
            JsonObject u = r.me();
            List<JsonObject> del = new ArrayList<>();
            for (String id : r.p("key_id").split(",")) del.add(own(b, "cart", u, id.trim(), "购物车中没有该商品"));
            for (JsonObject c : del) b.list("cart").remove(c);
            r.msg = "删除成功";
            return null;
        });
        a.put("yygoods/careat_order", r -> {
            JsonObject u = r.me(), ad = address(b, u, r.p("sh_id"));
            JsonArray lines;
            try {
                lines = JsonParser.parseString(r.p("data")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail("订单数据有误");
            }
            if (lines.size() == 0) throw fail("订单数据有误");
            List<Object[]> ok = new ArrayList<>();
            List<JsonObject> carts = new ArrayList<>();
            double total = 0;
            for (JsonElement e : lines) {
                JsonObject l = e.getAsJsonObject(), g = goods(b, str(l, "key_id"));
                if (POINTS_TYPE.equals(str(g, "tid"))) throw fail("积分商品请到积分商城兑换");
                int num = (int) amount(str(l, "num"));
                if (num < 1 || num > 99) throw fail("购买数量有误");
                double money = amount(spec(g, str(l, "goods_spec"))) * num;
                if (!str(l, "car_id").isEmpty()) carts.add(own(b, "cart", u, str(l, "car_id"), "购物车中没有该商品"));
                ok.add(new Object[]{g, str(l, "goods_spec"), num, fmt(money)});
                total += money;
            }
            String sn = "SP" + System.currentTimeMillis() + b.nextId("goods_orders", "key_id");
            for (Object[] l : ok) order(b, u, ad, (JsonObject) l[0], sn, (String) l[1], (Integer) l[2], (String) l[3]);
            for (JsonObject c : carts) b.list("cart").remove(c);
            JsonObject out = new JsonObject();
            out.addProperty("order_sn", sn);
            out.addProperty("money", fmt(total));
            return out;
        });
        a.put("yygoods/pay_goods_order", r -> {
            JsonObject u = r.me();
            List<JsonObject> lines = new ArrayList<>();
            double total = 0;
            for (JsonObject o : mine(b, "goods_orders", u)) {
                if (!str(o, "order_sn").equals(r.p("order_sn"))) continue;
                if (!"1".equals(str(o, "status"))) throw fail("订单已支付");
                lines.add(o);
                total += amount(str(o, "money"));
            }
            if (lines.isEmpty()) throw fail("订单不存在");
            Object data = WalletApi.pay(b, r, u, r.p("order_sn"), fmt(total), "购买商品");
            if (WalletApi.paid(r)) for (JsonObject o : lines) paid(b, o);
            return data;
        });
        a.put("yygoods/points_dh", r -> {
            JsonObject u = r.me(), g = goods(b, r.p("key_id")), ad = address(b, u, r.p("sh_id"));
            if (!POINTS_TYPE.equals(str(g, "tid"))) throw fail("该商品不能用积分兑换");
            int points = (int) amount(str(u, "points")), price = (int) amount(str(g, "money"));
            if (points < price) throw fail("积分不足");
            u.addProperty("points", String.valueOf(points - price));
            paid(b, order(b, u, ad, g, "JF" + System.currentTimeMillis() + b.nextId("goods_orders", "key_id"), "", 1, str(g, "money")));
            r.msg = "兑换成功";
            return null;
        });
        a.put("yygoods/institutions_list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.list("institutions")) {
                JsonObject j = e.getAsJsonObject();
                if (!r.p("jg_cid").isEmpty() && !in(b, str(j, "jg_cid"), r.p("jg_cid"))) continue;
                if (!str(j, "jg_name").contains(r.p("search_name"))) continue;
                JsonObject o = pick(j, "key_id", "store_id", "jg_name", "jg_img", "jg_address", "mobile", "lat", "lng");
                o.addProperty("distance", distance(r, str(j, "lat"), str(j, "lng")));
                rows.add(o);
            }
            if (r.i("sort", 1) == 5) rows.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : rows) {
                o.remove("distance");
                out.add(o);
            }
            return Backend.page(r, out);
        });
        a.put("yygoods/jg_comment_list", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : rows(b, "jg_comments", "jg_id", r.p("key_id"))) out.add(0, withUser(b, c));
            return Backend.page(r, out);
        });
        a.put("yygoods/evaluation_jg", r -> {
            JsonObject u = r.me();
            if (b.find("institutions", "key_id", r.p("key_id")) == null) throw fail("机构不存在");
            if (amount(r.p("zy_num")) < 1 || amount(r.p("zy_num")) > 5) throw fail("请为专业水平评分");
            if (amount(r.p("my_num")) < 1 || amount(r.p("my_num")) > 5) throw fail("请为满意程度评分");
            if (r.p("content").trim().isEmpty()) throw fail("请输入评价内容");
            JsonObject c = row(b, "jg_comments", u);
            c.addProperty("jg_id", r.p("key_id"));
            for (String k : new String[]{"comment_level", "zy_num", "my_num", "content"}) c.addProperty(k, r.p(k));
            c.addProperty("add_time_format", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
            r.msg = "评价成功";
            return null;
        });
    }

    /** Whether the user follows this shop ("2") or institution ("3"): the follows look_cz keeps. */
    static boolean followed(Backend b, JsonObject u, String id, String type) {
        for (JsonObject f : rows(b, "follows", "uid", str(u, "uid")))
            if (str(f, "look_id").equals(id) && str(f, "look_type").equals(type)) return true;
        return false;
    }

    /** Whether category tid is want or one of its sub-categories. */
    private static boolean in(Backend b, String tid, String want) {
        JsonObject t = b.find("goods_types", "key_id", tid);
        return tid.equals(want) || t != null && str(t, "pid").equals(want);
    }

    private static JsonObject goods(Backend b, String id) {
        JsonObject g = b.find("goods", "key_id", id);
        if (g == null) throw fail("商品不存在");
        return g;
    }

    private static JsonObject store(Backend b, String sid) {
        JsonObject s = b.find("stores", "key_id", sid);
        return s == null ? new JsonObject() : s;
    }

    /** The price of a goods item in the given spec; an item with specs needs one of them. */
    private static String spec(JsonObject g, String name) {
        JsonArray specs = g.has("goods_spec") ? g.getAsJsonArray("goods_spec") : new JsonArray();
        for (JsonElement e : specs) if (str(e.getAsJsonObject(), "name").equals(name)) return str(e.getAsJsonObject(), "money");
        if (specs.size() > 0) throw fail("请选择规格");
        return str(g, "money");
    }

    private static JsonObject address(Backend b, JsonObject u, String id) {
        for (JsonObject o : mine(b, "addresses", u)) if (str(o, "key_id").equals(id)) return o;
        throw fail("请选择收货地址");
    }

    /** A new unpaid order line. */
    private static JsonObject order(Backend b, JsonObject u, JsonObject ad, JsonObject g, String sn, String spec, int num, String money) {
        JsonObject s = store(b, str(g, "sid")), o = pick(g, "goods_name", "imgs", "sid");
        o.addProperty("key_id", String.valueOf(b.nextId("goods_orders", "key_id")));
        o.addProperty("order_sn", sn);
        o.addProperty("uid", str(u, "uid"));
        o.addProperty("shop_uid", str(s, "uid"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("goods_id", str(g, "key_id"));
        o.addProperty("goods_spec", spec);
        o.addProperty("goods_num", String.valueOf(num));
        o.addProperty("money", money);
        o.addProperty("status", 1);
        o.addProperty("is_jr", "1");
        o.addProperty("wl_name", "");
        o.addProperty("wl_number", "");
        o.addProperty("sh_name", str(ad, "name"));
        o.addProperty("mobile", str(ad, "mobile"));
        o.addProperty("address", str(ad, "address") + str(ad, "member_address"));
        b.list("goods_orders").add(o);
        return o;
    }

    /** A paid line: to be shipped, and counted in the goods' sales. */
    private static void paid(Backend b, JsonObject o) {
        o.addProperty("status", 2);
        JsonObject g = b.find("goods", "key_id", str(o, "goods_id"));
        if (g != null) g.addProperty("sales_num", String.valueOf((int) amount(str(g, "sales_num")) + (int) amount(str(o, "goods_num"))));
    }

    private static JsonObject withUser(Backend b, JsonObject c) {
        JsonObject o = c.deepCopy(), u = b.find("users", "uid", str(c, "uid"));
        o.addProperty("username", u == null ? "" : str(u, "username"));
        o.addProperty("head_img", u == null ? "" : str(u, "head_img"));
        return o;
    }

    private static double distance(Backend.Req r, String lat, String lng) {
        try {
            return PianoApi.distance(Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng")), Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.addProperty(k, str(o, k));
        return out;
    }

    private static List<JsonObject> rows(Backend b, String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list(kind)) if (str(e.getAsJsonObject(), field).equals(value)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> mine(Backend b, String kind, JsonObject u) {
        return rows(b, kind, "uid", str(u, "uid"));
    }

    private static JsonObject own(Backend b, String kind, JsonObject u, String id, String missing) {
        for (JsonObject o : mine(b, kind, u)) if (str(o, "key_id").equals(id)) return o;
        throw fail(missing);
    }

    private static JsonObject row(Backend b, String kind, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("key_id", String.valueOf(b.nextId(kind, "key_id")));
        o.addProperty("uid", str(u, "uid"));
        b.list(kind).add(o);
        return o;
    }
}
