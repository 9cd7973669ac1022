// Stands in for the app server's account endpoints: login by SMS and WeChat, profile, settings, certification, shared lists, h5 pages.
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Server.Req;
import server.Store.User;

import static server.Server.fail;
import static server.Server.m;
import static server.Server.reply;

class Account {

    static final String[] SETTINGS = {"info", "price", "list", "coordinate", "online", "social", "chat_msg", "broad_sign",
            "new_like", "comment", "new_broad", "view_request", "voice", "shock"};

    static void routes(Server s) {
        final Store st = s.st;

        s.pub("client", r -> m("host", System.getProperty("server.host", "localhost"), "port", s.port + 1));

        s.pub("sendSMS", r -> {
            String phone = r.ps("phone");
            if (!phone.matches("1\\d{10}")) {
                throw fail("请输入正确的手机号");
            }
            String code = String.valueOf(1000 + st.rnd.nextInt(9000));
            s.smsCodes.put(phone, code);
            // The code is only printed to standard output and kept in memory here; no text message
            // is sent to the phone.
            System.out.println("SMS " + phone + " " + code);
            return m("phone", phone);
        });

        s.pub("phoneLogin", r -> {
            String phone = r.ps("phone"), union = r.ps("unionid");
            checkCode(s, phone, r.ps("verifyCode"));
            User u = st.byPhone(phone);
            if (u == null) {
                u = st.newUser(phone);
            }
            if (!union.isEmpty()) {
                User w = st.byUnion(union);
                if (w != null && w != u || u.unionid != null && !u.unionid.equals(union)) {
                    throw fail("该手机号或微信已绑定其他账号");
                }
                u.unionid = union;
            }
            if (u.unionid == null) {
                st.verified.put(phone, Store.now());
                return reply("203", "请绑定微信", m("phone", phone));
            }
            return m("token", st.login(u));
        });

        s.pub("weChatLogin", r -> {
            String code = r.ps("code"), phone = r.ps("phone");
            if (!code.startsWith("wxcode_") || code.length() == 7) {
                throw fail("微信授权失败");
            }
            // The unionid is read straight from the text after the "wxcode_" prefix, for example
            // "wxcode_abc" gives "abc". WeChat's own login instead trades an authorization code
            // through its API for the user's unionid.
            String union = code.substring(7);
            User u = st.byUnion(union);
            if (u != null) {
                if (!phone.isEmpty() && !phone.equals(u.phone)) {
                    throw fail("该手机号或微信已绑定其他账号");
                }
                return m("token", st.login(u));
            }
            Map<String, Object> weChat = m("weChat", m("unionid", union));
            if (phone.isEmpty()) {
                return reply("204", "请绑定手机号", weChat);
            }
            User p = st.byPhone(phone);
            Long when = st.verified.get(phone);
            if (p == null || p.unionid != null || when == null || Store.now() - when > 600) {
                return reply("203", "请绑定手机号", weChat);
            }
            p.unionid = union;
            return m("token", st.login(p));
        });

        s.on("loginByAccessToken", r -> {
            User u = r.user;
            coordinate(r, u);
            if (!r.ps("registration_id").isEmpty()) {
                u.registrationId = r.ps("registration_id");
            }
            if (!r.ps("device_id").isEmpty()) {
                u.deviceId = r.ps("device_id");
            }
            return m("cid", u.cid, "phone", u.phone, "need_sex", u.reg ? "0" : "1", "sex", u.sex,
                    "nickname", u.nickname, "header_img", r.url(u.head), "city", u.city);
        });

        s.on("coordinate", r -> {
            coordinate(r, r.user);
            return m("coordinate_x", r.user.lng, "coordinate_y", r.user.lat);
        });

        s.on("changePhone", r -> {
            User u = r.user;
            String phone = r.ps("phone");
            if (r.ps("steps").equals("1")) {
                if (!phone.equals(u.phone)) {
                    throw fail("请输入当前绑定的手机号");
                }
                checkCode(s, phone, r.ps("verifyCode"));
                u.ticket = Long.toHexString(st.rnd.nextLong());
                return m("ticket", u.ticket);
            }
            if (u.ticket == null || !u.ticket.equals(r.ps("ticket"))) {
                throw fail("请先验证原手机号");
            }
            User other = st.byPhone(phone);
            if (other != null && other != u) {
                throw fail("该手机号已被其他账号使用");
            }
            checkCode(s, phone, r.ps("verifyCode"));
            u.phone = phone;
            u.ticket = null;
            return m("phone", phone);
        });

        s.on("bindDetails", r -> {
            User u = r.user;
            if (!r.ps("sex").matches("[12]")) {
                throw fail("请选择性别");
            }
            r.need("nickname", "请填写昵称");
            r.need("birth", "请选择生日");
            profile(r, u);
            if (!u.reg) {
                u.reg = true;
                u.registered = Store.now();
                st.notice(u.cid, null, "system", "", "", "欢迎加入，完善资料能认识更多朋友", "", u.head);
            }
            return m("cid", u.cid);
        });

        s.on("edit", r -> {
            profile(r, r.user);
            return m("cid", r.user.cid);
        });

        s.on("updateHeadImg", r -> {
            String f = r.files.get("header_img");
            if (f == null) {
                throw fail("请选择头像");
            }
            r.user.head = f;
            return m("header_img", r.url(f));
        });

        s.on("store", r -> {
            User u = r.user;
            List<Object> ds = new ArrayList<>(), hs = new ArrayList<>();
            for (String id : u.datings) {
                ds.add(m("id", id, "name", st.name(st.datings, id, 1)));
            }
            for (String id : u.hopes) {
                hs.add(m("id", id, "name", st.name(st.hopes, id, 1)));
            }
            return m("header_img", r.url(u.head), "nickname", u.nickname, "sex", u.sex, "city", u.city,
                    "birth", Store.date(u.birth, "yyyy年MM月dd日"), "height", u.height, "weight", u.weight,
                    "introduction", u.introduction, "social", u.set("social"), "qq_account", u.qq, "wx_account", u.wx,
                    "profession", m("id", u.profession, "name", st.name(st.professions, u.profession, 2)),
                    "datings", ds, "hopes", hs);
        });

        s.on("center", r -> {
            User u = r.user;
            List<Object> ph = new ArrayList<>();
            Set<String> burners = new HashSet<>();
            for (Store.Photo p : st.photos.values()) {
                if (p.cid.equals(u.cid)) {
                    ph.add(m("id", p.id, "type", p.type, "role", p.role, "link", r.url(p.file)));
                    burners.addAll(p.burned);
                }
            }
            Map<String, Long> visitors = st.visits.get(u.cid);
            Map<String, Object> d = m("cid", u.cid, "nickname", u.nickname, "header_img", r.url(u.head), "sex", u.sex,
                    "age", Store.age(u), "constellation", Store.star(u),
                    "profession", st.name(st.professions, u.profession, 2), "permanent", u.city,
                    "follow", "" + count(st.follows, u.cid + ">", true), "followMe", "" + count(st.follows, ">" + u.cid, false),
                    "black_list", "" + count(st.blocks, u.cid + ">", true),
                    "visitors", "" + (visitors == null ? 0 : visitors.size()), "snapchat", "" + burners.size(),
                    "vip_end", u.vipEnd, "photos", ph);
            Store.badges(d, st, u);
            return d;
        });

        s.on("card", r -> {
            User u = st.users.get(r.id == null ? r.user.cid : r.id);
            if (u == null) {
                throw fail("用户不存在");
            }
            return m("face_auth", u.faceAuth, "goddess_auth", u.goddess);
        });

        s.on("face", r -> {
            User u = r.user;
            String photo = r.files.get("photo");
            if (photo == null) {
                throw fail("请上传图片");
            }
            if (r.ps("steps").equals("1")) {
                u.face1 = photo;
                return m("steps", "1");
            }
            if (!r.ps("steps").equals("2") || u.face1 == null) {
                throw fail("请先上传照片");
            }
            u.faceAuth = "1";
            st.notice(u.cid, null, "system", "", "", "真人认证已通过", "", photo);
            return m("face_auth", "1");
        });

        s.on("goddess", r -> {
            String file = r.files.get("file");
            if (file == null || !r.ps("type").matches("image|video")) {
                throw fail("请上传图片或视频");
            }
            r.user.goddess = "0";
            st.notice(r.user.cid, null, "system", "", "", "女神认证资料已提交，等待审核", "", r.ps("type").equals("image") ? file : "");
            return m("goddess_auth", "0");
        });

        s.on("setting", r -> {
            User u = r.user;
            if (r.post) {
                for (String k : SETTINGS) {
                    String v = r.ps(k);
                    if (k.equals("price") || r.p(k) == null) {
                        continue;
                    }
                    if (!v.matches(k.equals("info") ? "[123]" : "[01]")) {
                        throw fail("设置无效");
                    }
                    if (v.equals("2") && k.equals("info")) {
                        u.set.put("price", price(r.ps("price"), u));
                    }
                    u.set.put(k, v);
                }
            }
            Map<String, Object> d = m();
            for (String k : SETTINGS) {
                d.put(k, u.set(k));
            }
            return d;
        });

        s.on("snapChat", r -> {
            for (Store.Photo p : st.photos.values()) {
                if (p.cid.equals(r.user.cid)) {
                    p.burned.clear();
                }
            }
            return m("snapchat", "0");
        });

        s.on("contactUs", r -> m("weChat", "zone_service", "qq", "800800800", "phone", "400-800-8000"));

        s.on("share", r -> m("weChat", m("link", "http://" + r.host + "/h5/share?cid=" + r.user.cid,
                "title", "Zone", "content", r.user.nickname + "邀请你加入", "thumb", r.url(r.user.head))));

        s.on("checkRelease", r -> m("type", r.ps("type")));

        s.on("getprofession", r -> table(st.professions, "id", "pid", "name"));
        s.on("gethopes", r -> table(st.hopes, "id", "name"));
        s.on("getdatings", r -> {
            List<Object> out = new ArrayList<>();
            for (String[] d : st.datings) {
                out.add(m("id", d[0], "name", d[1], "photo", r.url(d[2])));
            }
            return out;
        });
        s.on("banner", r -> {
            List<Object> out = new ArrayList<>();
            for (String[] b : st.banners) {
                out.add(m("link", "http://" + r.host + "/" + b[0], "is_activity", b[1], "thum_img", r.url(b[2])));
            }
            return Server.page(r, out, o -> o).get("data");
        });
        s.on("vip", r -> {
            List<Object> out = new ArrayList<>();
            for (String[] p : st.plans) {
                out.add(m("id", p[0], "name", p[1], "unit_price", Integer.parseInt(p[2]), "discount", Integer.parseInt(p[3]),
                        "is_recommend", p[4]));
            }
            return out;
        });
    }

