// Part of the backend stand-in (see Backend): wallet (balance by role, transactions, top-up, withdrawal), bank cards,
// delivery addresses, the area tree, WeChat binding, and the wallet payment and pay data every checkout uses.
package com.mitario.gxgq.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static com.mitario.gxgq.backend.Backend.fail;
import static com.mitario.gxgq.backend.Backend.str;

/**
 * Registers wallet, bank card, address, area, withdrawal and WeChat binding endpoints into the
 * backend's api map. Each handler reads request fields with r.p and the signed-in user with
 * r.me(), then reads or appends rows in the backend's named lists, where a row belongs to a user
 * through its uid. Money is kept as two-decimal strings: amount parses a string and rounds it to
 * cents, and fmt writes the value back. Each balance change in the shown code also writes a
 * wallet_logs row. Errors are thrown with fail, carrying the message the app shows.
 */
final class WalletApi {

    static void register(Backend b) {
        Map<String, Backend.Handler> a = b.api;
        a.put("yymember/member_bank_list", r -> mine(b, "banks", r.me()));
        a.put("yymember/add_bank_card", r -> {
            JsonObject u = r.me();
            need(r, "account", "请输入银行卡账号", "kh_name", "请输入开户行", "real_name", "请输入真实姓名");
            for (JsonElement e : mine(b, "banks", u))
                if (str(e.getAsJsonObject(), "account").equals(r.p("account"))) throw fail("该银行卡已添加");
            JsonObject c = row(b, "banks", u);
            for (String k : new String[]{"account", "kh_name", "real_name"}) c.addProperty(k, r.p(k));
            r.msg = "添加成功";
            return null;
        });
        a.put("yymember/del_member_bank", r -> {
            b.list("banks").remove(own(b, "banks", r.me(), r.p("key_id"), "银行卡不存在"));
            r.msg = "删除成功";
            return null;
        });
        a.put("yymember/address_list", r -> mine(b, "addresses", r.me()));
        a.put("yymember/add_address", r -> {
            JsonObject u = r.me(), ad = address(r, new JsonObject());
            ad.addProperty("is_default", mine(b, "addresses", u).size() == 0 ? "2" : "1");
            JsonObject c = row(b, "addresses", u);
            for (Map.Entry<String, JsonElement> e : ad.entrySet()) c.add(e.getKey(), e.getValue());
            r.msg = "添加成功";
            return null;
        });
        a.put("yymember/update_address", r -> {
            JsonObject u = r.me(), ad = address(r, own(b, "addresses", u, r.p("key_id"), "地址不存在"));
            if ("2".equals(r.p("is_default"))) for (JsonElement e : mine(b, "addresses", u)) e.getAsJsonObject().addProperty("is_default", "1");
            if (r.has("is_default")) ad.addProperty("is_default", "2".equals(r.p("is_default")) ? "2" : "1");
            r.msg = "修改成功";
            return null;
        });
        a.put("yymember/del_address", r -> {
            b.list("addresses").remove(own(b, "addresses", r.me(), r.p("key_id"), "地址不存在"));
            r.msg = "删除成功";
            return null;
        });
        a.put("yycurrency/listarea", r -> {
            String pid = r.p("pid").isEmpty() ? "0" : r.p("pid");
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("areas")) if (str(e.getAsJsonObject(), "pid").equals(pid)) out.add(e);
            return out;
        });
        a.put("yymember/zj_list", r -> {
            JsonArray rows = new JsonArray();
            String uid = str(r.me(), "uid");
            JsonArray all = b.list("wallet_logs");
            for (int i = all.size() - 1; i >= 0; i--) if (str(all.get(i).getAsJsonObject(), "uid").equals(uid)) rows.add(all.get(i));
            return Backend.page(r, rows);
        });
        a.put("yymember/recharge_package", r -> b.list("recharge_packages"));
        a.put("yymember/recharge_money", r -> {
            JsonObject u = r.me();
            double money = amount(r.p("money"));
            if (money < 0.01) throw fail("请输入充值金额");
            int type = r.i("type", 0);
            if (type < 1 || type > 3) throw fail("请选择充值方式");
            JsonObject pack = b.find("recharge_packages", "key_id", r.p("key_id"));
            if (!r.p("key_id").isEmpty() && (pack == null || amount(str(pack, "money")) != money)) throw fail("充值套餐有误");
            JsonObject c = row(b, "recharges", u);
            c.addProperty("order_sn", "CZ" + System.currentTimeMillis() + str(c, "key_id"));
            c.addProperty("money", fmt(money));
            c.addProperty("give_money", pack == null ? "0" : str(pack, "give_money"));
            c.addProperty("type", String.valueOf(type));
            c.addProperty("status", "1");
            return payData(b, type + 1, str(c, "order_sn"), money, "钱包充值");
        });
        a.put("yymember/tx_money", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("money", fmt(amount(str(r.me(), roleField(r.p("role"))))));
            return o;
        });
        a.put("yymember/apply_tx", r -> {
            JsonObject u = r.me();
            String role = r.p("role"), type = r.p("type");
            if (!role.matches("[1-5]")) throw fail("请选择提现角色");
            if ("1".equals(type) && str(u, "wx_code").isEmpty()) throw fail("请先绑定微信");
            else if ("2".equals(type) && str(u, "ali_account").isEmpty()) throw fail("请先绑定支付宝");
            else if ("3".equals(type)) own(b, "banks", u, r.p("bank_id"), "请选择银行卡");
            else if (!type.matches("[123]")) throw fail("请选择提款账号");
            double money = amount(r.p("money"));
            if (money < 0.01) throw fail("请输入提现金额");
            String field = roleField(role);
            if (amount(str(u, field)) < money) throw fail("余额不足");
            u.addProperty(field, fmt(amount(str(u, field)) - money));
            log(b, u, "2", money, "提现");
            JsonObject w = row(b, "withdrawals", u);
            w.addProperty("role", role);
            w.addProperty("type", type);
            w.addProperty("money", fmt(money));
            w.addProperty("bank_id", r.p("bank_id"));
            w.addProperty("status", "1");
            r.msg = "提交成功";
            return null;
        });
        a.put("yyapp/band_wx", r -> {
            JsonObject u = r.me(), other = b.find("users", "wx_code", r.p("code"));
            if (r.p("code").isEmpty()) throw fail("微信授权失败");
            if (other != null && other != u) throw fail("该微信已绑定其他账号");
            u.addProperty("wx_code", r.p("code"));
            r.msg = "绑定成功";
            return null;
        });
    }

    /**
     * The checkout's payment of an order, for the pay_* endpoints (order_sn, type, pay_pwd): type 1 pays from the wallet
     * (payFromWallet with pay_pwd), 6 with one of the user's coupons; 2, 3 and 4 answer the WeChat, Alipay and bank card
     * pay data (payData), which leave the order unpaid. Answers the data the app reads (never null); fails otherwise.
     */
    static Object pay(Backend b, Backend.Req r, JsonObject user, String orderSn, String money, String what) {
        JsonObject out = new JsonObject();
        if ("1".equals(r.p("type"))) {
            payFromWallet(b, user, r.p("pay_pwd"), amount(money), what);
        } else if ("6".equals(r.p("type"))) {
            JsonObject coupon = null;
            for (JsonElement e : mine(b, "coupons", user)) if ("2".equals(str(e.getAsJsonObject(), "status"))) coupon = e.getAsJsonObject();
            if (coupon == null) throw fail("没有可用的体验券");
            coupon.addProperty("status", "3");
        } else {
            return payData(b, r.i("type", 0), orderSn, amount(money), what);
        }
        out.addProperty("order_sn", orderSn);
        out.addProperty("money", money);
        return out;
    }

    /** Whether pay() has paid the order (wallet or coupon) rather than handed out pay data; pay() fails when it cannot. */
    static boolean paid(Backend.Req r) {
        return "1".equals(r.p("type")) || "6".equals(r.p("type"));
    }

    /** Gives money back to the user's wallet with a transaction row (income). */
    static void refund(Backend b, JsonObject user, String money, String what) {
        user.addProperty("money", fmt(amount(str(user, "money")) + amount(money)));
        log(b, user, "1", amount(money), what);
    }

    /**
     * Pays from the user's wallet (role 1 balance): checks that a payment password is set and matches, and that the
     * balance covers the amount; then takes the money and writes a transaction row with the note what.
     * Fails (Backend.fail, the message the app shows) otherwise and changes nothing.
     */
    static void payFromWallet(Backend b, JsonObject user, String payPwd, double amount, String what) {
        if (!"2".equals(str(user, "is_set_paypawd"))) throw fail("请先设置支付密码");
        if (!str(user, "pay_pwd").equals(payPwd)) throw fail("支付密码错误");
        double money = amount(str(user, "money"));
        if (money < amount) throw fail("余额不足");
        user.addProperty("money", fmt(money - amount));
        log(b, user, "2", amount, what);
    }

    /**
     * The checkout's pay data for the other methods, in the shape the app reads: payType 2 WeChat
     * ({data:{data:{data:"<pay JSON>"}}}), 3 Alipay ({data:{data:"<order string>"}}), 4 bank card ({payUrl}).
     * Nothing is paid: the pay services are stand-ins that answer unpaid.
     */
    static JsonObject payData(Backend b, int payType, String orderSn, double amount, String what) {
        JsonObject out = new JsonObject();
        if (payType == 2) {
            JsonObject wx = new JsonObject();
            String nonce = Long.toString(Math.abs(b.random.nextLong()), 36);
            wx.addProperty("appid", "wx0000000000000000");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + orderSn);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", nonce);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is only the upper-case MD5 of the order number and nonce, whereas
            // WeChat Pay signs the sorted request parameters together with the merchant key.
            wx.addProperty("sign", Backend.md5(orderSn + nonce).toUpperCase(Locale.ROOT));
            out.add("data", wrap(wrap(new JsonPrimitive(wx.toString()))));
        } else if (payType == 3) {
            // This order string carries no sign or sign_type parameter, which a real Alipay app
            // payment order string includes.
            out.add("data", wrap(new JsonPrimitive("app_id=2016000000000000&method=alipay.trade.app.pay&out_trade_no="
                    + orderSn + "&total_amount=" + fmt(amount) + "&subject=" + what)));
        } else if (payType == 4) {
            String page = "<html><head><meta charset=\"utf-8\"><title>银行卡支付</title></head><body><h3>银行卡支付</h3><p>" + what
                    + "，订单号 " + orderSn + "，金额 ￥" + fmt(amount) + "</p><p>银行支付服务不可用，订单未支付。</p></body></html>";
            out.addProperty("payUrl", b.keepFile("bankpay_" + orderSn + ".html", page.getBytes(StandardCharsets.UTF_8)));
        } else {
            throw fail("请选择支付方式");
        }
        return out;
    }

    /** The user's balance field for a withdrawal role: 1 user (the wallet), 2 teacher, 3 piano owner, 4 shop, 5 anchor. */
    static String roleField(String role) {
        return "1".equals(role) ? "money" : "money_" + role;
    }

    static double amount(String s) {
        try {
            return Math.round(Double.parseDouble(s.trim()) * 100) / 100.0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** A transaction row: type 1 income, 2 expense. */
    static void log(Backend b, JsonObject user, String type, double money, String note) {
        JsonObject l = row(b, "wallet_logs", user);
        l.addProperty("type", type);
        l.addProperty("money", fmt(money));
        l.addProperty("note", note);
        l.addProperty("add_time_format", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
    }

    private static JsonObject wrap(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("data", e);
        return o;
    }

    private static JsonObject row(Backend b, String kind, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("key_id", String.valueOf(b.nextId(kind, "key_id")));
        o.addProperty("uid", str(user, "uid"));
        b.list(kind).add(o);
        return o;
    }

    private static JsonArray mine(Backend b, String kind, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list(kind)) if (str(e.getAsJsonObject(), "uid").equals(str(user, "uid"))) out.add(e);
        return out;
    }

    private static JsonObject own(Backend b, String kind, JsonObject user, String keyId, String missing) {
        for (JsonElement e : mine(b, kind, user)) if (str(e.getAsJsonObject(), "key_id").equals(keyId)) return e.getAsJsonObject();
        throw fail(missing);
    }

    private static JsonObject address(Backend.Req r, JsonObject into) {
        need(r, "name", "请填写收货人姓名", "mobile", "请填写收货人电话", "area_id", "请选择所在地区", "member_address", "请填写具体地址");
        for (String k : new String[]{"name", "mobile", "area_id", "address", "member_address"}) into.addProperty(k, r.p(k));
        return into;
    }

    private static void need(Backend.Req r, String... fieldAndMsg) {
        for (int i = 0; i < fieldAndMsg.length; i += 2) if (r.p(fieldAndMsg[i]).trim().isEmpty()) throw fail(fieldAndMsg[i + 1]);
    }
}
