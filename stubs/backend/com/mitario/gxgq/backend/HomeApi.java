// Part of the backend stand-in (see Backend): the home tab (banners, ad tiles, news, recommended teachers, message count),
// the coupons handed to a member, and the QQ/WeChat login.
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.mitario.gxgq.backend.Backend.str;

final class HomeApi {
    /** MsgCountEntity fields by message type: 1 system, 2 grab-lesson, 3 order, 4 lesson, 5 class start. */
    private static final String[] MSG = {"totalcount", "xt_msg", "qd_msg", "order_msg", "class_msg", "sk_msg"};

    static void register(Backend b) {
        Map<String, Backend.Handler> a = b.api;
        a.put("yyapp/frist_adv", r -> b.list("banners"));
        a.put("yyapp/adv_frist2", r -> b.list("home_ads"));
        a.put("yyapp/news_list", r -> b.list("news"));
        // each course of a teacher is a card: subject name, teacher name and picture, the way of study
        a.put("yycontent/home_tj", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("courses")) {
                JsonObject c = e.getAsJsonObject(), t = b.find("teachers", "uid", str(c, "teacher_id"));
                if (t == null) continue;
                JsonObject s = b.find("subjects", "key_id", str(c, "tid")), o = new JsonObject();
                o.addProperty("uid", str(t, "uid"));
                o.addProperty("tid", str(c, "tid"));
                o.addProperty("lid", str(c, "lid"));
                o.addProperty("class_type", str(c, "study_way"));
                o.addProperty("name", s == null ? "" : str(s, "name"));
                o.addProperty("username", str(t, "username"));
                o.addProperty("head_img", str(t, "head_img"));
                out.add(o);
            }
            return out;
        });
        // unread messages of the caller, by type
        a.put("yyapp/count_msg", r -> {
            String uid = str(r.me(), "uid");
            int[] n = new int[MSG.length];
            for (JsonElement e : b.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (!uid.equals(str(m, "uid")) || "1".equals(str(m, "is_read"))) continue;
                n[0]++;
                if (str(m, "type").matches("[1-5]")) n[Integer.parseInt(str(m, "type"))]++;
            }
            JsonObject o = new JsonObject();
            for (int i = 0; i < MSG.length; i++) o.addProperty(MSG[i], n[i]);
            return o;
        });
        // the caller's coupons; is_re_coupon "1" (just received) is answered once, then cleared
        a.put("yymember/member_coupons", r -> {
            String uid = str(r.me(), "uid");
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!uid.equals(str(c, "uid"))) continue;
                out.add(c.deepCopy());
                c.addProperty("is_re_coupon", "0");
            }
            return out;
        });
        // code: the QQ (type 1) or WeChat (type 2) user id; a first login makes the account
        a.put("yyapp/three_login", r -> {
            String field = r.i("type", 0) == 1 ? "qq_openid" : r.i("type", 0) == 2 ? "wx_openid" : null;
            if (field == null || r.p("code").isEmpty()) throw Backend.fail("参数错误");
            JsonObject u = b.find("users", field, r.p("code"));
            if (u == null) {
                u = new JsonObject();
                u.addProperty("uid", String.valueOf(b.nextId("users", "uid")));
                u.addProperty("username", (field.startsWith("qq") ? "QQ用户" : "微信用户") + u.get("uid").getAsString());
                u.addProperty(field, r.p("code"));
                b.list("users").add(AccountApi.fill(b, u));
            }
            u.addProperty("token", AccountApi.token(b));
            return AccountApi.pub(u);
        });
    }
}
