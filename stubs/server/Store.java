// Stands in for the app server's database: users, photos, posts, dates, chats, money and notices in memory, with a small seed.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import static server.Server.fail;
import static server.Server.m;

class Store {

    static final String HIDDEN = "不显示所在位置";
    static final String[] SLOTS = {"上午", "中午", "下午", "晚上", "通宵", "一整天", "时间待定"};
    static final long DAY = 24 * 3600;
    /** Seconds of inactivity after which a user no longer counts as online. */
    static final long ONLINE = 10 * 60;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static class User {
        String cid, phone, unionid, ticket, registrationId, deviceId, face1;
        String sex = "", nickname = "", head = "", city = "", wx = "", qq = "", introduction = "", height = "0",
                weight = "0", profession = "", alipay = "", realName = "", faceAuth = "0", goddess = "";
        List<String> datings = new ArrayList<>(), hopes = new ArrayList<>();
        long birth, created, registered, active, vipEnd;
        boolean reg;
        double lng, lat;
        final Map<String, String> set = new HashMap<>();

        String set(String k) {
            String v = set.get(k);
            return v != null ? v : k.equals("price") ? "" : "1";
        }
    }

    static class Photo {
        String id, cid, file, type, role = "0";
        final Set<String> burned = new HashSet<>();
    }

    /** A user's text with its time: a comment, or a sign-up (text = photo file). */
    static class Entry {
        final String cid, text;
        final long time = now();

        Entry(String cid, String text) {
            this.cid = cid;
            this.text = text;
        }
    }

    /** A moment (kind "post") or a date (kind "date"). */
    static class Item {
        String id, cid, kind, content = "", place = "", did = "", hope = "", date = "", slot = "0", comment = "1",
                show = "1", state = "1";
        double lng, lat;
        long created = now();
        int pv;
        List<String> photos = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        final List<Entry> comments = new ArrayList<>();
        final Map<String, Entry> signs = new LinkedHashMap<>();
    }

    /** A notice for "to" in a category: system, liking, comment, sign, dates, account. */
    static class Notice {
        String to, from, cat, type = "", rel = "", content = "", note = "", link = "";
        long time = now();
    }

    /** A request to view someone's page, with its photo. */
    static class Ask {
        String id, from, to, photo, examine = "0";
        boolean viewed;
        long time = now(), dealt;
    }

    static class Msg {
        String id, from, to, type;
        Map<String, Object> body;
        long time = now();
        boolean read;
    }

    static class Packet {
        String id, from, to, remarks;
        long cents, time = now();
        boolean claimed;
    }

    static class Record {
        String cid, who, label;
        long cents, time = now();
    }

    final Server sv;
    final Path dir;
    final Random rnd = new Random();
    long seq = 10000;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Long> verified = new HashMap<>();
    final Map<String, Photo> photos = new LinkedHashMap<>();
    final Map<String, Item> items = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Ask> asks = new LinkedHashMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final Map<String, Packet> packets = new HashMap<>();
    final List<Record> records = new ArrayList<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    /** "a>b" pairs: a follows b, a blocked b, a unlocked the chat with b, a unlocked b's album. */
    final Set<String> follows = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(), unlocks = new HashSet<>(), albums = new HashSet<>();
    /** target → visitor → last visit. */
    final Map<String, Map<String, Long>> visits = new HashMap<>();
    /** cid + "|" + conversation flag → last message id the user deleted. */
    final Map<String, Long> cleared = new HashMap<>();
    /** {id, pid, name}, {id, name}, {id, name, photo}, {link, is_activity, thum_img}, {id, name, unit_price, discount, is_recommend}. */
    final List<String[]> professions = new ArrayList<>(), hopes = new ArrayList<>(), datings = new ArrayList<>(),
            banners = new ArrayList<>(), plans = new ArrayList<>();

    Store(Server sv, Path dir) {
        this.sv = sv;
        this.dir = dir;
    }

    String id() {
        return String.valueOf(++seq);
    }

    // ---- lookups ----

