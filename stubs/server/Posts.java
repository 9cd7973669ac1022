// Stands in for the app server's moment and date endpoints: publishing, feeds, details, likes, comments, sign-ups.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.Server.Req;
import server.Store.Entry;
import server.Store.Item;
import server.Store.User;

import static server.Server.fail;
import static server.Server.m;

class Posts {

    static void routes(Server s) {
        final Store st = s.st;

        s.on("getsocial", r -> {
            if (r.post) {
                Item it = publish(r, st, "post");
                it.content = r.need("content", "请输入内容");
                st.items.put(it.id, it);
                return m("id", it.id);
            }
            final User v = r.user;
            final String sex = r.ps("sex"), loc = r.ps("location");
            final String city = loc.substring(loc.indexOf('-') + 1).replace("市", "");
            final boolean online = r.ps("online").equals("1");
            return list(r, st, it -> {
                User a = st.users.get(it.cid);
                return it.kind.equals("post") && st.visible(v, it) && (sex.isEmpty() || a.sex.equals(sex))
                        && (city.isEmpty() || a.city.replace("市", "").equals(city)) && (!online || st.online(a).equals("1"));
            });
        });

        s.on("social", r -> {
            final User u = st.user(r.id);
            return list(r, st, it -> it.kind.equals("post") && it.cid.equals(u.cid) && st.visible(r.user, it));
        });

        s.on("getdates", r -> {
            if (r.post) {
                Item it = publish(r, st, "date");
                it.did = r.ps("did");
                if (st.name(st.datings, it.did, 1).isEmpty()) {
                    throw fail("请选择约会节目");
                }
                if (it.place.equals(Store.HIDDEN)) {
                    throw fail("请选择约会地点");
                }
                it.hope = r.need("hope", "请选择期望对象");
                it.date = r.need("date", "请选择约会日期");
                it.slot = r.ps("slot");
                if (!it.slot.matches("[0-6]")) {
                    throw fail("请选择约会时间");
                }
                st.items.put(it.id, it);
                return m("id", it.id);
            }
            // The dates tab sends its "当前约会" choice as slot=1 and its gender choice (1 men, 2 women) as sex.
            final User v = r.user;
            final boolean current = r.ps("slot").equals("1");
            final String did = r.ps("did"), hostSex = r.ps("sex");
            return list(r, st, it -> it.kind.equals("date") && !it.state.equals("3") && st.visible(v, it)
                    && (!current || it.state.equals("1")) && (did.isEmpty() || it.did.equals(did))
                    && (hostSex.isEmpty() || st.users.get(it.cid).sex.equals(hostSex)));
        });

        s.on("dates", r -> list(r, st, it -> it.kind.equals("date") && !it.state.equals("3") && it.cid.equals(r.user.cid)));

        s.on("getdetails", r -> details(r, st, "post"));
        s.on("getdatesdetails", r -> details(r, st, "date"));
        s.on("getcomment", r -> comments(r, st, "post"));
        s.on("getdatescomment", r -> comments(r, st, "date"));
        s.on("commenting", r -> comment(r, st, "post"));
        s.on("datescommenting", r -> comment(r, st, "date"));
        s.on("setliking", r -> like(r, st, "post"));
        s.on("datesliking", r -> like(r, st, "date"));
        s.on("commentStatus", r -> commentSwitch(r, st, "post"));
        s.on("datescommentStatus", r -> commentSwitch(r, st, "date"));

        s.on("deletesocial", r -> {
            Item it = own(r, st, "post");
            st.items.remove(it.id);
            return m("id", it.id);
        });

        s.on("ending", r -> {
            Item it = own(r, st, "date");
            String status = r.ps("status");
            if (status.equals("2") && !it.state.equals("1") || !status.matches("[23]")) {
                throw fail("报名已结束");
            }
            it.state = status;
            return m("state", it.state);
        });

        s.on("signUp", r -> {
            Item it = st.item(r.id, "date");
            String photo = r.files.get("photo");
            if (photo == null) {
                throw fail("请上传照片");
            }
            if (it.cid.equals(r.user.cid) || !it.state.equals("1") || it.signs.containsKey(r.user.cid)) {
                throw fail(it.cid.equals(r.user.cid) ? "不能报名自己的约会" : it.state.equals("1") ? "您已报名" : "报名已结束");
            }
            it.signs.put(r.user.cid, new Entry(r.user.cid, photo));
            st.notice(it.cid, r.user.cid, "sign", "2", it.id, st.name(st.datings, it.did, 1), "", "");
            return m("id", it.id);
        });

        s.on("datessign", r -> {
            Item it = own(r, st, "date");
            return Server.page(r, Store.newestFirst(new ArrayList<>(it.signs.values())), e -> {
                Map<String, Object> row = st.brief(r, st.users.get(e.cid));
                row.put("photo", r.url(e.text));
                row.put("created_at", e.time);
                return row;
            });
        });
    }

