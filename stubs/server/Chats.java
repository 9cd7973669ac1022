// Stands in for the app server's chat, red-packet and notification endpoints; new chat messages go out on the chat socket.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Server.Req;
import server.Store.Msg;
import server.Store.Notice;
import server.Store.Packet;
import server.Store.User;

import static server.Server.fail;
import static server.Server.m;
import static server.Store.pair;

class Chats {

    /** Notification lists by endpoint name → notice category. */
    static final String[][] LISTS = {{"system", "system"}, {"liking", "liking"}, {"comment", "comment"}, {"sign", "sign"},
            {"notifydates", "dates"}, {"notifyaccount", "account"}};

    static void routes(Server s) {
        final Store st = s.st;

        s.on("chats", r -> {
            User v = r.user;
            if (r.id == null) {
                return conversations(r, st);
            }
            User u = st.user(r.id);
            if (r.post) {
                return m("chat", send(r, st, u, r.ps("type"), body(r)));
            }
            List<Msg> list = new ArrayList<>();
            for (Msg g : st.msgs) {
                if (sees(st, v, g) && (g.from.equals(u.cid) || g.to.equals(u.cid))) {
                    list.add(g);
                    if (g.to.equals(v.cid)) {
                        g.read = true;
                    }
                }
            }
            return Server.page(r, Store.newestFirst(list), 30, g -> row(r, st, g));
        });

        s.on("deletion", r -> {
            String flag = r.need("flag", "会话不存在");
            if (!Arrays.asList(flag.split("_")).contains(r.user.cid) || r.id == null || !r.id.matches("\\d+")) {
                throw fail("会话不存在");
            }
            String key = r.user.cid + "|" + flag;
            st.cleared.put(key, Math.max(Long.parseLong(r.id), st.cleared.containsKey(key) ? st.cleared.get(key) : 0));
            return m("flag", flag);
        });

        s.on("RedPacket", r -> {
            User u = st.user(r.id);
            long cents = Money.cents(r.ps("amount"));
            Packet p = new Packet();
            p.id = st.id();
            p.from = r.user.cid;
            p.to = u.cid;
            p.cents = cents;
            p.remarks = r.ps("remarks");
            st.packets.put(p.id, p);
            Map<String, Object> body = m("redPacket_id", p.id, "redPacket_remarks", p.remarks, "redPacket_amount", Store.money(cents));
            return m("type", "chat", "data", send(r, st, u, "6", body));
        });

        s.on("redPacketStatus", r -> {
            Packet p = packet(r, st, false);
            User from = st.users.get(p.from);
            return m("status", status(p), "header_img", r.url(from.head), "nickname", from.nickname,
                    "amount", Store.money(p.cents), "remarks", p.remarks);
        });

        s.on("reciveRedPacket", r -> {
            Packet p = packet(r, st, true);
            String status = status(p);
            if (!status.equals("0")) {
                throw fail(status.equals("1") ? "红包已领取" : "红包超过24小时未领取已过期");
            }
            p.claimed = true;
            Money.record(st, p.to, p.from, "红包", p.cents);
            st.notice(p.to, p.from, "account", "", p.id, "", "的红包已存入钱包，+" + Store.money(p.cents) + "元", "");
            return m("amount", Store.money(p.cents));
        });

        s.on("notify", r -> {
            Map<String, Object> d = m();
            for (String[] l : LISTS) {
                List<Notice> list = notices(st, r.user, l[1]);
                if (!list.isEmpty()) {
                    d.put(l[1], noticeRow(r, st, list.get(0)));
                }
            }
            List<Store.Ask> asks = st.filter(Users.asks(st, r.user.cid), a -> a.to.equals(r.user.cid));
            if (!asks.isEmpty()) {
                d.put("apply", Users.applyRow(r, st, asks.get(0)));
            }
            return d;
        });

        for (final String[] l : LISTS) {
            s.on(l[0], r -> Server.page(r, notices(st, r.user, l[1]), n -> noticeRow(r, st, n)));
        }
    }

