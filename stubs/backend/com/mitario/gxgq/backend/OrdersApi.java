// Part of the backend stand-in (see Backend): goods orders after checkout (the buyer's and the seller's lists, cancel,
// refund, receipt, review, platform intervention, delete, shipping and its tracking) and the seller's own goods.
// Works on ShopApi's kinds goods_orders, goods, stores, goods_types and goods_comments; adds couriers {name, tel, coding}.
// An order line's status: 1 unpaid -> cancel removes it; 2 to ship -> goods_order_fh -> 3 shipped -> qr_sh -> 4 to review
// -> goods_order_comment -> 7 done; 2 or 3 -> tk_goods_order -> 5 refunding (is_jr "0") -> cz_tk 1 -> 6 refunded (money back
// to the buyer's wallet), cz_tk 2 (rejected) -> stays 5 with is_jr "1": the buyer may ask the platform (goods_order_jr, is_jr
// back to "0"). 6 and 7 may be deleted from either side's list (del_1 buyer / del_2 seller). Fields added to a line:
// wl_bm (courier coding), fh_time, sh_time, tk_content, bh_content, jr_content, jr_mobile.
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;
import static com.mitario.gxgq.backend.WalletApi.amount;
import static com.mitario.gxgq.backend.WalletApi.fmt;

