// Stands in for the app's server: the HTTP endpoints, uploaded files, h5 pages and the chat socket, with all state in memory.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints live at /<name> and /<name>/<id>; every answer is HTTP 200 with
 * {"status", "msg", "data"}. The login token comes in the "Authorization" header. Uploaded files
 * are served at /files/<name>, the h5 pages at /h5/<page>, the chat socket at ws://host:port+1/chat.
 */
public class Server {

    static final int PAGE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** phone → last SMS code sent to it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    final int port;
    final Store st;
    final Map<String, Route> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    private HttpServer http;
    private ExecutorService pool;
    Chat chat;

    interface Route {
        Object run(Req r) throws Exception;
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("server.port", 8090);
        start(port);
        System.out.println("server on http://localhost:" + port + "/ , chat on ws://localhost:" + (port + 1) + "/chat");
    }

    public static Server start(int port) {
        Server s;
        try {
            s = new Server(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        try {
            s.pool = Executors.newCachedThreadPool();
            s.http = HttpServer.create(new InetSocketAddress(port), 0);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::handle);
            s.http.start();
            s.chat = s.new Chat(port + 1);
            s.chat.start();
            s.chat.started.await(5, TimeUnit.SECONDS);
            if (s.chat.failure != null) {
                throw s.chat.failure;
            }
            return s;
        } catch (Exception e) {
            s.stop();
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        try {
            if (chat != null && chat.failure == null) {
                chat.stop(1000);
            }
        } catch (InterruptedException ignored) {
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        try {
            Files.walk(st.dir).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    Server(int port) throws IOException {
        this.port = port;
        st = new Store(this, Files.createTempDirectory("server-files"));
        Account.routes(this);
        Users.routes(this);
        Posts.routes(this);
        Chats.routes(this);
        Money.routes(this);
        st.seed();
    }

    void on(String name, Route r) {
        routes.put(name, r);
    }

    /** An endpoint that needs no login. */
    void pub(String name, Route r) {
        routes.put(name, r);
        open.add(name);
    }

    // ---- replies ----

    static class Reply {
        final String status, msg;
        final Object data;

        Reply(String status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data == null ? new HashMap<>() : data;
        }
    }

    static class Fail extends RuntimeException {
        final String status;
        final Object data;

        Fail(String status, String msg, Object data) {
            super(msg);
            this.status = status;
            this.data = data;
        }
    }

    static Reply ok(Object data) {
        return new Reply("200", "成功", data);
    }

    static Reply reply(String status, String msg, Object data) {
        return new Reply(status, msg, data);
    }

    static Fail fail(String msg) {
        return new Fail("-1", msg, null);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page of rows, as {data, total, per_page, current_page, last_page}. */
    static <T> Map<String, Object> page(Req r, List<T> all, int size, Function<T, Object> row) {
        int p = r.page(), from = Math.min((p - 1) * size, all.size()), to = Math.min(from + size, all.size());
        List<Object> rows = new java.util.ArrayList<>();
        for (T t : all.subList(from, to)) {
            rows.add(row.apply(t));
        }
        return m("data", rows, "total", all.size(), "per_page", size, "current_page", p,
                "last_page", Math.max(1, (all.size() + size - 1) / size));
    }

    static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> row) {
        return page(r, all, PAGE, row);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                Path f = st.dir.resolve(name);
                if (name.contains("/") || name.contains("..") || !Files.exists(f)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = Files.probeContentType(f);
                    send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
                }
                return;
            }
            if (path.startsWith("/h5/")) {
                String html = Account.h5(path.substring(4));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(this, ex);
            Reply rep;
            synchronized (st) {
                rep = dispatch(r);
            }
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(m("status", rep.status, "msg", rep.msg, "data", rep.data)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(m("status", "-1", "msg", "服务器错误", "data", new HashMap<>())).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Req r) throws Exception {
        Route route = routes.get(r.name);
        if (route == null) {
            return reply("404", "接口不存在", null);
        }
        if (!open.contains(r.name)) {
            r.user = st.byToken(r.token);
            if (r.user == null) {
                return reply("40001", "请先登录", null);
            }
            r.user.active = Store.now();
        }
        try {
            Object o = route.run(r);
            return o instanceof Reply ? (Reply) o : ok(o);
        } catch (Fail f) {
            return reply(f.status, f.getMessage(), f.data);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: its endpoint, id, parameters (query, form or multipart), stored files and user. */
    static class Req {
        final Server s;
        final boolean post;
        final String name, id, host, token;
        final Map<String, String> params = new HashMap<>();
        /** file part name → stored file name, in upload order. */
        final Map<String, String> files = new LinkedHashMap<>();
        Store.User user;

        Req(Server s, HttpExchange ex) throws IOException {
            this.s = s;
            post = ex.getRequestMethod().equalsIgnoreCase("POST");
            String[] seg = ex.getRequestURI().getPath().substring(1).split("/", 2);
            name = seg[0];
            id = seg.length > 1 && seg[1].length() > 0 ? seg[1] : null;
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "localhost:" + s.port : h;
            token = ex.getRequestHeaders().getFirst("Authorization");
            form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (b.find()) {
                    multipart(body, b.group(1));
                }
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        String p(String k) {
            return params.get(k);
        }

        /** The parameter, or "" when absent. */
        String ps(String k) {
            String v = params.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String msg) {
            String v = ps(k);
            if (v.isEmpty()) {
                throw fail(msg);
            }
            return v;
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(ps("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        String url(String file) {
            return file == null || file.isEmpty() ? "" : "http://" + host + "/files/" + file;
        }

        /** Repeated keys keep the last value, except photo_name, whose values are joined by ",". */
        private void put(String k, String v) {
            if (k.equals("photo_name") && params.containsKey(k)) {
                v = params.get(k) + "," + v;
            }
            params.put(k, v);
        }

        private void form(String q) throws IOException {
            if (q == null) {
                return;
            }
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }

        private void multipart(byte[] b, String boundary) throws IOException {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int i = indexOf(b, sep, 0);
            while (i >= 0) {
                int start = i + sep.length + 2;
                int next = indexOf(b, sep, start);
                int he = indexOf(b, crlf2, start);
                if (next < 0 || he < 0 || he > next) {
                    break;
                }
                String head = new String(b, start, he - start, StandardCharsets.UTF_8);
                int ds = he + 4, de = Math.max(ds, next - 2);
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name != null && file != null) {
                    if (de > ds) {
                        files.put(name, s.st.save(file, Arrays.copyOfRange(b, ds, de)));
                    }
                } else if (name != null) {
                    put(name, new String(b, ds, de - ds, StandardCharsets.UTF_8));
                }
                i = next;
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) {
                    if (a[i + j] != b[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    // ---- chat socket ----

    /** ws://host:port/chat with the login token in "Authorization"; new chat messages are pushed to the receiver. */
    class Chat extends WebSocketServer {
        final Map<WebSocket, String> who = new ConcurrentHashMap<>();
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Chat(int port) {
            super(new InetSocketAddress(port));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket c, ClientHandshake h) {
            Store.User u = null;
            if (h.getResourceDescriptor().startsWith("/chat")) {
                synchronized (st) {
                    u = st.byToken(h.getFieldValue("Authorization"));
                    if (u != null) {
                        u.active = Store.now();
                    }
                }
            }
            if (u == null) {
                c.close(CloseFrame.POLICY_VALIDATION, "unauthorized");
            } else {
                who.put(c, u.cid);
            }
        }

        @Override
        public void onClose(WebSocket c, int code, String reason, boolean remote) {
            who.remove(c);
        }

        @Override
        public void onMessage(WebSocket c, String message) {
            String cid = who.get(c);
            if (cid != null) {
                synchronized (st) {
                    st.users.get(cid).active = Store.now();
                }
            }
        }

        @Override
        public void onError(WebSocket c, Exception e) {
            if (c == null) {
                failure = e;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        boolean connected(String cid) {
            return who.containsValue(cid);
        }

        void push(String cid, Object message) {
            String text = GSON.toJson(message);
            for (Map.Entry<WebSocket, String> e : who.entrySet()) {
                if (e.getValue().equals(cid) && e.getKey().isOpen()) {
                    e.getKey().send(text);
                }
            }
        }
    }
}
