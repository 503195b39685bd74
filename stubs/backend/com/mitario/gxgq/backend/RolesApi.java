// Part of the backend stand-in (see Backend): role applications and their review state, education and working-years
// lists, the teacher's profile and weekly times, the institution profile.
// A user's flags is_student / is_teacher / is_qz / is_shop / is_zhubo: "1" not applied, "2" in review, "3" rejected,
// "4" verified; an application's status is the flag minus one. Kinds: rz_student, rz_qz, rz_shop, rz_zhubo {uid, the
// form's fields, fail_note}; the teacher's application is the teachers row itself {uid, ..., study_type, time_list}.
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;

public final class RolesApi {
    private static final String[] TEACHER = {"note", "xl", "xl_name", "nx", "nx_name", "teacher_zc", "study_way", "img1", "img2",
            "imgs", "ry_img", "video_url", "introduce_img"};

    static void register(Backend b) {
        Map<String, Backend.Handler> a = b.api;
        a.put("yyapp/xl_list", r -> b.list("educations"));
        a.put("yyapp/nx_list", r -> b.list("work_years"));
        a.put("yymember/student_info", r -> info(b, r.me(), "is_student", "rz_student", "real_name", "identity_number", "age", "img1", "img2"));
        a.put("yymember/student_rz", r -> apply(b, r, "is_student", "rz_student", "real_name", "mobile", "age", "identity_number", "img1", "img2"));
        a.put("yymember/zb_information", r -> info(b, r.me(), "is_zhubo", "rz_zhubo", "name", "age", "introduce", "img1", "img2"));
        a.put("yymember/zhubo_rz", r -> apply(b, r, "is_zhubo", "rz_zhubo", "name", "mobile", "age", "introduce", "img1", "img2"));
        a.put("yymember/qz_info", r -> info(b, r.me(), "is_qz", "rz_qz", "real_name", "identity_number", "img1", "img2"));
        a.put("yymember/qz_rz", r -> apply(b, r, "is_qz", "rz_qz", "real_name", "identity_number", "mobile", "img1", "img2"));
        a.put("yymember/shop_info", r -> info(b, r.me(), "is_shop", "rz_shop", "real_name", "identity_number", "name", "address", "lat", "lng",
                "img1", "img2", "zz_img"));
        a.put("yymember/shop_rz", r -> {
            String[] zb = r.p("zb").split(",", 2);
            r.params.put("lng", zb[0]);
            r.params.put("lat", zb.length > 1 ? zb[1] : "");
            return apply(b, r, "is_shop", "rz_shop", "real_name", "identity_number", "mobile", "name", "address", "lng", "lat", "img1", "img2", "zz_img");
        });
        a.put("yymember/teacher_info", r -> {
            JsonObject u = r.me(), t = b.find("teachers", "uid", str(u, "uid")), o = info(b, u, "is_teacher", "teachers", TEACHER);
            if (t != null && !t.has("note")) o.addProperty("note", str(t, "content"));
            o.add("study_type", t != null && t.has("study_type") ? t.get("study_type") : new JsonArray());
            return o;
        });
        a.put("yymember/teacher_rz", r -> {
            JsonObject u = r.me(), t = record(b, "teachers", u);
            for (String k : new String[]{"imgs", "xl", "nx", "teacher_zc", "study_way", "note", "ry_img", "video_url", "introduce_img", "img1",
                    "img2", "lng", "lat", "address"}) if (r.has(k)) t.addProperty(k, r.p(k));
            t.add("study_type", array(r.p("study_type")));
            t.add("time_list", array(r.p("time_list")));
            t.addProperty("username", str(u, "username"));
            t.addProperty("head_img", str(u, "head_img"));
            t.addProperty("content", r.p("note"));
            t.addProperty("xl_name", name(b, "educations", r.p("xl")));
            t.addProperty("nx_name", name(b, "work_years", r.p("nx")));
            t.addProperty("zc_name", "1".equals(r.p("teacher_zc")) ? "专业老师" : "陪练老师");
            t.addProperty("fail_note", "");
            u.addProperty("is_teacher", "2");
            r.msg = "提交成功，请等待审核";
            return null;
        });
        a.put("yymember/release_class", r -> {
            JsonObject u = r.me(), t = b.find("teachers", "uid", str(u, "uid"));
            if (!"4".equals(str(u, "is_teacher")) || t == null) throw fail("请先通过老师认证");
            JsonArray times = array(r.p("time_list"));
            if (times.size() == 0) throw fail("请选择课程时间");
            for (JsonElement e : b.list("class_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "teacher_id").equals(str(u, "uid")) && str(o, "status").matches("[234]") && !has(times, o.get("start_time").getAsLong())) {
                    JsonObject s = new JsonObject();
                    s.addProperty("start_time", o.get("start_time").getAsLong());
                    s.addProperty("end_time", o.get("end_time").getAsLong());
                    times.add(s);
                }
            }
            t.add("time_list", times);
            r.msg = "发布成功";
            return null;
        });
        // The teacher's own grid, day by day and slot by slot as user_time_list answers, so that TimeActivity can lay the two side by
        // side: is_xz 1 for the slots the teacher gives lessons in, is_bm 1 for those still open to booking. Others see the list as before.
        Backend.Handler others = a.get("yykc/teacher_time_list"), mine = a.get("yymember/user_time_list");
        a.put("yykc/teacher_time_list", r -> {
            JsonObject u = r.user(), t = b.find("teachers", "uid", r.p("key_id"));
            if (u == null || t == null || !r.p("key_id").equals(str(u, "uid"))) return others.handle(r);
            JsonArray weeks = Backend.GSON.toJsonTree(mine.handle(r)).getAsJsonArray();
            JsonArray times = t.has("time_list") ? t.getAsJsonArray("time_list") : new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement w : weeks)
                for (JsonElement e : w.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject d = e.getAsJsonObject();
                    long start = d.get("start_time_num").getAsLong();
                    boolean given = has(times, start);
                    d.addProperty("is_xz", given ? 1 : 2);
                    d.addProperty("is_bm", given && start > now && !booked(b, str(u, "uid"), start) ? 1 : 2);
                }
            return weeks;
        });
        a.put("yygoods/institutions_info", r -> {
            JsonObject u = r.user(), j = b.find("institutions", "key_id", r.p("key_id"));
            if (j == null) throw fail("机构不存在");
            JsonObject o = j.deepCopy();
            for (String k : new String[]{"jg_img", "jg_detail_img", "jg_address", "jg_note", "mobile", "lat", "lng"}) o.addProperty(k, str(j, k));
            o.addProperty("type_name", str(j, "jg_cid").isEmpty() ? "" : typeName(b, str(j, "jg_cid")));
            // followers may review the institution (focus_status "2" shows the review button)
            boolean look = u != null && ShopApi.followed(b, u, str(j, "key_id"), "3");
            o.addProperty("is_look", look ? 2 : 1);
            o.addProperty("focus_status", look ? "2" : "1");
            return o;
        });
        a.put("yygoods/edit_jg", r -> {
            JsonObject u = r.me();
            if (Integer.parseInt(str(u, "is_jg")) != 2) throw fail("您还不是机构");
            JsonObject j = b.find("institutions", "uid", str(u, "uid"));
            if (j == null) {
                j = new JsonObject();
                j.addProperty("key_id", str(u, "uid"));
                j.addProperty("uid", str(u, "uid"));
                j.addProperty("mobile", str(u, "mobile"));
                b.list("institutions").add(j);
            }
            for (String k : new String[]{"jg_img", "jg_name", "jg_cid", "jg_note", "lng", "lat", "jg_address", "jg_detail_img"}) j.addProperty(k, r.p(k));
            r.msg = "保存成功";
            return null;
        });
    }

    /** The review of an application (the platform's side, not the app's): sets the flag ("3" rejected, "4" verified) and the reason. */
    public static void review(Backend b, String uid, String flag, String state, String failNote) {
        synchronized (b) {
            JsonObject u = b.find("users", "uid", uid);
            u.addProperty(flag, state);
            record(b, kind(flag), u).addProperty("fail_note", failNote);
        }
    }

    private static String kind(String flag) {
        return "is_teacher".equals(flag) ? "teachers" : "rz_" + flag.substring(3);
    }

    private static JsonObject record(Backend b, String kind, JsonObject u) {
        JsonObject o = b.find(kind, "uid", str(u, "uid"));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("uid", str(u, "uid"));
            b.list(kind).add(o);
        }
        return o;
    }

    /** The application's fields ("" when none) with its status (the flag minus one) and fail_note. */
    private static JsonObject info(Backend b, JsonObject u, String flag, String kind, String... fields) {
        JsonObject rec = b.find(kind, "uid", str(u, "uid")), o = new JsonObject();
        for (String f : fields) o.addProperty(f, rec == null ? "" : str(rec, f));
        o.addProperty("status", String.valueOf(Integer.parseInt(str(u, flag)) - 1));
        o.addProperty("fail_note", rec == null ? "" : str(rec, "fail_note"));
        return o;
    }

    private static Object apply(Backend b, Backend.Req r, String flag, String kind, String... fields) {
        JsonObject u = r.me(), rec = record(b, kind, u);
        for (String f : fields) rec.addProperty(f, r.p(f));
        rec.addProperty("fail_note", "");
        u.addProperty(flag, "2");
        r.msg = "提交成功，请等待审核";
        return null;
    }

    private static JsonArray array(String json) {
        return json.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }

    private static boolean has(JsonArray times, long start) {
        for (JsonElement e : times) if (e.getAsJsonObject().get("start_time").getAsLong() == start) return true;
        return false;
    }

    private static boolean booked(Backend b, String teacher, long start) {
        for (JsonElement e : b.list("class_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (teacher.equals(str(o, "teacher_id")) && str(o, "status").matches("[234]") && o.get("start_time").getAsLong() == start) return true;
        }
        return false;
    }

    private static String name(Backend b, String kind, String id) {
        JsonObject o = b.find(kind, "key_id", id);
        return o == null ? "" : str(o, "name");
    }

    private static String typeName(Backend b, String id) {
        JsonObject o = b.find("goods_types", "key_id", id);
        return o == null ? "" : str(o, "type_name");
    }
}
