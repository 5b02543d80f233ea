// Stands in for the app's API server (https://www.newsapp.example/api/), which cannot be had here.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.Collectors;

/**
 * A small in-memory replacement of the app's API server, answering every endpoint of
 * {@code com.elvitix.network.ApiInterface} as PROJECT.md's "Server contract" and the app's callers
 * describe. State comes from {@code seed.json} (class path resource {@code /stubserver/seed.json},
 * else the file {@code stubs/stubserver/seed.json} under the working directory) and then changes
 * only through the requests it gets.
 *
 * <p>Replies are the envelope {@code {code, message, data}}, HTTP 200; code 200 is success. Errors
 * carry another code and no data ({@code data: {}} for gossip/check): 401 missing / unknown token, 403 not allowed, 404 not
 * found, 422 bad input (a wrong SMS code, say). An unknown path answers HTTP 404 and a wrong method
 * HTTP 405, with the same envelope.
 *
 * <p>Where the callers decide: {@code review_status} is passed | waiting | rejected; a post's
 * {@code platform} is the platform's title (a string) while {@code gossip/check} answers
 * {@code platform{id,title}}; prices are strings with two decimals ("0.00" is free);
 * {@code created_at} is "yyyy-MM-dd HH:mm:ss"; image and avatar {@code path}s are absolute URLs
 * (uploads are served back under {@code /uploads/}); endpoints typed {@code ApiResponse<String>}
 * answer a short message string.
 */
public final class StubServer {

    /** Daily tasks: slug to reward, in the order {@code user/tasks} lists them. */
    private static final Map<String, Integer> TASKS = new LinkedHashMap<>();
    /** Endpoint path to its HTTP method, as in ApiInterface. */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        TASKS.put("gossip.read", 5);
        TASKS.put("gossip.new", 10);
        TASKS.put("shared", 10);
        TASKS.put("fav", 5);
        String get = "gossip/details home gossip/check gossip/preview wechat/auth auth/login auth/send user/gossip/fav"
                + " user/shared gossip/jumpto";
        String post = "gossip/cats upload gossip/store hotwords mapi.php gossips user/gossip/unfav feedback user/profile"
                + " user/info user/gossip/favs user/gossips user/follows user/fans user/follow user/unfollow user/update"
                + " user/tasks user/shopping user/gossip/delete user/changeMobile";
        for (String p : get.split(" ")) ROUTES.put(p, "GET");
        for (String p : post.split(" ")) ROUTES.put(p, "POST");
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Comparator<Post> LATEST = Comparator.comparing((Post x) -> x.created_at).thenComparingInt(x -> x.id);
    private static final Gson GSON = new Gson();

    /** An error reply: envelope code and message, and the HTTP status (200 for API errors). */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code, status;