    static String flag(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    /** Whether v is a party of the message and has not deleted it. */
    static boolean sees(Store st, User v, Msg g) {
        if (!g.from.equals(v.cid) && !g.to.equals(v.cid)) {
            return false;
        }
        Long cut = st.cleared.get(v.cid + "|" + flag(g.from, g.to));
        return cut == null || Long.parseLong(g.id) > cut;
    }

    static Object conversations(Req r, Store st) {
        User v = r.user;
        Map<String, Msg> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (Msg g : st.msgs) {
            String other = g.from.equals(v.cid) ? g.to : g.from;
            if (sees(st, v, g) && !st.blocked(v.cid, other)) {
                last.remove(other);
                last.put(other, g);
                unread.put(other, (unread.containsKey(other) ? unread.get(other) : 0) + (g.to.equals(v.cid) && !g.read ? 1 : 0));
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Msg> e : last.entrySet()) {
            Msg g = e.getValue();
            out.add(0, m("maxid", g.id, "flag", flag(g.from, g.to), "from", g.from, "to", g.to,
                    "froms", party(r, st, g.from), "tos", party(r, st, g.to), "type", g.type, "body", body(r, st, g),
                    "timestamp", g.time, "lock", st.unlocks.contains(pair(v.cid, e.getKey())) ? "0" : "1",
                    "flag_count", unread.get(e.getKey())));
        }
        return out;
    }

    static Object party(Req r, Store st, String cid) {
        User u = st.users.get(cid);
        return m("cid", cid, "nickname", u.nickname, "header_img", r.url(u.head), "online", st.online(u));
    }

    /** The body a chat POST describes: 1 text, 2 image, 3 voice, 5 place. */
    static Map<String, Object> body(Req r) {
        switch (r.ps("type")) {
            case "1":
                return m("testMsg", r.need("testMsg", "请输入内容"));
            case "2":
                String img = r.files.get("img");
                if (img == null) {
                    throw fail("请选择图片");
                }
                return m("imgUrl", img, "imgThumbUrl", r.files.containsKey("imgThumb") ? r.files.get("imgThumb") : img);
            case "3":
                String audio = r.files.get("audio");
                if (audio == null) {
                    throw fail("请录制语音");
                }
                return m("audioUrl", audio, "audioDuration", r.ps("audioDuration"));
            case "5":
                return m("localtionName", r.ps("localtionName"), "address", r.ps("address"),
                        "longitude", r.need("longitude", "请选择位置"), "latitude", r.need("latitude", "请选择位置"));
            default:
                throw fail("不支持的消息类型");
        }
    }

    /** Stores a message from the request's user to u and pushes it to u's open sockets; answers its row. */
    static Map<String, Object> send(Req r, Store st, User u, String type, Map<String, Object> body) {
        Msg g = new Msg();
        g.id = st.id();
        g.from = r.user.cid;
        g.to = u.cid;
        g.type = type;
        g.body = body;
        st.msgs.add(g);
        Map<String, Object> row = row(r, st, g);
        if (st.sv.chat != null) {
            st.sv.chat.push(u.cid, m("type", "chat", "data", row));
        }
        return row;
    }

    static Map<String, Object> row(Req r, Store st, Msg g) {
        return m("id", g.id, "flag", flag(g.from, g.to), "from", g.from, "to", g.to, "type", g.type,
                "body", body(r, st, g), "timestamp", g.time);
    }

    /** The body as JSON text: stored file names become URLs, a red packet tells whether it was claimed ("2") or not ("1"). */
    static String body(Req r, Store st, Msg g) {
        Map<String, Object> b = new LinkedHashMap<>(g.body);
        for (Map.Entry<String, Object> e : b.entrySet()) {
            if (e.getKey().endsWith("Url")) {
                e.setValue(r.url((String) e.getValue()));
            }
        }
        if (g.type.equals("6")) {
            b.put("type", st.packets.get(b.get("redPacket_id")).claimed ? "2" : "1");
        }
        return Server.GSON.toJson(b);
    }

    static Packet packet(Req r, Store st, boolean receiver) {
        Packet p = r.id == null ? null : st.packets.get(r.id);
        if (p == null || !p.to.equals(r.user.cid) && (receiver || !p.from.equals(r.user.cid))) {
            throw fail("红包不存在");
        }
        return p;
    }

    /** 0 unclaimed, 1 claimed, 2 expired (unclaimed after 24 hours). */
    static String status(Packet p) {
        return p.claimed ? "1" : Store.now() - p.time > Store.DAY ? "2" : "0";
    }

    static List<Notice> notices(Store st, User v, String cat) {
        return Store.newestFirst(st.filter(st.notices, n -> n.to.equals(v.cid) && n.cat.equals(cat)));
    }

    static Object noticeRow(Req r, Store st, Notice n) {
        User f = n.from == null ? null : st.users.get(n.from);
        return m("cid", n.from == null ? "" : n.from, "nickname", f == null ? "系统消息" : f.nickname,
                "header_img", f == null ? "" : r.url(f.head), "content", n.content, "note", n.note, "link", r.url(n.link),
                "liking_type", n.type, "comment_type", n.type, "relation_id", n.rel, "did", n.rel, "timestamp", n.time);
    }
}