    User byToken(String token) {
        String cid = token == null ? null : tokens.get(token.trim());
        return cid == null ? null : users.get(cid);
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User byUnion(String union) {
        for (User u : users.values()) {
            if (union.equals(u.unionid)) {
                return u;
            }
        }
        return null;
    }

    /** A registered user, or a failure. */
    User user(String cid) {
        User u = cid == null ? null : users.get(cid);
        if (u == null || !u.reg) {
            throw fail("用户不存在");
        }
        return u;
    }

    Item item(String id, String kind) {
        Item it = id == null ? null : items.get(id);
        if (it == null || !it.kind.equals(kind) || it.state.equals("3")) {
            throw fail(kind.equals("post") ? "动态不存在" : "约会不存在");
        }
        return it;
    }

    User newUser(String phone) {
        User u = new User();
        u.cid = id();
        u.phone = phone;
        u.created = u.active = now();
        users.put(u.cid, u);
        return u;
    }

    String login(User u) {
        String token = "Bearer " + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.cid);
        u.active = now();
        return token;
    }

    static String pair(String a, String b) {
        return a + ">" + b;
    }

    boolean blocked(String a, String b) {
        return blocks.contains(pair(a, b)) || blocks.contains(pair(b, a));
    }

    String online(User u) {
        boolean on = now() - u.active < ONLINE || sv.chat != null && sv.chat.connected(u.cid);
        return on && !u.set("online").equals("0") ? "1" : "0";
    }

    boolean vip(User u) {
        return u.vipEnd > now();
    }

    /** Whether v may see u's album: the owner, a free album, an unlocked or accepted one, or a member/certified viewer of a paid one. */
    boolean albumOpen(User v, User u) {
        if (v == u || u.set("info").equals("1") || albums.contains(pair(v.cid, u.cid))) {
            return true;
        }
        for (Ask a : asks.values()) {
            if (a.from.equals(v.cid) && a.to.equals(u.cid) && a.examine.equals("1")) {
                return true;
            }
        }
        return u.set("info").equals("2") && (v.sex.equals("1") ? vip(v) : v.goddess.equals("1"));
    }

    <T> List<T> filter(Iterable<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static <T> List<T> newestFirst(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    void notice(String to, String from, String cat, String type, String rel, String content, String note, String link) {
        if (to.equals(from)) {
            return;
        }
        Notice n = new Notice();
        n.to = to;
        n.from = from;
        n.cat = cat;
        n.type = type;
        n.rel = rel;
        n.content = content;
        n.note = note;
        n.link = link;
        notices.add(n);
    }

    // ---- profile values ----

    static String age(User u) {
        if (u.birth == 0) {
            return null;
        }
        Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
        b.setTimeInMillis(u.birth * 1000);
        int a = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
            a--;
        }
        return String.valueOf(a);
    }

    /** 1 水瓶座 … 12 摩羯座, from the birthday. */
    static int star(User u) {
        if (u.birth == 0) {
            return 0;
        }
        int[] start = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(u.birth * 1000);
        int month = c.get(Calendar.MONTH) + 1, s = c.get(Calendar.DAY_OF_MONTH) >= start[month - 1] ? month : month - 1;
        return s == 0 ? 12 : s;
    }

    static String date(long seconds, String pattern) {
        return seconds == 0 ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(seconds * 1000);
    }

    String name(List<String[]> table, String id, int col) {
        for (String[] row : table) {
            if (row[0].equals(id)) {
                return row[col];
            }
        }
        return "";
    }

    String names(List<String[]> table, List<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            String n = name(table, id, 1);
            if (!n.isEmpty()) {
                sb.append(sb.length() > 0 ? "/" : "").append(n);
            }
        }
        return sb.toString();
    }

    static String distance(double lng1, double lat1, double lng2, double lat2) {
        if (lng1 == 0 && lat1 == 0 || lng2 == 0 && lat2 == 0) {
            return HIDDEN;
        }
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        double km = 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
        return String.format(Locale.US, "%.2fkm", km);
    }

