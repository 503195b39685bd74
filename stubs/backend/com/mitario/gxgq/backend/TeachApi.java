// Part of the backend stand-in (see Backend): subjects and levels, teachers and their courses (lists, search, profiles,
// weekly times, comments), follows (teachers, shops, institutions), lesson booking and payment, lesson requirements with
// the teachers' offers, and the message centre.
// Kinds: teachers {uid, ..., time_list:[{start_time,end_time}]}, courses {teacher_id, tid, lid, study_way, money},
// class_packages, class_orders {order_sn, uid, teacher_id, tid, lid, study_way, start_time, end_time, num, money,
// status 1 unpaid / 2 booked / 3 in class / 4 finished}, teacher_comments {teacher_id, ...}, follows {uid, look_id,
// look_type 1 teacher / 2 shop / 3 institution}, requirements, messages {uid, type 1 system / 2 grab a requirement /
// 3 order / 4 a teacher's offer / 5 class start, is_read, is_cl 1 open / 2 expired / 3 handled}.
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;

final class TeachApi {
    private static final String[] WAYS = {"", "线上教学", "线上陪练", "线下教学", "线下陪练"};
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] COLORS = {"#51d2b1", "#f5a623", "#4a90e2", "#e86c60"};

    static void register(Backend b) {
        for (JsonElement e : b.list("teachers"))
            if (!e.getAsJsonObject().has("time_list")) e.getAsJsonObject().add("time_list", slots());
        Map<String, Backend.Handler> a = b.api;
        a.put("yykc/class_type_list", r -> b.list("subjects"));
        a.put("yykc/class_level_list", r -> rows(b, "levels", "tid", r.p("key_id")));
        a.put("yykc/class_teacher_list", r -> {
            String way = r.p("class_type").isEmpty() ? r.p("study_way") : r.p("class_type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.list("courses")) {
                JsonObject c = e.getAsJsonObject(), t = b.find("teachers", "uid", str(c, "teacher_id"));
                if (t != null && is(c, "study_way", way) && is(c, "tid", r.p("tid")) && is(c, "lid", r.p("lid"))
                        && is(t, "teacher_zc", r.p("teacher_zc"))) found.add(c);
            }
            int sort = r.i("sort", 1);
            Comparator<JsonObject> by = sort == 1 ? Comparator.comparingLong(c -> -free(b, str(c, "teacher_id")))
                    : sort <= 3 ? Comparator.comparingInt(c -> Integer.parseInt(str(c, "teacher_id")))
                    : Comparator.comparingInt(c -> sales(b, str(c, "teacher_id")));
            found.sort(sort == 3 || sort == 4 ? by.reversed() : by);
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject c : found) {
                JsonObject t = b.find("teachers", "uid", str(c, "teacher_id")), o = new JsonObject();
                o.addProperty("teacher_id", str(c, "teacher_id"));
                o.addProperty("typename", name(b, "subjects", str(c, "tid"), "name"));
                o.addProperty("username", str(t, "username"));
                o.addProperty("money", str(c, "money"));
                o.addProperty("imgs", str(t, "imgs"));
                out.add(o);
            }
            return Backend.page(r, out);
        });
        a.put("yykc/search_teahcer", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : b.list("courses")) {
                JsonObject c = e.getAsJsonObject(), t = b.find("teachers", "uid", str(c, "teacher_id"));
                if (t == null || !is(c, "study_way", r.p("study_way")) || !str(t, "username").contains(r.p("name").trim())) continue;
                JsonObject o = new JsonObject();
                o.addProperty("name", str(t, "username"));
                o.addProperty("teacher_id", str(c, "teacher_id"));
                for (String k : new String[]{"tid", "lid", "study_way"}) o.addProperty(k, str(c, k));
                out.add(o);
            }
            return Backend.page(r, out);
        });
        a.put("yykc/teacher_xq", r -> {
            JsonObject t = teacher(b, r.p("key_id")), o = profile(b, r, t);
            JsonObject c = course(b, str(t, "uid"), r.p("tid"), r.p("lid"), r.p("class_type"));
            o.addProperty("money", c == null ? "" : str(c, "money"));
            o.addProperty("type_name", name(b, "subjects", r.p("tid"), "name"));
            o.addProperty("tid_name", name(b, "subjects", r.p("tid"), "name"));
            o.addProperty("lid_name", name(b, "levels", r.p("lid"), "level_name"));
            o.addProperty("class_type_name", way(r.p("class_type")));
            JsonArray levels = new JsonArray();
            for (JsonElement e : rows(b, "courses", "teacher_id", str(t, "uid"))) {
                JsonObject l = new JsonObject(), x = e.getAsJsonObject();
                l.addProperty("name", name(b, "subjects", str(x, "tid"), "name") + "·" + name(b, "levels", str(x, "lid"), "level_name"));
                l.addProperty("color", COLORS[levels.size() % COLORS.length]);
                levels.add(l);
            }
            o.add("level_name", levels);
            return o;
        });
        a.put("yymember/teacher_xq2", r -> {
            JsonObject t = teacher(b, r.p("key_id")), o = profile(b, r, t), c = course(b, str(t, "uid"), r.p("fid"), r.p("lid"), "");
            o.addProperty("teacher_name", str(t, "username"));
            o.addProperty("type_name", name(b, "subjects", r.p("fid"), "name"));
            o.addProperty("money", c == null ? "" : str(c, "money"));
            o.addProperty("start_time", "");
            return o;
        });
        a.put("yymember/teacher_detail", r -> {
            JsonObject t = teacher(b, r.p("teacher_id")), o = profile(b, r, t), u = b.find("users", "uid", str(t, "uid"));
            o.addProperty("nickname", u == null ? "" : str(u, "nickname"));
            o.addProperty("note", str(t, "content"));
            o.addProperty("add_time_format", str(t, "add_time_format"));
            return o;
        });
        a.put("yykc/teacher_time_list", r -> {
            JsonObject t = teacher(b, r.p("key_id"));
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> open = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("time_list"))
                if (e.getAsJsonObject().get("start_time").getAsLong() > now) open.add(e.getAsJsonObject());
            return weeks(open, s -> 1, s -> booked(b, str(t, "uid"), s) == null ? 1 : 2);
        });
        a.put("yymember/user_time_list", r -> {
            String uid = str(r.me(), "uid");
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : slots()) all.add(e.getAsJsonObject());
            return weeks(all, s -> busy(b, uid, s) ? 2 : 1, s -> 1);
        });
        a.put("yycontent/teacher_comment_list", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : rows(b, "teacher_comments", "teacher_id", r.p("key_id"))) out.add(0, e);
            return Backend.page(r, out);
        });
        a.put("yymember/look_cz", r -> {
            String uid = str(r.me(), "uid"), type = r.p("look_type").isEmpty() ? "1" : r.p("look_type");
            JsonObject f = follow(b, uid, r.p("look_id"), type);
            if ("1".equals(r.p("type"))) {
                if (f != null) throw fail("您已关注");
                if (r.p("look_id").isEmpty()) throw fail("关注对象不存在");
                f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("look_id", r.p("look_id"));
                f.addProperty("look_type", type);
                b.list("follows").add(f);
                r.msg = "关注成功";
            } else {
                if (f == null) throw fail("您还未关注");
                b.list("follows").remove(f);
                r.msg = "取消关注成功";
            }
            return null;
        });
        a.put("yymember/my_look", r -> {
            String uid = str(r.me(), "uid"), type = r.p("type");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : b.list("follows")) {
                JsonObject f = e.getAsJsonObject(), o = new JsonObject();
                if (!uid.equals(str(f, "uid")) || !type.equals(str(f, "look_type"))) continue;
                String id = str(f, "look_id");
                o.addProperty("type", type);
                if ("1".equals(type)) {
                    JsonObject t = b.find("teachers", "uid", id);
                    o.addProperty("teacher_id", id);
                    o.addProperty("username", t == null ? "" : str(t, "username"));
                    o.addProperty("head_img", t == null ? "" : str(t, "head_img"));
                } else if ("2".equals(type)) {
                    JsonObject s = b.find("stores", "key_id", id);
                    o.addProperty("store_id", id);
                    o.addProperty("name", s == null ? "店铺" + id : str(s, "name"));
                    o.addProperty("head_img", s == null ? "" : str(s, "img"));
                } else {
                    JsonObject j = b.find("institutions", "key_id", id);
                    o.addProperty("jg_id", id);
                    o.addProperty("store_id", j == null ? "" : str(j, "store_id"));
                    o.addProperty("jg_name", j == null ? "" : str(j, "jg_name"));
                    o.addProperty("jg_img", j == null ? "" : str(j, "jg_img"));
                }
                out.add(0, o);
            }
            return Backend.page(r, out);
        });
        a.put("yykc/class_package", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("class_packages")) {
                JsonObject p = e.getAsJsonObject();
                if (is(p, "tid", r.p("tid")) && is(p, "lid", r.p("lid"))) out.add(p);
            }
            return out;
        });
        a.put("yykc/apply_class", r -> {
            JsonObject u = r.me(), t = teacher(b, r.p("teacher_id"));
            JsonObject c = course(b, str(t, "uid"), r.p("tid"), r.p("lid"), r.p("study_way"));
            if (c == null) throw fail("该老师暂无此课程");
            long start = r.i("start_time", 0);
            JsonObject slot = null;
            for (JsonElement e : t.getAsJsonArray("time_list"))
                if (e.getAsJsonObject().get("start_time").getAsLong() == start) slot = e.getAsJsonObject();
            if (slot == null || start <= System.currentTimeMillis() / 1000 || booked(b, str(t, "uid"), slot) != null)
                throw fail("该时段不可预约");
            String num = r.p("num"), money;
            if (!r.p("pid").isEmpty()) {
                JsonObject p = b.find("class_packages", "key_id", r.p("pid"));
                if (p == null) throw fail("套餐不存在");
                num = str(p, "num");
                money = str(p, "1".equals(str(t, "teacher_zc")) ? "zy_money" : "zs_money");
            } else {
                if (r.i("num", 0) < 1) throw fail("请选择课时数量");
                money = WalletApi.fmt(WalletApi.amount(str(c, "money")) * r.i("num", 0));
            }
            JsonObject o = order(b, u, t, r.p("tid"), r.p("lid"), r.p("study_way"), slot);
            o.addProperty("num", num);
            o.addProperty("pid", r.p("pid"));
            o.addProperty("money", money);
            o.addProperty("status", "1");
            JsonObject out = new JsonObject();
            out.addProperty("order_sn", str(o, "order_sn"));
            out.addProperty("money", money);
            return out;
        });
        a.put("yykc/pay_class", r -> {
            JsonObject u = r.me(), o = b.find("class_orders", "order_sn", r.p("order_sn"));
            if (o == null || !str(o, "uid").equals(str(u, "uid"))) throw fail("订单不存在");
            if (!"1".equals(str(o, "status"))) throw fail("订单已支付");
            if (booked(b, str(o, "teacher_id"), o) != null) throw fail("该时段已被预约");
            Object data = WalletApi.pay(b, r, u, str(o, "order_sn"), str(o, "money"), "课程预约");
            if (WalletApi.paid(r)) {
                o.addProperty("status", "2");
                String what = lesson(b, o);
                message(b, str(u, "uid"), "3", "您已成功预约" + what, o, "");
                message(b, str(o, "teacher_id"), "3", str(u, "username") + "预约了您的" + what, o, "");
            }
            return data;
        });
        a.put("yykc/publish_class", r -> {
            JsonObject u = r.me();
            if (r.p("tid").isEmpty() || r.p("lid").isEmpty() || r.p("start_time").isEmpty()) throw fail("参数错误");
            String way = r.p("study_way").isEmpty() ? r.p("class_type") : r.p("study_way");
            List<String> teachers = new ArrayList<>();
            double fee = 0;
            for (JsonElement e : b.list("courses")) {
                JsonObject c = e.getAsJsonObject(), t = b.find("teachers", "uid", str(c, "teacher_id"));
                if (t == null || str(t, "uid").equals(str(u, "uid")) || !is(c, "tid", r.p("tid")) || !is(c, "lid", r.p("lid"))
                        || !is(c, "study_way", way) || !is(t, "teacher_zc", r.p("teacher_zc"))) continue;
                double m = WalletApi.amount(str(c, "money"));
                fee = teachers.isEmpty() ? m : Math.min(fee, m);
                if (!teachers.contains(str(t, "uid"))) teachers.add(str(t, "uid"));
            }
            if (teachers.isEmpty()) throw fail("暂无符合条件的老师");
            if (WalletApi.amount(str(u, "money")) < fee) throw fail("余额不足,请先充值");
            u.addProperty("money", WalletApi.fmt(WalletApi.amount(str(u, "money")) - fee));
            WalletApi.log(b, u, "2", fee, "发布上课需求");
            JsonObject q = new JsonObject();
            q.addProperty("key_id", String.valueOf(b.nextId("requirements", "key_id")));
            q.addProperty("uid", str(u, "uid"));
            for (String k : new String[]{"tid", "lid", "teacher_zc", "start_time", "city_name"}) q.addProperty(k, r.p(k));
            q.addProperty("study_way", way);
            q.addProperty("money", WalletApi.fmt(fee));
            q.addProperty("status", "1");
            b.list("requirements").add(q);
            for (String t : teachers) offerTo(b, q, t);
            r.msg = "发布成功";
            return new JsonArray();
        });
        a.put("yykc/get_offer", r -> {
            JsonObject u = r.me(), q = b.find("requirements", "key_id", r.p("class_id")), mine = null;
            for (JsonElement e : rows(b, "messages", "class_id", r.p("class_id"))) {
                JsonObject m = e.getAsJsonObject();
                if ("2".equals(str(m, "type")) && str(u, "uid").equals(str(m, "uid"))) mine = m;
            }
            if (q == null || mine == null) throw fail("需求不存在");
            if (!"1".equals(str(q, "status")) || !"1".equals(str(mine, "is_cl"))) throw fail("该需求已失效");
            q.addProperty("status", "2");
            q.addProperty("teacher_id", str(u, "uid"));
            for (JsonElement e : rows(b, "messages", "class_id", str(q, "key_id")))
                if ("2".equals(str(e.getAsJsonObject(), "type"))) e.getAsJsonObject().addProperty("is_cl", e == mine ? "3" : "2");
            JsonObject t = teacher(b, str(u, "uid"));
            JsonObject m = message(b, str(q, "uid"), "4", str(t, "username") + "老师接受了您的上课需求：" + lesson(b, q), q, "");
            m.addProperty("teacher_id", str(t, "uid"));
            m.addProperty("teacher_zc", str(t, "teacher_zc"));
            m.addProperty("is_cl", "1");
            r.msg = "抢单成功";
            return null;
        });
        a.put("yykc/qd_cz", r -> {
            JsonObject u = r.me(), q = b.find("requirements", "key_id", r.p("class_id"));
            if (q == null || !str(q, "uid").equals(str(u, "uid"))) throw fail("需求不存在");
            if (!"2".equals(str(q, "status"))) throw fail("该需求已处理");
            if (!r.p("type").matches("[12]") || "2".equals(r.p("type")) && r.i("start_time", 0) == 0) throw fail("参数错误");
            String teacherId = str(q, "teacher_id");
            if ("1".equals(r.p("type"))) {
                JsonObject slot = new JsonObject();
                slot.addProperty("start_time", q.get("start_time").getAsLong());
                slot.addProperty("end_time", q.get("start_time").getAsLong() + 3600);
                if (booked(b, teacherId, slot) != null) throw fail("该时段已被预约");
                JsonObject o = order(b, u, teacher(b, teacherId), str(q, "tid"), str(q, "lid"), str(q, "study_way"), slot);
                o.addProperty("num", "1");
                o.addProperty("pid", "");
                o.addProperty("money", str(q, "money"));
                o.addProperty("status", "2");
                q.addProperty("status", "3");
                message(b, teacherId, "3", str(u, "username") + "确认了您的上课安排：" + lesson(b, q), o, "");
                r.msg = "预约成功";
            } else {
                for (String k : new String[]{"tid", "lid", "teacher_zc", "start_time", "city_name"}) q.addProperty(k, r.p(k));
                q.addProperty("study_way", r.p("study_way"));
                q.addProperty("status", "1");
                offerTo(b, q, teacherId);
                r.msg = "发布成功";
            }
            for (JsonElement e : rows(b, "messages", "class_id", str(q, "key_id")))
                if ("4".equals(str(e.getAsJsonObject(), "type"))) e.getAsJsonObject().addProperty("is_cl", "3");
            return null;
        });
        a.put("yycontent/msg_list", r -> {
            String uid = str(r.me(), "uid");
            List<JsonElement> out = new ArrayList<>();
            for (JsonElement e : b.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (uid.equals(str(m, "uid")) && r.p("type").equals(str(m, "type"))) out.add(0, m);
            }
            JsonObject page = Backend.page(r, out);
            for (JsonElement e : page.getAsJsonArray("data")) e.getAsJsonObject().addProperty("is_read", "1");
            return page;
        });
        a.put("yycontent/del_msg", r -> {
            String uid = str(r.me(), "uid");
            List<String> ids = Arrays.asList(r.p("key_id").split(","));
            List<JsonElement> gone = new ArrayList<>();
            for (JsonElement e : b.list("messages"))
                if (uid.equals(str(e.getAsJsonObject(), "uid")) && ids.contains(str(e.getAsJsonObject(), "key_id"))) gone.add(e);
            if (gone.isEmpty()) throw fail("消息不存在");
            for (JsonElement e : gone) b.list("messages").remove(e);
            r.msg = "删除成功";
            return null;
        });
    }

    private static boolean is(JsonObject o, String k, String want) {
        return want == null || want.isEmpty() || want.equals(str(o, k));
    }

    private static JsonArray rows(Backend b, String kind, String k, String v) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list(kind)) if (v.equals(str(e.getAsJsonObject(), k))) out.add(e);
        return out;
    }

    private static String name(Backend b, String kind, String id, String field) {
        JsonObject o = b.find(kind, "key_id", id);
        return o == null ? "" : str(o, field);
    }

    private static String way(String w) {
        return w.matches("[1-4]") ? WAYS[Integer.parseInt(w)] : "";
    }

    private static JsonObject teacher(Backend b, String uid) {
        JsonObject t = b.find("teachers", "uid", uid);
        if (t == null) throw fail("老师不存在");
        return t;
    }

    private static JsonObject course(Backend b, String teacher, String tid, String lid, String way) {
        for (JsonElement e : rows(b, "courses", "teacher_id", teacher)) {
            JsonObject c = e.getAsJsonObject();
            if (is(c, "tid", tid) && is(c, "lid", lid) && is(c, "study_way", way)) return c;
        }
        return null;
    }

    /** The fields every teacher profile shares, with is_look: 2 when the caller follows the teacher, else 1. */
    private static JsonObject profile(Backend b, Backend.Req r, JsonObject t) {
        JsonObject o = new JsonObject(), u = r.user();
        for (String k : new String[]{"username", "zc_name", "xl_name", "nx_name", "content", "imgs", "introduce_img", "video_url"})
            o.addProperty(k, str(t, k));
        o.addProperty("is_look", u != null && follow(b, str(u, "uid"), str(t, "uid"), "1") != null ? 2 : 1);
        return o;
    }

    private static JsonObject follow(Backend b, String uid, String id, String type) {
        for (JsonElement e : rows(b, "follows", "uid", uid)) {
            JsonObject f = e.getAsJsonObject();
            if (id.equals(str(f, "look_id")) && type.equals(str(f, "look_type"))) return f;
        }
        return null;
    }

    private static boolean booking(JsonObject o) {
        return str(o, "status").matches("[234]");
    }

    /** The booked lesson of this teacher at the slot's start, or null. */
    private static JsonObject booked(Backend b, String teacher, JsonObject slot) {
        for (JsonElement e : rows(b, "class_orders", "teacher_id", teacher)) {
            JsonObject o = e.getAsJsonObject();
            if (booking(o) && o.get("start_time").getAsLong() == slot.get("start_time").getAsLong()) return o;
        }
        return null;
    }

    /** Whether the user has a booked lesson (as student or teacher) at the slot's start. */
    private static boolean busy(Backend b, String uid, JsonObject slot) {
        for (JsonElement e : b.list("class_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (booking(o) && (uid.equals(str(o, "uid")) || uid.equals(str(o, "teacher_id")))
                    && o.get("start_time").getAsLong() == slot.get("start_time").getAsLong()) return true;
        }
        return false;
    }

    /** The teacher's open future slots. */
    private static long free(Backend b, String teacher) {
        JsonObject t = b.find("teachers", "uid", teacher);
        long now = System.currentTimeMillis() / 1000, n = 0;
        for (JsonElement e : t.getAsJsonArray("time_list"))
            if (e.getAsJsonObject().get("start_time").getAsLong() > now && booked(b, teacher, e.getAsJsonObject()) == null) n++;
        return n;
    }

    /** Lessons sold by the teacher. */
    private static int sales(Backend b, String teacher) {
        int n = 0;
        for (JsonElement e : rows(b, "class_orders", "teacher_id", teacher)) if (booking(e.getAsJsonObject())) n++;
        return n;
    }

    private static JsonObject order(Backend b, JsonObject u, JsonObject t, String tid, String lid, String way, JsonObject slot) {
        JsonObject o = new JsonObject();
        String id = String.valueOf(b.nextId("class_orders", "key_id"));
        o.addProperty("key_id", id);
        o.addProperty("order_sn", "KC" + System.currentTimeMillis() + id);
        o.addProperty("uid", str(u, "uid"));
        o.addProperty("teacher_id", str(t, "uid"));
        o.addProperty("tid", tid);
        o.addProperty("lid", lid);
        o.addProperty("study_way", way);
        o.addProperty("start_time", slot.get("start_time").getAsLong());
        o.addProperty("end_time", slot.get("end_time").getAsLong());
        b.list("class_orders").add(o);
        return o;
    }

    /** "钢琴·初级（线上教学）MM-dd HH:mm" of an order or requirement. */
    private static String lesson(Backend b, JsonObject o) {
        return name(b, "subjects", str(o, "tid"), "name") + "·" + name(b, "levels", str(o, "lid"), "level_name")
                + "（" + way(str(o, "study_way")) + "）" + format("MM-dd HH:mm", o.get("start_time").getAsLong());
    }

    /** A type-2 message offering the requirement to a teacher. */
    private static void offerTo(Backend b, JsonObject q, String teacher) {
        JsonObject m = message(b, teacher, "2", "有学员发布了上课需求：" + lesson(b, q), q, str(q, "money"));
        m.addProperty("is_cl", "1");
    }

    private static JsonObject message(Backend b, String uid, String type, String content, JsonObject about, String money) {
        JsonObject m = new JsonObject();
        m.addProperty("key_id", String.valueOf(b.nextId("messages", "key_id")));
        m.addProperty("uid", uid);
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("class_id", str(about, "key_id"));
        for (String k : new String[]{"tid", "lid", "study_way"}) m.addProperty(k, str(about, k));
        m.addProperty("money", money);
        m.addProperty("is_read", "0");
        m.addProperty("add_time", System.currentTimeMillis() / 1000);
        b.list("messages").add(m);
        return m;
    }

    /** Hourly slots 08:00-22:00 of today and the next six days. */
    private static JsonArray slots() {
        JsonArray out = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long day = c.getTimeInMillis() / 1000;
        for (int d = 0; d < 7; d++)
            for (int h = 8; h < 22; h++) {
                JsonObject s = new JsonObject();
                s.addProperty("start_time", day + d * 86400L + h * 3600L);
                s.addProperty("end_time", day + d * 86400L + (h + 1) * 3600L);
                out.add(s);
            }
        return out;
    }

    interface Flag { int of(JsonObject slot); }

    /** Slots grouped by day as UserWeekEntity {time_str, week_str, data: UserDayEntity}. */
    private static JsonArray weeks(List<JsonObject> slots, Flag kx, Flag bm) {
        slots.sort(Comparator.comparingLong(s -> s.get("start_time").getAsLong()));
        JsonArray out = new JsonArray();
        JsonObject week = null;
        for (JsonObject s : slots) {
            long start = s.get("start_time").getAsLong(), end = s.get("end_time").getAsLong();
            if (week == null || !format("MM-dd", start).equals(str(week, "time_str"))) {
                week = new JsonObject();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(start * 1000);
                week.addProperty("time_str", format("MM-dd", start));
                week.addProperty("week_str", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
                week.add("data", new JsonArray());
                out.add(week);
            }
            JsonObject d = new JsonObject();
            d.addProperty("start_time_str", format("HH:mm", start));
            d.addProperty("end_time_str", format("HH:mm", end));
            d.addProperty("start_time_num", start);
            d.addProperty("end_time_num", end);
            d.addProperty("is_xz", 1);
            d.addProperty("is_kx", kx.of(s));
            d.addProperty("is_bm", bm.of(s));
            week.getAsJsonArray("data").add(d);
        }
        return out;
    }

    private static String format(String pattern, long s) {
        return new SimpleDateFormat(pattern).format(new Date(s * 1000));
    }
}
