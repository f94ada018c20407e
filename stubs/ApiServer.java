/*
 * Stand-in for the app's backend (api.service.example, api.lender.example, app.example), which
 * can't be had here. JDK only; run with `java stubs/ApiServer.java 8080` and start the app with the
 * system property api.host=http://127.0.0.1:8080. State is in memory and serves one device: the
 * last customer to log in is the current one. Codes that a phone would receive are printed.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class ApiServer {
    static final int APP_ID = 219;
    static final String DEMO_MOBILE = "13000000000";
    static final String[] CUSTOMER_FIELDS = {"haveCreditCard", "housePropety", "carPropety", "haveLoan", "creditCase"};
    /** Seven-segment masks (a b c d e f g) of the digits 0-9. */
    static final int[] SEGMENTS = {0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B};

    final HttpServer server;
    final SecureRandom random = new SecureRandom();
    final List<Map<String, Object>> products = new ArrayList<>();
    final List<Map<String, Object>> cities = new ArrayList<>();
    final Map<String, Map<String, Object>> customers = new HashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, List<Map<String, Object>>> history = new HashMap<>();
    /** The SMS code last sent to each mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** The digits of the last image code served. */
    public volatile String imageCode;
    String current;

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer on http://127.0.0.1:" + api.port());
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    ApiServer(int port) throws IOException {
        String[][] seed = {{"闪电借", "3分钟审核，最高5万"}, {"安心贷", "月息0.8%，按月还款"}, {"小额速贷", "500-3000元，当天到账"}};
        for (int i = 0; i < seed.length; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", i + 1);
            p.put("name", seed[i][0]);
            p.put("intro", seed[i][1]);
            p.put("flag", 1);
            p.put("currentCategoryId", 1);
            p.put("currentTagId", i + 1);
            products.add(p);
        }
        String[] names = {"北京", "上海", "广州", "深圳"};
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", i + 1);
            c.put("name", names[i]);
            cities.add(c);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                if (path.equals("/api/random/code")) {
                    StringBuilder digits = new StringBuilder();
                    for (int i = 0; i < 4; i++) {
                        digits.append(random.nextInt(10));
                    }
                    imageCode = digits.toString();
                    System.out.println("[ApiServer] image code: " + imageCode);
                    send(ex, 200, "image/png", png(imageCode));
                } else if (path.equals("/img/home.png")) {
                    send(ex, 200, "image/png", png("219"));
                } else if (path.startsWith("/page/")) {
                    String page = "<html><body><h1>" + path.substring(6) + "</h1></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/api/")) {
                    send(ex, 200, "application/json; charset=utf-8", toJson(api(path.substring(5), form, base)).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Computes the reply of one API call. */
    Map<String, Object> api(String path, Map<String, String> form, String base) {
        if (path.startsWith("general/appinfo/")) {
            if (!path.equals("general/appinfo/" + APP_ID)) {
                return refuse(404, "应用不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("imgpath", base + "/img/home.png");
            info.put("pid", products.get(0).get("id"));
            info.put("ptype", 1);
            info.put("pstatus", 1);
            info.put("purl", base + "/page/apply");
            info.put("botname", "极速贷款");
            info.put("boturl", base + "/page/fast");
            info.put("status", 1);
            return ok(info);
        } else if (path.equals("dictionary/cityList")) {
            return ok(cities);
        } else if (path.equals("general/loanRecommend")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : products) {
                list.add(product(p, base));
            }
            return ok(list);
        } else if (path.startsWith("loan/detail/")) {
            for (Map<String, Object> p : products) {
                if (path.equals("loan/detail/" + p.get("id"))) {
                    Map<String, Object> item = product(p, base);
                    if (current != null) {
                        Map<String, Object> row = new LinkedHashMap<>(item);
                        row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        history.computeIfAbsent(current, k -> new ArrayList<>()).add(0, row);
                    }
                    return ok(item);
                }
            }
            return refuse(404, "产品不存在");
        } else if (path.equals("loan/browse/history")) {
            return ok(current == null ? new ArrayList<>() : history.getOrDefault(current, new ArrayList<>()));
        } else if (path.equals("customer/sendCaptcha")) {
            String mobile = form.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return refuse(400, "手机号格式不正确");
            }
            if ("2".equals(form.get("type")) && (imageCode == null || !imageCode.equals(form.get("imgcode")))) {
                return refuse(400, "图形验证码错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile, code);
            System.out.println("[ApiServer] SMS code for " + mobile + ": " + code);
            return ok(null);
        } else if (path.equals("customer/login")) {
            String mobile = form.getOrDefault("mobile", "");
            if (form.containsKey("password")) {
                if (!form.get("password").equals(passwords.get(mobile))) {
                    return refuse(401, "手机号或密码错误");
                }
            } else if (!DEMO_MOBILE.equals(mobile) && (!smsCodes.containsKey(mobile) || !smsCodes.get(mobile).equals(form.get("code")))) {
                return refuse(401, "短信验证码错误");
            }
            smsCodes.remove(mobile);
            current = mobile;
            return ok(customers.computeIfAbsent(mobile, this::newCustomer));
        } else if (path.equals("customer/resetPassword")) {
            String mobile = form.getOrDefault("mobile", "");
            if (!smsCodes.containsKey(mobile) || !smsCodes.get(mobile).equals(form.get("code"))) {
                return refuse(400, "短信验证码错误");
            }
            if (form.getOrDefault("password", "").length() < 6) {
                return refuse(400, "密码长度不能少于6位");
            }
            smsCodes.remove(mobile);
            passwords.put(mobile, form.get("password"));
            return ok(null);
        } else if (path.equals("customer/edit")) {
            if (current == null) {
                return refuse(401, "请先登录");
            }
            Map<String, Object> customer = customers.get(current);
            for (String field : CUSTOMER_FIELDS) {
                if (form.containsKey(field)) {
                    customer.put(field, Long.parseLong(form.get(field)));
                }
            }
            return ok(customer);
        }
        return refuse(404, "接口不存在");
    }

    Map<String, Object> newCustomer(String mobile) {
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("mobile", mobile);
        for (String field : CUSTOMER_FIELDS) {
            customer.put(field, 0L);
        }
        return customer;
    }

    Map<String, Object> product(Map<String, Object> p, String base) {
        Map<String, Object> item = new LinkedHashMap<>(p);
        item.put("url", base + "/page/product" + p.get("id"));
        return item;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = refuse(200, "成功");
        reply.put("data", data);
        return reply;
    }

    static Map<String, Object> refuse(int statusCode, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("statusCode", statusCode);
        reply.put("message", message);
        return reply;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Draws the digits as seven-segment figures, so no font is needed. */
    static byte[] png(String digits) {
        int w = 24, h = 40;
        BufferedImage img = new BufferedImage(digits.length() * (w + 8) + 8, h + 16, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, img.getWidth(), img.getHeight(), 0xF2F2F2);
        for (int i = 0; i < digits.length(); i++) {
            int mask = SEGMENTS[digits.charAt(i) - '0'], x = 8 + i * (w + 8), y = 8, t = 4;
            int[][] segs = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2},
                    {x, y + h - t, w, t}, {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + h / 2 - t / 2, w, t}};
            for (int s = 0; s < 7; s++) {
                if ((mask & (0x40 >> s)) != 0) {
                    fill(img, segs[s][0], segs[s][1], segs[s][2], segs[s][3], 0x1E3A8A);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                img.setRGB(i, j, rgb);
            }
        }
    }

    static String toJson(Object value) {
        if (value == null) {
            return "null";
        } else if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        } else if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                sb.append(sb.length() > 1 ? "," : "").append(toJson(e.getKey().toString())).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        } else if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (List<?>) value) {
                sb.append(sb.length() > 1 ? "," : "").append(toJson(o));
            }
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toString().toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