final class OrdersApi {
    static void register(Backend b) {
        Map<String, Backend.Handler> a = b.api;
        a.put("yymember/order_list", r -> {
            String side = "2".equals(r.p("type")) ? "2" : "1", who = "2".equals(side) ? "shop_uid" : "uid", status = r.p("status");
            String uid = str(r.me(), "uid");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : b.list("goods_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, who).equals(uid) || "1".equals(str(o, "del_" + side))) continue;
                if (!status.isEmpty() && !"0".equals(status) && !str(o, "status").equals(status)) continue;
                JsonObject c = o.deepCopy();
                if (!c.has("wl_bm")) c.addProperty("wl_bm", "");
                out.add(0, c);
            }
            return Backend.page(r, out);
        });
        a.put("yygoods/cancel_order", r -> {
            b.list("goods_orders").remove(line(b, r, "uid", "1", "只能取消待付款的订单"));
            r.msg = "取消成功";
            return null;
        });
        a.put("yygoods/tk_goods_order", r -> {
            JsonObject o = line(b, r, "uid", "23", "该订单不能申请退款");
            if (r.p("content").isEmpty()) throw fail("请输入退款原因！");
            o.addProperty("status", 5);
            o.addProperty("is_jr", "0");
            o.addProperty("tk_content", r.p("content"));
            r.msg = "申请已提交，等待卖家处理";
            return null;
        });
        a.put("yygoods/qr_sh", r -> {
            JsonObject o = line(b, r, "uid", "3", "订单不是待收货状态"), seller = b.find("users", "uid", str(o, "shop_uid"));
            o.addProperty("status", 4);
            o.addProperty("sh_time", now());
            if (seller != null) seller.addProperty("money_4", fmt(amount(str(seller, "money_4")) + amount(str(o, "money"))));
            r.msg = "收货成功";
            return null;
        });
        a.put("yygoods/goods_order_comment", r -> {
            JsonObject o = line(b, r, "uid", "4", "订单不是待评价状态");
            if (!r.p("number").matches("[123]")) throw fail("请选择评价等级");
            if (r.p("content").isEmpty()) throw fail("请输入内容");
            JsonObject c = new JsonObject();
            c.addProperty("key_id", String.valueOf(b.nextId("goods_comments", "key_id")));
            c.addProperty("goods_id", str(o, "goods_id"));
            c.addProperty("uid", str(o, "uid"));
            c.addProperty("number", r.p("number"));
            c.addProperty("content", r.p("content"));
            c.addProperty("add_time_format", now());
            b.list("goods_comments").add(c);
            o.addProperty("status", 7);
            r.msg = "评价成功";
            return null;
        });
        a.put("yygoods/goods_order_jr", r -> {
            JsonObject o = line(b, r, "uid", "5", "订单不在退款中");
            if (!"1".equals(str(o, "is_jr"))) throw fail("卖家处理前不能申请平台介入");
            if (r.p("content").isEmpty()) throw fail("请输入申请原因！");
            if (!r.p("mobile").matches("1\\d{10}")) throw fail("请输入联系电话");
            o.addProperty("is_jr", "0");
            o.addProperty("jr_content", r.p("content"));
            o.addProperty("jr_mobile", r.p("mobile"));
            r.msg = "申请已提交，等待平台处理";
            return null;
        });
        a.put("yygoods/del_order", r -> {
            String side = "2".equals(r.p("type")) ? "2" : "1";
            line(b, r, "2".equals(side) ? "shop_uid" : "uid", "67", "只能删除已完成的订单").addProperty("del_" + side, "1");
            r.msg = "删除成功";
            return null;
        });
        a.put("yycurrency/courier_list", r -> b.list("couriers"));
        a.put("yycurrency/courier_information", r -> {
            JsonObject out = new JsonObject(), o = null;
            JsonArray data = new JsonArray();
            for (JsonElement e : b.list("goods_orders")) {
                JsonObject l = e.getAsJsonObject();
                if (!r.p("coding").isEmpty() && str(l, "wl_bm").equals(r.p("coding")) && str(l, "wl_number").equals(r.p("courier_number"))) o = l;
            }
            if (o != null && !str(o, "sh_time").isEmpty()) data.add(step(str(o, "sh_time"), "已签收，签收人：" + str(o, "sh_name")));
            if (o != null) data.add(step(str(o, "fh_time"), str(o, "name") + "已发货，" + str(o, "wl_name") + "揽收，运单号" + str(o, "wl_number")));
            out.addProperty("message", o == null ? "暂无物流信息" : "ok");
            out.add("data", data);
            return new Backend.Raw(out);
        });
        a.put("yygoods/goods_order_fh", r -> {
            JsonObject o = line(b, r, "shop_uid", "2", "订单不是待发货状态"), c = b.find("couriers", "coding", r.p("wl_name"));
            if (c == null) throw fail("请选择快递公司");
            if (r.p("wl_number").trim().isEmpty()) throw fail("请填写运单号");
            o.addProperty("wl_bm", str(c, "coding"));
            o.addProperty("wl_name", str(c, "name"));
            o.addProperty("wl_number", r.p("wl_number").trim());
            o.addProperty("fh_time", now());
            o.addProperty("status", 3);
            r.msg = "发货成功";
            return null;
        });
        a.put("yygoods/cz_tk", r -> {
            JsonObject o = line(b, r, "shop_uid", "5", "订单不在退款中");
            if ("1".equals(r.p("type"))) {
                o.addProperty("status", 6);
                JsonObject buyer = b.find("users", "uid", str(o, "uid"));
                if (buyer != null) WalletApi.refund(b, buyer, str(o, "money"), "商品退款");
                r.msg = "退款成功";
            } else if ("2".equals(r.p("type"))) {
                if (r.p("content").isEmpty()) throw fail("请输入驳回原因！");
                o.addProperty("is_jr", "1");
                o.addProperty("bh_content", r.p("content"));
                r.msg = "已驳回退款";
            } else {
                throw fail("参数错误");
            }
            return null;
        });
        a.put("yygoods/my_goods", r -> {
            JsonObject s = store(b, r.me());
            String[] type = r.p("type").split(",");
            String tid = type[type.length - 1];
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : b.list("goods")) {
                JsonObject g = e.getAsJsonObject(), t = b.find("goods_types", "key_id", str(g, "tid"));
                if (!str(g, "sid").equals(str(s, "key_id"))) continue;
                if (!tid.isEmpty() && !str(g, "tid").equals(tid) && !(t != null && str(t, "pid").equals(tid))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"key_id", "tid", "goods_name", "money", "old_money_msg", "imgs", "video_url", "content"}) o.addProperty(k, str(g, k));
                o.addProperty("tid_name", typeName(b, str(g, "tid")));
                o.add("goods_spec", g.has("goods_spec") ? g.get("goods_spec") : new JsonArray());
                out.add(0, o);
            }
            return Backend.page(r, out);
        });
        a.put("yygoods/add_goods", r -> {
            JsonObject u = r.me(), s = store(b, u);
            String[] path = r.p("tid").split(",");
            String tid = path[path.length - 1];
            if (r.p("goods_name").trim().isEmpty()) throw fail("请填写商品名称");
            if (b.find("goods_types", "key_id", tid) == null || ShopApi.POINTS_TYPE.equals(tid)) throw fail("请选择分类");
            if (amount(r.p("money")) <= 0) throw fail("请填写商品价格");
            if (r.p("old_money").isEmpty()) throw fail("请填写商品原价");
            if (r.p("imgs").isEmpty()) throw fail("请添加商品图片");
            if (r.p("content").isEmpty()) throw fail("请添加商品介绍");
            JsonArray specs;
            try {
                specs = r.p("goods_spec").isEmpty() ? new JsonArray() : JsonParser.parseString(r.p("goods_spec")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail("规格有误");
            }
            JsonObject g = new JsonObject();
            g.addProperty("key_id", String.valueOf(b.nextId("goods", "key_id")));
            g.addProperty("tid", tid);
            g.addProperty("sid", str(s, "key_id"));
            g.addProperty("shop_uid", str(u, "uid"));
            g.addProperty("goods_name", r.p("goods_name").trim());
            g.addProperty("money", fmt(amount(r.p("money"))));
            g.addProperty("old_money_msg", r.p("old_money"));
            for (String k : new String[]{"imgs", "content", "video_url"}) g.addProperty(k, r.p(k));
            g.addProperty("sales_num", "0");
            g.addProperty("is_tj", "0");
            g.add("goods_spec", specs);
            b.list("goods").add(g);
            r.msg = "添加成功";
            return null;
        });
        a.put("yygoods/del_goods", r -> {
            JsonObject s = store(b, r.me()), g = b.find("goods", "key_id", r.p("key_id"));
            if (g == null || !str(g, "sid").equals(str(s, "key_id"))) throw fail("商品不存在");
            b.list("goods").remove(g);
            r.msg = "删除成功";
            return null;
        });
    }

    /** The caller's order line key_id, seen from the buyer ("uid") or the seller ("shop_uid"), whose status is one of statuses. */
    private static JsonObject line(Backend b, Backend.Req r, String who, String statuses, String wrongStatus) {
        JsonObject u = r.me(), o = b.find("goods_orders", "key_id", r.p("key_id"));
        if (o == null || !str(o, who).equals(str(u, "uid"))) throw fail("订单不存在");
        if (str(o, "status").length() != 1 || !statuses.contains(str(o, "status"))) throw fail(wrongStatus);
        return o;
    }

    /** The seller's store; a verified seller without one gets it from the shop application. */
    private static JsonObject store(Backend b, JsonObject u) {
        JsonObject s = b.find("stores", "uid", str(u, "uid"));
        if (s != null) return s;
        if (!"4".equals(str(u, "is_shop"))) throw fail("请先认证商家");
        JsonObject rz = b.find("rz_shop", "uid", str(u, "uid"));
        s = new JsonObject();
        s.addProperty("key_id", String.valueOf(b.nextId("stores", "key_id")));
        s.addProperty("uid", str(u, "uid"));
        s.addProperty("name", rz == null ? str(u, "username") : str(rz, "name"));
        s.addProperty("img", str(u, "head_img"));
        s.addProperty("lat", rz == null ? "" : str(rz, "lat"));
        s.addProperty("lng", rz == null ? "" : str(rz, "lng"));
        b.list("stores").add(s);
        return s;
    }

    /** A category's name with its parent's, as the category picker shows the path ("二手乐器-二手钢琴"). */
    private static String typeName(Backend b, String tid) {
        JsonObject t = b.find("goods_types", "key_id", tid), p = t == null ? null : b.find("goods_types", "key_id", str(t, "pid"));
        return t == null ? "" : (p == null ? "" : str(p, "type_name") + "-") + str(t, "type_name");
    }

    private static JsonObject step(String time, String context) {
        JsonObject s = new JsonObject();
        s.addProperty("time", time);
        s.addProperty("context", context);
        return s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
