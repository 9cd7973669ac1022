// Stands in for the app server's user endpoints: lists, profiles, follows, blocks, visits, albums, view requests, unlocks, reports.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Server.Fail;
import server.Server.Req;
import server.Store.Ask;
import server.Store.Photo;
import server.Store.User;

import static server.Server.fail;
import static server.Server.m;
import static server.Store.pair;

class Users {

    static void routes(Server s) {
        final Store st = s.st;

        s.on("getIndex", r -> {
            final User v = r.user;
            final String sex = r.ps("sex"), search = r.ps("search"), loc = r.ps("location");
            final String city = loc.substring(loc.indexOf('-') + 1).replace("市", "");
            final boolean online = r.ps("online").equals("1"), fresh = r.ps("new").equals("1");
            List<User> list = st.filter(st.users.values(), u -> u != v && u.reg && !st.blocked(v.cid, u.cid)
                    && !u.set("list").equals("0") && (sex.isEmpty() || u.sex.equals(sex))
                    && (search.isEmpty() || u.nickname.contains(search))
                    && (city.isEmpty() || u.city.replace("市", "").equals(city))
                    && (!online || st.online(u).equals("1"))
                    && (!fresh || Store.now() - u.registered < 7 * Store.DAY));
            list.sort(Comparator.comparingLong((User u) -> fresh ? u.registered : u.active).reversed());
            return Server.page(r, list, u -> st.userRow(r, u));
        });

        s.on("getuserInfo", r -> {
            User u = st.user(r.id), v = r.user;
            if (u != v) {
                st.visits.computeIfAbsent(u.cid, k -> new HashMap<>()).put(v.cid, Store.now());
            }
            boolean hide = u.set("coordinate").equals("0");
            Map<String, Object> d = m("cid", u.cid, "nickname", u.nickname, "header_img", r.url(u.head), "sex", u.sex,
                    "age", Store.age(u), "constellation", Store.star(u),
                    "profession", st.name(st.professions, u.profession, 2), "city", hide ? Store.HIDDEN : u.city,
                    "distance", st.distance(v, u), "last_login", u.set("online").equals("0") ? 0 : u.active,
                    "is_follow", st.follows.contains(pair(v.cid, u.cid)) ? "1" : "0");
            Store.badges(d, st, u);
            return d;
        });

        s.on("details", r -> {
            User u = st.user(r.id);
            boolean social = u.set("social").equals("1") && !(u.wx + u.qq).isEmpty();
            return m("role", st.albumOpen(r.user, u) ? "1" : "3", "info", m("height", u.height, "weight", u.weight,
                    "city", u.city, "datings", st.names(st.datings, u.datings), "hopes", st.names(st.hopes, u.hopes),
                    "wx_account", social ? "1" : "0", "introduction", u.introduction));
        });

        s.on("following", r -> {
            User u = st.user(r.id);
            if (u == r.user) {
                throw fail("不能关注自己");
            }
            toggle(st.follows, pair(r.user.cid, u.cid), r.ps("status").equals("1"));
            return m("is_follow", st.follows.contains(pair(r.user.cid, u.cid)) ? "1" : "0");
        });

        s.on("blacking", r -> {
            User u = st.user(r.id);
            if (u == r.user) {
                throw fail("不能拉黑自己");
            }
            toggle(st.blocks, pair(r.user.cid, u.cid), r.ps("status").equals("1"));
            return m("status", st.blocks.contains(pair(r.user.cid, u.cid)) ? "1" : "0");
        });

        s.on("follow", r -> pairList(r, st, st.follows, true));
        s.on("followMe", r -> pairList(r, st, st.follows, false));
        s.on("black", r -> pairList(r, st, st.blocks, true));

        s.on("visitor", r -> {
            Map<String, Long> seen = st.visits.containsKey(r.user.cid) ? st.visits.get(r.user.cid) : new HashMap<>();
            List<Map.Entry<String, Long>> list = new ArrayList<>(seen.entrySet());
            list.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            return Server.page(r, list, e -> {
                Map<String, Object> row = st.userRow(r, st.users.get(e.getKey()));
                row.put("timestamp", e.getValue());
                return row;
            });
        });

        s.on("photoWall", r -> {
            User u = st.user(r.id), v = r.user;
            boolean open = st.albumOpen(v, u);
            if (!open && u.set("info").equals("2")) {
                throw new Fail("206", "他/她设置了相册锁", m("identity", v.sex.equals("1") ? "vip" : "goddess",
                        "pay", u.set("price"), "method", "unlockPhotoWall"));
            }
            List<Object> list = new ArrayList<>();
            for (Photo p : st.photos.values()) {
                if (p.cid.equals(u.cid)) {
                    boolean clear = open && p.role.equals("0") && p.type.equals("1");
                    list.add(m("pid", p.id, "type", p.type, "role", p.role,
                            "vague_link", r.url(clear ? p.file : st.vague(p.file)),
                            "snapchat", p.burned.contains(v.cid) ? "1" : "0"));
                }
            }
            return m("role", open ? "1" : "3", "list", list);
        });

        s.on("photo", r -> {
            User v = r.user;
            if (r.id == null) {
                String file = r.files.get("file");
                if (file == null || !r.ps("type").matches("[12]")) {
                    throw fail("请选择照片或视频");
                }
                Photo p = new Photo();
                p.id = st.id();
                p.cid = v.cid;
                p.type = r.ps("type");
                p.file = file;
                st.photos.put(p.id, p);
                return m("id", p.id, "link", r.url(file));
            }
            Photo p = st.photos.get(r.id);
            if (p == null) {
                throw fail("照片不存在");
            }
            if (r.post) {
                if (!p.cid.equals(v.cid)) {
                    throw fail("只能设置自己的照片");
                }
                p.role = r.ps("role").equals("1") ? "1" : "0";
                return m("role", p.role);
            }
            if (!p.cid.equals(v.cid) && !st.albumOpen(v, st.users.get(p.cid))) {
                throw fail("没有查看权限");
            }
            boolean burn = p.role.equals("1") && !p.cid.equals(v.cid);
            return look(r, st, p.file, burn, burn && !p.burned.add(v.cid));
        });

        s.on("delete", r -> {
            Photo p = st.photos.get(r.id);
            if (p == null || !p.cid.equals(r.user.cid)) {
                throw fail("照片不存在");
            }
            st.photos.remove(p.id);
            return m("id", p.id);
        });

        s.on("send", r -> {
            User u = st.user(r.id), v = r.user;
            String photo = r.files.get("photo");
            if (u == v || photo == null) {
                throw fail(u == v ? "不能申请查看自己" : "请上传照片");
            }
            for (Ask a : st.asks.values()) {
                if (a.from.equals(v.cid) && a.to.equals(u.cid) && a.examine.equals("0")) {
                    throw fail("已申请，请等待对方审核");
                }
            }
            Ask a = new Ask();
            a.id = st.id();
            a.from = v.cid;
            a.to = u.cid;
            a.photo = photo;
            st.asks.put(a.id, a);
            return m("id", a.id);
        });

        s.on("deal", r -> {
            Ask a = st.asks.get(r.id);
            if (a == null || !a.to.equals(r.user.cid)) {
                throw fail("申请不存在");
            }
            if (!a.examine.equals("0") || !r.ps("status").matches("[12]")) {
                throw fail("该申请已处理");
            }
            a.examine = r.ps("status");
            a.dealt = Store.now();
            return m("examine", a.examine);
        });

        s.on("get", r -> {
            Ask a = st.asks.get(r.id);
            if (a == null || !a.to.equals(r.user.cid)) {
                throw fail("照片不存在");
            }
            boolean seen = a.viewed;
            a.viewed = true;
            return look(r, st, a.photo, true, seen);
        });

        s.on("apply", r -> Server.page(r, asks(st, r.user.cid), a -> applyRow(r, st, a)));

        s.on("unlock", r -> {
            User u = st.user(r.id), v = r.user;
            // A payment is due only where the owner set paid viewing and the viewer has no free access.
            if (!st.albumOpen(v, u) && u.set("info").equals("2")) {
                throw new Fail("206", "TA设置了付费查看", m("identity", v.sex.equals("1") ? "vip" : "goddess",
                        "pay", u.set("price"), "method", "unlockPhotoWall"));
            }
            st.unlocks.add(pair(v.cid, u.cid));
            boolean social = u.set("social").equals("1");
            return m("cid", u.cid, "wx_account", social ? u.wx : "", "qq_account", social ? u.qq : "");
        });

        s.on("report", r -> {
            User u = st.user(r.ps("cid"));
            r.need("reason", "请选择举报原因");
            st.reports.add(m("from", r.user.cid, "cid", u.cid, "reason", r.ps("reason"), "remark", r.ps("remark"),
                    "photo", r.files.get("photo"), "time", Store.now()));
            return m("count", st.reports.size());
        });
    }

