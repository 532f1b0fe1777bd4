package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend: the .asmx form service at Constant.WebServiceURL
 * (POST {serviceUrl}/{name}, JSON replies) and the portal pages at Constant.url. State lives in
 * memory, loaded from seed.json; every reply is computed from it and the request (see
 * shared/SERVER.md). SMS, door devices and the payment provider are stand-ins: codes and door
 * commands are printed, prepay orders are signed but bills stay unpaid.
 */
public class Backend implements HttpHandler {
    private static final String SVC = "/myshequ.asmx/";
    private static final int PAGE = 10;
    private static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    private static final String BILL = "feiyongid,feiyongname,feiyongjine,zhangdanyuefen,b_time,e_time";
    private static final String ITEM = "feiyongname,feiyongjine,b_time,e_time,f_yuefen";
    private static final String BRIEF = "title,settime,stat,baoid";
    private static final String MSG = ",message"; // list items whose entity extends Message
    private static final String IMGS = ",img1,img2,img3,img4,img5,img6";

    private final HttpServer http;
    private final String portal;
    private final JsonObject db;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> doorLog = new ArrayList<>();
    private final Random rnd = new Random();
    private Map<String, String> f;
    private int seq = 100;

    private Backend(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        portal = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            db = JsonParser.parseString(new String(in.readAllBytes(), UTF_8).replace("{portal}", portal)).getAsJsonObject();
        }
        JsonArray t = db.getAsJsonArray("terms");
        files.put("/llttxt.html", page(t.get(0).getAsString(), "", t.get(1).getAsString()));
        for (JsonObject a : each(db.get("ads"))) files.put(path(s(a, "targel")), page(s(a, "title"), "", s(a, "body")));
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("notices").entrySet())
            for (JsonObject n : each(e.getValue())) files.put(path(s(n, "url")), page(s(n, "title"), s(n, "settime"), s(n, "body")));
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("pictures").entrySet())
            files.put("/img/" + e.getKey() + ".png", png(Color.decode(e.getValue().getAsString())));
        JsonObject v = db.getAsJsonObject("version");
        files.put(path(s(v, "apk")), ("stand-in update package, version " + s(v, "name")).getBytes(UTF_8));
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("records").entrySet()) {
            JsonObject h = find("houses", "fangwuid", e.getKey()), c = find("communities", "xiaoid", s(h, "xiaoid"));
            for (JsonObject r : each(e.getValue())) {
                def(r, "laiyuan", "业主APP");
                def(r, "yezhuname", s(h, "yzname"));
                def(r, "yezhutel", s(h, "tel"));
                def(r, "yezhuadd", s(c, "xname") + s(h, "fangwuname"));
                if (s(r, "done").equals("1") && c.has("staff")) for (Map.Entry<String, JsonElement> st : c.getAsJsonObject("staff").entrySet())
                    def(r, st.getKey(), st.getValue().getAsString());
            }
        }
        http.createContext("/", this);
        http.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("WebServiceURL: " + b.serviceUrl());
        System.out.println("url:           " + b.portalUrl());
    }

    public int port() { return http.getAddress().getPort(); }
    public String serviceUrl() { return portal + "/myshequ.asmx"; }
    public String portalUrl() { return portal; }
    public void stop() { http.stop(0); }
    public synchronized String lastCode(String num) { return codes.get(num); }
    public synchronized List<String> doorLog() { return new ArrayList<>(doorLog); }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath(), type;
        byte[] body;
        synchronized (this) {
            if (p.startsWith(SVC) && ex.getRequestMethod().equals("POST")) {
                f = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                JsonObject r = call(p.substring(SVC.length()));
                body = r == null ? null : G.toJson(r).getBytes(UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                body = files.get(p);
                type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") ? "image/jpeg"
                        : p.endsWith(".apk") ? "application/vnd.android.package-archive" : "text/html; charset=utf-8";
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private JsonObject call(String name) {
        JsonObject u, h, c, r;
        switch (name) {
            case "yezhulogin":
                u = find("users", "username", q("username"));
                if (u == null || !s(u, "pwd").equals(q("pwd"))) return no("用户名或密码错误");
                return put(ok("登录成功"), "uid", s(u, "uid"));
            case "getchk":
                String code = String.format("%06d", rnd.nextInt(1000000));
                codes.put(q("num"), code);
                System.out.println("SMS " + q("num") + ": " + code);
                return ok("验证码已发送");
            case "reguser":
                if (!codeOk()) return no("验证码错误");
                if (find("users", "username", q("username")) != null) return no("该手机号已注册");
                u = new JsonObject();
                for (String k : "nicheng,shengri,img,def".split(",")) u.addProperty(k, "");
                put(put(put(put(u, "uid", "U" + (++seq)), "username", q("username")), "pwd", q("pwd")), "jifen", "0");
                u.add("houses", new JsonArray());
                db.getAsJsonArray("users").add(u);
                return ok("注册成功");
            case "mimazhaohui":
                if (!codeOk()) return no("验证码错误");
                if ((u = find("users", "username", q("username"))) == null) return no("该手机号未注册");
                put(u, "pwd", q("newpwd"));
                return ok("密码已重置，请登录");
            case "updatepwd":
                u = find("users", "username", q("username"));
                if (u == null || !s(u, "pwd").equals(q("oldpwd"))) return no("原密码错误");
                put(u, "pwd", q("newpwd"));
                return ok("密码修改成功，请重新登录");
            case "userinfo":
            case "usermsg_update":
                if (q("uid").isEmpty()) return null; // no uid (logged out): the service fails, no JSON
                if ((u = find("users", "uid", q("uid"))) == null) return no("用户不存在");
                if (name.equals("userinfo")) return copy(ok("获取成功"), u, "img,nicheng,shengri");
                if (!q("img").isEmpty()) put(u, "img", upload(q("img")));
                put(put(u, "nicheng", q("nicheng")), "shengri", q("shengri"));
                return copy(ok("保存成功"), u, "img,nicheng,shengri");
            case "yzgengxin":
                JsonObject v = db.getAsJsonObject("version");
                if (compare(q("value"), s(v, "name")) >= 0) return no("当前已是最新版本");
                return put(ok(s(v, "apk")), "beizhu", s(v, "notes"));
            case "jiazai":
                u = find("users", "username", q("tel"));
                if (u == null || (h = find("houses", "fcid", s(u, "def"))) == null) return no("请先绑定房屋");
                return put(copy(ok("加载成功"), house(h), "fcid,wuid,fangwuid,fangwuname,yzname,xiangmuname,wytel"), "jifen", s(u, "jifen"));
            case "guanggao_info":
                return db.getAsJsonArray("ads").size() == 0 ? no("暂无广告") : list(each(db.get("ads")), "url,targel");
            case "chengshi":
                Set<String> cities = new LinkedHashSet<>();
                for (JsonObject x : each(db.get("communities"))) cities.add(s(x, "city"));
                List<JsonObject> cl = new ArrayList<>();
                for (String x : cities) cl.add(put(new JsonObject(), "cs", x));
                return list(cl, "cs");
            case "backxiaoqu":
                List<JsonObject> xl = new ArrayList<>();
                for (JsonObject x : each(db.get("communities")))
                    if ((q("chengshi").isEmpty() || q("chengshi").equals(s(x, "city"))) && s(x, "xname").contains(q("key"))) xl.add(x);
                return list(page(xl), "xiaoid,xname,xadd,wuid");
            case "zhaofangzi":
                c = null;
                for (JsonObject x : each(db.get("communities")))
                    if (s(x, "wuid").equals(q("wuid")) && s(x, "xname").equals(q("xiaoquname"))) c = x;
                if (c == null) return no("未找到该小区");
                List<JsonObject> hl = new ArrayList<>();
                for (JsonObject x : each(db.get("houses")))
                    if (s(x, "xiaoid").equals(s(c, "xiaoid")) && s(x, "tel").equals(q("y_tel"))) hl.add(house(x));
                return hl.isEmpty() ? no(s(c, "wytel")) : list(hl, "fcid,fangwuname,xiaoquname");
            case "huijia":
                if ((u = find("users", "username", q("tel"))) == null) return no("用户不存在");
                h = find("houses", "fcid", q("fcid"));
                if (h == null || !s(h, "yzname").equals(q("yzname"))) return no("业主姓名与房产信息不符");
                if (!u.getAsJsonArray("houses").contains(h.get("fcid"))) u.getAsJsonArray("houses").add(q("fcid"));
                put(u, "def", q("fcid"));
                return ok("绑定成功");
            case "fangchanlist":
                if ((u = find("users", "username", q("tel"))) == null) return no("用户不存在");
                List<JsonObject> ml = new ArrayList<>();
                for (JsonElement id : u.getAsJsonArray("houses"))
                    ml.add(put(house(find("houses", "fcid", id.getAsString())), "bind", id.getAsString().equals(s(u, "def")) ? "1" : "0"));
                return ml.isEmpty() ? no("您还没有绑定房屋") : list(ml, "fcid,wuid,fangwuid,xiaoquname,fangwuname,bind");
            case "fangwuxinxi":
                if ((h = find("houses", "fcid", q("fcid"))) == null) return no("房屋不存在");
                return copy(ok("获取成功"), house(h), "shequname,fanghao,jianmian,Taonei,zhuangxiustat,zulinstat");
            case "zifeibiaozhun":
                JsonElement fees = db.getAsJsonObject("fees").get(q("wuid"));
                return fees == null ? no("暂无资费标准") : list(rows(fees, "zifeiname,zifeistat,Zifeijiage"), "zifeiname,zifeistat,Zifeijiage");
            case "doorlist":
                h = find("houses", "fangwuid", q("fangid"));
                c = h == null ? null : find("communities", "xiaoid", s(h, "xiaoid"));
                if (c == null || !c.has("doors")) return no("暂无门禁");
                List<JsonObject> dl = rows(c.get("doors"), "sbname,sbtruename");
                for (JsonObject d : dl) put(d, "xiaoquname", s(c, "xname"));
                return list(dl, "xiaoquname,sbname,sbtruename" + MSG);
            case "openthedoor":
                for (JsonObject x : each(db.get("communities")))
                    for (JsonObject d : x.has("doors") ? rows(x.get("doors"), "sbname,sbtruename") : new ArrayList<JsonObject>())
                        if (s(d, "sbname").equals(q("sbname"))) {
                            String line = "DOOR " + now() + " OPEN " + q("sbname") + " " + s(x, "xname") + s(d, "sbtruename");
                            System.out.println(line);
                            doorLog.add(line);
                            return ok("开门成功");
                        }
                return no("门禁设备不存在");
            case "feiyong":
                List<JsonObject> bl = bills(q("fangwuid"));
                if (bl.isEmpty()) return no("暂无待缴费用");
                r = put(ok("查询成功"), "shishou", sum(bl, "feiyongjine").toPlainString());
                return put(r, "yhjine", s(find("houses", "fangwuid", q("fangwuid")), "yh"));
            case "feiyonglist":
                bl = bills(q("fangwuid"));
                return bl.isEmpty() ? no("暂无待缴费用") : list(bl, BILL);
            case "zhifu":
                return zhifu(JsonParser.parseString(q("json")).getAsJsonObject());
            case "backpingzheng":
                List<JsonObject> pl = vouchers(q("fangid"));
                for (JsonObject x : pl) put(x, "pinzhengjine", sum(rows(x.get("items"), ITEM), "feiyongjine").toPlainString());
                return list(page(pl), "pingzhengmun,pingzhengtime,pinzhengjine,yhjine" + MSG);
            case "pingzhengmingxi":
                for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("vouchers").entrySet())
                    for (JsonObject x : vouchers(e.getKey()))
                        if (s(x, "pingzhengmun").equals(q("pingzheng"))) return list(rows(x.get("items"), ITEM), ITEM + MSG);
                return no("凭证不存在");
            case "yzgzbaoshilist":
                List<JsonObject> open = records(q("fangwuid"), false);
                return open.isEmpty() ? no("暂无待完成记录") : copy(ok("获取成功"), open.get(0), BRIEF);
            case "yzwcbslist":
                return list(page(records(q("fangwuid"), true)), BRIEF + MSG);
            case "yzbsgzgd":
                open = records(q("fangwuid"), false);
                return open.isEmpty() ? no("暂无待完成记录") : list(open, BRIEF + MSG);
            case "settousu":
            case "setbaoxiu":
                if ((h = find("houses", "fangwuid", q("fangwuid"))) == null) return no("房屋不存在");
                c = find("communities", "xiaoid", s(h, "xiaoid"));
                r = new JsonObject();
                put(put(put(r, "baoid", "B" + (++seq)), "stat", name.equals("setbaoxiu") ? "0" : "1"), "title", q("baoshitxt"));
                put(put(put(r, "settime", now()), "laiyuan", "业主APP"), "yezhuname", q("yzname"));
                put(put(r, "yezhutel", q("yztel")), "yezhuadd", s(c, "xname") + q("fangwuname"));
                put(put(r, "qiwangriqi", q("qiwangriqi")), "weixiushiduan", q("weixiushiduan"));
                for (int i = 1; i <= 6; i++) put(r, "img" + i, upload(q("baoshiimg" + i)));
                JsonObject all = db.getAsJsonObject("records");
                if (!all.has(q("fangwuid"))) all.add(q("fangwuid"), new JsonArray());
                all.getAsJsonArray(q("fangwuid")).add(r);
                return put(ok("提交成功"), "fangwuID", q("fangwuid"));
            case "yzgenzongxiangqing":
            case "yztoushuxiangqing":
                boolean repair = name.equals("yzgenzongxiangqing");
                r = record(q("baoid"));
                if (r == null || !s(r, "stat").equals(repair ? "0" : "1")) return no("没有找到该记录");
                r = r.deepCopy();
                put(put(r, "tibaotime", s(r, "settime")), repair ? "weixiutxt" : "tousutxt", s(r, "title"));
                if (s(r, "pingjia").isEmpty()) put(r, "pingjia", "暂无评价");
                return copy(ok("获取成功"), r, repair
                        ? "laiyuan,tibaotime,yezhuname,yezhutel,yezhuadd,qiwangriqi,weixiushiduan,weixiutxt,paidanren,weixiuren,weixiujine,weixiumiaoshu,huifangren,pingjia,beizhu,pingjiatxt,huitxt" + IMGS
                        : "laiyuan,tibaotime,yezhuname,yezhutel,yezhuadd,tousutxt,paidanren,huifuren,huifutxt,huifangren,huitxt,pingjia,pingjiatxt,beizhu" + IMGS);
            case "pingjia":
                if ((r = record(q("baoid"))) == null) return no("没有找到该记录");
                if (!s(r, "done").equals("1")) return no("服务完成后才能评价");
                if (!s(r, "pingjia").isEmpty()) return no("该服务单已评价");
                put(put(r, "pingjia", q("pingjia")), "pingjiatxt", q("pingjiatxt"));
                return ok("评价成功");
            case "qiandao":
                return qiandao(find("users", "uid", q("uid")));
            case "gonggaolist":
                JsonElement ns = db.getAsJsonObject("notices").get(q("wuid"));
                List<JsonObject> nl = ns == null ? new ArrayList<>() : each(ns);
                nl.sort((a, b) -> s(b, "settime").compareTo(s(a, "settime")));
                return list(page(nl), "title,settime,url");
            case "fankui":
                if (!db.has("feedback")) db.add("feedback", new JsonArray());
                db.getAsJsonArray("feedback").add(put(put(put(new JsonObject(), "uid", q("uid")), "txt", q("txt")), "time", now()));
                return ok("感谢您的反馈");
            default:
                return null;
        }
    }

    private JsonObject zhifu(JsonObject j) {
        List<JsonObject> bl = bills(s(j, "fangid"));
        if (bl.isEmpty()) return no("暂无待缴费用");
        String yh = s(find("houses", "fangwuid", s(j, "fangid")), "yh");
        BigDecimal total = sum(bl, "feiyongjine").subtract(new BigDecimal(yh.isEmpty() ? "0" : yh));
        JsonObject pay = db.getAsJsonObject("pay");
        TreeMap<String, String> m = new TreeMap<>();
        m.put("appid", s(pay, "appid"));
        m.put("partnerid", s(pay, "partnerid"));
        m.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq));
        m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        String sign = md5(sb.append("key=").append(s(pay, "key")).toString());
        System.out.println("PAY " + m.get("prepayid") + " " + s(j, "fangid") + " " + total.toPlainString() + " (stand-in, bills stay unpaid)");
        JsonObject r = ok("下单成功");
        for (String k : "appid,partnerid,noncestr,timestamp".split(",")) put(r, k, m.get(k));
        return put(put(r, "prepayId", m.get("prepayid")), "sign", sign);
    }

    private JsonObject qiandao(JsonObject u) {
        if (u == null) return no("用户不存在");
        LocalDate today = LocalDate.now();
        String mt = s(db, "mtjifen");
        int streak = u.has("streak") ? u.get("streak").getAsInt() : 0;
        boolean already = today.toString().equals(s(u, "last"));
        if (!already) {
            streak = today.minusDays(1).toString().equals(s(u, "last")) ? streak + 1 : 1;
            u.addProperty("streak", streak);
            put(put(u, "last", today.toString()), "jifen", String.valueOf(Integer.parseInt(s(u, "jifen")) + Integer.parseInt(mt)));
        }
        JsonObject r = ok(already ? "今天已签到" : "签到成功，积分+" + mt);
        put(put(r, "lxqiandao", String.valueOf((streak - 1) % 7 + 1)), "qdcishu", String.valueOf(streak));
        return put(put(put(r, "lsjifen", s(u, "jifen")), "qiandaotime", today.toString()), "mtjifen", mt);
    }

    // ---- state helpers ----

    private JsonObject find(String table, String key, String val) {
        for (JsonObject o : each(db.get(table))) if (s(o, key).equals(val)) return o;
        return null;
    }

    /** A house record joined with its community's fields, under the names the entities use. */
    private JsonObject house(JsonObject h) {
        JsonObject c = find("communities", "xiaoid", s(h, "xiaoid")), r = h.deepCopy();
        put(put(put(r, "wuid", s(c, "wuid")), "xiaoquname", s(c, "xname")), "xiangmuname", s(c, "xname"));
        return put(put(put(r, "shequname", s(c, "xname")), "wytel", s(c, "wytel")), "fanghao", s(h, "fangwuname"));
    }

    private List<JsonObject> bills(String fangwuid) {
        JsonElement b = db.getAsJsonObject("bills").get(fangwuid);
        return b == null ? new ArrayList<>() : rows(b, BILL);
    }

    private List<JsonObject> vouchers(String fangwuid) {
        JsonElement v = db.getAsJsonObject("vouchers").get(fangwuid);
        List<JsonObject> l = v == null ? new ArrayList<>() : rows(v, "pingzhengmun,pingzhengtime,yhjine,items");
        l.sort((a, b) -> s(b, "pingzhengtime").compareTo(s(a, "pingzhengtime")));
        return l;
    }

    private List<JsonObject> records(String fangwuid, boolean done) {
        JsonElement all = db.getAsJsonObject("records").get(fangwuid);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : all == null ? new ArrayList<JsonObject>() : each(all)) if (s(r, "done").equals("1") == done) l.add(0, r); // later added first on a tie of settime
        l.sort((a, b) -> s(b, "settime").compareTo(s(a, "settime")));
        return l;
    }

    private JsonObject record(String baoid) {
        for (Map.Entry<String, JsonElement> e : db.getAsJsonObject("records").entrySet())
            for (JsonObject r : each(e.getValue())) if (s(r, "baoid").equals(baoid)) return r;
        return null;
    }

    private boolean codeOk() {
        return !q("chk").isEmpty() && q("chk").equals(codes.get(q("username")));
    }

    private String upload(String b64) {
        if (b64.isEmpty()) return "";
        String p = "/up/" + (++seq) + ".jpg";
        files.put(p, Base64.getMimeDecoder().decode(b64));
        return portal + p;
    }

    private List<JsonObject> page(List<JsonObject> l) {
        int p = q("yeshu").isEmpty() ? 1 : Integer.parseInt(q("yeshu"));
        int from = Math.min(l.size(), Math.max(0, (p - 1) * PAGE));
        return l.subList(from, Math.min(l.size(), from + PAGE));
    }

    // ---- JSON helpers ----

    private String q(String k) { return f.getOrDefault(k, ""); }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static JsonObject put(JsonObject o, String k, String v) { o.addProperty(k, v); return o; }

    private static void def(JsonObject o, String k, String v) { if (!o.has(k)) o.addProperty(k, v); }

    private static JsonObject ok(String msg) { return res(true, msg); }

    private static JsonObject no(String msg) { return res(false, msg); }

    private static JsonObject res(boolean back, String msg) {
        JsonObject r = put(new JsonObject(), "message", msg);
        r.addProperty("back", back);
        return r;
    }

    /** Copies the named fields, "" where the source has none. */
    private static JsonObject copy(JsonObject to, JsonObject from, String fields) {
        for (String k : fields.split(",")) to.addProperty(k, s(from, k));
        return to;
    }

    private static JsonObject list(List<JsonObject> items, String fields) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(copy(new JsonObject(), o, fields));
        JsonObject r = ok("获取成功");
        r.add("list", a);
        return r;
    }

    private static List<JsonObject> each(JsonElement arr) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr.getAsJsonArray()) l.add(e.getAsJsonObject());
        return l;
    }

    /** Seed rows written as arrays, named by position. */
    private static List<JsonObject> rows(JsonElement arr, String names) {
        String[] n = names.split(",");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr.getAsJsonArray()) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < n.length; i++) o.add(n[i], e.getAsJsonArray().get(i));
            l.add(o);
        }
        return l;
    }

    private static BigDecimal sum(List<JsonObject> l, String k) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (JsonObject o : l) t = t.add(new BigDecimal(s(o, k)));
        return t;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String[] p, int i) {
        String d = i < p.length ? p[i].replaceAll("\\D", "") : "";
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private String path(String url) { return url.substring(portal.length()); }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static byte[] page(String title, String time, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3><p>" + time + "</p><p>" + body + "</p></body></html>").getBytes(UTF_8);
    }

    private static byte[] png(Color c) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 160; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
