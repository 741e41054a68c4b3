package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;

import static stubserver.Media.FILES;
import static stubserver.Media.WWW;
import static stubserver.Media.img;
import static stubserver.Media.video;

/** The endpoints the app calls, over the in-memory state seeded from data.json. */
class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int BAD_PASSWORD = 2001, BAD_CAPTCHA = 2002, EXISTS = 2003, NOT_FOUND = 2004, BAD_PARAM = 2005,
            TOKEN = 10, ORDERS_LOGIN = 2203, NOT_BOUGHT = 10607;

    static class User {
        int id, balance, studySeconds;
        String phone = "", password = "", nickname = "", avatar = "", thirdKey;
        boolean third;
        String examinationIds = "", category = "", grade = "", plan = "", extension = "";
        final Set<Integer> purchased = new LinkedHashSet<>(), joined = new LinkedHashSet<>(),
                unlockedProducts = new HashSet<>(), unlockedCourses = new HashSet<>(),
                collections = new LinkedHashSet<>(), wordOpen = new HashSet<>(), played = new LinkedHashSet<>();
        final Map<Integer, Long> purchaseTime = new HashMap<>();
        final Map<Integer, Set<Integer>> activated = new HashMap<>();
        final Map<Integer, String> wordAnswers = new HashMap<>();
        final Set<String> studyDays = new HashSet<>();
    }

    static class Order {
        String id, name, tradeNo;
        int userId, type, price;
        List<Integer> productIds = new ArrayList<>();
        long createtime;
        boolean paid;
    }

    static class Post {
        long id, pid, time;
        int userId, bodyType, productId;
        String userName, avatar, body, audioUrl;
        List<String> images = new ArrayList<>();
    }

    static class Star {
        long id, commentId;
        int userId, cancled;
    }

    private final JsonObject data;
    private final Map<Integer, JsonObject> exams = new LinkedHashMap<>(), products = new LinkedHashMap<>(),
            courses = new LinkedHashMap<>(), sections = new LinkedHashMap<>(), teachers = new HashMap<>(),
            wordCourses = new LinkedHashMap<>();
    private final Map<Integer, Integer> sectionCourse = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Star> stars = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> sliceComments = new HashMap<>();
    final List<JsonElement> events = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Random random = new Random();
    private long seq = 100;

    Api(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            User u = GSON.fromJson(e, User.class);
            users.add(u);
        }
        index("examinations", exams);
        index("products", products);
        index("courses", courses);
        index("teachers", teachers);
        for (JsonObject c : courses.values()) {
            for (JsonObject sec : sections(c)) {
                sections.put(i(sec, "id"), sec);
                sectionCourse.put(i(sec, "id"), i(c, "id"));
            }
        }
        for (JsonElement wp : data.getAsJsonArray("wordProducts")) {
            for (JsonElement c : wp.getAsJsonObject().getAsJsonArray("courses")) {
                wordCourses.put(i(c.getAsJsonObject(), "id"), c.getAsJsonObject());
            }
        }
    }

    private void index(String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : data.getAsJsonArray(key)) into.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
    }

    // ---------- JSON helpers ----------

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    /** Superset envelope: S-family status first, then the C-family code/msg, then data. */
    static JsonObject env(int s, int code, String msg, Object d) {
        JsonObject o = new JsonObject();
        o.add("status", obj("code", s, "msg", msg));
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (d != null) o.add("data", GSON.toJsonTree(d));
        return o;
    }

    static JsonObject ok(Object d) {
        return env(StubServer.S, 0, "ok", d);
    }

    static JsonObject okMsg(String msg, Object d) {
        return env(StubServer.S, 0, msg, d);
    }

    static JsonObject fail(int code, String msg) {
        return env(code, code, msg, null);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    static <T> List<T> page(List<T> all, Req r, String sizeKey) {
        int size = r.p.containsKey(sizeKey) ? Math.max(1, r.i(sizeKey)) : 10;
        int from = Math.max(0, r.i("page")) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static List<Integer> ints(String s) {
        List<Integer> out = new ArrayList<>();
        Matcher m = Pattern.compile("\\d+").matcher(s);
        while (m.find()) out.add(Integer.valueOf(m.group()));
        return out;
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static ApiError err(int code, String msg) {
        return new ApiError(code, msg);
    }

    // ---------- state helpers ----------

    User user(String token) {
        User u = tokens.get(token);
        if (u == null) throw err(TOKEN, "登录已过期，请重新登录");
        return u;
    }

    User user(Req r) {
        return user(r.p("token"));
    }

    User userOpt(Req r) {
        return r.p("token").isEmpty() ? null : user(r);
    }

    User byPhone(String phone) {
        for (User u : users) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    User byId(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    static String avatar(User u) {
        if (u.avatar == null || u.avatar.isEmpty()) return img("avatar" + u.id);
        return u.avatar.startsWith("http") ? u.avatar : WWW + u.avatar;
    }

    JsonObject loginData(User u, String token) {
        JsonObject info = obj("id", u.id, "account", u.phone.isEmpty() ? u.nickname : u.phone, "phone", u.phone,
                "nickname", u.nickname, "avatar", avatar(u), "third", u.third, "isThird", u.third);
        return obj("id", u.id, "token", token, "phone", u.phone, "nickname", u.nickname, "avatar", avatar(u),
                "third", u.third, "isThird", u.third, "userInfo", info);
    }

    /** A new account for a phone whose captcha was checked. */
    User signUp(Req r) {
        String phone = r.p("phone");
        if (byPhone(phone) != null) throw err(EXISTS, "该手机号已注册");
        if (!verifiedPhones.remove(phone)) throw err(BAD_CAPTCHA, "请先验证手机号");
        checkPassword(r.p("password"));
        User u = newUser();
        u.phone = phone;
        u.password = r.p("password");
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        return u;
    }

    User newUser() {
        User u = new User();
        u.id = users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        users.add(u);
        return u;
    }

    JsonObject product(int id) {
        JsonObject p = products.get(id);
        if (p == null) throw err(NOT_FOUND, "课程不存在");
        return p;
    }

    List<JsonObject> courses(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ints(p.get("courses").toString())) out.add(courses.get(id));
        return out;
    }

    static List<JsonObject> sections(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : list(c, "chapters")) out.addAll(list(ch, "sections"));
        return out;
    }

    JsonObject teacher(JsonObject c) {
        return teachers.getOrDefault(i(c, "teacherId"), obj("id", 0, "name", ""));
    }

    static boolean free(JsonObject p) {
        return i(p, "price") == 0;
    }

    boolean owns(User u, int pid) {
        return u != null && (u.purchased.contains(pid) || u.unlockedProducts.contains(pid));
    }

    boolean courseOpen(User u, JsonObject p, int k) {
        int pid = i(p, "id"), cid = i(courses(p).get(k), "id");
        if (owns(u, pid)) return true;
        if (u != null && u.unlockedCourses.contains(cid)) return true;
        return free(p) && k == 0;
    }

    int sales(JsonObject p) {
        int n = i(p, "sales");
        for (User u : users) if (u.purchased.contains(i(p, "id"))) n++;
        return n;
    }

    int totalSections(JsonObject p) {
        return courses(p).stream().mapToInt(c -> sections(c).size()).sum();
    }

    int playedIn(User u, JsonObject p) {
        if (u == null) return 0;
        int n = 0;
        for (JsonObject c : courses(p)) for (JsonObject sec : sections(c)) if (u.played.contains(i(sec, "id"))) n++;
        return n;
    }

    void purchase(User u, int pid) {
        u.purchased.add(pid);
        u.joined.add(pid);
        u.purchaseTime.putIfAbsent(pid, System.currentTimeMillis());
    }

    void play(User u, int sliceId) {
        if (!sections.containsKey(sliceId)) throw err(NOT_FOUND, "小节不存在");
        u.played.add(sliceId);
        u.studyDays.add(day(System.currentTimeMillis()));
    }

    JsonObject productItem(JsonObject p) {
        int id = i(p, "id");
        return obj("id", id, "name", s(p, "name"), "price", i(p, "price"), "mLargeImage", img("p" + id + "l"),
                "mSmallImage", img("p" + id + "s"), "courseNum", String.valueOf(courses(p).size()), "code", s(p, "code"),
                "validity", i(p, "validity"), "video_url", video("p" + id), "trailer", video("p" + id + "t"),
                "examinationId", i(p, "examinationId"));
    }

    List<JsonObject> productsWhere(Predicate<JsonObject> f) {
        return products.values().stream().filter(f).collect(Collectors.toList());
    }

    List<JsonObject> newest() {
        List<JsonObject> l = new ArrayList<>(products.values());
        l.sort(Comparator.comparing((JsonObject p) -> s(p, "created")).reversed());
        return l;
    }

    List<JsonObject> hotest() {
        List<JsonObject> l = new ArrayList<>(products.values());
        l.sort(Comparator.comparingInt(this::sales).reversed());
        return l;
    }

    static int projectCategory(String c) {
        return c.equals("ABOARD") ? 1 : c.equals("INTERNAL") ? 2 : c.equals("ABILITY") ? 3 : 0;
    }

    boolean haveProducts(int examId, int scope) {
        return products.values().stream().anyMatch(p -> i(p, "examinationId") == examId
                && (scope == 2 ? free(p) : scope != 3 || !free(p)));
    }

    JsonObject coupon(JsonObject c) {
        int st = c.has("used") ? 1 : s(c, "date").compareTo(day(System.currentTimeMillis())) < 0 ? 2 : 0;
        return obj("id", i(c, "id"), "money", i(c, "money"), "date", s(c, "date"), "couponStatus", st);
    }

    List<JsonObject> coupons(User u, boolean usableOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(data, "coupons")) {
            if (c.has("owner") && i(c, "owner") == u.id) {
                JsonObject v = coupon(c);
                if (!usableOnly || i(v, "couponStatus") == 0) out.add(v);
            }
        }
        return out;
    }

    List<JsonObject> charges(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(data, "chargeCards")) {
            if (c.has("owner") && i(c, "owner") == u.id) out.add(obj("id", i(c, "id"), "money", s(c, "money")));
        }
        return out;
    }

    JsonObject sliceSummary(int sliceId) {
        List<JsonObject> l = sliceComments.getOrDefault(sliceId, Collections.emptyList());
        double e = 0, c = 0, t = 0;
        for (JsonObject o : l) {
            e += d(o, "emphasisGrade");
            c += d(o, "contentGrade");
            t += d(o, "teacherGrade");
        }
        int n = Math.max(1, l.size());
        return obj("commentUsers", l.size(), "emphasisAvg", e / n, "contentAvg", c / n, "teacherAvg", t / n);
    }

    Post post(long id) {
        for (Post p : posts) if (p.id == id) return p;
        return null;
    }

    int starCount(long postId) {
        return (int) stars.stream().filter(s -> s.commentId == postId && s.cancled == 0).count();
    }

    JsonObject ask(Post p) {
        JsonArray answers = new JsonArray();
        if (p.pid == 0) for (Post a : posts) if (a.pid == p.id) answers.add(ask(a));
        return obj("_id", String.valueOf(p.id), "body", p.body, "avatar", p.avatar, "commit_time", String.valueOf(p.time),
                "user_name", p.userName, "imageUrl", p.images, "audio_url", p.audioUrl, "stars", starCount(p.id),
                "answers", answers);
    }

    JsonObject noticeComment(Post p) {
        Post q = p.pid == 0 ? p : post(p.pid);
        return obj("id", p.id, "parentId", p.pid, "body", p.body, "bodyType", p.bodyType, "commentType", p.pid == 0 ? 0 : 1,
                "audioUrl", p.audioUrl, "imageUrl", p.images, "avatar", p.avatar, "userName", p.userName, "userId", p.userId,
                "commitTime", p.time, "committedAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(p.time)),
                "publishedAt", "", "status", 1, "visible", 1, "priority", 0, "source", "android", "stars", starCount(p.id),
                "productId", p.productId, "courseId", 0, "sliceId", 0, "needPt", 0, "firstCommentId", q.id,
                "masterUserId", q.userId);
    }

    // ---------- routes ----------

    void register(StubServer sv) {
        Media.register(sv);
        Weixin.register(sv);
        account(sv);
        catalogue(sv);
        study(sv);
        words(sv);
        commerce(sv);
    }

    private void account(StubServer sv) {
        sv.route("api", "POST", "/user/mobile/signin", r -> {
            User u = byPhone(r.p("account"));
            if (u == null || !u.password.equals(r.p("password"))) throw err(BAD_PASSWORD, "用户名或密码错误");
            return ok(loginData(u, login(u)));
        });
        sv.route("api", "POST", "/user/mobile/thirdSignin", r -> {
            User u = third(r.p("type"), r.p("uuid"), r.p("nickname"), r.p("avatar"));
            return ok(loginData(u, login(u)));
        });
        sv.route("api", "POST", "/user/mobile/captchaPhone", r -> {
            String phone = r.p("phone"), type = r.p("type");
            if (!phone.matches("1\\d{10}")) throw err(BAD_PARAM, "手机号格式不正确");
            boolean known = byPhone(phone) != null;
            if (known && (type.equals("new") || type.equals("bind"))) throw err(EXISTS, "该手机号已注册");
            if (!known && (type.equals("reset") || type.equals("change"))) throw err(NOT_FOUND, "该手机号未注册");
            sendCaptcha(phone);
            return ok(null);
        });
        sv.route("api", "POST", "/user/mobile/captchaPhone/check", r -> {
            boolean good = captchaOk(r.p("phone"), r.p("captcha"));
            if (good) verifiedPhones.add(r.p("phone"));
            return ok(obj("result", good));
        });
        sv.route("api", "POST", "/user/mobile/signup", r -> {
            User u = signUp(r);
            if (!r.p("nickname").isEmpty()) u.nickname = r.p("nickname");
            u.avatar = r.p("avatar");
            return ok(null);
        });
        sv.route("api", "POST", "/user/avatar/upload", r -> {
            if (r.files.isEmpty()) throw err(BAD_PARAM, "请选择图片");
            Part p = Media.crop(r.files.get(0), r.i("x"), r.i("y"), r.i("w"), r.i("h"));
            return ok(obj("path", Media.store("/avatars", p)));
        });
        sv.route("api", "POST", "/user/mobile/reset", r -> {
            User u = byPhone(r.p("phone"));
            if (u == null) throw err(NOT_FOUND, "该手机号未注册");
            if (!captchaOk(r.p("phone"), r.p("captcha"))) throw err(BAD_CAPTCHA, "验证码错误");
            checkPassword(r.p("password"));
            u.password = r.p("password");
            StubServer.captchas.remove(r.p("phone"));
            return ok(null);
        });
        sv.route("api", "POST", "/user/mobile/bind", r -> {
            User u = user(r.p("userToken"));
            User other = byPhone(r.p("phone"));
            if (other != null && other != u) throw err(EXISTS, "该手机号已绑定其他账号");
            if (!captchaOk(r.p("phone"), r.p("captcha"))) throw err(BAD_CAPTCHA, "验证码错误");
            checkPassword(r.p("password"));
            u.phone = r.p("phone");
            u.password = r.p("password");
            StubServer.captchas.remove(r.p("phone"));
            return ok(null);
        });
        sv.route("api", "*", "/user/mobile/nickname", r -> {
            User u = user(r);
            if (r.p("nickname").trim().isEmpty()) throw err(BAD_PARAM, "昵称不能为空");
            u.nickname = r.p("nickname").trim();
            return ok(obj("nickname", u.nickname));
        });
        sv.route("api", "*", "/user/mobile/avatar", r -> {
            User u = user(r);
            if (!r.files.isEmpty()) u.avatar = Media.store("/avatars", r.files.get(0));
            else if (!r.p("avatar").isEmpty()) u.avatar = r.p("avatar");
            else throw err(BAD_PARAM, "请选择图片");
            return ok(obj("avatar", avatar(u)));
        });
        sv.route("account", "POST", "/mobile/signinV2", r -> {
            User u = byPhone(r.p("account"));
            if (u == null || !u.password.equals(r.p("password"))) throw err(BAD_PASSWORD, "用户名或密码错误");
            return env(1101, 0, "登录成功", loginData(u, login(u)));
        });
        sv.route("account", "POST", "/mobile/thirdSigninV2", r -> {
            User u = third(r.p("type"), r.p("uuid"), r.p("username"), r.p("avatar"));
            return env(1101, 0, "登录成功", loginData(u, login(u)));
        });
        sv.route("account", "GET", "/mobile/signupCode", r -> {
            String phone = r.p("phone");
            if (!phone.matches("1\\d{10}")) throw err(BAD_PARAM, "手机号格式不正确");
            if (byPhone(phone) != null) throw err(EXISTS, "该手机号已注册");
            sendCaptcha(phone);
            return env(1102, 0, "验证码已发送", null);
        });
        sv.route("account", "POST", "/mobile/signupCheck", r -> {
            if (!captchaOk(r.p("phone"), r.p("captcha"))) throw err(BAD_CAPTCHA, "验证码错误");
            verifiedPhones.add(r.p("phone"));
            return env(1103, 0, "验证成功", null);
        });
        sv.route("account", "POST", "/mobile/signup", r -> {
            signUp(r);
            return env(1104, 0, "注册成功", null);
        });
        sv.route("account", "POST", "/mobile/reset", r -> {
            User u = byPhone(r.p("phone"));
            if (u == null) throw err(NOT_FOUND, "该手机号未注册");
            if (r.p("token").isEmpty() ? !verifiedPhones.remove(r.p("phone")) : user(r) != u) throw err(BAD_CAPTCHA, "请先验证手机号");
            checkPassword(r.p("password"));
            u.password = r.p("password");
            return env(1110, 0, "修改密码成功", null);
        });
        sv.route("www", "GET", "/api/user", r -> {
            User u = user(r);
            return ok(obj("id", u.id, "balance", u.balance, "nickname", u.nickname, "avatar", avatar(u), "phone", u.phone,
                    "sex", 0, "absenceDays", 0, "absenceTimes", 0, "isAbsencing", false, "absenceLimit", 0));
        });
    }

    private User third(String type, String uuid, String nickname, String avatar) {
        if (type.isEmpty() || uuid.isEmpty()) throw err(BAD_PARAM, "缺少第三方账号信息");
        String key = type + ":" + uuid;
        for (User u : users) if (key.equals(u.thirdKey)) return u;
        User u = newUser();
        u.thirdKey = key;
        u.third = true;
        u.nickname = nickname.isEmpty() ? type + "用户" : nickname;
        u.avatar = avatar;
        return u;
    }

    private void sendCaptcha(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        StubServer.captchas.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": 验证码 " + code);
    }

    private boolean captchaOk(String phone, String code) {
        return !code.isEmpty() && code.equals(StubServer.captchas.get(phone));
    }

    private static void checkPassword(String pw) {
        if (pw.length() < 6) throw err(BAD_PARAM, "密码至少6位");
    }

    private void catalogue(StubServer sv) {
        sv.route("www", "GET", "/api/mobile/v3/home", r -> {
            JsonArray banners = new JsonArray();
            int k = 0;
            for (JsonElement b : data.getAsJsonArray("banners")) {
                String url = b.getAsString();
                JsonObject o = obj("img", img("banner" + k++), "url", url, "courseName", "", "teacherName", "",
                        "productName", "", "productPrice", 0);
                String[] kv = url.split(":");
                if (kv[0].equals("productId") && products.containsKey(Integer.valueOf(kv[1]))) {
                    o.addProperty("productName", s(products.get(Integer.valueOf(kv[1])), "name"));
                    o.addProperty("productPrice", i(products.get(Integer.valueOf(kv[1])), "price"));
                } else if (kv[0].equals("courseId") && courses.containsKey(Integer.valueOf(kv[1]))) {
                    JsonObject c = courses.get(Integer.valueOf(kv[1]));
                    o.addProperty("courseName", s(c, "name"));
                    o.addProperty("teacherName", s(teacher(c), "name"));
                }
                banners.add(o);
            }
            JsonArray cats = new JsonArray();
            for (JsonObject e : exams.values()) {
                cats.add(obj("logo", img("exam" + i(e, "id")), "displayName", s(e, "name"), "examinationId", i(e, "id")));
            }
            return ok(obj("banners", banners, "categorys", cats,
                    "newest", newest().stream().limit(4).map(this::productItem).collect(Collectors.toList()),
                    "hotest", hotest().stream().limit(4).map(this::productItem).collect(Collectors.toList())));
        });
        sv.route("www", "GET", "/api/mobile/home", r -> {
            JsonArray cats = new JsonArray();
            for (JsonObject e : exams.values()) cats.add(obj("id", i(e, "id"), "name", s(e, "name"), "mImage", img("exam" + i(e, "id"))));
            JsonArray banners = new JsonArray();
            int k = 0;
            for (JsonElement b : data.getAsJsonArray("banners")) banners.add(obj("img", img("banner" + k++), "url", b.getAsString()));
            return ok(obj("banners", banners, "categorys", cats,
                    "newest", newest().stream().limit(4).map(this::productItem).collect(Collectors.toList()),
                    "hotest", hotest().stream().limit(4).map(this::productItem).collect(Collectors.toList())));
        });
        sv.route("www", "GET", "/api/mobile/advertisements", r ->
                ok(obj("img", img("banner0"), "url", data.getAsJsonArray("banners").get(0).getAsString())));
        sv.route("www", "GET", "/api/mobile/v3/products", r -> {
            int type = r.i("type"), exam = r.i("exam_id");
            List<JsonObject> l;
            if (type == 1) {
                List<Integer> intent = ints(r.p("intent_exam_id"));
                l = hotest().stream().filter(p -> intent.isEmpty() || intent.contains(i(p, "examinationId"))).collect(Collectors.toList());
            } else if (type == 2) {
                l = hotest();
            } else if (type == 3) {
                l = newest();
            } else {
                l = productsWhere(p -> (exam == 0 || i(p, "examinationId") == exam)
                        && (type == 4 ? !free(p) : type != 5 || free(p)));
            }
            return ok(page(l, r, "page_size").stream().map(this::productItem).collect(Collectors.toList()));
        });
        sv.route("www", "GET", "/api/mobile/v3/product/(\\d+)", r -> {
            User u = userOpt(r);
            JsonObject p = product(Integer.parseInt(r.g[1]));
            int pid = i(p, "id");
            List<JsonObject> cs = courses(p);
            JsonArray arr = new JsonArray();
            for (int k = 0; k < cs.size(); k++) {
                JsonObject c = cs.get(k), t = teacher(c);
                int cid = i(c, "id"), tid = i(t, "id");
                boolean locked = !courseOpen(u, p, k);
                arr.add(obj("id", String.valueOf(cid), "name", s(c, "name"), "image", img("c" + cid), "videoUrl", video("c" + cid),
                        "teacherName", s(t, "name"), "largeAvatar", img("t" + tid + "l"), "smallAvatar", img("t" + tid + "s"),
                        "offlineTip", "", "courseLength", sections(c).size(), "serviceId", cid, "locked", locked, "isLocked", locked));
            }
            boolean inPlan = u != null && (u.joined.contains(pid) || u.purchased.contains(pid));
            long from = u != null && u.purchaseTime.containsKey(pid) ? u.purchaseTime.get(pid) : System.currentTimeMillis();
            return ok(obj("id", pid, "code", s(p, "code"), "name", s(p, "name"), "price", i(p, "price"), "type", 1,
                    "endTime", day(from + i(p, "validity") * 86400000L), "mIntroduction", s(p, "introduction"),
                    "mSpecialities", "", "mLargeImage", img("p" + pid + "l"), "mSmallImage", img("p" + pid + "s"),
                    "validity", i(p, "validity"), "validityType", 0, "totalLength", totalSections(p),
                    "addToStudyPlan", inPlan, "isAddToStudyPlan", inPlan, "courses", arr));
        });
        sv.route("www", "PUT", "/api/mobile/v3/product/(\\d+)/unlock", r -> {
            User u = user(r);
            int pid = i(product(Integer.parseInt(r.g[1])), "id");
            if (!sha1(pid + "" + u.id).equalsIgnoreCase(r.p("sign"))) throw err(BAD_PARAM, "签名错误");
            u.unlockedProducts.add(pid);
            return ok(null);
        });
        sv.route("www", "GET", "/api/mobile/v3/course/(\\d+)", r -> {
            User u = userOpt(r);
            JsonObject c = courses.get(Integer.valueOf(r.g[1]));
            if (c == null) throw err(NOT_FOUND, "课程不存在");
            JsonArray arr = new JsonArray();
            int completes = 0;
            for (JsonObject sec : sections(c)) {
                int id = i(sec, "id");
                if (u != null && u.played.contains(id)) completes++;
                arr.add(obj("id", String.valueOf(id), "name", s(sec, "name"), "duration", d(sec, "duration"),
                        "videoUrl", video("s" + id), "node", s(sec, "node"), "comment", sliceSummary(id)));
            }
            return ok(obj("teacherName", s(teacher(c), "name"), "courseLength", arr.size(), "completes", completes, "sections", arr));
        });
        sv.route("www", "PUT", "/api/mobile/v3/course/(\\d+)/unlock", r -> {
            User u = user(r);
            JsonObject p = product(r.i("product_id"));
            List<JsonObject> cs = courses(p);
            int k = 0;
            while (k < cs.size() && i(cs.get(k), "id") != Integer.parseInt(r.g[1])) k++;
            if (k == cs.size()) throw err(NOT_FOUND, "课程不存在");
            if (k > 0 && !courseOpen(u, p, k - 1)) throw err(BAD_PARAM, "请先学完上一课");
            u.unlockedCourses.add(i(cs.get(k), "id"));
            return ok(null);
        });
        sv.route("www", "GET", "/api/mobile/product/(\\d+)/outlines", r -> {
            User u = userOpt(r);
            JsonObject p = product(Integer.parseInt(r.g[1]));
            List<JsonObject> cs = courses(p);
            JsonArray arr = new JsonArray();
            for (int k = 0; k < cs.size(); k++) {
                boolean open = courseOpen(u, p, k);
                arr.add(obj("id", i(cs.get(k), "id"), "outlines", outline(cs.get(k), u, open)));
            }
            return ok(arr);
        });
        sv.route("www", "GET", "/api/mobile/courseOutline/(\\d+)", r -> {
            JsonObject c = courses.get(Integer.valueOf(r.g[1]));
            if (c == null) throw err(NOT_FOUND, "课程不存在");
            return ok(outline(c, userOpt(r), true));
        });
        sv.route("www", "GET", "/api/mobile/courseOutline", r -> {
            JsonObject c = courses.get(r.i("courseId"));
            if (c == null) throw err(NOT_FOUND, "课程不存在");
            return env(1117, 0, "ok", outline(c, userOpt(r), true));
        });
        sv.route("www", "GET", "/(product/\\d+|promotion)", r -> {
            JsonObject p = r.g[1].startsWith("product/") ? product(Integer.parseInt(r.g[1].substring(8))) : null;
            String title = p == null ? "活动" : s(p, "name"), body = p == null ? "最新课程优惠" : s(p, "introduction");
            return new StubServer.Raw(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        });
        sv.route("www", "GET", "/api/mobile/productIntro/(\\d+)", r -> {
            JsonObject p = product(Integer.parseInt(r.g[1]));
            int pid = i(p, "id");
            List<String> sp = new ArrayList<>();
            for (int k = 1; k <= i(p, "specialities"); k++) sp.add(img("p" + pid + "sp" + k));
            Map<Integer, JsonObject> ts = new LinkedHashMap<>();
            for (JsonObject c : courses(p)) {
                JsonObject t = teacher(c);
                int tid = i(t, "id");
                ts.put(tid, obj("name", s(t, "name"), "introduction", s(t, "introduction"),
                        "smallAvatar", img("t" + tid + "s"), "largeAvatar", img("t" + tid + "l")));
            }
            JsonArray st = new JsonArray();
            int k = 0;
            for (JsonElement e : p.getAsJsonArray("students")) st.add(obj("impression", e.getAsString(), "photo", img("st" + pid + "_" + k++)));
            return ok(obj("specialities", sp, "teachers", ts.values(), "students", st));
        });
        sv.route("www", "GET", "/api/mobile/experience", r -> {
            JsonObject p = product(r.i("commodityId"));
            int pid = i(p, "id");
            JsonObject c = courses(p).get(0);
            JsonArray secs = new JsonArray(), ts = new JsonArray(), rec = new JsonArray();
            for (JsonObject sec : sections(c)) {
                secs.add(obj("id", i(sec, "id"), "name", s(sec, "name"), "url", video("s" + i(sec, "id")),
                        "full_file", img("s" + i(sec, "id")), "exam", r.p("exam"), "discount_price", String.valueOf(i(p, "price"))));
            }
            Set<Integer> seen = new HashSet<>();
            for (JsonObject pc : courses(p)) {
                JsonObject t = teacher(pc);
                if (seen.add(i(t, "id"))) ts.add(obj("name", s(t, "name"), "intro", s(t, "introduction"),
                        "abstract_intro", s(t, "introduction"), "full_photo", img("t" + i(t, "id") + "l")));
            }
            for (JsonObject o : productsWhere(x -> i(x, "examinationId") == i(p, "examinationId") && i(x, "id") != pid)) {
                rec.add(obj("id", i(o, "id"), "name", s(o, "name"), "url", video("p" + i(o, "id")), "full_file", img("p" + i(o, "id") + "l"),
                        "exam", r.p("exam"), "discount_price", String.valueOf(i(o, "price"))));
            }
            return ok(obj("course", obj("id", String.valueOf(i(c, "id")), "name", s(c, "name"), "intro", s(p, "introduction")),
                    "commodity", obj("id", String.valueOf(pid), "name", s(p, "name")), "sections", secs, "teacher", ts,
                    "recommendation", rec, "sharedLink", obj("link", WWW + "/product/" + pid, "article", s(p, "introduction"))));
        });
        sv.route("www", "GET", "/api/mobile/examProducts", r -> {
            int exam = r.i("examinationId");
            return ok(page(productsWhere(p -> i(p, "examinationId") == exam), r, "pageNum").stream().map(p -> obj(
                    "id", i(p, "id"), "name", s(p, "name"), "price", String.valueOf(i(p, "price")), "url", WWW + "/product/" + i(p, "id"),
                    "validity", String.valueOf(i(p, "validity")), "courseNum", String.valueOf(courses(p).size()),
                    "imageUrl", img("p" + i(p, "id") + "l"))).collect(Collectors.toList()));
        });
        sv.route("www", "GET", "/api/mobile/v3/examinations", r -> {
            int scope = r.i("scope");
            String cat = r.p("category");
            JsonArray arr = new JsonArray();
            for (JsonObject e : exams.values()) {
                if (!cat.isEmpty() && !cat.equals(s(e, "category"))) continue;
                boolean have = haveProducts(i(e, "id"), scope);
                arr.add(obj("id", i(e, "id"), "name", s(e, "name"), "haveProducts", have, "isHaveProducts", have,
                        "projectCategory", projectCategory(s(e, "category")), "category", s(e, "category")));
            }
            return ok(arr);
        });
        sv.route("www", "GET", "/api/mobile/examinations", r -> {
            int scope = r.i("scope");
            JsonArray arr = new JsonArray();
            for (JsonObject e : exams.values()) {
                if (haveProducts(i(e, "id"), scope)) arr.add(obj("id", i(e, "id"), "name", s(e, "name")));
            }
            return ok(arr);
        });
        sv.route("www", "POST", "/api/mobile/collection", r -> {
            User u = user(r);
            u.collections.add(i(product(r.i("productId")), "id"));
            return okMsg("收藏成功", null);
        });
        sv.route("www", "DELETE", "/api/mobile/collection", r -> {
            User u = user(r);
            if (!u.collections.remove(r.i("productId"))) throw err(NOT_FOUND, "未收藏该课程");
            return okMsg("已取消收藏", null);
        });
        sv.route("www", "GET", "/api/mobile/collections", r -> {
            User u = user(r);
            List<JsonObject> l = new ArrayList<>();
            for (int pid : u.collections) {
                JsonObject p = products.get(pid);
                l.add(obj("id", pid, "name", s(p, "name"), "price", i(p, "price"), "video_url", video("p" + pid),
                        "validity", i(p, "validity"), "courseNum", courses(p).size()));
            }
            return ok(l);
        });
    }

    private JsonArray outline(JsonObject c, User u, boolean open) {
        JsonArray chapters = new JsonArray();
        for (JsonObject ch : list(c, "chapters")) {
            JsonArray children = new JsonArray();
            for (JsonObject sec : list(ch, "sections")) {
                int id = i(sec, "id");
                String url = open ? video("s" + id) : "";
                boolean played = u != null && u.played.contains(id);
                children.add(obj("id", String.valueOf(id), "name", s(sec, "name"), "mobile", url, "videoUrl", url,
                        "played", played, "isPlayed", played, "courseId", String.valueOf(i(c, "id")),
                        "duration", String.valueOf((int) Math.round(d(sec, "duration")))));
            }
            chapters.add(obj("name", s(ch, "name"), "children", children));
        }
        return chapters;
    }

    static String sha1(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private void study(StubServer sv) {
        sv.route("www", "PUT", "/api/mobile/v3/study_statistics", r -> {
            User u = user(r);
            if (r.p.containsKey("examination_ids")) u.examinationIds = ints(r.p("examination_ids")).stream()
                    .map(String::valueOf).collect(Collectors.joining(","));
            if (r.p.containsKey("category")) u.category = r.p("category");
            if (r.p.containsKey("grade")) u.grade = r.p("grade");
            if (r.p.containsKey("plan")) u.plan = r.p("plan");
            if (r.p.containsKey("extension")) u.extension = r.p("extension");
            if (r.i("studyDuration") > 0) u.studySeconds += r.i("studyDuration");
            if (r.i("studyDays") > 0) u.studyDays.add(day(System.currentTimeMillis()));
            List<Integer> ids = ints(u.examinationIds);
            return ok(obj("userId", u.id, "examinationIds", u.examinationIds, "intentExamId", ids.isEmpty() ? 0 : ids.get(0),
                    "plan", u.plan, "grade", u.grade, "extension", u.extension, "category", u.category,
                    "productPurchased", u.joined.size(), "studyDuration", u.studySeconds, "studyDays", u.studyDays.size(),
                    "videoCompletions", u.played.size()));
        });
        sv.route("www", "GET", "/api/mobile/v3/user/products", r -> {
            User u = user(r);
            List<JsonObject> l = new ArrayList<>();
            for (int pid : u.joined) {
                JsonObject p = products.get(pid);
                int scope = u.purchased.contains(pid) ? 3 : free(p) || owns(u, pid) ? 1 : 2; // 3: a bought course package (opens as paid)
                l.add(obj("id", pid, "name", s(p, "name"), "price", i(p, "price"), "scope", scope,
                        "mLargeImage", img("p" + pid + "l"), "mSmallImage", img("p" + pid + "s"),
                        "learnedSlices", playedIn(u, p), "totalSlices", totalSections(p)));
            }
            return ok(l);
        });
        sv.route("www", "POST", "/api/mobile/v3/user/product/(\\d+)", r -> {
            User u = user(r);
            u.joined.add(i(product(Integer.parseInt(r.g[1])), "id"));
            return ok(null);
        });
        sv.route("www", "GET", "/api/mobile/user/products", r -> {
            User u = user(r);
            List<JsonObject> l = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int pid : u.purchased) {
                JsonObject p = products.get(pid);
                long from = u.purchaseTime.get(pid), end = from + i(p, "validity") * 86400000L;
                Set<Integer> act = u.activated.get(pid);
                boolean started = act != null;
                JsonArray cs = new JsonArray();
                for (JsonObject c : courses(p)) {
                    boolean can = !sections(c).isEmpty();
                    cs.add(obj("courseId", String.valueOf(i(c, "id")), "name", s(c, "name"), "serviceId", String.valueOf(i(c, "id")),
                            "offline", false, "isOffline", false, "canPlay", can, "isCanPlay", can));
                }
                int total = totalSections(p);
                l.add(obj("id", String.valueOf(pid), "name", s(p, "name"), "started", started, "isStarted", started,
                        "absence", false, "isAbsence", false, "progress", round(Math.min(1.0, (now - from) / (double) Math.max(1, end - from))),
                        "myprogress", total == 0 ? 0.0 : round(playedIn(u, p) / (double) total), "endTime", end,
                        "servicePackId", String.valueOf(pid), "courses", cs));
            }
            return ok(l);
        });
        sv.route("www", "PUT", "/api/mobile/user/product/teacher", r -> {
            User u = user(r);
            int pid = r.i("productId");
            if (!u.purchased.contains(pid)) throw err(NOT_BOUGHT, "请先购买该课程");
            if (!r.p("srvPackId").equals(String.valueOf(pid))) throw err(BAD_PARAM, "服务包不匹配");
            Set<Integer> all = courses(products.get(pid)).stream().map(c -> i(c, "id")).collect(Collectors.toSet());
            Set<Integer> sel = new LinkedHashSet<>(ints(r.p("selects")));
            if (sel.isEmpty() || !all.containsAll(sel)) throw err(BAD_PARAM, "请选择要开通的课程");
            u.activated.put(pid, sel);
            return okMsg("开通成功", null);
        });
        sv.route("www", "PUT", "/api/mobile/user/fulfilment", r -> {
            User u = user(r);
            play(u, r.i("item"));
            return ok(null);
        });
        sv.route("www", "*", "/api/slice/(\\d+)/progress", r -> {
            User u = user(r);
            play(u, Integer.parseInt(r.g[1]));
            return ok(obj("sliceId", Integer.parseInt(r.g[1]), "played", true));
        });
        sv.route("www", "GET", "/api/mobile/v3/comments", r -> {
            JsonArray arr = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("defaultComments")) arr.add(obj("content", e.getAsString()));
            return ok(arr);
        });
        sv.route("www", "POST", "/api/mobile/v3/slice/(\\d+)/comment", r -> {
            User u = user(r);
            int sid = Integer.parseInt(r.g[1]);
            if (!sections.containsKey(sid)) throw err(NOT_FOUND, "小节不存在");
            List<String> images = new ArrayList<>();
            for (String pth : r.p("images").split(",")) {
                if (!pth.trim().isEmpty()) images.add(pth.startsWith("http") ? pth.trim() : WWW + FILES + pth.trim());
            }
            sliceComments.computeIfAbsent(sid, k -> new ArrayList<>()).add(obj("avatar", avatar(u), "userName", u.nickname,
                    "body", r.p("text"), "committedAt", System.currentTimeMillis() / 1000,
                    "contentGrade", grade(r.p("content")), "emphasisGrade", grade(r.p("emphasis")),
                    "teacherGrade", grade(r.p("teacher")), "imageUrl", images));
            return ok(null);
        });
        sv.route("www", "GET", "/api/mobile/v3/slice/(\\d+)/comments", r -> {
            List<JsonObject> l = new ArrayList<>(sliceComments.getOrDefault(Integer.parseInt(r.g[1]), Collections.emptyList()));
            Collections.reverse(l);
            return ok(l);
        });
        sv.route("www", "GET", "/api/mobile/questionAnswers/(\\d+)", r -> {
            userOpt(r);
            int pid = Integer.parseInt(r.g[1]);
            List<JsonObject> l = new ArrayList<>();
            for (int k = posts.size() - 1; k >= 0; k--) {
                Post p = posts.get(k);
                if (p.pid == 0 && p.productId == pid) l.add(ask(p));
            }
            return ok(l);
        });
        sv.route("www", "POST", "/api/mobile/questionAnswer", r -> {
            User u = user(r);
            Post p = new Post();
            p.pid = r.p("type").equals("1") ? Long.parseLong("0" + r.p("pid").replaceAll("\\D", "")) : 0;
            Post q = p.pid == 0 ? null : post(p.pid);
            if (p.pid != 0 && (q == null || q.pid != 0)) throw err(NOT_FOUND, "问题不存在");
            p.id = ++seq;
            p.userId = u.id;
            p.userName = r.p("userName").isEmpty() ? u.nickname : r.p("userName");
            p.avatar = avatar(u);
            p.body = r.p("body");
            p.bodyType = r.p.containsKey("bodyType") ? r.i("bodyType") : 1;
            p.audioUrl = r.p("audioUrl");
            for (String img : r.p("imageUrl").split(",")) if (!img.trim().isEmpty()) p.images.add(img.trim());
            p.productId = q != null ? q.productId : r.i("productId");
            p.time = System.currentTimeMillis();
            if (p.body.isEmpty() && p.audioUrl.isEmpty() && p.images.isEmpty()) throw err(BAD_PARAM, "内容不能为空");
            posts.add(p);
            return ok(ask(p));
        });
        sv.route("www", "POST", "/api/mobile/community/star", r -> {
            User u = user(r);
            Post p = post(Long.parseLong("0" + r.p("questionId").replaceAll("\\D", "")));
            if (p == null) throw err(NOT_FOUND, "问题不存在");
            if (stars.stream().noneMatch(s -> s.commentId == p.id && s.userId == u.id && s.cancled == 0)) {
                Star s = new Star();
                s.id = ++seq;
                s.commentId = p.id;
                s.userId = u.id;
                stars.add(s);
            }
            return ok(obj("stars", starCount(p.id)));
        });
        sv.route("www", "DELETE", "/api/mobile/community/star", r -> {
            User u = user(r);
            long qid = Long.parseLong("0" + r.p("questionId").replaceAll("\\D", ""));
            for (Star s : stars) if (s.commentId == qid && s.userId == u.id) s.cancled = 1;
            return ok(obj("stars", starCount(qid)));
        });
        sv.route("www", "GET", "/api/mobile/unread", r -> {
            User u = user(r);
            long cid = Long.parseLong("0" + r.p("comment_id").replaceAll("\\D", ""));
            long sid = Long.parseLong("0" + r.p("star_id").replaceAll("\\D", ""));
            JsonArray cs = new JsonArray(), ss = new JsonArray();
            for (Post p : posts) {
                Post q = p.pid == 0 ? null : post(p.pid);
                if (q != null && q.userId == u.id && p.userId != u.id && p.id > cid) {
                    JsonObject o = noticeComment(p);
                    o.add("origin", noticeComment(q));
                    cs.add(o);
                }
            }
            for (Star s : stars) {
                Post p = post(s.commentId);
                User from = byId(s.userId);
                if (p != null && p.userId == u.id && s.userId != u.id && s.id > sid) {
                    ss.add(obj("id", s.id, "commentId", s.commentId, "userId", s.userId, "userName", from.nickname,
                            "avatar", avatar(from), "cancled", s.cancled, "origin", noticeComment(p)));
                }
            }
            return ok(obj("comments", cs, "stars", ss));
        });
        sv.route("www", "POST", "/api/mobile/file/mp4", r -> {
            if (r.files.isEmpty()) throw err(BAD_PARAM, "缺少文件");
            Part f = r.files.stream().filter(x -> "file".equals(x.name)).findFirst().orElse(r.files.get(0));
            return ok(obj("filePath", WWW + Media.store(FILES, f)));
        });
        sv.route("www", "POST", "/api/mobile/files", r -> {
            if (r.files.isEmpty()) throw err(BAD_PARAM, "缺少文件");
            List<String> paths = new ArrayList<>();
            for (Part f : r.files) paths.add(WWW + Media.store(FILES, f));
            return ok(obj("filePaths", paths));
        });
        sv.route("www", "POST", "/api/mobile/cps", r -> {
            if (!r.p("token").isEmpty()) user(r);
            JsonElement ev = JsonParser.parseString(r.p("events").isEmpty() ? "[]" : r.p("events"));
            if (!ev.isJsonArray()) throw err(BAD_PARAM, "events 必须是数组");
            ev.getAsJsonArray().forEach(events::add);
            return ok(obj("received", ev.getAsJsonArray().size()));
        });
    }

    private static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static double grade(String v) {
        try {
            return Math.max(0, Math.min(5, Double.parseDouble(v) / 10));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void words(StubServer sv) {
        sv.route("api", "GET", "/word/product", r -> {
            User u = userOpt(r);
            JsonObject wp = wordProduct(r.i("id"));
            JsonArray arr = new JsonArray();
            List<JsonObject> cs = list(wp, "courses");
            for (int k = 0; k < cs.size(); k++) {
                JsonObject c = cs.get(k);
                int cid = i(c, "id");
                boolean open = wordOpen(u, cs, k), answered = u != null && u.wordAnswers.containsKey(cid);
                String v = GSON.toJson(obj("cdn", video("w" + cid), "duration", i(c, "duration"), "segmentTot", 3));
                arr.add(obj("id", cid, "name", s(c, "name"), "image", img("w" + cid), "video", v,
                        "answered", answered, "isAnswered", answered, "unblocked", open, "isUnblocked", open));
            }
            return ok(obj("id", i(wp, "id"), "name", s(wp, "name"), "image", img("wp" + i(wp, "id")),
                    "introduction", s(wp, "introduction"), "courses", arr));
        });
        sv.route("api", "POST", "/word/product/unblocked", r -> {
            User u = user(r);
            List<JsonObject> cs = list(wordProduct(r.i("productId")), "courses");
            for (int k = 0; k < cs.size(); k++) {
                if (!wordOpen(u, cs, k)) {
                    u.wordOpen.add(i(cs.get(k), "id"));
                    break;
                }
            }
            return ok(null);
        });
        sv.route("api", "GET", "/word/course/points", r -> ok(GSON.toJson(wordCourse(r.i("courseId")).get("points"))));
        sv.route("api", "GET", "/word/wordlist", r -> {
            User u = userOpt(r);
            JsonObject c = wordCourse(r.i("courseId"));
            List<JsonObject> cs = siblings(i(c, "id"));
            if (!wordOpen(u, cs, cs.indexOf(c))) throw err(BAD_PARAM, "该课程未解锁");
            List<String> meanings = new ArrayList<>();
            for (JsonObject other : cs) for (JsonObject w : list(other, "words")) meanings.add(s(w, "meaning"));
            JsonArray qs = new JsonArray(), ws = new JsonArray();
            for (JsonObject w : list(c, "words")) {
                int id = i(w, "id");
                Random rnd = new Random(id);
                List<String> wrong = new ArrayList<>(meanings);
                wrong.remove(s(w, "meaning"));
                Collections.shuffle(wrong, rnd);
                List<String> choices = new ArrayList<>(wrong.subList(0, Math.min(3, wrong.size())));
                int at = rnd.nextInt(choices.size() + 1);
                choices.add(at, s(w, "meaning"));
                qs.add(obj("type", 1, "wordId", id, "question_stems", s(w, "name"), "choices", GSON.toJson(choices), "answer", at + 1));
                qs.add(obj("type", 8, "wordId", id, "question_stems", s(w, "meaning"), "choices", GSON.toJson(w.get("parts")), "answer", 0));
                ws.add(wordDetail(w, 1));
            }
            return ok(obj("wordCount", ws.size(), "questionCount", qs.size(), "questions", qs, "words", ws));
        });
        sv.route("api", "GET", "/word/course/answer", r -> {
            User u = user(r);
            wordCourse(r.i("courseId"));
            return ok(u.wordAnswers.getOrDefault(r.i("courseId"), "[]"));
        });
        sv.route("api", "PUT", "/word/course/answer", r -> {
            User u = user(r);
            int cid = r.i("courseId");
            wordCourse(cid);
            JsonElement ans;
            try {
                ans = JsonParser.parseString(r.p("answer"));
            } catch (RuntimeException e) {
                throw err(BAD_PARAM, "答案格式错误");
            }
            if (!ans.isJsonArray()) throw err(BAD_PARAM, "答案格式错误");
            u.wordAnswers.put(cid, GSON.toJson(ans));
            List<JsonObject> cs = siblings(cid);
            int k = cs.indexOf(wordCourses.get(cid));
            if (k + 1 < cs.size()) u.wordOpen.add(i(cs.get(k + 1), "id"));
            return ok(null);
        });
    }

    private JsonObject wordDetail(JsonObject w, int right) {
        return obj("id", i(w, "id"), "name", s(w, "name"), "americanPhoneticSymbol", s(w, "phonetic"),
                "explanation", GSON.toJson(List.of(obj("pro", s(w, "pro"), "content", s(w, "meaning")))), "rightOrWrong", right);
    }

    private JsonObject wordProduct(int id) {
        for (JsonObject wp : list(data, "wordProducts")) if (i(wp, "id") == id) return wp;
        throw err(NOT_FOUND, "词汇课程不存在");
    }

    private JsonObject wordCourse(int id) {
        JsonObject c = wordCourses.get(id);
        if (c == null) throw err(NOT_FOUND, "词汇课程不存在");
        return c;
    }

    private List<JsonObject> siblings(int courseId) {
        for (JsonObject wp : list(data, "wordProducts")) {
            List<JsonObject> cs = list(wp, "courses");
            for (JsonObject c : cs) if (i(c, "id") == courseId) return cs;
        }
        return Collections.emptyList();
    }

    private static boolean wordOpen(User u, List<JsonObject> cs, int k) {
        return k == 0 || (k > 0 && u != null && u.wordOpen.contains(i(cs.get(k), "id")));
    }

    private void commerce(StubServer sv) {
        sv.route("www", "POST", "/api/mobile/order", r -> {
            User u = user(r);
            Order o = new Order();
            o.type = r.i("type");
            if (o.type == 2) {
                o.price = r.i("grandTotal");
                if (o.price <= 0) throw err(BAD_PARAM, "请输入充值金额");
                o.name = "余额充值";
            } else {
                o.type = 1;
                List<String> names = new ArrayList<>();
                for (int pid : ints(r.p("ids"))) {
                    JsonObject p = product(pid);
                    if (u.purchased.contains(pid)) throw err(BAD_PARAM, "已购买该课程");
                    o.productIds.add(pid);
                    o.price += i(p, "price");
                    names.add(s(p, "name"));
                }
                if (o.productIds.isEmpty()) throw err(BAD_PARAM, "请选择课程");
                o.name = String.join(",", names);
            }
            o.id = "O" + (++seq);
            o.userId = u.id;
            o.createtime = System.currentTimeMillis();
            orders.put(o.id, o);
            JsonObject res = ok(orderPay(u, o));
            res.add("charges", GSON.toJsonTree(o.type == 1 ? charges(u) : new ArrayList<>()));
            return res;
        });
        sv.route("www", "PUT", "/api/mobile/order/(\\w+)/submission", r -> {
            User u = user(r);
            Order o = orders.get(r.g[1]);
            if (o == null || o.userId != u.id) throw err(NOT_FOUND, "订单不存在");
            if (o.paid) throw err(BAD_PARAM, "订单已支付");
            int due = o.price;
            JsonObject coupon = null;
            List<JsonObject> cards = new ArrayList<>();
            int useBalance = 0;
            if (o.type == 1) {
                if (!r.p("coupon").isEmpty()) {
                    int cid = r.i("coupon");
                    coupon = list(data, "coupons").stream().filter(c -> i(c, "id") == cid && c.has("owner") && i(c, "owner") == u.id)
                            .findFirst().orElseThrow(() -> err(NOT_FOUND, "优惠券不存在"));
                    if (i(coupon(coupon), "couponStatus") != 0) throw err(BAD_PARAM, "优惠券不可用");
                    due -= i(coupon, "money");
                }
                for (int id : ints(r.p("cards"))) {
                    JsonObject card = list(data, "chargeCards").stream().filter(c -> i(c, "id") == id && c.has("owner") && i(c, "owner") == u.id)
                            .findFirst().orElseThrow(() -> err(NOT_FOUND, "充值卡不存在"));
                    cards.add(card);
                    due -= i(card, "money");
                }
                double bal = r.p("balance").isEmpty() ? 0 : Double.parseDouble(r.p("balance"));
                if (bal > u.balance) throw err(BAD_PARAM, "余额不足");
                useBalance = (int) Math.min(Math.ceil(bal), Math.max(0, due));
                due -= useBalance;
            }
            due = Math.max(0, due);
            o.tradeNo = "T" + o.id.substring(1) + (++seq);
            if (due == 0) {
                o.paid = true;
                if (coupon != null) coupon.addProperty("used", true);
                for (JsonObject card : cards) card.remove("owner");
                u.balance -= useBalance;
                for (int pid : o.productIds) purchase(u, pid);
            }
            return ok(obj("grandTotal", String.valueOf(due), "tradeNo", o.tradeNo, "alipayNotify", WWW + "/api/mobile/notify"));
        });
        sv.route("www", "GET", "/api/mobile/orders", r -> {
            User u = tokens.get(r.p("token"));
            if (u == null) throw err(ORDERS_LOGIN, "登录已过期，请重新登录");
            List<JsonObject> l = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.userId != u.id || o.paid) continue;
                JsonObject op = orderPay(u, o);
                l.add(0, obj("id", o.id, "name", o.name, "commodityPrice", String.valueOf(o.price), "createtime", o.createtime,
                        "productId", o.productIds.isEmpty() ? 0 : o.productIds.get(0), "balance", op.get("balance"),
                        "coupons", op.get("coupons"), "charges", op.get("charges")));
            }
            return ok(l);
        });
        sv.route("www", "GET", "/api/mobile/cards", r -> ok(coupons(user(r), false)));
        sv.route("www", "POST", "/api/mobile/card/course", r -> {
            User u = user(r);
            JsonObject card = list(data, "courseCards").stream().filter(c -> s(c, "code").equalsIgnoreCase(r.p("activationCode").trim()))
                    .findFirst().orElseThrow(() -> err(NOT_FOUND, "激活码无效"));
            if (card.has("usedBy")) throw err(BAD_PARAM, "激活码已被使用");
            card.addProperty("usedBy", u.id);
            purchase(u, i(card, "productId"));
            return okMsg("激活成功：" + s(products.get(i(card, "productId")), "name"), null);
        });
        sv.route("www", "POST", "/api/mobile/card/coupon", r -> {
            User u = user(r);
            JsonObject c = list(data, "coupons").stream().filter(x -> s(x, "code").equalsIgnoreCase(r.p("activationCode").trim())
                    && !s(x, "code").isEmpty()).findFirst().orElseThrow(() -> err(NOT_FOUND, "激活码无效"));
            if (c.has("owner")) throw err(BAD_PARAM, "激活码已被使用");
            c.addProperty("owner", u.id);
            return okMsg("激活成功", coupon(c));
        });
    }

    private JsonObject orderPay(User u, Order o) {
        boolean goods = o.type == 1;
        return obj("orderId", o.id, "balance", String.valueOf(u.balance),
                "coupons", goods ? coupons(u, true) : new ArrayList<>(), "charges", goods ? charges(u) : new ArrayList<>());
    }
}