    static void checkCode(Server s, String phone, String code) {
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) {
            throw fail("验证码错误");
        }
    }

    static void coordinate(Req r, User u) {
        try {
            double lng = Double.parseDouble(r.ps("coordinate_x")), lat = Double.parseDouble(r.ps("coordinate_y"));
            if (lng != 0 || lat != 0) {
                u.lng = lng;
                u.lat = lat;
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /** The album price: a positive number, for men between 1 and 20 yuan. */
    static String price(String p, User u) {
        double v;
        try {
            v = Double.parseDouble(p);
        } catch (NumberFormatException e) {
            throw fail("请输入金额");
        }
        if (v <= 0 || u.sex.equals("1") && (v < 1 || v > 20)) {
            throw fail(u.sex.equals("1") ? "金额须在1到20元之间" : "请输入正确的金额");
        }
        return v == Math.floor(v) ? String.valueOf((long) v) : Store.money(Math.round(v * 100));
    }

    /** The profile fields of bindDetails and edit; absent fields keep their values. */
    static void profile(Req r, User u) {
        if (r.files.containsKey("header_img")) {
            u.head = r.files.get("header_img");
        }
        if (r.ps("sex").matches("[12]")) {
            u.sex = r.ps("sex");
        }
        u.nickname = or(r, "nickname", u.nickname);
        u.city = or(r, "city", u.city);
        u.wx = or(r, "wx_account", u.wx);
        u.qq = or(r, "qq_account", u.qq);
        u.introduction = or(r, "introduction", u.introduction);
        u.profession = or(r, "profession", u.profession);
        if (r.ps("birth").matches("-?\\d+")) {
            u.birth = Long.parseLong(r.ps("birth"));
        }
        if (!r.ps("height").replaceAll("\\D", "").isEmpty()) {
            u.height = r.ps("height").replaceAll("\\D", "");
        }
        if (!r.ps("weight").replaceAll("\\D", "").isEmpty()) {
            u.weight = r.ps("weight").replaceAll("\\D", "");
        }
        if (!r.ps("datings").isEmpty()) {
            u.datings = new ArrayList<>(Arrays.asList(r.ps("datings").split("[,/]")));
        }
        if (!r.ps("hopes").isEmpty()) {
            u.hopes = new ArrayList<>(Arrays.asList(r.ps("hopes").split("[,/]")));
        }
        if (r.ps("social").matches("[01]")) {
            u.set.put("social", r.ps("social"));
        }
    }

    private static String or(Req r, String k, String old) {
        return r.ps(k).isEmpty() ? old : r.ps(k);
    }

    private static int count(Set<String> pairs, String part, boolean prefix) {
        int n = 0;
        for (String p : pairs) {
            if (prefix ? p.startsWith(part) : p.endsWith(part)) {
                n++;
            }
        }
        return n;
    }

    private static List<Object> table(List<String[]> rows, String... keys) {
        List<Object> out = new ArrayList<>();
        for (String[] row : rows) {
            Map<String, Object> m = m();
            for (int i = 0; i < keys.length; i++) {
                m.put(keys[i], row[i]);
            }
            out.add(m);
        }
        return out;
    }

    static String h5(String page) {
        String title, body;
        switch (page) {
            case "userAgreement":
                title = "用户协议";
                body = "使用本应用即表示你同意：如实填写个人资料，尊重其他用户，不发布违法或骚扰内容。违反者将被限制使用。";
                break;
            case "privacyPolicy":
                title = "隐私政策";
                body = "我们只为提供服务收集手机号、位置和你主动填写的资料；你可以在隐私设置中隐藏位置、在线状态和社交账号。";
                break;
            case "standard":
                title = "社区规范";
                body = "请文明交流，不发布广告、虚假信息和低俗内容；被举报并核实的内容会被删除。";
                break;
            case "share":
                title = "邀请你加入";
                body = "下载 Zone，认识身边有趣的人。";
                break;
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>";
    }
}
