/*
 * Parses each request's query string and its form or multipart body into a name-to-value map plus
 * uploaded files. It then lets answer pick a JSON reply by the path after /hcyr/; unknown paths
 * fall back to an uploaded picture, a png or jpg under the data folder, or a 404. All state (seed
 * rows, users, SMS codes, third-party bindings, orders and uploads) is touched only from the
 * synchronized handle and lastCode, so requests run one at a time. Replies that only report an
 * outcome carry it in key, "1000" on success. Payment (sj2.php) and the court red packet (sj.php)
 * add a tenth of an order's money to the user's integral.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend server (every URL in MyApp, host www.service.example, paths under
 * /hcyr/). Requests reach it through the JVM's http proxy setting, so it answers by the URL's path
 * alone. Clubs, ranges, ads, forum posts and membership levels come from data/seed.txt; users,
 * codes, orders and uploads live in memory. SMS codes are written to stdout instead of being sent.
 * Run alone: java stubs/server/java/backend/StandInServer.java [port]
 */
public class StandInServer {

    private static final String HOST = "http://www.service.example";
    private static final String[] IDS = {"qq", "weibo", "weixin"};
    //球场详情、搜索结果各自读取的字段
    private static final String[] CLUB_DETAIL = {"sname", "s_address", "lx", "ratings", "money", "jj",
            "area", "Greens_grass", "specifications", "type", "fairway_grass", "fairway_long"};
    private static final String[] CLUB_SEARCH = {"sid", "sname", "s_address", "lx", "prc_log", "ratings", "money", "type",
            "area", "Greens_grass", "specifications", "fairway_grass", "fairway_long", "phone", "notice", "prc_path"};
    private static final String[] COURT_ORDER = {"oid", "orderid", "sid", "sname", "s_address", "prc_log", "money",
            "datetime", "fist_datetime", "status"};
    private static final String[] PRACTICE_ORDER = {"oid", "orderid", "id", "sname", "address", "prc_log", "money",
            "datetime", "fist_datetime", "status"};

    private final HttpServer server;
    private final File data;
    private final Map<String, List<Map<String, String>>> seed = new HashMap<>();
    private final List<Map<String, String>> users, orders = new ArrayList<>(), applications = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>(), binds = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextOid = 1;

