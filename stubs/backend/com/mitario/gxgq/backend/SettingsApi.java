// Part of the backend stand-in (see Backend): Alipay binding, and the user's own comments gathered from every "*comments" kind
// (rows with uid, content, add_time_format), keyed "kind:key_id".
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
            List<JsonObject> mine = new ArrayList<>();
            for (Map.Entry<String, JsonElement> kind : b.db.entrySet())
                if (kind.getKey().endsWith("comments") && kind.getValue().isJsonArray())
                    for (JsonElement e : kind.getValue().getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        if (!str(o, "uid").equals(str(r.me(), "uid"))) continue;
                        JsonObject row = o.deepCopy();
                        row.addProperty("key_id", kind.getKey() + ":" + str(o, "key_id"));
                        if (str(row, "head_img").isEmpty()) row.addProperty("head_img", str(r.me(), "head_img"));
                        mine.add(row);
                    }
            mine.sort((x, y) -> str(y, "add_time_format").compareTo(str(x, "add_time_format")));
            JsonArray rows = new JsonArray();
            for (JsonObject o : mine) rows.add(o);
            return Backend.page(r, rows);
        });
        b.api.put("yymember/del_comment", r -> {
            JsonObject u = r.me();
            int n = 0;
            for (String id : r.p("key_id").split(",")) {
                int i = id.lastIndexOf(':');
                if (i < 0 || !id.substring(0, i).endsWith("comments")) continue;
                JsonArray rows = b.list(id.substring(0, i));
                for (int j = rows.size() - 1; j >= 0; j--) {
                    JsonObject o = rows.get(j).getAsJsonObject();
                    if (str(o, "uid").equals(str(u, "uid")) && str(o, "key_id").equals(id.substring(i + 1))) { rows.remove(j); n++; }
                }
            }
            if (n == 0) throw fail("评论不存在");
            r.msg = "删除成功";
            return String.valueOf(n);
        });
    }
}
