// Part of the backend stand-in (see Backend): accounts, SMS codes, uploads, about, articles, feedback, FAQ, share.
package com.mitario.gxgq.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;

public final class AccountApi {
    private static final String[] TEXT = {"username", "", "head_img", "", "mobile", "", "sex", "", "points", "0",
            "xy_points", "0", "money", "0.00", "show_money", "0", "is_student", "1", "is_teacher", "1", "is_qz", "1",
            "is_shop", "1", "is_zhubo", "1", "ali_account", "", "ali_real_name", "", "wx_code", "", "pwd", "", "pay_pwd", ""};

    static void register(Backend b) {
        for (JsonElement e : b.list("users")) fill(b, e.getAsJsonObject());
        Map<String, Backend.Handler> a = b.api;
        a.put("yyapp/getRandStr", r -> {
            String rand = Long.toString(Math.abs(b.random.nextLong()), 36);
            b.rands.put(r.p("mobile"), rand);
            return rand;
        });
        a.put("yyapp/getregisterCode", r -> {
            String mobile = r.p("mobile"), rand = b.rands.get(mobile);
            int type = r.i("type", 0);
            if (rand == null || !Backend.md5(mobile + rand + r.p("devid")).substring(16).equalsIgnoreCase(r.p("token")))
                throw fail("验证失败，请重新获取验证码");
            if (type < 1 || type > 8) throw fail("参数错误");
            String code = String.format("%06d", b.random.nextInt(1000000));
            b.codes.put(mobile + "#" + type, code);
            Backend.log("短信验证码 mobile=" + mobile + " type=" + type + " code=" + code);
            r.msg = "发送成功";
            return new JsonObject();
        });
        a.put("yyapp/register", r -> {
            checkCode(b, r.p("mobile"), 1, r.p("code"));
            if (b.find("users", "mobile", r.p("mobile")) != null) throw fail("该手机号已注册");
            JsonObject u = new JsonObject();
            u.addProperty("uid", String.valueOf(b.nextId("users", "uid")));
            u.addProperty("mobile", r.p("mobile"));
            u.addProperty("username", r.p("mobile"));
            u.addProperty("pwd", r.p("pwd"));
            b.list("users").add(fill(b, u));
            r.msg = "注册成功";
            return pub(u);
        });
        a.put("yyapp/login", r -> {
            JsonObject u = byMobile(b, r.p("username"));
            if (!str(u, "pwd").equals(r.p("pwd"))) throw fail("密码错误");
            u.addProperty("token", token(b));
            return pub(u);
        });
        a.put("yyapp/forgetpassword", r -> {
            JsonObject u = byMobile(b, r.p("mobile"));
            checkCode(b, r.p("mobile"), 2, r.p("code"));
            u.addProperty("pwd", r.p("pwd"));
            r.msg = "密码重置成功";
            return pub(u);
        });
        a.put("yyapp/changepassword", r -> {
            JsonObject u = byMobile(b, r.p("mobile"));
            checkCode(b, r.p("mobile"), 3, r.p("code"));
            if (!str(u, "pwd").equals(r.p("old_pwd"))) throw fail("原密码错误");
            u.addProperty("pwd", r.p("pwd"));
            r.msg = "修改成功";
            return null;
        });
        a.put("yymember/bind_mobile", r -> {
            JsonObject u = r.me();
            checkCode(b, r.p("mobile"), 4, r.p("code"));
            setMobile(b, u, r.p("mobile"));
            u.addProperty("pwd", r.p("pwd"));
            r.msg = "绑定成功";
            return null;
        });
        a.put("yymember/bind_mobile2", r -> {
            checkCode(b, str(r.me(), "mobile"), 5, r.p("code"));
            r.msg = "验证成功";
            return null;
        });
        a.put("yymember/bind_mobile3", r -> {
            JsonObject u = r.me();
            checkCode(b, r.p("mobile"), 6, r.p("code"));
            setMobile(b, u, r.p("mobile"));
            r.msg = "修改成功";
            return null;
        });
        a.put("yymember/check_mobile_code", r -> {
            checkCode(b, str(r.me(), "mobile"), 8, r.p("code"));
            JsonObject o = new JsonObject();
            o.addProperty("code", r.p("code"));
            return o;
        });
        a.put("yymember/set_paypass", r -> {
            JsonObject u = r.me();
            if (!r.p("pay_pwd").equals(r.p("pay_pwd2"))) throw fail("两次密码不一致");
            return payPwd(r, u, r.p("pay_pwd"), "设置成功");
        });
        a.put("yymember/up_paypwd", r -> {
            JsonObject u = r.me();
            if (!str(u, "pay_pwd").equals(r.p("old_pwd"))) throw fail("原支付密码错误");
            return payPwd(r, u, r.p("new_pwd"), "修改成功");
        });
        a.put("yymember/forget_paypwd", r -> {
            JsonObject u = r.me();
            checkCode(b, str(u, "mobile"), 8, r.p("code"));
            return payPwd(r, u, r.p("pwd"), "修改成功");
        });
        a.put("yymember/showmember", r -> pub(r.me()));
        a.put("yyapp/user_zl", r -> {
            JsonObject u = b.find("users", "uid", r.p("key_id"));
            if (u == null) throw fail("用户不存在");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"uid", "username", "head_img"}) o.add(k, u.get(k));
            return o;
        });
        a.put("yymember/update_member_info", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"head_img", "username"}) if (r.has(k)) u.addProperty(k, r.p(k));
            r.msg = "修改成功";
            return pub(u);
        });
        a.put("yyapp/uploadfile", r -> {
            StringBuilder urls = new StringBuilder();
            for (Backend.Part p : r.files)
                if (p.name.equals("files")) urls.append(urls.length() > 0 ? "," : "").append(b.keepFile(p.filename, p.bytes));
            if (urls.length() == 0) throw fail("请选择上传文件");
            return urls.toString();
        });
        a.put("yycurrency/getabout", r -> {
            JsonObject o = b.db.getAsJsonObject("about").deepCopy();
            b.uploads.put("about.html", str(o, "content").getBytes(StandardCharsets.UTF_8));
            o.addProperty("content_abo", b.url() + "uploads/about.html");
            return o;
        });
        a.put("yycontent/public_article", r -> {
            JsonObject o = b.find("articles", "type", r.p("type"));
            if (o == null) throw fail("文章不存在");
            return o;
        });
        a.put("yyapp/feed_back", r -> {
            JsonObject u = r.user(), f = new JsonObject();
            f.addProperty("key_id", String.valueOf(b.nextId("feedbacks", "key_id")));
            f.addProperty("uid", u == null ? "" : str(u, "uid"));
            f.addProperty("content", r.p("content"));
            b.list("feedbacks").add(f);
            r.msg = "提交成功";
            return null;
        });
        a.put("yycontent/question_list", r -> Backend.page(r, b.list("questions")));
        a.put("yyapp/app_share", r -> b.db.getAsJsonObject("share"));
    }

    static JsonObject fill(Backend b, JsonObject u) {
        for (int i = 0; i < TEXT.length; i += 2) if (!u.has(TEXT[i])) u.addProperty(TEXT[i], TEXT[i + 1]);
        for (String k : new String[]{"pd_money", "is_set_paypawd", "is_jg"}) if (!u.has(k)) u.addProperty(k, k.equals("pd_money") ? 0 : 1);
        if (!u.has("token")) u.addProperty("token", token(b));
        u.addProperty("accid", "gxgq" + str(u, "uid"));
        if (!u.has("yx_token")) u.addProperty("yx_token", token(b));
        u.addProperty("kf_mobile", str(b.db.getAsJsonObject("about"), "mobile"));
        return u;
    }

    /** The user as the app reads it (UserEntity), without the passwords. */
    public static JsonObject pub(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("pwd");
        o.remove("pay_pwd");
        o.addProperty("pd_money", WalletApi.amount(str(u, "money")));
        return o;
    }

    static String token(Backend b) { return Backend.md5(Long.toString(b.random.nextLong())); }

    private static JsonObject byMobile(Backend b, String mobile) {
        JsonObject u = b.find("users", "mobile", mobile);
        if (u == null) throw fail("该账号不存在");
        return u;
    }

    private static void checkCode(Backend b, String mobile, int type, String code) {
        String c = b.codes.get(mobile + "#" + type);
        if (c == null || !c.equals(code)) throw fail("验证码错误");
    }

    private static void setMobile(Backend b, JsonObject u, String mobile) {
        JsonObject other = b.find("users", "mobile", mobile);
        if (other != null && other != u) throw fail("该手机号已被绑定");
        u.addProperty("mobile", mobile);
    }

    private static Object payPwd(Backend.Req r, JsonObject u, String pwd, String msg) {
        u.addProperty("pay_pwd", pwd);
        u.addProperty("is_set_paypawd", 2);
        r.msg = msg;
        return null;
    }
}
