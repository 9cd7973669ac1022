// Stands in for the app server's wallet and payment endpoints; orders are made but never paid (the billing stand-ins answer unpaid).
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import server.Store.Record;
import server.Store.User;

import static server.Server.fail;
import static server.Server.m;

class Money {

    /** Days after which a received amount can be withdrawn. */
    static final long HOLD_DAYS = 3;
    static final String KEY = "server-order-key";

    static void routes(Server s) {
        final Store st = s.st;

        s.on("account", r -> {
            User u = r.user;
            return m("balance", Store.money(balance(st, u, false)), "valid_balance", Store.money(balance(st, u, true)),
                    "alipay_account", u.alipay, "real_name", u.realName);
        });

        s.on("bind", r -> {
            r.user.alipay = r.need("alipay_account", "账号不能为空。");
            r.user.realName = r.need("real_name", "姓名不能为空。");
            return m("alipay_account", r.user.alipay);
        });

        s.on("withdrawal", r -> {
            User u = r.user;
            long cents = cents(r.ps("amount"));
            if (u.alipay.isEmpty()) {
                throw fail("请先绑定支付宝账号");
            }
            if (cents < 1000) {
                throw fail("提现最低10元起");
            }
            if (cents > balance(st, u, true)) {
                throw fail("可提现余额不足");
            }
            record(st, u.cid, null, "提现到支付宝", -cents);
            return m("balance", Store.money(balance(st, u, false)));
        });

        s.on("record", r -> Server.page(r, Store.newestFirst(st.filter(st.records, c -> c.cid.equals(r.user.cid))), c -> {
            User who = st.users.get(c.who == null ? c.cid : c.who);
            return m("amount", (c.cents > 0 ? "+" : "") + Store.money(c.cents),
                    "nickname", c.who == null ? c.label : who.nickname, "header_img", r.url(who.head),
                    "note", c.label, "timestamp", c.time);
        }));

        s.on("pay", r -> {
            User u = r.user;
            if (!u.cid.equals(r.id)) {
                throw fail("订单用户不符");
            }
            String method = r.need("factory_method", "缺少支付项目"), state = r.ps("state");
            if (!state.matches("alipay|wechatpay")) {
                throw fail("请选择支付方式");
            }
            long cents = cents(r.ps("amount"));
            String id = "O" + st.id(), to = r.ps("to_cid").isEmpty() ? r.ps("unlock_uid") : r.ps("to_cid");
            st.orders.put(id, m("id", id, "cid", u.cid, "method", method, "state", state, "amount", cents, "to", to,
                    "paid", false, "time", Store.now()));
            if (state.equals("alipay")) {
                String biz = Server.GSON.toJson(m("out_trade_no", id, "total_amount", Store.money(cents), "subject", method,
                        "product_code", "QUICK_MSECURITY_PAY"));
                // The app_id here is the hash of a local key, not an id issued by Alipay. The
                // order is signed with MD5 over that same key, so Alipay cannot take this order
                // string for payment.
                String order = "app_id=" + KEY.hashCode() + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=MD5&timestamp=" + Store.now() + "&version=1.0";
                return m("order_id", id, "pay_code", order + "&sign=" + md5(order + KEY));
            }
            Map<String, Object> req = new TreeMap<>(m("appid", "wx_app_id", "partnerid", "1900000109", "prepayid", "wx" + id,
                    "noncestr", Long.toHexString(st.rnd.nextLong()), "timestamp", "" + Store.now(), "package", "Sign=WXPay"));
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : req.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            req.put("sign", md5(sb + "key=" + KEY).toUpperCase());
            return m("order_id", id, "pay_code", Server.GSON.toJson(req));
        });
    }

    /** A money amount in yuan ("5", "5.50") as cents; it must be positive. */
    static long cents(String amount) {
        try {
            long c = Math.round(Double.parseDouble(amount) * 100);
            if (c > 0) {
                return c;
            }
        } catch (NumberFormatException ignored) {
        }
        throw fail("请输入正确的金额");
    }

    static void record(Store st, String cid, String who, String label, long cents) {
        Record c = new Record();
        c.cid = cid;
        c.who = who;
        c.label = label;
        c.cents = cents;
        st.records.add(c);
    }

    /** The balance, or the part of it that may be withdrawn: incomes younger than HOLD_DAYS are held back. */
    static long balance(Store st, User u, boolean withdrawable) {
        long sum = 0, held = 0;
        for (Record c : st.records) {
            if (c.cid.equals(u.cid)) {
                sum += c.cents;
                if (c.cents > 0 && Store.now() - c.time < HOLD_DAYS * Store.DAY) {
                    held += c.cents;
                }
            }
        }
        return withdrawable ? Math.max(0, sum - held) : sum;
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