        Fail(int code, String message, int... status) {
            super(message);
            this.code = code;
            this.status = status.length > 0 ? status[0] : 200;
        }
    }

    // State classes: field names are the seed's / the API's JSON names (Gson reads and writes them).

    private static final class Cat {
        int id, parent_id;
        String title, icon, slug;
        List<Cat> children = new ArrayList<>();
    }

    private static final class Platform {
        int id;
        String title;
        List<String> hosts = new ArrayList<>();
    }

    private static final class User {
        long id;
        String nickname, mobile, avatar, vip_info = "", wechat;
        int golds;
        LinkedHashSet<Long> follows = new LinkedHashSet<>();
        LinkedHashSet<Integer> favs = new LinkedHashSet<>();
        /** Task slug to the day (yyyy-MM-dd) it was last done. */
        transient Map<String, String> taskDays = new HashMap<>();
    }

    private static final class Post {
        int id, cat_id, platform_id, views, jumps, is_best, display_at_index = 1;
        long created_by;
        String title, platform, price, orginal_price, recommend_reason, details = "", link_url, created_at;
        String review_status = "passed";
        /** Each {@code {path, wh_ratio}}; the seed may give a bare path. */
        List<JsonElement> images = new ArrayList<>();
    }

    private static final class Upload {
        int id;
        String name, path;
        double ratio;
        transient byte[] bytes;
    }

    private final Map<Integer, Cat> cats = new LinkedHashMap<>();
    private final List<Cat> roots;
    private final List<Platform> platforms;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Upload> uploads = new LinkedHashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Long> wechatCodes = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(), sentCodes = new HashMap<>();
    private final Map<String, Integer> hotwords;
    private final JsonObject home;
    private final Random random = new SecureRandom();
    private int nextPostId = 1, nextUploadId = 1, nextFeedbackId = 1;
    private long nextUserId = 1;

    private String url;

    private StubServer(JsonObject seed) {
        roots = GSON.fromJson(seed.get("cats"), new TypeToken<List<Cat>>() { }.getType());
        for (Cat c : roots) {
            cats.put(c.id, c);
            for (Cat ch : c.children) {
                ch.parent_id = c.id;
                if (ch.icon == null) ch.icon = c.icon;
                if (ch.slug == null) ch.slug = c.slug + "-" + ch.id;
                cats.put(ch.id, ch);
            }
        }
        platforms = GSON.fromJson(seed.get("platforms"), new TypeToken<List<Platform>>() { }.getType());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            u.taskDays = new HashMap<>();
            if (u.wechat != null) wechatCodes.put(u.wechat, u.id);
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        hotwords = GSON.fromJson(seed.get("hotwords"), new TypeToken<LinkedHashMap<String, Integer>>() { }.getType());
        home = seed.getAsJsonObject("home");
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            Post p = GSON.fromJson(e, Post.class);
            p.platform = platform(p.platform_id).title;
            List<JsonElement> images = new ArrayList<>();
            for (JsonElement i : p.images) images.add(i.isJsonPrimitive() ? image(i.getAsString(), 1.0) : i);
            p.images = images;
            posts.put(p.id, p);
            nextPostId = Math.max(nextPostId, p.id + 1);
        }
    }

    // ---------------------------------------------------------------- life cycle and test access

    /** Starts a server on 127.0.0.1 at {@code port} (0 picks a free one), with state from seed.json. */
    public static StubServer start(int port) throws IOException {
        StubServer s;
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/stubserver/seed.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            s = new StubServer(JsonParser.parseReader(r).getAsJsonObject());
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", s::handle);
        http.start();
        s.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return s;
    }

    /** Port from the first argument, else a free one; prints the URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        System.out.println("Stub API server listening at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /** The API root, ending in "/", e.g. {@code http://127.0.0.1:PORT/}. */
    public String url() {
        return url;
    }

    // Views of the state for tests: copies, so they change nothing (a user id must name a user).

    /** The last SMS code sent to {@code mobile}, as the log line "SMS to MOBILE: code CODE" shows it; null if none. */
    public synchronized String lastCode(String mobile) {
        return sentCodes.get(mobile);
    }

    /** Issues a new token for a user, as a login would (for tests that skip the login screens). */
    public synchronized String tokenFor(long userId) {
        return newToken(requireUser(userId));
    }

    /** A post in any state as the API shows it (plus views, jumps, cat_id); null if there is none. */
    public synchronized JsonObject post(int id) {
        return posts.containsKey(id) ? postJson(posts.get(id), null, false) : null;
    }

    /** Post ids in creation order: the last one is the newest. */
    public synchronized List<Integer> postIds() {
        return new ArrayList<>(posts.keySet());
    }

    /** A user as its owner sees it (mobile, golds, counts); null if there is none. */
    public synchronized JsonObject user(long id) {
        return users.containsKey(id) ? userJson(users.get(id), null, true) : null;
    }

    /** Feedbacks in arrival order: {id, user_id, content, link, img_ids[], images[], created_at}. */
    public synchronized List<JsonObject> feedbacks() {
        return feedbacks.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** Favourite post ids, in the order they were added. */
    public synchronized List<Integer> favs(long userId) {
        return new ArrayList<>(requireUser(userId).favs);
    }

    /** Ids of the users this user follows, in the order they were followed. */
    public synchronized List<Long> follows(long userId) {
        return new ArrayList<>(requireUser(userId).follows);
    }

    /** Ids of the users following this user. */
    public synchronized List<Long> fans(long userId) {
        return users.values().stream().filter(u -> u.follows.contains(userId)).map(u -> u.id).collect(Collectors.toList());
    }

    /** Slugs of the tasks the user has done today. */
    public synchronized List<String> tasks(long userId) {
        String today = LocalDate.now().toString();
        return TASKS.keySet().stream().filter(s -> today.equals(requireUser(userId).taskDays.get(s))).collect(Collectors.toList());
    }

    /** Hot words, most searched first. */
    public synchronized List<String> hotwords() {
        return hotwords.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .map(Map.Entry::getKey).collect(Collectors.toList());
    }

    /** An upload {id, name, path, ratio (width / height)}, or null. */
    public synchronized JsonObject upload(int id) {
        return uploads.containsKey(id) ? GSON.toJsonTree(uploads.get(id)).getAsJsonObject() : null;
    }

    /** The bytes kept for an upload, or null. */
    public synchronized byte[] uploadBytes(int id) {
        return uploads.containsKey(id) ? uploads.get(id).bytes.clone() : null;
    }

    /** Stands in for the editors' review (no API has it): sets a post's review_status (passed | waiting | rejected). */
    public synchronized void review(int postId, String status) {
        postOr404(postId).review_status = status;
    }

    private User requireUser(long id) {
        if (!users.containsKey(id)) throw new IllegalArgumentException("no user " + id);
        return users.get(id);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("uploads/") || path.equals("shop")) {
                servePage(ex, path);
                return;
            }
            JsonObject p = new JsonObject();
            Map<String, byte[]> files = new HashMap<>();
            read(ex, p, files);
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path, p, files);
            }
        } catch (Fail f) {
            status = f.status;
            // data {} only where the app reads it on errors too (gossip/check); elsewhere none: an
            // endpoint typed ApiResponse<Integer | String | List> cannot parse {} and loses the message.
            boolean check = ex.getRequestURI().getPath().endsWith("gossip/check");
            reply = envelope(f.code, f.getMessage(), check ? new JsonObject() : JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = envelope(500, "服务器错误: " + e, new JsonObject());
        }
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Uploaded files under /uploads/, and the coin shop page that {@code user/shopping} links to. */
    private void servePage(HttpExchange ex, String path) throws IOException {
        byte[] body = null;
        String type = "text/html; charset=UTF-8";
        synchronized (this) {
            if (path.equals("shop")) {
                Map<String, String> q = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), q);
                User u = q.getOrDefault("user", "").matches("\\d+") ? users.get(Long.parseLong(q.get("user"))) : null;
                String who = u == null ? ""
                        : "<p>" + u.nickname.replace("<", "&lt;") + "，你有 <b id=\"golds\">" + u.golds + "</b> 金币</p>";
                body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>金币商城</title></head><body>"
                        + "<h1>金币商城</h1>" + who + "<ul><li>10元话费 - 1000 金币</li><li>视频会员月卡 - 1500 金币</li></ul>"
                        + "</body></html>").getBytes(StandardCharsets.UTF_8);
            } else {
                for (Upload up : uploads.values()) if (up.path.equals(url + path)) body = up.bytes;
                type = "application/octet-stream";
            }
        }
        if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, body);
    }

    /** Merges the query string, then a JSON or multipart body, into {@code p}; file parts go to {@code files}. */
    private static void read(HttpExchange ex, JsonObject p, Map<String, byte[]> files) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) buf.write(chunk, 0, n);
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        boolean json = !type.startsWith("multipart/") && text.startsWith("{");
        if (type.startsWith("multipart/")) parseMultipart(type, body, form, files);
        form.forEach(p::addProperty);
        if (json) {
            try {
                JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
            } catch (RuntimeException e) {
                throw new Fail(400, "请求体不是合法的 JSON");
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: file parts to {@code files} (plus "NAME.filename" in {@code form}). */
    private static void parseMultipart(String type, byte[] body, Map<String, String> form, Map<String, byte[]> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!bm.find()) throw new Fail(400, "multipart 缺少 boundary");
        String boundary = "--" + bm.group(1).trim();
        // ISO-8859-1 maps every byte to one char, so string indexes are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = all.indexOf(boundary); at >= 0 && !all.startsWith("--", at + boundary.length()); ) {
            int start = at + boundary.length(), headEnd = all.indexOf("\r\n\r\n", start);
            int next = headEnd < 0 ? -1 : all.indexOf("\r\n" + boundary, headEnd);
            if (next < 0) break;
            byte[] rawHead = all.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1);
            String head = new String(rawHead, StandardCharsets.UTF_8);
            String name = headerParam(head, "name"), filename = headerParam(head, "filename");
            byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null && filename != null) {
                files.put(name, content);
                form.put(name + ".filename", filename);
            }
            at = next + 2;
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- routing and parameters

    /** Dispatches one API call; the short ones are answered right here. */
    private JsonObject route(String method, String path, JsonObject p, Map<String, byte[]> files) {
        String want = ROUTES.get(path);
        if (want == null) throw new Fail(404, "没有这个接口: " + path, 404);
        if (!want.equals(method)) throw new Fail(405, path + " 只接受 " + want, 405);
        User me;
        Post post;
        switch (path) {
            case "home": return ok(homeData());
            case "gossip/cats": return ok(catsData(num(p, 0, "id")));
            case "gossips": return ok(gossips(p));
            case "hotwords": return ok(words(hotwords().stream().limit(10).collect(Collectors.toList())));
            case "mapi.php": return ok(searchKey(p));
            case "gossip/details": return ok(details(p));
            case "gossip/check": return check(p);
            case "gossip/store": return ok(store(p));
            case "upload": return ok(upload(p, files.get("image")));
            case "auth/send": return ok(sendCode(p));
            case "auth/login": return ok(login(p));
            case "wechat/auth": return ok(wechat(p));
            case "user/changeMobile": return ok(changeMobile(p));
            case "feedback": return ok(feedback(p));
            case "user/update": return ok(update(p));
            case "user/follows": return ok(relation(p, true));
            case "user/fans": return ok(relation(p, false));
            case "user/gossip/delete": return ok(delete(p));
            case "gossip/preview": // any state (the app sends no token)
                return ok(postJson(postOr404(num(p, 0, "id")), null, false));
            case "gossip/jumpto":
                post = postOr404(num(p, 0, "id"));
                post.jumps++;
                return ok(post.link_url);
            case "user/gossip/fav": // a published post; counts the fav task
                me = auth(p, true);
                post = postOr404(num(p, 0, "gossip_id"));
                if (!passed(post)) throw new Fail(404, "爆料不存在或未通过审核");
                me.favs.add(post.id);
                task(me, "fav");
                return ok("收藏成功");
            case "user/gossip/unfav": // gossip_ids "1,2"
                me = auth(p, true);
                List<Integer> ids = ids(str(p, "gossip_ids"));
                if (ids.isEmpty()) throw new Fail(422, "请选择要取消收藏的爆料");
                me.favs.removeAll(ids);
                return ok("取消收藏成功");
            case "user/gossip/favs": { // the latest favourite first
                User u = auth(p, true);
                List<Post> list = new ArrayList<>();
                for (Integer id : u.favs) if (posts.containsKey(id)) list.add(0, posts.get(id));
                return ok(paged(list, p, x -> postJson(x, u, false)));
            }
            case "user/gossips": { // own posts in every review state, latest first
                User u = auth(p, true);
                return ok(paged(posts.values().stream().filter(x -> x.created_by == u.id).sorted(LATEST.reversed())
                        .collect(Collectors.toList()), p, x -> postJson(x, u, false)));
            }
            case "user/profile": return ok(userJson(auth(p, true), null, true));
            case "user/info": // another user; is_followed for the token's user if a token is given
                me = auth(p, false);
                User u = users.get(num(p, 0, "user_id"));
                if (u == null) throw new Fail(404, "用户不存在");
                return ok(userJson(u, me, me == u));
            case "user/follow": case "user/unfollow":
                me = auth(p, true);
                User target = users.get(num(p, 0, "follow_user_id"));
                if (target == null) throw new Fail(404, "用户不存在");
                if (target == me) throw new Fail(422, "不能关注自己");
                if (path.equals("user/follow")) me.follows.add(target.id);
                else me.follows.remove(target.id);
                return ok(path.equals("user/follow") ? "关注成功" : "取消关注成功");
            case "user/tasks": { // today's done tasks [{slug, reward}]
                JsonArray a = new JsonArray();
                for (String slug : tasks(auth(p, true).id)) a.add(obj("slug", slug, "reward", TASKS.get(slug)));
                return ok(a);
            }
            case "user/shared":
                task(auth(p, true), "shared");
                return ok("分享成功");
            case "user/shopping": return ok(url + "shop?user=" + auth(p, true).id);
            default: throw new Fail(404, "没有这个接口: " + path, 404);
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        return obj("code", code, "message", message, "data", data);
    }

    private static JsonObject ok(Object data) {
        return envelope(200, "success", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    }

    /** A JSON object from name / value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** The first present field among {@code names}, as a trimmed string. */
    private static String str(JsonObject p, String... names) {
        for (String n : names) {
            JsonElement e = p.get(n);
            if (e == null || e.isJsonNull()) continue;
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
        return null;
    }

    /** The field {@code name} as by str, or {@code def} when absent. */
    private static String opt(JsonObject p, String name, String def) {
        String s = str(p, name);
        return s == null ? def : s;
    }

    private static long num(JsonObject p, long def, String... names) {
        String s = str(p, names);
        if (s == null || s.isEmpty()) return def;
        try {
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail(422, "参数 " + names[0] + " 不是数字: " + s);
        }
    }

    private static String required(JsonObject p, String message, String... names) {
        String s = str(p, names);
        if (s == null || s.isEmpty()) throw new Fail(422, message);
        return s;
    }

    /** Ids from "1,2,3" or ",1,,2,". */
    private static List<Integer> ids(String s) {
        List<Integer> out = new ArrayList<>();
        for (String part : s == null ? new String[0] : s.split("[,\\s]+")) {
            if (!part.isEmpty() && !part.matches("\\d+")) throw new Fail(422, "id 格式不正确: " + part);
            if (!part.isEmpty()) out.add(Integer.parseInt(part));
        }
        return out;
    }

    /** The token's user; without a token null (or 401 when required); an unknown token is always 401. */
    private User auth(JsonObject p, boolean required) {
        String t = opt(p, "token", "");
        if (t.isEmpty() && required) throw new Fail(401, "请先登录");
        if (!t.isEmpty() && !tokens.containsKey(t)) throw new Fail(401, "登录已失效，请重新登录", 401);
        return t.isEmpty() ? null : users.get(tokens.get(t));
    }

    private Post postOr404(long id) {
        if (!posts.containsKey((int) id)) throw new Fail(404, "爆料不存在");
        return posts.get((int) id);
    }

    private static boolean passed(Post p) {
        return "passed".equals(p.review_status);
    }

    // ---------------------------------------------------------------- JSON views

    /** A user {id, nickname, avatar{path}, vip_info, counts, is_followed (by viewer)}; its owner also sees mobile and golds. */
    private JsonObject userJson(User u, User viewer, boolean self) {
        return obj("id", u.id, "nickname", u.nickname, "avatar", pathObj(u.avatar),
                "mobile", self ? (u.mobile == null ? "" : u.mobile) : null, "golds", self ? u.golds : null,
                "vip_info", u.vip_info, "follows_count", u.follows.size(), "fans_count", fans(u.id).size(),
                "gossips_count", postsOf(u.id), "is_followed", viewer != null && viewer.follows.contains(u.id));
    }

    private long postsOf(long userId) {
        return posts.values().stream().filter(p -> p.created_by == userId && passed(p)).count();
    }

    /** {path}, or null for no path. */
    private static JsonObject pathObj(String path) {
        return path == null || path.isEmpty() ? null : obj("path", path);
    }

    private static JsonObject image(String path, double ratio) {
        return obj("path", path, "wh_ratio", ratio);
    }

    /** A category {id, title, icon, slug, parent_id, children} with the given children only. */
    private static JsonObject catJson(Cat c, List<Cat> children) {
        JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
        o.add("children", GSON.toJsonTree(new ArrayList<>(children)));
        return o;
    }

    /** A post's {@code cats}: its top category holding the post's sub-category, then that sub-category. */
    private JsonArray catChain(int catId) {
        JsonArray a = new JsonArray();
        Cat c = cats.get(catId);
        if (c != null && c.parent_id != 0) a.add(catJson(cats.get(c.parent_id), Collections.singletonList(c)));
        if (c != null) a.add(catJson(c, Collections.<Cat>emptyList()));
        return a;
    }

    /** A post: its stored fields plus is_fav, cover, screenshots (at most 3), cats, created_by and (details) recommends. */
    private JsonObject postJson(Post p, User viewer, boolean withRecommends) {
        JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
        o.addProperty("is_fav", viewer != null && viewer.favs.contains(p.id));
        JsonArray shots = new JsonArray();
        for (JsonElement i : p.images) if (shots.size() < 3) shots.add(pathObj(str(i.getAsJsonObject(), "path")));
        if (shots.size() > 0) o.add("cover", shots.get(0));
        o.add("screenshots", shots);
        o.add("cats", catChain(p.cat_id));
        o.remove("created_by");
        User by = users.get(p.created_by);
        if (by != null) o.add("created_by", userJson(by, viewer, viewer == by));
        if (withRecommends) {
            JsonArray rec = new JsonArray();
            posts.values().stream().filter(x -> x != p && passed(x) && rootOf(x.cat_id) == rootOf(p.cat_id))
                    .sorted(Comparator.comparingInt((Post x) -> x.views).reversed()).limit(4)
                    .forEach(x -> rec.add(postJson(x, viewer, false)));
            o.add("recommends", rec);
        }
        return o;
    }

    private int rootOf(int catId) {
        Cat c = cats.get(catId);
        return c == null ? 0 : c.parent_id == 0 ? c.id : c.parent_id;
    }

    /** {items, total, per_page, current_page, from, to, last_page} for the request's page / per_page. */
    private static <T> JsonObject paged(List<T> all, JsonObject p, Function<T, JsonObject> view) {
        int per = (int) Math.max(1, Math.min(100, num(p, 10, "per_page")));
        int page = (int) Math.max(1, num(p, 1, "page"));
        int from = Math.min(all.size(), (page - 1) * per), to = Math.min(all.size(), from + per);
        JsonArray items = new JsonArray();
        for (T t : all.subList(from, to)) items.add(view.apply(t));
        return obj("items", items, "total", all.size(), "per_page", per, "current_page", page,
                "from", to > from ? from + 1 : 0, "to", to > from ? to : 0, "last_page", Math.max(1, (all.size() + per - 1) / per));
    }

    // ---------------------------------------------------------------- home, categories, lists, search

    /**
     * {banners, menus, recommends} of entries {id, title, icon, type:"cat", val{slug, id, title,
     * parent_id}}, built from seed entries naming a category ("cat") and/or a slug ("tops": all
     * posts, val.id "0"; "others": the tabbed page opened at its category). val.id is a string: the
     * app parses it with Long.valueOf.
     */
    private JsonObject homeData() {
        JsonObject out = new JsonObject();
        for (String part : new String[]{"banners", "menus", "recommends"}) {
            JsonArray list = new JsonArray();
            for (JsonElement el : home.getAsJsonArray(part)) {
                JsonObject e = el.getAsJsonObject();
                Cat c = cats.get((int) num(e, 0, "cat"));
                String title = c == null ? str(e, "title") : opt(e, "title", c.title);
                JsonObject val = obj("slug", c == null ? str(e, "slug") : opt(e, "slug", c.slug),
                        "id", c == null ? "0" : String.valueOf(c.id), "title", c == null ? title : c.title,
                        "parent_id", c == null ? 0 : c.parent_id);
                list.add(obj("id", e.get("id"), "title", title, "icon", c == null ? str(e, "icon") : opt(e, "icon", c.icon),
                        "type", "cat", "val", val));
            }
            out.add(part, list);
        }
        return out;
    }

    /** No id (or id &lt;= 0): the whole tree; a category id: that category's children. */
    private JsonElement catsData(long id) {
        if (id <= 0) return GSON.toJsonTree(roots);
        Cat c = cats.get((int) id);
        if (c == null) throw new Fail(404, "分类不存在");
        return GSON.toJsonTree(c.children);
    }

    /** True when the post's category is {@code catId} or a child of it (catId 0: any). */
    private boolean inCat(int postCat, long catId) {
        Cat c = cats.get(postCat);
        return catId <= 0 || postCat == catId || c != null && c.parent_id == catId;
    }

    private static Comparator<Post> order(JsonObject p) {
        Comparator<Post> c;
        switch (opt(p, "sort_by", "latest")) {
            case "price": c = Comparator.comparingDouble((Post x) -> Double.parseDouble(x.price)).thenComparing(LATEST); break;
            case "views": c = Comparator.comparingInt((Post x) -> x.views).thenComparing(LATEST); break;
            case "latest": case "": c = LATEST; break;
            default: throw new Fail(422, "sort_by 只能是 latest / price / views");
        }
        return "asc".equalsIgnoreCase(str(p, "sort")) ? c : c.reversed();
    }

    /**
     * Search {key} (in title or recommend_reason; counts towards the hot words) or list {created_by, cat_id,
     * display_at_index, sort_by, sort}, paged; published posts only, latest first unless sorted otherwise.
     */
    private JsonObject gossips(JsonObject p) {
        String key = opt(p, "key", "");
        if (!key.isEmpty() && num(p, 1, "page") <= 1) hotwords.merge(key, 1, Integer::sum); // once per search, not per page
        String k = key.toLowerCase(Locale.ROOT);
        long by = num(p, 0, "created_by"), cat = num(p, 0, "cat_id");
        boolean index = num(p, 0, "display_at_index") == 1;
        Predicate<Post> keep = x -> passed(x) && (by <= 0 || x.created_by == by) && inCat(x.cat_id, cat)
                && (!index || x.display_at_index == 1)
                && (x.title.toLowerCase(Locale.ROOT).contains(k) || x.recommend_reason.toLowerCase(Locale.ROOT).contains(k));
        List<Post> list = posts.values().stream().filter(keep).sorted(order(p)).collect(Collectors.toList());
        return paged(list, p, x -> postJson(x, null, false));
    }

    private static JsonArray words(List<String> words) {
        JsonArray a = new JsonArray();
        for (String w : words) a.add(obj("word", w));
        return a;
    }

    /** Suggestions ({@code mapi.php?act=searchkey}, body {key}): {key, items[{word}]} from hot words and titles. */
    private JsonObject searchKey(JsonObject p) {
        if (!"searchkey".equals(str(p, "act"))) throw new Fail(404, "没有这个接口: mapi.php?act=" + str(p, "act"), 404);
        String key = opt(p, "key", "");
        LinkedHashSet<String> found = new LinkedHashSet<>();
        for (String w : hotwords()) if (!key.isEmpty() && w.contains(key)) found.add(w);
        for (Post x : posts.values()) if (!key.isEmpty() && passed(x) && x.title.contains(key)) found.add(x.title);
        return obj("key", key, "items", words(found.stream().limit(10).collect(Collectors.toList())));
    }

    // ---------------------------------------------------------------- posts

    /** Counts a view; an unpublished post is shown to its author only. With a token: the gossip.read task. */
    private JsonObject details(JsonObject p) {
        User viewer = auth(p, false);
        Post post = postOr404(num(p, 0, "id"));
        if (!passed(post) && (viewer == null || viewer.id != post.created_by)) throw new Fail(404, "爆料不存在或未通过审核");
        post.views++;
        if (viewer != null) task(viewer, "gossip.read");
        return postJson(post, viewer, true);
    }

    /** Raw envelope, data always an object: 200 + platform; 201 + platform + gossip; 404 no known platform. */
    private JsonObject check(JsonObject p) {
        String link = required(p, "请先粘贴链接地址", "url");
        if (hostOf(link).isEmpty()) throw new Fail(422, "链接地址不正确");
        Platform pf = platformByHost(hostOf(link));
        if (pf == null) throw new Fail(404, "暂不支持该平台");
        JsonObject data = obj("platform", obj("id", pf.id, "title", pf.title));
        String norm = link.replaceAll("/+$", "");
        Post existing = posts.values().stream().filter(x -> x.link_url != null && x.link_url.replaceAll("/+$", "").equals(norm))
                .min(Comparator.comparing((Post x) -> !passed(x))).orElse(null);
        if (existing == null) return envelope(200, "success", data);
        data.add("gossip", postJson(existing, null, false));
        return envelope(201, "该爆料已经发过了", data);
    }

    private static String hostOf(String link) {
        try {
            String h = new URI(link.trim()).getHost();
            return h == null ? "" : h.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }

    private Platform platformByHost(String host) {
        for (Platform pf : platforms) {
            for (String h : pf.hosts) if (host.equals(h) || host.endsWith("." + h)) return pf;
        }
        return null;
    }

    private Platform platform(long id) {
        for (Platform pf : platforms) if (pf.id == id) return pf;
        return null;
    }

    private static String money(String s, String name) {
        if (s == null || s.isEmpty()) return "0.00";
        try {
            return String.format(Locale.ROOT, "%.2f", Double.parseDouble(s));
        } catch (NumberFormatException e) {
            throw new Fail(422, name + "格式不正确");
        }
    }

    /**
     * Publishes a post waiting for review; answers its id. Body (ReqNewsSubmit): token, title,
     * link_url, cat_id, platform_id (0: the link's host decides), recommend_reason, image_ids
     * (upload ids "1,2"), orginal_price, price.
     */
    private int store(JsonObject p) {
        User u = auth(p, true);
        Post post = new Post();
        post.title = required(p, "请输入商品标题", "title");
        post.link_url = required(p, "请填写商品链接", "link_url");
        Cat cat = cats.get((int) num(p, 0, "cat_id"));
        if (cat == null) throw new Fail(422, "请选择分类");
        post.recommend_reason = required(p, "请输入推荐理由", "recommend_reason");
        Platform pf = platform(num(p, 0, "platform_id"));
        if (pf == null) pf = platformByHost(hostOf(post.link_url));
        if (pf == null) throw new Fail(422, "请输入平台名称");
        for (int id : ids(str(p, "image_ids"))) {
            if (!uploads.containsKey(id)) throw new Fail(422, "图片不存在: " + id);
            post.images.add(image(uploads.get(id).path, uploads.get(id).ratio));
        }
        post.platform = pf.title;
        post.platform_id = pf.id;
        post.price = money(str(p, "price"), "价格");
        post.orginal_price = money(str(p, "orginal_price"), "原价");
        post.cat_id = cat.id;
        post.created_by = u.id;
        post.created_at = LocalDateTime.now().format(TIME);
        post.review_status = "waiting";
        post.id = nextPostId++;
        posts.put(post.id, post);
        task(u, "gossip.new");
        return post.id;
    }

    /** Keeps the multipart part {@code image}; answers {id, path}, the path served back under /uploads/. */
    private JsonObject upload(JsonObject p, byte[] bytes) {
        if (bytes == null || bytes.length == 0) throw new Fail(422, "请选择要上传的图片 (part image)");
        Upload up = new Upload();
        up.id = nextUploadId++;
        up.name = opt(p, "image.filename", "");
        up.bytes = bytes;
        up.ratio = ratio(bytes);
        String ext = up.name.matches(".*\\.[A-Za-z0-9]{1,5}") ? up.name.substring(up.name.lastIndexOf('.')) : ".jpg";
        up.path = url + "uploads/" + up.id + ext.toLowerCase(Locale.ROOT);
        uploads.put(up.id, up);
        return obj("id", up.id, "path", up.path);
    }

    /** Width / height from a PNG or JPEG header, two decimals; 1.0 when unknown. */
    private static double ratio(byte[] b) {
        int w = 0, h = 0;
        if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
            w = u16(b, 18);
            h = u16(b, 22);
        } else if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            for (int i = 2; i + 9 < b.length && (b[i] & 0xff) == 0xff; i += 2 + u16(b, i + 2)) {
                int m = b[i + 1] & 0xff;
                if (m >= 0xc0 && m <= 0xcf && m != 0xc4 && m != 0xc8 && m != 0xcc) {
                    h = u16(b, i + 5);
                    w = u16(b, i + 7);
                    break;
                }
            }
        }
        return w > 0 && h > 0 ? Math.round(100.0 * w / h) / 100.0 : 1.0;
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xff) << 8 | (b[i + 1] & 0xff);
    }

    // ---------------------------------------------------------------- login

    /** Stands in for the SMS gateway: the fresh code goes to the log (stdout) and is kept for the number. */
    private JsonObject sendCode(JsonObject p) {
        String mobile = required(p, "请输入手机号码", "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(422, "手机号码格式不正确");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        pendingCodes.put(mobile, code);
        sentCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": code " + code);
        return new JsonObject();
    }

    /** Checks, and uses up, the code last sent to {@code mobile}. */
    private void checkCode(String mobile, String code) {
        if (!code.equals(pendingCodes.get(mobile))) throw new Fail(422, "验证码错误");
        pendingCodes.remove(mobile);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    private User newUser(String nickname, String mobile) {
        User u = new User();
        u.id = nextUserId++;
        u.nickname = nickname + (mobile == null ? String.valueOf(u.id) : mobile.substring(7));
        u.mobile = mobile;
        users.put(u.id, u);
        return u;
    }

    private String newToken(User u) {
        String t = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(t, u.id);
        return t;
    }

    private JsonObject withToken(User u) {
        JsonObject o = userJson(u, null, true);
        o.addProperty("token", newToken(u));
        return o;
    }

    /** The user of that mobile (created at first login) with a new token; the SMS code must match. */
    private JsonObject login(JsonObject p) {
        String mobile = required(p, "请输入手机号码", "mobile");
        checkCode(mobile, required(p, "请输入验证码", "verify_code"));
        User u = byMobile(mobile);
        return withToken(u != null ? u : newUser("用户", mobile));
    }

    /** Stands in for the WeChat sign-in service: a known code maps to its user, a new one creates a user bound to it. */
    private JsonObject wechat(JsonObject p) {
        String code = required(p, "缺少微信授权 code", "code");
        if (!wechatCodes.containsKey(code)) wechatCodes.put(code, newUser("微信用户", null).id);
        return withToken(users.get(wechatCodes.get(code)));
    }

    /** old_mobile must be the user's number; the SMS code is checked for the new one. */
    private String changeMobile(JsonObject p) {
        User u = auth(p, true);
        if (u.mobile != null && !u.mobile.isEmpty() && !u.mobile.equals(str(p, "old_mobile"))) {
            throw new Fail(422, "原手机号码不正确");
        }
        String mobile = required(p, "请输入新手机号码", "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(422, "手机号码格式不正确");
        if (byMobile(mobile) != null && byMobile(mobile) != u) throw new Fail(422, "该手机号码已被使用");
        checkCode(mobile, required(p, "请输入验证码", "verify_code"));
        u.mobile = mobile;
        return "修改成功";
    }

    // ---------------------------------------------------------------- user

    /** Deletes an own rejected post; any other post is refused. */
    private String delete(JsonObject p) {
        User u = auth(p, true);
        Post post = postOr404(num(p, 0, "id"));
        if (post.created_by != u.id) throw new Fail(403, "只能删除自己的爆料");
        if (!"rejected".equals(post.review_status)) throw new Fail(403, "只能删除未通过审核的爆料");
        posts.remove(post.id);
        for (User x : users.values()) x.favs.remove(post.id);
        return "删除成功";
    }

    /** Rows {id, nickname, avatar{path}, gossips_count, is_followed (false: the app sends no token)} of whom user_id follows (or of its fans), latest first. */
    private JsonObject relation(JsonObject p, boolean follows) {
        User u = users.get(num(p, 0, "user_id"));
        if (u == null) throw new Fail(404, "用户不存在");
        List<Long> ids = follows ? new ArrayList<>(u.follows) : fans(u.id);
        Collections.reverse(ids);
        return paged(ids, p, id -> {
            User r = users.get(id);
            return obj("id", r.id, "nickname", r.nickname, "avatar", pathObj(r.avatar), "gossips_count", postsOf(r.id),
                    "is_followed", false);
        });
    }

    /** nickname and/or avatar (an upload id, or a path / URL kept as is); answers a message string. */
    private String update(JsonObject p) {
        User u = auth(p, true);
        String nickname = opt(p, "nickname", ""), avatar = opt(p, "avatar", "");
        if (nickname.isEmpty() && avatar.isEmpty()) throw new Fail(422, "没有要修改的内容");
        if (nickname.length() > 20) throw new Fail(422, "昵称不能超过20个字");
        if (avatar.matches("\\d+")) {
            if (!uploads.containsKey(Integer.parseInt(avatar))) throw new Fail(422, "图片不存在: " + avatar);
            avatar = uploads.get(Integer.parseInt(avatar)).path;
        }
        if (!avatar.isEmpty()) u.avatar = avatar;
        if (!nickname.isEmpty()) u.nickname = nickname;
        return "修改成功";
    }

    /**
     * Keeps a feedback under its own names (ReqFeedBack): content, link, image_ids (upload ids). The
     * token is optional.
     */
    private String feedback(JsonObject p) {
        User u = auth(p, false);
        String content = str(p, "content");
        String link = str(p, "link");
        List<Integer> imgIds = ids(str(p, "image_ids"));
        if (content == null || content.isEmpty()) throw new Fail(422, "请填写反馈内容");
        JsonArray paths = new JsonArray();
        for (int id : imgIds) {
            if (!uploads.containsKey(id)) throw new Fail(422, "图片不存在: " + id);
            paths.add(uploads.get(id).path);
        }
        feedbacks.add(obj("id", nextFeedbackId++, "user_id", u == null ? null : u.id, "content", content,
                "link", link == null ? "" : link, "img_ids", GSON.toJsonTree(imgIds), "images", paths,
                "created_at", LocalDateTime.now().format(TIME)));
        return "感谢您的反馈";
    }

    // ---------------------------------------------------------------- coins

    /** Counts a task once a day: the first time today adds its reward to the user's golds. */
    private void task(User u, String slug) {
        String today = LocalDate.now().toString();
        if (today.equals(u.taskDays.put(slug, today))) return;
        u.golds += TASKS.get(slug);
        // The fourth task of the day pays 5 more, so a day of all four pays 35.
        if (tasks(u.id).size() == TASKS.size()) u.golds += 5;
    }
}