    static void toggle(Set<String> set, String pair, boolean on) {
        set.remove(pair);
        if (on) {
            set.add(pair);
        }
    }

    /** Users on the other side of the request user's pairs (mine: a>b with a = me), newest first. */
    static Object pairList(Req r, Store st, Set<String> pairs, boolean mine) {
        List<User> list = new ArrayList<>();
        for (String p : pairs) {
            String[] ab = p.split(">");
            if (ab[mine ? 0 : 1].equals(r.user.cid)) {
                User u = st.users.get(ab[mine ? 1 : 0]);
                if (u != null && u.reg) {
                    list.add(u);
                }
            }
        }
        return Server.page(r, Store.newestFirst(list), u -> st.userRow(r, u));
    }

    /** A burn-after-reading view: the clear picture once, then the blurred one. */
    static Object look(Req r, Store st, String file, boolean burn, boolean burned) {
        if (burned) {
            return m("link", r.url(st.vague(file)), "snapchat", "1", "play", 0);
        }
        return m("link", r.url(file), "snapchat", "0", "play", burn ? 5 : 0);
    }

    /** Requests to view me, and answers to my requests, newest first. */
    static List<Ask> asks(Store st, final String me) {
        List<Ask> list = st.filter(st.asks.values(), a -> a.to.equals(me) || a.from.equals(me) && !a.examine.equals("0"));
        list.sort(Comparator.comparingLong((Ask a) -> a.to.equals(me) ? a.time : a.dealt)
                .thenComparingLong(a -> Long.parseLong(a.id)).reversed());
        return list;
    }

    static Object applyRow(Req r, Store st, Ask a) {
        boolean mine = a.to.equals(r.user.cid);
        User u = st.users.get(mine ? a.from : a.to);
        return m("id", a.id, "cid", u.cid, "nickname", u.nickname, "header_img", r.url(u.head),
                "apply_type", mine ? "1" : "2", "examine", a.examine, "link", mine ? r.url(st.vague(a.photo)) : "",
                "history", a.viewed ? "1" : "0", "timestamp", mine ? a.time : a.dealt);
    }
}