    String distance(User v, User u) {
        return u.set("coordinate").equals("0") ? HIDDEN : distance(v.lng, v.lat, u.lng, u.lat);
    }

    static String money(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    // ---- rows ----

    static void badges(Map<String, Object> m, Store st, User u) {
        m.put("customer_level", st.vip(u) ? "1" : "0");
        m.put("face_auth", u.faceAuth);
        m.put("goddess_auth", u.goddess.equals("1") ? "1" : "0");
    }

    /** A user as the list rows (IndexBean) show them. */
    Map<String, Object> userRow(Server.Req r, User u) {
        int count = filter(photos.values(), p -> p.cid.equals(u.cid)).size();
        Map<String, Object> m = m("cid", u.cid, "nickname", u.nickname, "header_img", r.url(u.head), "sex", u.sex,
                "age", age(u), "constellation", star(u), "profession", name(professions, u.profession, 2),
                "introduction", u.introduction, "location", u.city, "distance", distance(r.user, u),
                "is_follow", follows.contains(pair(r.user.cid, u.cid)) ? "1" : "0", "photo_wall_count", count,
                "online", online(u), "online_time", u.active);
        badges(m, this, u);
        return m;
    }

    Map<String, Object> brief(Server.Req r, User u) {
        Map<String, Object> m = m("cid", u.cid, "nickname", u.nickname, "header_img", r.url(u.head));
        badges(m, this, u);
        return m;
    }

    boolean visible(User v, Item it) {
        User a = users.get(it.cid);
        return a != null && !blocked(v.cid, a.cid)
                && (it.show.equals("1") || v == a || !v.sex.equals(a.sex));
    }

    /** A post (DongtaiBean) or a date (YueHuiListBean) row, seen by the request's user. */
    Map<String, Object> itemRow(Server.Req r, Item it) {
        User a = users.get(it.cid), v = r.user;
        List<String> urls = new ArrayList<>();
        for (String f : it.photos) {
            urls.add(r.url(f));
        }
        Map<String, Object> m = m("id", it.id, "cid", it.cid, "header_img", r.url(a.head), "nickname", a.nickname,
                "sex", a.sex, "content", it.content, "place", it.place,
                "distance", a.set("coordinate").equals("0") ? HIDDEN : distance(v.lng, v.lat, it.lng, it.lat),
                "pv", String.valueOf(it.pv), "likes_count", String.valueOf(it.likes.size()),
                "comment_count", String.valueOf(it.comments.size()), "likes_status", it.likes.contains(v.cid) ? "1" : "0",
                "comment", it.comment, "created_at", it.created);
        badges(m, this, a);
        if (it.kind.equals("post")) {
            m.put("social_photo", urls);
        } else {
            m.put("dates_photo", urls);
            m.put("did", it.did);
            m.put("theme", name(datings, it.did, 1));
            m.put("date", it.date);
            m.put("slot", SLOTS[Integer.parseInt(it.slot)]);
            m.put("hope", it.hope);
            m.put("state", it.state);
            m.put("button_status", v.cid.equals(it.cid) ? (it.state.equals("1") ? "3" : "4")
                    : !it.state.equals("1") ? "4" : it.signs.containsKey(v.cid) ? "2" : "1");
        }
        return m;
    }

    // ---- files ----

    String save(String original, byte[] data) throws IOException {
        String ext = original.matches(".*\\.[A-Za-z0-9]{1,5}") ? original.substring(original.lastIndexOf('.')).toLowerCase() : "";
        String name;
        synchronized (this) {
            name = "u" + id() + ext;
        }
        Files.write(dir.resolve(name), data);
        return name;
    }

    /** A blurred copy of an image (a grey picture for what is no image, e.g. a video), made once. */
    String vague(String file) {
        String name = "v_" + file.replaceAll("\\.\\w+$", "") + ".png";
        Path out = dir.resolve(name);
        if (!Files.exists(out)) {
            try {
                BufferedImage src = null;
                try {
                    src = ImageIO.read(dir.resolve(file).toFile());
                } catch (IOException ignored) {
                }
                BufferedImage small = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = small.createGraphics();
                if (src != null) {
                    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                    g.drawImage(src, 0, 0, 8, 8, null);
                } else {
                    g.setColor(Color.GRAY);
                    g.fillRect(0, 0, 8, 8);
                }
                g.dispose();
                BufferedImage big = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
                g = big.createGraphics();
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(small, 0, 0, 240, 240, null);
                g.dispose();
                ImageIO.write(big, "png", out.toFile());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return name;
    }

    /** A plain picture of one colour, for the seed. */
    String picture(String name, int rgb) {
        try {
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, 240, 240);
            g.setColor(Color.WHITE);
            g.fillOval(70, 70, 100, 100);
            g.dispose();
            ImageIO.write(img, "png", dir.resolve(name).toFile());
            return name;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- seed ----

    void seed() {
        System.setProperty("java.awt.headless", "true");
        for (String s : ("1:0:IT/互联网,11:1:程序员,12:1:产品经理,13:1:设计师,2:0:金融,21:2:银行职员,22:2:投资顾问,"
                + "3:0:教育,31:3:教师,32:3:培训师,4:0:医疗,41:4:医生,42:4:护士,5:0:其他,51:5:学生,52:5:自由职业").split(",")) {
            professions.add(s.split(":"));
        }
        String[] hope = {"高富帅", "白富美", "成熟稳重", "温柔体贴", "幽默风趣", "运动达人"};
        for (int i = 0; i < hope.length; i++) {
            hopes.add(new String[]{"" + (i + 1), hope[i]});
        }
        String[] dating = {"吃饭", "看电影", "唱歌", "旅行", "运动", "逛街", "喝酒", "游戏"};
        int[] colors = {0xE57373, 0xF06292, 0xBA68C8, 0x7986CB, 0x4FC3F7, 0x4DB6AC, 0xAED581, 0xFFB74D};
        for (int i = 0; i < dating.length; i++) {
            datings.add(new String[]{"" + (i + 1), dating[i], picture("dating" + (i + 1) + ".png", colors[i])});
        }
        banners.add(new String[]{"h5/standard", "0", picture("banner1.png", 0x9C21FF)});
        banners.add(new String[]{"h5/userAgreement", "1", picture("banner2.png", 0xFF7043)});
        plans.add(new String[]{"1", "一个月会员", "30", "10", "1"});
        plans.add(new String[]{"2", "三个月会员", "88", "9", "2"});
        plans.add(new String[]{"3", "十二个月会员", "298", "8", "1"});

        // phone, unionid, sex, nickname, birthday, city, profession, height, weight, introduction
        String[][] people = {
                {"13800000001", "wxuser1", "1", "林浩", "1995-03-12", "苏州市", "11", "178", "70", "喜欢旅行和摄影"},
                {"13800000002", "wxuser2", "2", "苏晴", "1997-07-25", "苏州市", "13", "165", "50", "爱看电影，偶尔下厨"},
                {"13800000003", "wxuser3", "1", "陈默", "1992-11-02", "苏州市", "21", "182", "75", "周末健身"},
                {"13800000004", "wxuser4", "2", "许诺", "1998-01-30", "苏州市", "31", "160", "46", "喜欢猫"},
                {"13800000005", "wxuser5", "1", "周航", "1990-05-18", "上海市", "12", "175", "68", "咖啡爱好者"},
                {"13800000006", "wxuser6", "2", "唐悦", "1996-09-09", "上海市", "41", "168", "52", "跑步、瑜伽"},
                {"13800000007", "wxuser7", "1", "顾言", "1999-12-24", "苏州市", "51", "172", "63", "刚毕业"},
                {"13800000008", "wxuser8", "2", "沈念", "2000-04-04", "苏州市", "52", "163", "48", "自由插画师"}};
        List<User> seeded = new ArrayList<>();
        for (int i = 0; i < people.length; i++) {
            String[] p = people[i];
            User u = newUser(p[0]);
            u.unionid = p[1];
            u.sex = p[2];
            u.nickname = p[3];
            try {
                u.birth = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(p[4]).getTime() / 1000;
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            u.city = p[5];
            u.profession = p[6];
            u.height = p[7];
            u.weight = p[8];
            u.introduction = p[9];
            u.wx = "wx" + p[0].substring(7);
            u.qq = String.valueOf(100001 + i);
            u.datings.addAll(Arrays.asList("" + (i % 8 + 1), "" + ((i + 3) % 8 + 1)));
            u.hopes.addAll(Arrays.asList("" + (i % 6 + 1), "" + ((i + 2) % 6 + 1)));
            u.head = picture("head" + u.cid + ".png", colors[i]);
            boolean sh = p[5].equals("上海市");
            u.lng = (sh ? 121.47 : 120.585) + i * 0.01;
            u.lat = (sh ? 31.23 : 31.299) + i * 0.005;
            u.reg = true;
            u.created = u.registered = now() - (i < 5 ? 30 : 1 + i % 2) * DAY;
            u.active = now() - (i % 4 < 2 ? 60 : 5 * 3600);
            seeded.add(u);
            for (int k = 0; k < 2; k++) {
                Photo ph = new Photo();
                ph.id = id();
                ph.cid = u.cid;
                ph.type = "1";
                ph.role = k == 1 ? "1" : "0";
                ph.file = picture("photo" + ph.id + ".png", colors[(i + k + 3) % 8]);
                photos.put(ph.id, ph);
            }
        }
        seeded.get(0).vipEnd = now() + 30 * DAY;
        seeded.get(1).goddess = "1";
        seeded.get(2).faceAuth = "1";
        seeded.get(3).set.put("info", "2");
        seeded.get(3).set.put("price", "5");

        String[] posts = {"周末去了趟西湖，天气超好", "新学的蛋糕，第一次就成功了", "今天的夕阳很美", "有人一起去看展吗？"};
        int[] authors = {0, 1, 3, 5};
        for (int i = 0; i < posts.length; i++) {
            User u = seeded.get(authors[i]);
            Item it = new Item();
            it.id = id();
            it.kind = "post";
            it.cid = u.cid;
            it.content = posts[i];
            it.place = "江苏省-" + u.city;
            it.lng = u.lng;
            it.lat = u.lat;
            it.created = now() - (posts.length - i) * 3600;
            if (i % 2 == 0) {
                it.photos.add(picture("post" + it.id + ".png", colors[(i + 5) % 8]));
            }
            items.put(it.id, it);
        }
        int[] hosts = {1, 2, 4};
        for (int i = 0; i < hosts.length; i++) {
            User u = seeded.get(hosts[i]);
            Item it = new Item();
            it.id = id();
            it.kind = "date";
            it.cid = u.cid;
            it.did = "" + (i * 2 + 1);
            it.place = u.city + "观前街";
            it.lng = u.lng;
            it.lat = u.lat;
            it.hope = name(hopes, "" + (i + 3), 1);
            it.date = date(now() + (i + 2) * DAY, "yyyy年MM月dd日");
            it.slot = "" + (i + 2);
            it.created = now() - (hosts.length - i) * 1800;
            it.photos.add(picture("date" + it.id + ".png", colors[(i + 1) % 8]));
            items.put(it.id, it);
        }
        // Older red-packet incomes, so two wallets hold a withdrawable balance.
        for (int i = 1; i < 4; i += 2) {
            Record c = new Record();
            c.cid = seeded.get(i).cid;
            c.who = seeded.get(0).cid;
            c.label = "红包";
            c.cents = 6600;
            c.time = now() - 10 * DAY;
            records.add(c);
        }
        Msg hello = new Msg();
        hello.id = id();
        hello.from = seeded.get(1).cid;
        hello.to = seeded.get(0).cid;
        hello.type = "1";
        hello.body = m("testMsg", "你好呀，很高兴认识你");
        msgs.add(hello);
    }
}