    private StandInServer(int port) throws IOException {
        data = new File(System.getProperty("standin.data", "stubs/server/data")).getCanonicalFile();
        for (String line : Files.readAllLines(new File(data, "seed.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cols = line.split("\t");
            Map<String, String> rec = new LinkedHashMap<>();
            for (int i = 1; i < cols.length; i++) {
                int eq = cols[i].indexOf('=');
                rec.put(cols[i].substring(0, eq), cols[i].substring(eq + 1));
            }
            rows(cols[0]).add(rec);
        }
        users = rows("user");
        for (Map<String, String> u : users) {
            grant(u, u.get("huiyuan"), u.get("vipstart"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to that phone, as the SMS would have carried it; null when none. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StandInServer listening on 127.0.0.1:" + s.port());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/form-data") && b.find()) {
                multipart(body, b.group(1), p, files);
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            Object reply = path.startsWith("/hcyr/") ? answer(path.substring(6), p, files) : null;
            if (reply != null) {
                send(ex, 200, "application/json;charset=UTF-8", json(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] picture = uploads.get(path);
            File f = new File(data, path).getCanonicalFile();
            if (picture == null && f.isFile() && f.getPath().startsWith(data.getPath()) && path.matches(".*\\.(png|jpg)")) {
                picture = Files.readAllBytes(f.toPath());
            }
            if (picture != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", picture);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The answer of one path (after /hcyr/), or null for a path this server does not have. */
    private Object answer(String path, Map<String, String> p, Map<String, byte[]> files) {
        Map<String, String> u = find(users, "uid", p.get("uid"));
        Map<String, String> v;
        List<Object> list = new ArrayList<>();
        switch (path) {
            case "WebService/send.php": {//短信验证码，写到日志代替短信网关
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(p.get("phone"), code);
                System.out.println("[短信] " + p.get("phone") + " 验证码：" + code);
                return key("1000");
            }
            case "WebService/regist.php": {
                String phone = p.get("phone"), code = codes.get(phone);
                if (empty(p.get("code"))) return key("1011");
                if (empty(phone)) return key("1012");
                if (empty(p.get("userpass"))) return key("1013");
                if (code == null || !code.equals(p.get("code"))) return key("1015");
                if (find(users, "phone", phone) != null) return key("1016");
                return obj("key", "1000", "uid", newUser(phone, p.get("userpass")).get("uid"));
            }
            case "index.php/Home/Login/login":
                v = find(users, "phone", p.get("phone"));
                if (v == null) return key("1002");
                if (!v.get("userpass").equals(p.get("userpass"))) return key("1001");
                return obj("key", "1000", "user", loginUser(v));
            case "index.php/Home/Personal/edits": {
                v = find(users, "phone", p.get("username"));
                if (v == null) return key("1014");
                for (String k : new String[]{"nike_name", "sex", "email", "Birthday"}) {
                    if (p.containsKey(k)) v.put(k, p.get(k));
                }
                byte[] pic = files.get("prc_path");
                if (pic != null && pic.length > 0) {
                    String at = "/hcyr/Uploads/head/" + v.get("uid") + "_" + (uploads.size() + 1) + ".jpg";
                    uploads.put(at, pic);
                    v.put("prc_path", HOST + at);
                }
                return obj("key", "1000", "prc_path", v.get("prc_path"));
            }
            case "index.php/Home/Personal/savepass"://改密码时带 userpass，忘记密码时不带而带验证码
                v = find(users, "phone", p.get("username"));
                if (v == null || empty(p.get("newpass"))) return key("1014");
                if (!p.containsKey("userpass") && (codes.get(v.get("phone")) == null || !codes.get(v.get("phone")).equals(p.get("code")))) return key("1015");
                if (p.containsKey("userpass") && !p.get("userpass").equals(v.get("userpass"))) return key("10");
                v.put("userpass", p.get("newpass"));
                return key("1000");
            case "WebService/weixin_regist.php": {//第三方帐号绑定手机，手机没有帐号时新建
                String phone = p.get("phone"), code = codes.get(phone);
                if (code == null || !code.equals(p.get("code"))) return key("1015");
                v = find(users, "phone", phone);
                if (v == null) v = newUser(phone, "");
                for (String t : IDS) {
                    if (!empty(p.get(t))) binds.put(t + ":" + p.get(t), v.get("uid"));
                }
                return obj("key", "1000", "user", loginUser(v));
            }
            case "index.php/Home/Other/weixin_login":
            case "index.php/Home/Other/other_login":
            case "index.php/Home/Other/weibo_login":
                v = null;
                for (String t : IDS) {
                    if (!empty(p.get(t))) v = find(users, "uid", binds.get(t + ":" + p.get(t)));
                }
                if (v == null) return key("1014");
                return obj("key", "1000", "message", Collections.singletonList(personal(v)));
            case "index.php/Home/Advertisementt/adver_list":
                for (Map<String, String> ad : rows("ad")) list.add(pick(ad, "prc_path"));
                return list;
            case "index.php/Home/Stadium/stad_list":
                for (Map<String, String> c : rows("club")) list.add(pick(c, "sid", "sname", "s_address", "lx", "prc_log", "ratings"));
                return list;
            case "index.php/Home/Stadium/stad_message":
                v = find(rows("club"), "sid", p.get("sid"));
                if (v != null) list.add(pick(v, CLUB_DETAIL));
                return list;
            case "index.php/Home/Stadium/fstade":
                v = find(rows("club"), "sid", p.get("sid"));
                if (v == null) return list;
                return obj("prc_path", split(v.get("pics")), "jingwei", Arrays.asList(v.get("longitude"), v.get("latitude")),
                        "specifications", v.get("specifications"));
            case "index.php/Home/Search/search_bll":
                for (Map<String, String> c : rows("club")) {
                    if (c.get("city").equals(p.get("city")) && c.get("sname").contains(nz(p.get("sname")))) {
                        Map<String, Object> m = pick(c, CLUB_SEARCH);
                        m.put("prc_path", split(c.get("pics")).get(0));
                        list.add(m);
                    }
                }
                return list;
            case "index.php/Home/Search/search_sname":
                for (Map<String, String> c : rows("club")) list.add(pick(c, "sname"));
                return list;
            case "index.php/Home/Searchlx/search_lx":
                for (Map<String, String> r : rows("range")) {
                    if (r.get("city").equals(p.get("city")) && r.get("name").contains(nz(p.get("name")))) {
                        list.add(pick(r, "id", "name", "address", "money", "specifications", "prc_log"));
                    }
                }
                return list;
            case "index.php/Home/Searchlx/search_lxsname":
                for (Map<String, String> r : rows("range")) list.add(pick(r, "name"));
                return list;
            case "index.php/Home/Searchlx/message_lx":
                v = find(rows("range"), "id", p.get("id"));
                if (v != null) {
                    Map<String, Object> m = pick(v, "jj", "type", "fairway_long", "specifications", "address", "money", "longitude", "latitude");
                    m.put("prc_path", json(split(v.get("pics"))));
                    list.add(m);
                }
                return list;
            case "index.php/Home/Newtmp/new_list":
                for (Map<String, String> n : rows("post")) list.add(pick(n, "nid", "title", "content", "datetime", "prc_path", "prc_title"));
                return list;
            case "index.php/Home/Newtmp/message":
                for (Map<String, String> n : rows("para")) {
                    if (n.get("nid").equals(p.get("nid"))) list.add(pick(n, "font", "prc"));
                }
                return list;
            case "index.php/Home/Order/ord_randum": {//会员预约球场，用掉一场该类会场的场次
                v = find(rows("club"), "sid", p.get("sid"));
                if (u == null || v == null) return key("1014");
                String all = "2".equals(v.get("ratings")) ? "gjc" : "ptc", used = all.equals("gjc") ? "gysy" : "pysy";
                if (num(u.get(all)) - num(u.get(used)) <= 0) return key("1014");
                u.put(used, String.valueOf(num(u.get(used)) + 1));
                Map<String, String> o = order("court", u, p, v.get("money"));
                for (String k : new String[]{"sid", "sname", "s_address", "prc_log", "ratings"}) o.put(k, v.get(k));
                return obj("key", "1000", "oid", o.get("oid"));
            }
            case "index.php/Home/Orderlx/ord_lx": {
                v = find(rows("range"), "id", p.get("id"));
                if (u == null || v == null) return key("1014");
                Map<String, String> o = order("practice", u, p, p.get("money"));
                o.put("id", v.get("id"));
                o.put("sname", v.get("name"));
                o.put("address", v.get("address"));
                o.put("prc_log", v.get("prc_log"));
                return obj("key", "1000", "oid", o.get("oid"), "orderid", o.get("orderid"));
            }
            case "index.php/Home/Orderlx/ord_all": {
                List<Object> lx = new ArrayList<>();
                for (Map<String, String> o : orders) {
                    if (!o.get("uid").equals(p.get("uid"))) continue;
                    boolean court = o.get("kind").equals("court");
                    (court ? list : lx).add(0, pick(o, court ? COURT_ORDER : PRACTICE_ORDER));
                }
                return obj("qiuchang", list, "lx", lx);
            }
            case "index.php/Home/Order/ord_del":
                v = find(orders, "oid", p.get("oid"));
                if (v == null || !v.get("kind").equals("court")) return key("1014");
                orders.remove(v);
                return key("1000");
            case "index.php/Home/Orderlx/ord_cancel":
                v = find(orders, "oid", p.get("oid"));
                if (v == null || !v.get("kind").equals("practice") || v.get("status").equals("2")) return key("1014");
                orders.remove(v);
                return key("1000");
            case "WebService/sj2.php"://付款之后：订单完成，按订单金额加积分
                v = find(orders, "oid", p.get("oid"));
                if (u == null || v == null || !v.get("uid").equals(u.get("uid")) || v.get("status").equals("2")) return key("1014");
                v.put("status", "2");
                return obj("key", "1000", "integr", String.valueOf(credit(u, v)));
            case "WebService/sj.php": {//预约球场后的积分红包，oid 为空时取最新一笔还没领红包的球场订单
                Map<String, String> hit = null;
                for (Map<String, String> o : orders) {
                    if (u != null && o.get("uid").equals(u.get("uid")) && o.get("kind").equals("court") && o.get("hb").isEmpty()
                            && (empty(p.get("oid")) || o.get("oid").equals(p.get("oid")))) hit = o;
                }
                if (hit == null) return obj("integr", "0");
                hit.put("hb", "1");
                return obj("integr", String.valueOf(credit(u, hit)));
            }
            case "index.php/Home/Personal/ratings":
                if (u != null) list.add(obj("huiyuan", u.get("huiyuan"), "datetime", u.get("vipstart")));
                return list;
            case "index.php/Home/Personal/screen": {//会员场次，以及在普通、高级会场的预约
                if (u == null) return obj("screen", "", "ptc", "", "gjc", "");
                List<Object> gj = new ArrayList<>();
                for (Map<String, String> o : orders) {
                    if (o.get("uid").equals(u.get("uid")) && o.get("kind").equals("court")) {
                        ("2".equals(o.get("ratings")) ? gj : list).add(pick(o, "sid", "sname", "prc_log", "fist_datetime"));
                    }
                }
                Object screen = num(u.get("ptc")) + num(u.get("gjc")) == 0 ? "" : Collections.singletonList(pick(u, "ptc", "gjc", "pysy", "gysy"));
                return obj("screen", screen, "ptc", list.isEmpty() ? "" : list, "gjc", gj.isEmpty() ? "" : gj);
            }
            case "index.php/Home/Pay/pay"://会员付款之后开通该等级
                if (u == null || find(rows("level"), "huiyuan", p.get("huiyuan")) == null) return key("1014");
                grant(u, p.get("huiyuan"), now().substring(0, 10));
                return key("1000");
            case "index.php/Home/Members/pay_members"://会员申请
                if (u == null) return key("1014");
                Map<String, String> a = new LinkedHashMap<>();
                a.put("uid", u.get("uid"));
                a.put("phone", p.get("phone"));
                a.put("address", p.get("address"));
                a.put("datetime", now());
                applications.add(a);
                return key("1000");
            default:
                return null;
        }
    }

    private List<Map<String, String>> rows(String type) {
        if (!seed.containsKey(type)) seed.put(type, new ArrayList<Map<String, String>>());
        return seed.get(type);
    }

    private Map<String, String> newUser(String phone, String pass) {
        int uid = 0;
        for (Map<String, String> u : users) uid = Math.max(uid, num(u.get("uid")));
        Map<String, String> u = new LinkedHashMap<>();
        u.put("uid", String.valueOf(uid + 1));
        u.put("phone", phone);
        u.put("userpass", pass);
        for (String k : new String[]{"nike_name", "sex", "Birthday", "email", "prc_path"}) u.put(k, "");
        u.put("integral", "0");
        grant(u, "0", "");
        users.add(u);
        return u;
    }

    /** Sets the membership level, its start and the games it allows; none used yet. */
    private void grant(Map<String, String> u, String level, String start) {
        Map<String, String> lv = find(rows("level"), "huiyuan", level);
        u.put("huiyuan", level);
        u.put("vipstart", start);
        u.put("ptc", lv.get("ptc"));
        u.put("gjc", lv.get("gjc"));
        u.put("pysy", "0");
        u.put("gysy", "0");
    }

    private Map<String, String> order(String kind, Map<String, String> u, Map<String, String> p, String money) {
        Map<String, String> o = new LinkedHashMap<>();
        String oid = String.valueOf(nextOid++), at = String.valueOf(p.get("datetime"));
        o.put("kind", kind);
        o.put("uid", u.get("uid"));
        o.put("oid", oid);
        o.put("orderid", now().replaceAll("\\D", "") + oid);
        o.put("money", money);
        o.put("datetime", now());
        o.put("fist_datetime", at.length() == 16 ? at + ":00" : at);
        o.put("status", "3");
        o.put("name", p.get("name"));
        o.put("phone", p.get("phone"));
        o.put("hb", "");
        orders.add(o);
        return o;
    }

    /** Adds an order's points (a tenth of its price) to the user's integral. */
    private int credit(Map<String, String> u, Map<String, String> o) {
        int points;
        try {
            points = (int) Double.parseDouble(o.get("money")) / 10;
        } catch (RuntimeException e) {
            points = 0;
        }
        u.put("integral", String.valueOf(num(u.get("integral")) + points));
        return points;
    }

    //登录、绑定手机时的 user
    private Map<String, Object> loginUser(Map<String, String> u) {
        Map<String, Object> m = pick(u, "uid", "userpass", "nike_name", "sex", "Birthday", "email", "phone", "prc_path", "integral", "huiyuan");
        m.put("username", u.get("phone"));
        m.put("age", age(u.get("Birthday")));
        for (String k : new String[]{"ptc", "pysy", "gjc", "gysy"}) m.put(k, num(u.get(k)));
        return m;
    }

    //第三方登录时的 message，字段同 PersonalData
    private Map<String, Object> personal(Map<String, String> u) {
        Map<String, Object> m = pick(u, "uid", "nike_name", "sex", "email", "prc_path", "integral", "huiyuan");
        m.put("username", u.get("phone"));
        m.put("age", age(u.get("Birthday")));
        m.put("birthday", u.get("Birthday"));
        m.put("mPTallgames", num(u.get("ptc")));
        m.put("mPTrestgames", num(u.get("ptc")) - num(u.get("pysy")));
        m.put("mGJllgames", num(u.get("gjc")));
        m.put("mGJrestgames", num(u.get("gjc")) - num(u.get("gysy")));
        return m;
    }

    private static String age(String birthday) {
        try {
            return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) {
            if (value != null && value.equals(m.get(key))) return m;
        }
        return null;
    }

    private static Map<String, Object> pick(Map<String, String> rec, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, rec.containsKey(k) ? rec.get(k) : "");
        return m;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> key(String key) {
        return obj("key", key);
    }

    private static List<String> split(String s) {
        return empty(s) ? new ArrayList<String>() : Arrays.asList(s.split(","));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String json(Object o) {
        StringBuilder b = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return b.length() == 0 ? "{}" : b.append('}').toString();
        }
        if (o instanceof List) {
            for (Object e : (List<?>) o) b.append(b.length() == 0 ? "[" : ",").append(json(e));
            return b.length() == 0 ? "[]" : b.append(']').toString();
        }
        if (o instanceof Number) return o.toString();
        for (char c : String.valueOf(o == null ? "" : o).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return "\"" + b + "\"";
    }

    //application/x-www-form-urlencoded，同名参数取第一个
    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            if (!p.containsKey(k)) p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    //multipart/form-data：文件部分放进 files，其余放进 p
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, h).contains("filename=")) files.put(n.group(1), bytes);
            else if (!p.containsKey(n.group(1))) p.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
