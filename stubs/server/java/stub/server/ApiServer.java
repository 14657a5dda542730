// Stand-in for the app's API server (state in memory): every endpoint the app posts to, its SMS gateway (codes go to stdout),
// its uploads and its static pages, on the JDK's HTTP server. Catalogue data comes from seed.json, static files from static/.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    private static final int PAGE = 20;
    private static final long CODE_LIFE = 5 * 60 * 1000;

    public final List<JsonObject> users = new ArrayList<>();
    public final List<JsonObject> halls = new ArrayList<>();
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<JsonObject> giftRecords = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** uid → hall ids / business ids / background ids; comment id → uids that like it */
    public final Map<Integer, Set<Integer>> hallFavs = new HashMap<>(), busyFavs = new HashMap<>(),
            bgBought = new HashMap<>(), likes = new HashMap<>();
    public final Map<String, byte[]> uploads = new HashMap<>();

    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private final File dir;
    public final JsonObject seed;

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).baseUrl());
    }

    private ApiServer(int port) throws IOException {
        dir = new File(System.getProperty("yatt.server.dir", "stubs/server"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), UTF_8);
        seed = new JsonParser().parse(text.replace("{host}", baseUrl())).getAsJsonObject();
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized JsonObject user(String mobile) {
        for (JsonObject u : users) {
            if (s(u, "mobile").equals(mobile)) return u;
        }
        return null;
    }

    public synchronized JsonObject hall(int id) {
        return id > 0 && id <= halls.size() ? halls.get(id - 1) : null;
    }

    /** The billing side's word that an order is paid: marks it paid and credits its 天堂币. */
    public synchronized void markPaid(String orderNo) {
        for (JsonObject o : orders) {
            if (s(o, "order_no").equals(orderNo) && i(o, "state") == 1) {
                o.addProperty("state", 2);
                o.addProperty("finish_time", now());
                JsonObject u = byId(i(o, "uid"));
                u.addProperty("acount", i(u, "acount") + i(o, "ttb"));
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String type = "application/json;charset=utf-8";
        byte[] out;
        if ("POST".equals(ex.getRequestMethod())) {
            String json = null;
            for (String p : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (p.startsWith("json=")) json = URLDecoder.decode(p.substring(5), UTF_8);
            }
            out = api(path.substring(1), json).toString().getBytes(UTF_8);
        } else if (path.startsWith("/upload/")) {
            out = uploads.get(path.substring(8));
            type = "image/jpeg";
        } else {
            File f = new File(dir, "static" + path);
            out = f.isFile() ? Files.readAllBytes(f.toPath()) : null;
            type = path.endsWith(".png") ? "image/png" : "text/html;charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized JsonObject api(String path, String json) {
        try {
            if (json == null) return err(400, "参数错误");
            JsonObject q = new JsonParser().parse(json).getAsJsonObject();
            switch (path) {
                case "User/Regcode":
                    return sendCode(s(q, "mobile"), false);
                case "User/Forcode":
                    return sendCode(s(q, "mobile"), true);
                case "User/Register":
                    return register(q);
                case "User/Forget":
                    return forget(q);
                case "User/Login":
                    return login(q);
            }
            JsonObject me = byId(i(q, "uid"));
            if (me == null || !s(me, "loginauth").equals(s(q, "loginauth")) || s(me, "loginauth").isEmpty()) {
                return err(502, "登录已失效,请重新登录");
            }
            return call(path, q, me, i(me, "id"));
        } catch (Exception e) {
            e.printStackTrace();
            return err(500, "服务器异常");
        }
    }

    private JsonObject call(String path, JsonObject q, JsonObject me, int uid) {
        JsonObject h = hall(i(q, "eid"));
        boolean live = h != null && !h.has("deleted");
        int eid = i(q, "eid");
        switch (path) {
            case "User/saveFile": {
                JsonArray urls = new JsonArray();
                for (JsonElement e : arr(q, "imgfile")) {
                    String name = (uploads.size() + 1) + ".jpg";
                    uploads.put(name, Base64.getMimeDecoder().decode(e.getAsString()));
                    urls.add(baseUrl() + "upload/" + name);
                }
                return urls.size() == 0 ? err(201, "请选择图片") : ok("上传成功", urls);
            }
            case "User/Suggest":
                if (s(q, "title").isEmpty()) return err(201, "请输入反馈信息");
                feedback.add(obj("uid", uid, "title", s(q, "title"), "imgfile", arr(q, "imgfile"), "create_time", now()));
                return ok("提交成功", null);
            case "User/modifyInfo":
                for (String k : new String[]{"username", "imgUrl", "sex", "birth", "occupaction", "region"}) {
                    if (q.has(k)) me.addProperty(k, s(q, k));
                }
                return ok("修改成功", userOut(me));
            case "User/logout":
                me.remove("loginauth");
                return ok("退出成功", null);
            case "User/getTtb":
                return ok("ok", obj("acount", "" + i(me, "acount")));
            case "User/getCharge":
                return ok("ok", page(newest(orders, o -> i(o, "uid") == uid), q));
            case "Index/Index":
                return ok("ok", seed.get("home"));
            case "Index/Recharge":
                return ok("ok", seed.get("recharge"));
            case "Alipay/getalipayorder":
                return order(q, uid);
            case "Gift/giftSort":
                return ok("ok", seed.get("giftSorts"));
            case "Gift/getGiftList":
                return ok("ok", page(filter(seed.getAsJsonArray("gifts"), g -> i(g, "sort") == i(q, "sort")), q));
            case "Embassy/GetEmbassy": {
                String search = s(q, "search");
                List<JsonObject> rows = newest(halls, x -> !x.has("deleted") && (i(q, "publish") == 2
                        ? i(x, "uid") == uid : i(x, "status") == 1 && s(x, "diename").contains(search)));
                return ok("ok", page(map(rows, x -> hallOut(x, uid)), q));
            }
            case "Embassy/CreateEmbassy": {
                JsonObject n = obj("id", halls.size() + 1, "uid", uid, "status", 1, "create_time", now());
                // A database row has every column: "" for each text the app left out.
                for (String k : new String[] {"diename", "birthday", "dieday", "occupation", "religion", "position",
                        "detail", "userpic", "bgpic"}) n.addProperty(k, "");
                halls.add(n);
                copyHall(q, n);
                return ok("创建成功", null);
            }
            case "Embassy/updateEmbassy": {
                JsonObject n = hall(i(q, "id"));
                if (n == null || n.has("deleted") || i(n, "uid") != uid) return err(201, "纪念馆不存在");
                copyHall(q, n);
                return ok("修改成功", null);
            }
            case "Embassy/fakeDel":
                if (!live || i(h, "uid") != uid) return err(201, "纪念馆不存在");
                h.addProperty("deleted", true);
                return ok("删除成功", null);
            case "Embassy/embasssyDetail":
                if (!live) return err(201, "纪念馆不存在");
                return ok("ok", obj("baseinfo", hallOut(h, uid), "giftList", hallGifts(h, q),
                        "commentList", page(map(newest(comments, c -> i(c, "eid") == eid), c -> commentOut(c, uid)), null)));
            case "Embassy/giftEmbassy":
                return live ? ok("ok", hallGifts(h, q)) : err(201, "纪念馆不存在");
            case "Embassy/getBgList":
                return ok("ok", page(map(filter(seed.getAsJsonArray("backgrounds"), b -> true), b -> {
                    JsonObject r = b.deepCopy();
                    r.addProperty("isgetbg", i(b, "price") == 0 ? 0 : set(bgBought, uid).contains(i(b, "id")) ? 1 : 2);
                    return r;
                }), q));
            case "Embassy/buyEbg": {
                JsonObject bg = find(seed.getAsJsonArray("backgrounds"), i(q, "bg_id"));
                if (bg == null) return err(201, "背景不存在");
                if (set(bgBought, uid).contains(i(bg, "id"))) return ok("已购买", obj("leftacount", i(me, "acount")));
                if (!pay(me, i(bg, "price"))) return err(202, "天堂币不足,请充值");
                set(bgBought, uid).add(i(bg, "id"));
                return ok("购买成功", obj("leftacount", i(me, "acount")));
            }
            case "Embassy/buyGiftEmbassy": {
                int gid = i(q, q.has("gift_id") ? "gift_id" : q.has("gid") ? "gid" : q.has("giftid") ? "giftid" : "id");
                JsonObject g = find(seed.getAsJsonArray("gifts"), gid);
                if (g == null) return err(201, "礼物不存在");
                if (!live) return err(201, "纪念馆不存在");
                if (!pay(me, Integer.parseInt(s(g, "price")))) return err(202, "天堂币不足,请充值");
                giftRecords.add(obj("uid", uid, "eid", eid, "gift_id", gid, "giftname", s(g, "giftname"),
                        "giftUrl", s(g, "pic_url"), "giftprice", s(g, "price"), "giftexpire", i(g, "expire"), "create_time", now()));
                return ok("敬献成功", obj("leftacount", i(me, "acount"), "giftList", hallGifts(h, null)));
            }
            case "Embassy/commentListEmbassy":
                return live ? ok("ok", page(map(newest(comments, c -> i(c, "eid") == eid), c -> commentOut(c, uid)), q))
                        : err(201, "纪念馆不存在");
            case "Embassy/commentEmbassy":
                if (!live) return err(201, "纪念馆不存在");
                if (s(q, "content").isEmpty()) return err(201, "请填写评论");
                comments.add(obj("id", comments.size() + 1, "eid", eid, "uid", uid, "content", s(q, "content"), "create_time", now()));
                return ok("评论成功", page(map(newest(comments, c -> i(c, "eid") == eid), c -> commentOut(c, uid)), null));
            case "Embassy/zanLeaveMsg": {
                int cid = i(q, "id");
                if (cid < 1 || cid > comments.size()) return err(201, "留言不存在");
                Set<Integer> who = set(likes, cid);
                boolean was = who.remove(uid) || !who.add(uid);
                return ok(was ? "取消点赞" : "点赞成功", obj("totalzan", who.size(), "iszan", was ? 0 : 1));
            }
            case "Embassy/CollectEmbassy":
            case "Embassy/UnCollectEmbassy":
                if (!live) return err(201, "纪念馆不存在");
                return toggle(hallFavs, uid, i(h, "id"), path.startsWith("Embassy/Collect"));
            case "Embassy/MyCollectEmbassy":
                return ok("ok", page(map(newest(halls, x -> !x.has("deleted") && set(hallFavs, uid).contains(i(x, "id"))),
                        x -> hallOut(x, uid)), q));
            case "Embassy/GetBusy":
                return ok("ok", page(map(filter(seed.getAsJsonArray("businesses"), b -> true), b -> busyOut(b, uid)), q));
            case "Embassy/GetBusyInfo": {
                JsonObject b = find(seed.getAsJsonArray("businesses"), i(q, "bid"));
                return b == null ? err(201, "商家不存在") : ok("ok", busyOut(b, uid));
            }
            case "Embassy/CollectBusy":
            case "Embassy/UnCollectBusy":
                if (find(seed.getAsJsonArray("businesses"), i(q, "bid")) == null) return err(201, "商家不存在");
                return toggle(busyFavs, uid, i(q, "bid"), path.startsWith("Embassy/Collect"));
            case "Embassy/MyCollectBusy":
                return ok("ok", page(map(filter(seed.getAsJsonArray("businesses"), b -> set(busyFavs, uid).contains(i(b, "id"))),
                        b -> busyOut(b, uid)), q));
            default:
                return err(404, "接口不存在");
        }
    }

    private JsonObject sendCode(String mobile, boolean forget) {
        if (!mobile.matches("1\\d{10}")) return err(201, "手机号码格式不正确");
        if (forget && user(mobile) == null) return err(201, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        codeTimes.put(mobile, System.currentTimeMillis());
        System.out.println("[SMS] " + mobile + " 验证码 " + code);
        return ok("验证码已发送", null);
    }

    private boolean checkCode(String mobile, String code) {
        boolean good = code.equals(codes.get(mobile)) && System.currentTimeMillis() - codeTimes.get(mobile) < CODE_LIFE;
        if (good) codes.remove(mobile);
        return good;
    }

    private JsonObject register(JsonObject q) {
        String mobile = s(q, "mobile");
        if (user(mobile) != null) return err(201, "该手机号已注册");
        if (!checkCode(mobile, s(q, "code"))) return err(201, "验证码错误");
        newUser(mobile, s(q, "password"));
        return ok("注册成功", null);
    }

    private JsonObject forget(JsonObject q) {
        JsonObject u = user(s(q, "mobile"));
        if (u == null) return err(201, "该手机号未注册");
        if (!checkCode(s(q, "mobile"), s(q, "code"))) return err(201, "验证码错误");
        u.addProperty("password", s(q, "password"));
        return ok("密码修改成功", null);
    }

    private JsonObject login(JsonObject q) {
        String mobile = s(q, "mobile");
        JsonObject u = user(mobile);
        if (!s(q, "code").isEmpty()) {
            if (!checkCode(mobile, s(q, "code"))) return err(201, "验证码错误");
            if (u == null) u = newUser(mobile, "");
            // The app sends its own fixed password with the code and remembers it for the next start.
            if (!s(q, "password").isEmpty()) u.addProperty("codePassword", s(q, "password"));
        } else if (u == null || s(q, "password").isEmpty()
                || !s(q, "password").equals(s(u, "password")) && !s(q, "password").equals(s(u, "codePassword"))) {
            return err(201, "手机号或密码错误");
        }
        u.addProperty("loginauth", UUID.randomUUID().toString().replace("-", ""));
        return ok("登录成功", userOut(u));
    }

    private JsonObject newUser(String mobile, String password) {
        JsonObject u = obj("id", users.size() + 1, "mobile", mobile, "password", password, "username", mobile, "imgUrl", "",
                "sex", "3", "birth", "", "occupaction", "", "region", "", "acount", 0);
        users.add(u);
        return u;
    }

    private JsonObject order(JsonObject q, int uid) {
        JsonObject o = null;
        if (q.has("order_no")) {
            for (JsonObject x : orders) {
                if (s(x, "order_no").equals(s(q, "order_no")) && i(x, "uid") == uid) o = x;
            }
            if (o == null) return err(201, "订单不存在");
            if (i(o, "state") != 1) return err(201, "订单已支付");
        } else {
            double money = q.has("money") ? q.get("money").getAsDouble() : 0;
            if (money <= 0) return err(201, "充值不能低于0元");
            long ttb = Math.round(money * 10);
            o = obj("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1), "uid", uid,
                    "money", BigDecimal.valueOf(money).stripTrailingZeros().toPlainString(), "ttb", ttb, "title", ttb + "天堂币",
                    "state", 1, "create_time", now(), "finish_time", "");
            orders.add(o);
        }
        return ok("ok", obj("order_info", "out_trade_no=" + s(o, "order_no") + "&total_amount=" + s(o, "money")
                + "&subject=" + URLEncoder.encode(s(o, "title"), UTF_8)));
    }

    private boolean pay(JsonObject u, int price) {
        if (i(u, "acount") < price) return false;
        u.addProperty("acount", i(u, "acount") - price);
        return true;
    }

    private JsonObject toggle(Map<Integer, Set<Integer>> favs, int uid, int id, boolean add) {
        if (add) set(favs, uid).add(id);
        else set(favs, uid).remove(id);
        return ok(add ? "收藏成功" : "取消收藏成功", null);
    }

    private void copyHall(JsonObject q, JsonObject h) {
        for (String k : q.keySet()) {
            if (!k.equals("id") && !k.equals("uid") && !k.equals("tokens") && !k.equals("loginauth")) h.add(k, q.get(k));
        }
    }

    private JsonArray hallGifts(JsonObject h, JsonObject q) {
        return page(map(newest(giftRecords, r -> i(r, "eid") == i(h, "id")), r -> {
            JsonObject u = byId(i(r, "uid"));
            JsonObject o = r.deepCopy();
            o.addProperty("username", s(u, "username"));
            o.addProperty("imgUrl", s(u, "imgUrl"));
            return o;
        }), q);
    }

    private JsonObject hallOut(JsonObject h, int uid) {
        JsonObject o = h.deepCopy();
        o.addProperty("sex", i(h, "sex") == 1 ? "男" : i(h, "sex") == 2 ? "女" : "");
        o.addProperty("username", s(byId(i(h, "uid")), "username"));
        o.addProperty("iscollected", set(hallFavs, uid).contains(i(h, "id")) ? 2 : 1);
        return o;
    }

    private JsonObject commentOut(JsonObject c, int uid) {
        JsonObject u = byId(i(c, "uid"));
        JsonObject o = c.deepCopy();
        o.addProperty("username", s(u, "username"));
        o.addProperty("imgUrl", s(u, "imgUrl"));
        o.addProperty("totalzan", set(likes, i(c, "id")).size());
        o.addProperty("iszan", set(likes, i(c, "id")).contains(uid) ? 1 : 0);
        return o;
    }

    private JsonObject busyOut(JsonObject b, int uid) {
        JsonObject o = b.deepCopy();
        o.addProperty("isc", set(busyFavs, uid).contains(i(b, "id")) ? 1 : 2);
        return o;
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("codePassword");
        o.addProperty("acount", "" + i(u, "acount"));
        return o;
    }

    private JsonObject byId(int id) {
        return id > 0 && id <= users.size() ? users.get(id - 1) : null;
    }

    private static JsonObject find(JsonArray a, int id) {
        List<JsonObject> l = filter(a, x -> i(x, "id") == id);
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<JsonObject> filter(JsonArray a, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static List<JsonObject> newest(List<JsonObject> all, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (int k = all.size() - 1; k >= 0; k--) {
            if (p.test(all.get(k))) l.add(all.get(k));
        }
        return l;
    }

    private static List<JsonObject> map(List<JsonObject> l, Function<JsonObject, JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) r.add(f.apply(o));
        return r;
    }

    /** Page currentPage (1-based) of 20; the first page when q is null. */
    private static JsonArray page(List<JsonObject> l, JsonObject q) {
        int from = (Math.max(1, q == null ? 1 : i(q, "currentPage")) - 1) * PAGE;
        JsonArray a = new JsonArray();
        for (int k = from; k < Math.min(l.size(), from + PAGE); k++) a.add(l.get(k));
        return a;
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> m, int k) {
        return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int i(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = obj("code", 200, "msg", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject err(int code, String msg) {
        return obj("code", code, "msg", msg);
    }
}
