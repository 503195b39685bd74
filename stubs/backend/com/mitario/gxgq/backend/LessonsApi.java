// Part of the backend stand-in (see Backend): booked lessons (class_orders of TeachApi) for the teacher and the student,
// cancelling with a refund, ratings and comments, teaching plans, homework, and the score library with my own scores.
// Kinds: plans {key_id, class_id, uid, teacher_id, content}, homework {key_id, class_id, uid, teacher_id, content, imgs},
// musics {key_id, pid, name, imgs, uid ("0" or none: the library tree), type}. Lesson rows gain is_plan, is_work,
// teacher_comment, student_comment (2 = done), is_tc (2 = cancelled); a booked lesson becomes 3 while it runs and 4 after.
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;

final class LessonsApi {
    private static final String[] WAYS = {"", "线上教学", "线上陪练", "线下教学", "线下陪练"};

    static void register(Backend b) {
        Map<String, Backend.Handler> a = b.api;
        // the teacher's booked students; type 1 to teach, 2 homework to give, 3 comment to write
        a.put("yymember/my_study_list", r -> {
            String uid = str(r.me(), "uid"), type = r.p("type");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : lessons(b, "teacher_id", uid)) {
                int s = o.get("status").getAsInt();
                if ("1".equals(type) && s != 2 && s != 3 || "2".equals(type) && (s != 4 || flag(o, "is_work"))
                        || "3".equals(type) && (s != 4 || flag(o, "teacher_comment"))) continue;
                JsonObject x = row(b, o), st = b.find("users", "uid", str(o, "uid"));
                x.addProperty("student_name", st == null ? "" : str(st, "username"));
                x.addProperty("img", st == null ? "" : str(st, "head_img"));
                for (String k : new String[]{"is_plan", "is_work", "teacher_comment"}) x.addProperty(k, flag(o, k) ? 2 : 1);
                out.add(x);
            }
            return Backend.page(r, out);
        });
        // the student's booked lessons; type 1 to attend, 2 to rate
        a.put("yymember/my_study_list2", r -> {
            String uid = str(r.me(), "uid"), type = r.p("type");
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : lessons(b, "uid", uid)) {
                int s = o.get("status").getAsInt();
                if ("1".equals(type) && s != 2 && s != 3 || "2".equals(type) && (s != 4 || flag(o, "student_comment"))) continue;
                JsonObject x = row(b, o), t = b.find("users", "uid", str(o, "teacher_id"));
                x.addProperty("student_name", t == null ? "" : str(t, "username"));
                x.addProperty("img", t == null ? "" : str(t, "head_img"));
                x.addProperty("mobile", t == null ? "" : str(t, "mobile"));
                x.addProperty("student_comment", flag(o, "student_comment") ? "2" : "1");
                x.addProperty("is_tc", flag(o, "is_tc") ? 2 : 1);
                x.addProperty("yx_techer_id", "gxgq" + str(o, "teacher_id"));
                x.addProperty("yx_student_id", "gxgq" + uid);
                out.add(x);
            }
            return Backend.page(r, out);
        });
        a.put("yykc/cancel_class", r -> {
            JsonObject u = r.me(), o = lesson(b, r.p("key_id"), "uid", u);
            if (o.get("status").getAsInt() != 2 || flag(o, "is_tc")) throw fail("该课程不能取消");
            o.addProperty("is_tc", "2");
            o.addProperty("status", "5");
            double money = WalletApi.amount(str(o, "money"));
            u.addProperty("money", WalletApi.fmt(WalletApi.amount(str(u, "money")) + money));
            WalletApi.log(b, u, "1", money, "取消课程退款");
            r.msg = "取消成功";
            return null;
        });
        a.put("yykc/student_class_comment", r -> {
            JsonObject u = r.me(), o = finished(lesson(b, r.p("key_id"), "uid", u), "student_comment", "您已评价过该课程");
            if (r.p("content").trim().isEmpty()) throw fail("请输入评价内容");
            JsonObject c = new JsonObject();
            c.addProperty("key_id", String.valueOf(b.nextId("teacher_comments", "key_id")));
            c.addProperty("teacher_id", str(o, "teacher_id"));
            c.addProperty("class_id", str(o, "key_id"));
            for (String k : new String[]{"uid", "username", "head_img"}) c.addProperty(k, str(u, k));
            for (String k : new String[]{"comment_level", "zy_num", "jx_num", "my_num", "content"}) c.addProperty(k, r.p(k));
            c.addProperty("add_time_format", format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() / 1000));
            b.list("teacher_comments").add(c);
            o.addProperty("student_comment", "2");
            r.msg = "评价成功";
            return null;
        });
        a.put("yykc/teacher_comment_class", r -> {
            JsonObject o = finished(lesson(b, r.p("key_id"), "teacher_id", r.me()), "teacher_comment", "您已写过评语");
            if (r.p("content").trim().isEmpty()) throw fail("不能为空");
            o.addProperty("teacher_comment", "2");
            o.addProperty("teacher_comment_content", r.p("content"));
            r.msg = "提交成功";
            return null;
        });
        a.put("yymember/paly_plan", r -> {
            JsonObject u = r.me(), o = b.find("class_orders", "order_sn", r.p("order_sn"));
            if (o == null || !str(o, "teacher_id").equals(str(u, "uid"))) throw fail("订单不存在");
            if (flag(o, "is_plan")) throw fail("您已写过教学计划");
            if (r.p("content").trim().isEmpty()) throw fail("不能为空");
            JsonObject p = child(b, "plans", o, r.p("content"));
            o.addProperty("is_plan", "2");
            r.msg = "提交成功";
            return p.get("key_id");
        });
        a.put("yykc/create_homework", r -> {
            JsonObject o = finished(lesson(b, r.p("key_id"), "teacher_id", r.me()), "is_work", "您已留过作业");
            if (r.p("content").trim().isEmpty() && r.p("imgs").isEmpty()) throw fail("请输入作业内容");
            JsonObject w = child(b, "homework", o, r.p("content"));
            w.addProperty("imgs", r.p("imgs"));
            o.addProperty("is_work", "2");
            r.msg = "发布成功";
            return w.get("key_id");
        });
        a.put("yymember/student_plan_list", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject p : mine(b, "plans", r)) {
                JsonObject o = b.find("class_orders", "key_id", str(p, "class_id")), x = new JsonObject(), t = b.find("users", "uid", str(p, "teacher_id"));
                x.addProperty("key_id", str(p, "key_id"));
                x.addProperty("name", name(b, "subjects", str(o, "tid"), "name"));
                x.addProperty("level_name", name(b, "levels", str(o, "lid"), "level_name"));
                x.addProperty("teacher_name", t == null ? "" : str(t, "username"));
                x.addProperty("add_time_format", format("yyyy-MM-dd HH:mm", o.get("start_time").getAsLong()));
                x.addProperty("end_time_format", format("HH:mm", o.get("end_time").getAsLong()));
                x.addProperty("content", str(p, "content"));
                out.add(x);
            }
            return Backend.page(r, out);
        });
        a.put("yymember/del_plan", r -> delete(b, "plans", r, "教学计划不存在"));
        a.put("yymember/homework_list", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject w : mine(b, "homework", r)) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"key_id", "content", "imgs", "add_time_format"}) x.addProperty(k, str(w, k));
                out.add(x);
            }
            return Backend.page(r, out);
        });
        a.put("yymember/del_homework", r -> delete(b, "homework", r, "作业不存在"));
        // the library as a tree; with search_key the scores (leaves) whose name holds it
        a.put("yycontent/music_list", r -> {
            String key = r.p("search_key").trim();
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("musics")) {
                JsonObject m = e.getAsJsonObject();
                if (!str(m, "uid").isEmpty() && !"0".equals(str(m, "uid"))) continue;
                if (key.isEmpty() ? "0".equals(str(m, "pid")) : str(m, "name").contains(key) && tree(b, m).getAsJsonArray("_list").size() == 0)
                    out.add(key.isEmpty() ? tree(b, m) : m);
            }
            return out;
        });
        a.put("yycontent/my_music_list", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject m : mine(b, "musics", r)) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"key_id", "name", "type", "imgs"}) x.addProperty(k, str(m, k));
                x.addProperty("typename", name(b, "subjects", str(m, "type"), "name"));
                x.addProperty("add_time", str(m, "add_time_format"));
                out.add(x);
            }
            return Backend.page(r, out);
        });
        a.put("yymember/update_music", r -> {
            JsonObject u = r.me();
            check(b, r.p("name"), r.p("type"), r.p("imgs"));
            JsonObject m = new JsonObject();
            m.addProperty("key_id", String.valueOf(b.nextId("musics", "key_id")));
            m.addProperty("uid", str(u, "uid"));
            m.addProperty("pid", "");
            for (String k : new String[]{"name", "type", "imgs"}) m.addProperty(k, r.p(k));
            m.addProperty("add_time_format", format("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 1000));
            b.list("musics").add(m);
            r.msg = "上传成功";
            return null;
        });
        // operation 1 edit (an empty name keeps the old one), 2 delete
        a.put("yymember/music_operation", r -> {
            JsonObject u = r.me(), m = b.find("musics", "key_id", r.p("music_id"));
            if (m == null || !str(m, "uid").equals(str(u, "uid"))) throw fail("曲谱不存在");
            if ("2".equals(r.p("operation"))) {
                b.list("musics").remove(m);
                r.msg = "删除成功";
            } else if ("1".equals(r.p("operation"))) {
                String name = r.p("name").isEmpty() ? str(m, "name") : r.p("name");
                check(b, name, r.p("type"), r.p("imgs"));
                m.addProperty("name", name);
                m.addProperty("type", r.p("type"));
                m.addProperty("imgs", r.p("imgs"));
                r.msg = "修改成功";
            } else {
                throw fail("参数错误");
            }
            return null;
        });
    }

    private static boolean flag(JsonObject o, String k) {
        return "2".equals(str(o, k));
    }

    /** Paid lessons of the user on that side, newest first, with the status their time gives them. */
    private static List<JsonObject> lessons(Backend b, String side, String uid) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list("class_orders")) {
            JsonObject o = e.getAsJsonObject();
            int s = o.get("status").getAsInt();
            if (s == 2 || s == 3) {
                s = now >= o.get("end_time").getAsLong() ? 4 : now >= o.get("start_time").getAsLong() ? 3 : 2;
                o.addProperty("status", String.valueOf(s));
            }
            if (uid.equals(str(o, side)) && s >= 2 && s <= 4) out.add(0, o);
        }
        return out;
    }

    private static JsonObject lesson(Backend b, String keyId, String side, JsonObject u) {
        for (JsonObject o : lessons(b, side, str(u, "uid"))) if (keyId.equals(str(o, "key_id"))) return o;
        throw fail("订单不存在");
    }

    private static JsonObject finished(JsonObject o, String done, String msg) {
        if (o.get("status").getAsInt() != 4) throw fail("课程尚未结束");
        if (flag(o, done)) throw fail(msg);
        return o;
    }

    /** The fields both lesson lists share. */
    private static JsonObject row(Backend b, JsonObject o) {
        JsonObject x = new JsonObject();
        for (String k : new String[]{"key_id", "order_sn", "money", "study_way"}) x.addProperty(k, str(o, k));
        x.addProperty("status", o.get("status").getAsInt());
        x.addProperty("start_time", o.get("start_time").getAsLong());
        x.addProperty("end_time", o.get("end_time").getAsLong());
        x.addProperty("typename", name(b, "subjects", str(o, "tid"), "name"));
        x.addProperty("level_name", name(b, "levels", str(o, "lid"), "level_name"));
        String way = str(o, "study_way");
        x.addProperty("name", way.matches("[1-4]") ? WAYS[Integer.parseInt(way)] : "");
        return x;
    }

    private static JsonObject child(Backend b, String kind, JsonObject o, String content) {
        JsonObject p = new JsonObject();
        p.addProperty("key_id", String.valueOf(b.nextId(kind, "key_id")));
        p.addProperty("class_id", str(o, "key_id"));
        p.addProperty("uid", str(o, "uid"));
        p.addProperty("teacher_id", str(o, "teacher_id"));
        p.addProperty("content", content);
        p.addProperty("add_time_format", format("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 1000));
        b.list(kind).add(p);
        return p;
    }

    private static List<JsonObject> mine(Backend b, String kind, Backend.Req r) {
        String uid = str(r.me(), "uid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list(kind)) if (uid.equals(str(e.getAsJsonObject(), "uid"))) out.add(0, e.getAsJsonObject());
        return out;
    }

    /** Deletes the caller's rows whose key_id is in the comma list. */
    private static Object delete(Backend b, String kind, Backend.Req r, String none) {
        List<String> ids = Arrays.asList(r.p("key_id").split(","));
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject o : mine(b, kind, r)) if (ids.contains(str(o, "key_id"))) gone.add(o);
        if (gone.isEmpty()) throw fail(none);
        for (JsonObject o : gone) b.list(kind).remove(o);
        r.msg = "删除成功";
        return null;
    }

    private static JsonObject tree(Backend b, JsonObject m) {
        JsonObject x = m.deepCopy();
        JsonArray kids = new JsonArray();
        for (JsonElement e : b.list("musics"))
            if (str(m, "key_id").equals(str(e.getAsJsonObject(), "pid"))) kids.add(tree(b, e.getAsJsonObject()));
        x.add("_list", kids);
        return x;
    }

    private static void check(Backend b, String name, String type, String imgs) {
        if (name.trim().isEmpty()) throw fail("请输入曲谱名称");
        if (b.find("subjects", "key_id", type) == null) throw fail("请选择曲谱类型");
        if (imgs.isEmpty()) throw fail("请添加曲谱图片");
    }

    private static String name(Backend b, String kind, String id, String field) {
        JsonObject o = b.find(kind, "key_id", id);
        return o == null ? "" : str(o, field);
    }

    private static String format(String pattern, long s) {
        return new SimpleDateFormat(pattern).format(new Date(s * 1000));
    }
}
