// Part of the backend stand-in (see Backend): shared pianos (map, details, reviews, time slots, bookings, the owner's lists).
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;

final class PianoApi {
    /** Pianos within this distance of the asked point are on the map. */
    static final double NEAR_M = 3000;
    /** A booking can be cancelled only while its start is more than this far away. */
    static final long CANCEL_BEFORE_S = 30 * 60;
    /** Hourly price of a newly published piano (the app sends none). */
    static final String NEW_PIANO_MONEY = "30.00";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(Backend b) {
        for (JsonElement e : b.list("pianos")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("time_list")) p.add("time_list", slots());
        }
        Map<String, Backend.Handler> a = b.api;
        a.put("yygx/piano_list", r -> {
            double lat = num(r.p("lat")), lng = num(r.p("lng"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : b.list("pianos")) {
                JsonObject p = e.getAsJsonObject();
                if (distance(lat, lng, num(str(p, "lat")), num(str(p, "lng"))) <= NEAR_M) near.add(p);
            }
            near.sort((x, y) -> Double.compare(distance(lat, lng, num(str(x, "lat")), num(str(x, "lng"))),
                    distance(lat, lng, num(str(y, "lat")), num(str(y, "lng")))));
            JsonArray out = new JsonArray();
            for (JsonObject p : near) out.add(pick(p, "qid", "lat", "lng", "imgs", "note", "money"));
            return out;
        });
        a.put("yygx/piano_info", r -> pick(piano(b, r.p("key_id")), "qid", "name", "money", "address", "detailed_address", "note", "imgs", "lat", "lng"));
        a.put("yygx/piano_comment", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : b.list("piano_comments")) if (r.p("key_id").equals(str(e.getAsJsonObject(), "qid"))) rows.add(0, e);
            return Backend.page(r, rows);
        });
        a.put("yygx/piano_time_list", r -> {
            JsonObject p = piano(b, r.p("key_id"));
            JsonArray shared = new JsonArray();
            long today = dayStart(System.currentTimeMillis() / 1000);
            for (JsonElement e : p.getAsJsonArray("time_list")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("start_time").getAsLong() >= today) shared.add(s);
            }
            return weeks(shared, s -> taken(b, str(p, "qid"), s.get("start_time").getAsLong()) != null);
        });
        a.put("yymember/user_time_lists", r -> {
            r.me();
            return weeks(slots(), s -> false);
        });
        a.put("yygx/appointment_piano", r -> {
            JsonObject u = r.me(), p = piano(b, r.p("key_id")), slot = null;
            long start = r.i("start_time", 0);
            for (JsonElement e : p.getAsJsonArray("time_list"))
                if (e.getAsJsonObject().get("start_time").getAsLong() == start) slot = e.getAsJsonObject();
            if (slot == null) throw fail("该时段不可预约");
            if (start - 60 <= System.currentTimeMillis() / 1000) throw fail("该时段已过期");
            if (taken(b, str(p, "qid"), start) != null) throw fail("该时段已被预约");
            JsonObject o = new JsonObject();
            String id = String.valueOf(b.nextId("piano_orders", "key_id"));
            o.addProperty("key_id", id);
            o.addProperty("order_sn", "GX" + System.currentTimeMillis() + id);
            o.addProperty("uid", str(u, "uid"));
            o.addProperty("qid", str(p, "qid"));
            o.addProperty("start_time", start);
            o.addProperty("end_time", slot.get("end_time").getAsLong());
            o.addProperty("money", String.format("%.2f", num(str(p, "money")) * (slot.get("end_time").getAsLong() - start) / 3600.0));
            o.addProperty("status", "1");
            o.addProperty("use_comment", "1");
            b.list("piano_orders").add(o);
            return pick(o, "order_sn", "money");
        });
        a.put("yygx/pay_piano_order", r -> {
            JsonObject u = r.me(), o = b.find("piano_orders", "order_sn", r.p("order_sn"));
            if (o == null || !str(o, "uid").equals(str(u, "uid"))) throw fail("订单不存在");
            if (!"1".equals(str(o, "status"))) throw fail("订单已支付");
            if (taken(b, str(o, "qid"), o.get("start_time").getAsLong()) != null) throw fail("该时段已被预约");
            Object data = WalletApi.pay(b, r, u, str(o, "order_sn"), str(o, "money"), "共享钢琴预约");
            if (WalletApi.paid(r)) o.addProperty("status", "2");
            return data;
        });
        a.put("yygx/my_piano_list", r -> {
            String uid = str(r.me(), "uid");
            long now = System.currentTimeMillis() / 1000;
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : orders(b)) {
                JsonObject o = e.getAsJsonObject();
                if (!uid.equals(str(o, "uid"))) continue;
                if ("2".equals(r.p("type")) && !("1".equals(str(o, "use_comment")) && o.get("end_time").getAsLong() < now)) continue;
                JsonObject p = piano(b, str(o, "qid")), owner = b.find("users", "uid", str(p, "uid")), row = pick(o, "key_id", "qid", "money", "use_comment", "start_time", "end_time");
                for (String k : new String[]{"name", "imgs", "address", "lat", "lng"}) row.add(k, p.get(k));
                row.addProperty("mobile", owner == null ? "" : str(owner, "mobile"));
                row.addProperty("day", format("yyyy-MM-dd", o.get("start_time").getAsLong()));
                row.addProperty("start_time_str", format("HH:mm", o.get("start_time").getAsLong()));
                row.addProperty("end_time_str", format("HH:mm", o.get("end_time").getAsLong()));
                rows.add(row);
            }
            return Backend.page(r, rows);
        });
        a.put("yygx/cancel_piano_order", r -> {
            JsonObject u = r.me(), o = b.find("piano_orders", "key_id", r.p("key_id"));
            if (o == null || !str(o, "uid").equals(str(u, "uid")) || !"2".equals(str(o, "status"))) throw fail("订单不存在");
            if (o.get("start_time").getAsLong() - System.currentTimeMillis() / 1000 <= CANCEL_BEFORE_S) throw fail("开始前30分钟内不能取消订单");
            o.addProperty("status", "3");
            WalletApi.refund(b, u, str(o, "money"), "共享钢琴取消预约退款");
            r.msg = "取消成功";
            return null;
        });
        a.put("yygx/comment_piano", r -> {
            JsonObject u = r.me(), o = b.find("piano_orders", "key_id", r.p("key_id"));
            if (o == null || !str(o, "uid").equals(str(u, "uid")) || !"2".equals(str(o, "status"))) throw fail("订单不存在");
            if (!"1".equals(str(o, "use_comment")) || o.get("end_time").getAsLong() > System.currentTimeMillis() / 1000) throw fail("该订单不能评价");
            JsonObject c = new JsonObject();
            c.addProperty("key_id", String.valueOf(b.nextId("piano_comments", "key_id")));
            c.addProperty("qid", str(o, "qid"));
            c.addProperty("uid", str(u, "uid"));
            c.addProperty("username", str(u, "username"));
            c.addProperty("head_img", str(u, "head_img"));
            for (String k : new String[]{"comment_level", "hj_level", "yz_level", "td_level", "content"}) c.addProperty(k, r.p(k));
            c.addProperty("add_time_format", format("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 1000));
            b.list("piano_comments").add(c);
            o.addProperty("use_comment", "2");
            r.msg = "评价成功";
            return null;
        });
        a.put("yygx/create_gx", r -> {
            JsonObject u = r.me();
            if (!"4".equals(str(u, "is_qz"))) throw fail("请先完成琴主认证");
            JsonArray times = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.p("time_list").isEmpty() ? "[]" : r.p("time_list")).getAsJsonArray())
                times.add(pick(e.getAsJsonObject(), "start_time", "end_time"));
            if (times.size() == 0) throw fail("请选择时间");
            JsonObject p = new JsonObject();
            p.addProperty("qid", String.valueOf(b.nextId("pianos", "qid")));
            p.addProperty("uid", str(u, "uid"));
            for (String k : new String[]{"name", "address", "note", "imgs", "detailed_address", "lng", "lat"}) p.addProperty(k, r.p(k));
            p.addProperty("money", NEW_PIANO_MONEY);
            p.add("time_list", times);
            b.list("pianos").add(p);
            r.msg = "发布成功";
            return new JsonArray();
        });
        a.put("yygx/my_piano_list2", r -> {
            String uid = str(r.me(), "uid");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : orders(b)) {
                JsonObject o = e.getAsJsonObject(), p = piano(b, str(o, "qid"));
                if (!uid.equals(str(p, "uid"))) continue;
                JsonObject user = b.find("users", "uid", str(o, "uid")), row = pick(o, "money", "start_time", "end_time");
                for (String k : new String[]{"name", "imgs", "address"}) row.add(k, p.get(k));
                row.addProperty("mobile", user == null ? "" : str(user, "mobile"));
                rows.add(row);
            }
            return Backend.page(r, rows);
        });
        a.put("yygx/my_release_piano", r -> {
            String uid = str(r.me(), "uid");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : b.list("pianos")) {
                JsonObject p = e.getAsJsonObject();
                if (!uid.equals(str(p, "uid"))) continue;
                JsonObject row = pick(p, "qid", "name", "imgs", "money", "address");
                String status = status(b, p);
                row.addProperty("status", status);
                row.addProperty("status_msg", "3".equals(status) ? "使用中" : "2".equals(status) ? "已被预约" : "共享中");
                rows.add(0, row);
            }
            return Backend.page(r, rows);
        });
        a.put("yygx/delete_piano", r -> {
            JsonObject u = r.me(), p = b.find("pianos", "qid", r.p("qid"));
            if (p == null || !str(p, "uid").equals(str(u, "uid"))) throw fail("钢琴不存在");
            if (!"1".equals(status(b, p))) throw fail("该钢琴还有未完成的预约，不能删除");
            b.list("pianos").remove(p);
            r.msg = "删除成功";
            return null;
        });
    }

    /** "3" while a paid booking is running, "2" while one is ahead, else "1". */
    private static String status(Backend b, JsonObject p) {
        long now = System.currentTimeMillis() / 1000;
        String s = "1";
        for (JsonElement e : orders(b)) {
            JsonObject o = e.getAsJsonObject();
            if (!str(p, "qid").equals(str(o, "qid")) || o.get("end_time").getAsLong() <= now) continue;
            if (o.get("start_time").getAsLong() <= now) return "3";
            s = "2";
        }
        return s;
    }

    private static JsonObject piano(Backend b, String qid) {
        JsonObject p = b.find("pianos", "qid", qid);
        if (p == null) throw fail("钢琴不存在");
        return p;
    }

    /** Paid bookings, latest slot first. */
    private static List<JsonElement> orders(Backend b) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : b.list("piano_orders")) if ("2".equals(str(e.getAsJsonObject(), "status"))) out.add(e);
        out.sort((x, y) -> Long.compare(y.getAsJsonObject().get("start_time").getAsLong(), x.getAsJsonObject().get("start_time").getAsLong()));
        return out;
    }

    /** The paid booking holding this slot of the piano, or null. */
    private static JsonObject taken(Backend b, String qid, long start) {
        for (JsonElement e : orders(b)) {
            JsonObject o = e.getAsJsonObject();
            if (qid.equals(str(o, "qid")) && o.get("start_time").getAsLong() == start) return o;
        }
        return null;
    }

    /** Hourly slots 08:00-22:00 of today and the next six days. */
    private static JsonArray slots() {
        JsonArray out = new JsonArray();
        long day = dayStart(System.currentTimeMillis() / 1000);
        for (int d = 0; d < 7; d++)
            for (int h = 8; h < 22; h++) {
                JsonObject s = new JsonObject();
                s.addProperty("start_time", day + d * 86400L + h * 3600L);
                s.addProperty("end_time", day + d * 86400L + (h + 1) * 3600L);
                out.add(s);
            }
        return out;
    }

    interface Booked { boolean test(JsonObject slot); }

    /** Slots grouped by day as UserWeekEntity: time_str, week_str, data of UserDayEntity. */
    private static JsonArray weeks(JsonArray slots, Booked booked) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : slots) sorted.add(e.getAsJsonObject());
        sorted.sort((x, y) -> Long.compare(x.get("start_time").getAsLong(), y.get("start_time").getAsLong()));
        JsonArray out = new JsonArray();
        JsonObject week = null;
        for (JsonObject s : sorted) {
            long start = s.get("start_time").getAsLong();
            String day = format("MM-dd", start);
            if (week == null || !day.equals(str(week, "time_str"))) {
                week = new JsonObject();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(start * 1000);
                week.addProperty("time_str", day);
                week.addProperty("week_str", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                week.add("data", new JsonArray());
                out.add(week);
            }
            JsonObject d = new JsonObject();
            d.addProperty("start_time_str", format("HH:mm", start));
            d.addProperty("end_time_str", format("HH:mm", s.get("end_time").getAsLong()));
            d.addProperty("start_time_num", start);
            d.addProperty("end_time_num", s.get("end_time").getAsLong());
            d.addProperty("is_kx", 1);
            d.addProperty("is_bm", booked.test(s) ? 2 : 1);
            d.addProperty("is_xz", 1);
            week.getAsJsonArray("data").add(d);
        }
        return out;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) out.add(k, o.has(k) ? o.get(k) : new JsonPrimitive(""));
        return out;
    }

    private static long dayStart(long s) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(s * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static String format(String pattern, long s) { return new SimpleDateFormat(pattern).format(new Date(s * 1000)); }

    private static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLng = (lng2 - lng1) * r;
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
