// Part of the backend stand-in (see Backend): the live module. live_types {key_id, tid (1 course, 2 show), name, money},
// lives {key_id, uid, type, fid, name, note, img, start_time, end_time (epoch s), status 1 planned / 2 live / 3 ended, money,
// viewers [uid]}, live_orders {order_sn, uid, lid, money, status 1 unpaid / 2 paid / 3 cancelled}, gifts {key_id, name, img,
// android_money}. No stream: the push and pull URLs only name the live.
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;

final class LiveApi {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static void register(Backend b) {
        Map<String, Backend.Handler> a = b.api;
        a.put("yylives/live_type_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("live_types")) if (str(e.getAsJsonObject(), "tid").equals(r.p("type"))) out.add(e);
            return out;
        });
        a.put("yylives/live_class_list", r -> Backend.page(r, sorted(b, r, lives(b, "1", r.p("fid"), ""), r.i("sort", 1), false)));
        a.put("yylives/live_show_list", r -> Backend.page(r, sorted(b, r, lives(b, "2", r.p("fid"), ""), r.i("sort", 1), true)));
        a.put("yylives/search_live", r -> Backend.page(r, sorted(b, r, lives(b, r.p("tid"), r.p("fid"), r.p("name")), 1, "2".equals(r.p("tid")))));
        a.put("yylives/create_live", r -> {
            JsonObject u = r.me(), type = b.find("live_types", "key_id", r.p("fid"));
            boolean course = "1".equals(r.p("type"));
            if (!course && !"2".equals(r.p("type"))) throw fail("请选择直播类型");
            if (!"4".equals(str(u, course ? "is_teacher" : "is_zhubo"))) throw fail(course ? "未认证老师信息" : "未认证主播信息");
            if (type == null || !str(type, "tid").equals(r.p("type"))) throw fail("请选择直播子类");
            if (r.p("name").trim().isEmpty()) throw fail("请输入您的名称");
            if (r.p("img").isEmpty()) throw fail("请上传封面");
            long start = course ? r.i("start_time", 0) : now();
            if (course && start <= now()) throw fail("请选择开课时间");
            JsonObject l = new JsonObject();
            l.addProperty("key_id", String.valueOf(b.nextId("lives", "key_id")));
            l.addProperty("uid", str(u, "uid"));
            for (String k : new String[]{"type", "fid", "name", "note", "img"}) l.addProperty(k, r.p(k));
            l.addProperty("start_time", start);
            l.addProperty("end_time", start + 3600);
            l.addProperty("status", 1);
            l.addProperty("money", str(type, "money"));
            l.add("viewers", new JsonArray());
            b.list("lives").add(l);
            r.msg = "发布成功";
            JsonObject out = new JsonObject();
            out.addProperty("key_id", str(l, "key_id"));
            return out;
        });
        a.put("yylives/start_live", r -> {
            JsonObject u = r.me(), l = live(b, r.p("key_id"));
            if (!str(l, "uid").equals(str(u, "uid"))) throw fail("这不是您的直播");
            if ("2".equals(str(l, "type")) && !"2".equals(str(l, "status"))) {
                l.addProperty("start_time", now());
                l.addProperty("end_time", now() + 3600);
            }
            if (l.get("start_time").getAsLong() > now()) throw fail("未到开播时间");
            if (ended(l)) throw fail("直播已结束");
            l.addProperty("status", 2);
            return urls(b, l);
        });
        a.put("yylives/look_live", r -> {
            JsonObject u = r.me(), l = live(b, r.p("key_id"));
            if ("1".equals(str(l, "type")) && !str(l, "uid").equals(str(u, "uid")) && order(b, u, l, "2") == null) throw fail("请先报名该直播");
            if (ended(l)) throw fail("直播已结束");
            if (!"2".equals(str(l, "status"))) throw fail("未到开播时间");
            JsonArray v = l.getAsJsonArray("viewers");
            if (!v.toString().contains("\"" + str(u, "uid") + "\"")) v.add(str(u, "uid"));
            return urls(b, l);
        });
        a.put("yylives/look_user_list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : live(b, r.p("key_id")).getAsJsonArray("viewers")) {
                JsonObject u = b.find("users", "uid", e.getAsString()), o = new JsonObject();
                if (u == null) continue;
                o.addProperty("userid", str(u, "uid"));
                o.addProperty("nickname", str(u, "username"));
                o.addProperty("headpic", str(u, "head_img"));
                out.add(o);
            }
            return out;
        });
        a.put("yylives/over_live", r -> {
            JsonObject u = r.me(), l = live(b, r.p("key_id"));
            if (!str(l, "uid").equals(str(u, "uid"))) throw fail("这不是您的直播");
            l.addProperty("status", 3);
            l.add("viewers", new JsonArray());
            r.msg = "直播已结束";
            return null;
        });
        a.put("yylives/apply_live", r -> {
            JsonObject u = r.me(), l = live(b, r.p("key_id"));
            if (!"1".equals(str(l, "type")) || ended(l)) throw fail("该直播不能报名");
            if (str(l, "uid").equals(str(u, "uid"))) throw fail("不能报名自己的直播");
            if (order(b, u, l, "2") != null) throw fail("您已报名该直播");
            JsonObject o = new JsonObject();
            o.addProperty("key_id", String.valueOf(b.nextId("live_orders", "key_id")));
            o.addProperty("order_sn", "ZB" + System.currentTimeMillis() + str(o, "key_id"));
            o.addProperty("uid", str(u, "uid"));
            o.addProperty("lid", str(l, "key_id"));
            o.addProperty("money", str(l, "money"));
            o.addProperty("city_name", r.p("city_name"));
            o.addProperty("status", "1");
            b.list("live_orders").add(o);
            JsonObject out = new JsonObject();
            out.addProperty("order_sn", str(o, "order_sn"));
            out.addProperty("money", str(o, "money"));
            return out;
        });
        a.put("yylives/pay_live_order", r -> {
            JsonObject u = r.me(), o = b.find("live_orders", "order_sn", r.p("order_sn"));
            if (o == null || !str(o, "uid").equals(str(u, "uid"))) throw fail("订单不存在");
            if (!"1".equals(str(o, "status"))) throw fail("订单已支付");
            if (order(b, u, live(b, str(o, "lid")), "2") != null) throw fail("您已报名该直播");
            Object data = WalletApi.pay(b, r, u, str(o, "order_sn"), str(o, "money"), "直播课程");
            if (WalletApi.paid(r)) o.addProperty("status", "2");
            return data;
        });
        a.put("yylives/cancel_live", r -> {
            JsonObject u = r.me(), l = live(b, r.p("key_id")), o = order(b, u, l, "2");
            if (o == null) throw fail("您没有报名该直播");
            if (l.get("start_time").getAsLong() - now() <= 30 * 60) throw fail("开播前半小时内不能取消");
            o.addProperty("status", "3");
            WalletApi.refund(b, u, str(o, "money"), "取消直播课程");
            r.msg = "取消成功";
            return null;
        });
        a.put("yymember/my_lives", r -> {
            JsonObject u = r.me();
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : b.list("lives")) {
                JsonObject l = e.getAsJsonObject();
                if ("2".equals(r.p("type")) ? order(b, u, l, "2") != null : str(l, "uid").equals(str(u, "uid"))) rows.add(row(b, r, l));
            }
            rows.sort(Comparator.comparingLong(o -> -o.getAsJsonObject().get("start_time").getAsLong()));
            return Backend.page(r, rows);
        });
        a.put("yylives/gift_list", r -> b.list("gifts"));
        a.put("yylives/give_gift", r -> {
            JsonObject u = r.me(), g = b.find("gifts", "key_id", r.p("key_id")), l = live(b, r.p("lid")), host = b.find("users", "uid", str(l, "uid"));
            if (g == null) throw fail("礼物不存在");
            if (host == null || !str(host, "uid").equals(r.p("live_user_id"))) throw fail("主播不存在");
            double price = WalletApi.amount(str(g, "android_money")), money = WalletApi.amount(str(u, "money"));
            if (money < price) throw fail("余额不足");
            u.addProperty("money", WalletApi.fmt(money - price));
            WalletApi.log(b, u, "2", price, "赠送礼物：" + str(g, "name"));
            host.addProperty("show_money", WalletApi.fmt(WalletApi.amount(str(host, "show_money")) + price));
            host.addProperty("money_5", WalletApi.fmt(WalletApi.amount(str(host, "money_5")) + price));
            JsonObject out = new JsonObject();
            out.addProperty("my_money", WalletApi.amount(str(u, "money")));
            out.addProperty("show_money", str(host, "show_money"));
            return out;
        });
        // the hourly slots of the next 7 days; is_xz 2 where the caller already has a live
        a.put("yyapp/live_time", r -> {
            JsonObject u = r.me();
            JsonArray out = new JsonArray();
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            for (int d = 0; d < 7; d++) {
                long day = c.getTimeInMillis() / 1000 + d * 86400L;
                JsonArray slots = new JsonArray();
                for (int h = 8; h < 22; h++) {
                    long start = day + h * 3600L;
                    if (start <= now()) continue;
                    boolean taken = false;
                    for (JsonElement e : b.list("lives"))
                        taken |= str(e.getAsJsonObject(), "uid").equals(str(u, "uid")) && e.getAsJsonObject().get("start_time").getAsLong() == start;
                    JsonObject s = new JsonObject();
                    s.addProperty("start_time_str", format("HH:mm", start));
                    s.addProperty("end_time_str", format("HH:mm", start + 3600));
                    s.addProperty("start_time_num", start);
                    s.addProperty("end_time_num", start + 3600);
                    s.addProperty("is_xz", taken ? 2 : 1);
                    slots.add(s);
                }
                if (slots.size() == 0) continue;
                JsonObject w = new JsonObject();
                w.addProperty("time_str", format("MM-dd", day));
                Calendar wd = Calendar.getInstance();
                wd.setTimeInMillis(day * 1000);
                w.addProperty("week_str", WEEK[wd.get(Calendar.DAY_OF_WEEK) - 1]);
                w.add("data", slots);
                out.add(w);
            }
            return out;
        });
        // a live course's page: the teacher's profile (TeachApi) with the live's subtype, price and start
        Backend.Handler profile = a.get("yymember/teacher_xq2");
        a.put("yymember/teacher_xq2", r -> {
            JsonObject o = (JsonObject) profile.handle(r), l = b.find("lives", "key_id", r.p("lid"));
            if (l != null && str(l, "uid").equals(r.p("key_id")) && "1".equals(str(l, "type"))) {
                o.addProperty("type_name", typeName(b, l));
                o.addProperty("money", str(l, "money"));
                o.addProperty("start_time", format("yyyy-MM-dd HH:mm", l.get("start_time").getAsLong()));
            }
            return o;
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String format(String pattern, long s) {
        return new SimpleDateFormat(pattern).format(new Date(s * 1000));
    }

    private static JsonObject live(Backend b, String keyId) {
        JsonObject l = b.find("lives", "key_id", keyId);
        if (l == null) throw fail("直播不存在");
        return l;
    }

    private static boolean ended(JsonObject l) {
        return "3".equals(str(l, "status")) || l.get("end_time").getAsLong() <= now();
    }

    private static JsonObject order(Backend b, JsonObject u, JsonObject l, String status) {
        for (JsonElement e : b.list("live_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "uid").equals(str(u, "uid")) && str(o, "lid").equals(str(l, "key_id")) && status.equals(str(o, "status"))) return o;
        }
        return null;
    }

    private static String typeName(Backend b, JsonObject l) {
        JsonObject t = b.find("live_types", "key_id", str(l, "fid"));
        return t == null ? "" : str(t, "name");
    }

    private static JsonObject urls(Backend b, JsonObject l) {
        JsonObject ret = new JsonObject(), out = new JsonObject();
        ret.addProperty("pushUrl", b.url() + "live/push/" + str(l, "key_id"));
        ret.addProperty("httpPullUrl", b.url() + "live/" + str(l, "key_id") + ".flv");
        out.add("ret", ret);
        return out;
    }

    /** The lives of a kind (tid), subtype (fid, "" for all) and name (in the title or the host's name), not ended. */
    private static List<JsonObject> lives(Backend b, String tid, String fid, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list("lives")) {
            JsonObject l = e.getAsJsonObject(), host = b.find("users", "uid", str(l, "uid"));
            if (!str(l, "type").equals(tid) || ended(l) || !fid.isEmpty() && !str(l, "fid").equals(fid)) continue;
            if (str(l, "name").contains(name) || host != null && str(host, "username").contains(name)) out.add(l);
        }
        return out;
    }

    /** Sorted as the tabs ask: course 1/2 start near/far, 3/4 host registered early/late, 5/6 sales high/low;
     *  show 1/2 host level high/low, 3/4 show money high/low, 5/6 host registered early/late. */
    private static JsonArray sorted(Backend b, Backend.Req r, List<JsonObject> lives, int sort, boolean show) {
        Comparator<JsonObject> by;
        if (!show && sort <= 2) by = Comparator.comparingDouble(l -> num(str(l, "start_time")));
        else if (show && sort <= 2) by = Comparator.comparingDouble(l -> -num(str(host(b, l), "live_level")));
        else if (show && sort <= 4) by = Comparator.comparingDouble(l -> -num(str(host(b, l), "show_money")));
        else if (!show && sort >= 5) by = Comparator.comparingDouble(l -> -sales(b, l));
        else by = Comparator.comparingDouble(l -> num(str(l, "uid")));
        if (sort % 2 == 0) by = by.reversed();
        lives.sort(by);
        JsonArray out = new JsonArray();
        for (JsonObject l : lives) out.add(row(b, r, l));
        return out;
    }

    private static JsonObject host(Backend b, JsonObject l) {
        JsonObject u = b.find("users", "uid", str(l, "uid"));
        return u == null ? new JsonObject() : u;
    }

    private static int sales(Backend b, JsonObject l) {
        int n = 0;
        for (JsonElement e : b.list("live_orders"))
            if (str(e.getAsJsonObject(), "lid").equals(str(l, "key_id")) && "2".equals(str(e.getAsJsonObject(), "status"))) n++;
        return n;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A live as the lists read it (LiveArt1Entity, LiveArt2Entity, MyLiveEntity): nickname is its title, username its host. */
    private static JsonObject row(Backend b, Backend.Req r, JsonObject l) {
        JsonObject o = new JsonObject(), h = host(b, l), me = r.user();
        long start = l.get("start_time").getAsLong(), end = l.get("end_time").getAsLong();
        for (String k : new String[]{"key_id", "uid", "fid", "img", "status"}) o.add(k, l.get(k));
        o.addProperty("nickname", str(l, "name"));
        o.addProperty("username", str(h, "username"));
        o.addProperty("head_img", str(h, "head_img"));
        o.addProperty("show_money", str(h, "show_money"));
        o.addProperty("start_time", start);
        o.addProperty("end_time", end);
        o.addProperty("look", "2".equals(str(l, "status")) ? str(urls(b, l).getAsJsonObject("ret"), "httpPullUrl") : "");
        o.addProperty("look_num", l.getAsJsonArray("viewers").size());
        boolean follows = false;
        if (me != null) for (JsonElement e : b.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            follows |= str(f, "uid").equals(str(me, "uid")) && str(f, "look_id").equals(str(l, "uid")) && "1".equals(str(f, "look_type"));
        }
        o.addProperty("is_look", follows ? 2 : 1);
        o.addProperty("typename", "1".equals(str(l, "type")) ? "直播课程" : "艺术秀场");
        o.addProperty("typename2", typeName(b, l));
        o.addProperty("day", format("yyyy-MM-dd", start));
        o.addProperty("start_time_str", format("HH:mm", start));
        o.addProperty("end_time_str", format("HH:mm", end));
        return o;
    }
}
