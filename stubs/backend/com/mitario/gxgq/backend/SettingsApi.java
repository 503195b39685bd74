// Part of the backend stand-in (see Backend): Alipay binding and the user's own comments ("comments": key_id, uid, content, add_time).
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;

final class SettingsApi {
    static void register(Backend b) {
        b.api.put("yymember/add_alipay", r -> {
            JsonObject u = r.me();
            String c = b.codes.get(str(u, "mobile") + "#7");
            if (c == null || !c.equals(r.p("code"))) throw fail("验证码错误");
            if (r.p("member_account").isEmpty() || r.p("real_name").isEmpty()) throw fail("请填写完整的支付宝信息");
            u.addProperty("ali_account", r.p("member_account"));
            u.addProperty("ali_real_name", r.p("real_name"));
            r.msg = "绑定成功";
            return null;
        });
        b.api.put("yymember/my_comment", r -> {
            JsonObject u = r.me();
            JsonArray mine = new JsonArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (JsonElement e : b.list("comments")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "uid").equals(str(u, "uid"))) continue;
                JsonObject row = o.deepCopy();
                if (str(row, "head_img").isEmpty()) row.addProperty("head_img", str(u, "head_img"));
                row.addProperty("add_time_format", f.format(new Date(Long.parseLong(str(o, "add_time")) * 1000)));
                mine.add(row);
            }
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) newest.add(mine.get(i));
            return Backend.page(r, newest);
        });
        b.api.put("yymember/del_comment", r -> {
            JsonObject u = r.me();
            List<String> ids = Arrays.asList(r.p("key_id").split(","));
            JsonArray all = b.list("comments");
            int n = 0;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (str(o, "uid").equals(str(u, "uid")) && ids.contains(str(o, "key_id"))) { all.remove(i); n++; }
            }
            if (n == 0) throw fail("评论不存在");
            r.msg = "删除成功";
            return String.valueOf(n);
        });
    }
}