    static Object list(Req r, Store st, Predicate<Item> keep) {
        return Server.page(r, Store.newestFirst(st.filter(st.items.values(), keep)), it -> st.itemRow(r, it));
    }

    /** What both publish forms send: place, coordinates, photos and the comment and show switches. */
    static Item publish(Req r, Store st, String kind) {
        Item it = new Item();
        it.id = st.id();
        it.kind = kind;
        it.cid = r.user.cid;
        try {
            it.lng = Double.parseDouble(r.ps("coordinate_x"));
            it.lat = Double.parseDouble(r.ps("coordinate_y"));
        } catch (NumberFormatException ignored) {
        }
        it.place = r.ps("place").isEmpty() ? Store.HIDDEN : r.ps("place");
        for (String tag : r.ps("photo_name").split(",")) {
            String f = r.files.get(tag.trim());
            if (f != null && !it.photos.contains(f)) {
                it.photos.add(f);
            }
        }
        if (it.photos.isEmpty()) {
            it.photos.addAll(r.files.values());
        }
        it.comment = r.ps("comment").equals("1") ? "1" : "0";
        it.show = r.ps("show").equals("1") ? "1" : "0";
        return it;
    }

    static Item seen(Req r, Store st, String kind) {
        Item it = st.item(r.id, kind);
        if (!st.visible(r.user, it)) {
            throw fail(kind.equals("post") ? "动态不存在" : "约会不存在");
        }
        return it;
    }

    static Item own(Req r, Store st, String kind) {
        Item it = st.item(r.id, kind);
        if (!it.cid.equals(r.user.cid)) {
            throw fail("只能操作自己发布的内容");
        }
        return it;
    }

    static Object details(Req r, Store st, String kind) {
        Item it = seen(r, st, kind);
        if (!it.cid.equals(r.user.cid)) {
            it.pv++;
        }
        Map<String, Object> d = st.itemRow(r, it);
        List<Object> likes = new ArrayList<>();
        for (String cid : it.likes) {
            likes.add(m("cid", cid, "header_img", r.url(st.users.get(cid).head)));
        }
        d.put("likes", likes);
        return d;
    }

    static Object comments(Req r, Store st, String kind) {
        Item it = seen(r, st, kind);
        return Server.page(r, Store.newestFirst(new ArrayList<>(it.comments)), c -> {
            Map<String, Object> row = st.brief(r, st.users.get(c.cid));
            row.put("content", c.text);
            row.put("created_at", c.time);
            return row;
        });
    }

    static Object comment(Req r, Store st, String kind) {
        Item it = seen(r, st, kind);
        String text = r.need("content", "请输入评论内容");
        if (it.comment.equals("0")) {
            throw fail("评论已关闭");
        }
        it.comments.add(new Entry(r.user.cid, text));
        boolean post = kind.equals("post");
        st.notice(it.cid, r.user.cid, post ? "comment" : "dates", post ? "1" : "2", it.id, text, "", "");
        return m("comment_count", String.valueOf(it.comments.size()));
    }

    static Object like(Req r, Store st, String kind) {
        Item it = seen(r, st, kind);
        if (r.ps("status").equals("1")) {
            if (it.likes.add(r.user.cid)) {
                st.notice(it.cid, r.user.cid, "liking", kind.equals("post") ? "1" : "2", it.id, "", "", "");
            }
        } else {
            it.likes.remove(r.user.cid);
        }
        return m("likes_status", it.likes.contains(r.user.cid) ? "1" : "0", "likes_count", String.valueOf(it.likes.size()));
    }

    static Object commentSwitch(Req r, Store st, String kind) {
        Item it = own(r, st, kind);
        it.comment = r.ps("status").equals("1") ? "1" : "0";
        return m("comment", it.comment);
    }
}
