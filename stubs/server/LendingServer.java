// Stand-in for the lending server, written for this project so the app can be run and tested here.
// It keeps its users, image/SMS codes and feedback in memory only; messages and cities come from
// messages.txt and cities.txt in stubs/server/ (or in the folder given as the second argument).
// Run from the project folder: java stubs/server/LendingServer.java [port] [data folder]
// SMS codes are printed on the console in place of an SMS gateway. The file is kept ASCII-only
// (Chinese text as unicode escapes) so it compiles whatever the platform encoding is.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Serves the app's HTTP API: handle merges query-string and POST form parameters into one map and
 * dispatches on the path to an endpoint method, which answers through reply with a JSON envelope
 * of statusCode, message and data. The image-code endpoint keeps only the latest four-digit code
 * in one shared field, which sendCaptcha checks before storing a six-digit SMS code per mobile;
 * register and resetPassword need that SMS code and remove it on success. Customers are keyed by
 * mobile in a map locked on itself, and message pages and cities are reread from the data files on
 * each request.
 */
public class LendingServer {

    static class Customer {
        long id;
        String name;
        String mobile;
        volatile String password;
    }

    static final SecureRandom RANDOM = new SecureRandom();
    static final Map<String, Customer> customers = new HashMap<>(); // by mobile, guarded by customers
    static final Map<String, String> smsCodes = new ConcurrentHashMap<>(); // mobile -> code
    static final List<String> feedback = new CopyOnWriteArrayList<>();
    static volatile String imageCode; // the latest image code
    static long nextId = 1;
    static Path dataDir;
    static PrintStream out;

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/server");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", LendingServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        out.println("lending server stand-in on http://127.0.0.1:" + port + ", data in " + dataDir.toAbsolutePath());
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            out.println(ex.getRequestMethod() + " " + path);
            Map<String, String> p = params(ex);
            switch (path) {
                case "/api/random/code": imageCode(ex); break;
                case "/api/customer/sendCaptcha": sendCaptcha(ex, p); break;
                case "/api/customer/reg": register(ex, p); break;
                case "/api/customer/login": login(ex, p); break;
                case "/api/customer/resetPassword": resetPassword(ex, p); break;
                case "/api/general/feedback/save": saveFeedback(ex, p); break;
                case "/api/messageRecord/list": messageList(ex, p); break;
                case "/api/dictionary/cityList": cityList(ex); break;
                default: reply(ex, 404, "\u63a5\u53e3\u4e0d\u5b58\u5728", "null");
            }
        } catch (Exception e) {
            e.printStackTrace(out);
            reply(ex, 500, "\u670d\u52a1\u5668\u9519\u8bef", "null");
        } finally {
            ex.close();
        }
    }

    // query string, then the form body of a POST
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    // ---- endpoints ----

    static void imageCode(HttpExchange ex) throws IOException {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        imageCode = code;
        out.println("image code: " + code);
        byte[] png = drawCode(code);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(png);
        }
    }

    static void sendCaptcha(HttpExchange ex, Map<String, String> p) throws IOException {
        String mobile = str(p, "mobile");
        String type = str(p, "type");
        String expected = imageCode;
        if (expected == null || !expected.equals(str(p, "imgcode"))) {
            reply(ex, 400, "\u56fe\u5f62\u9a8c\u8bc1\u7801\u9519\u8bef", "null");
        } else if (!mobile.matches("1\\d{10}")) {
            reply(ex, 400, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", "null");
        } else if (!type.equals("1") && !type.equals("2")) {
            reply(ex, 400, "\u53c2\u6570\u9519\u8bef", "null");
        } else if (type.equals("1") && find(mobile) != null) {
            reply(ex, 400, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c", "null");
        } else if (type.equals("2") && find(mobile) == null) {
            reply(ex, 400, "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c", "null");
        } else {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            smsCodes.put(mobile, code);
            out.println("sms code for " + mobile + ": " + code);
            reply(ex, 200, "\u77ed\u4fe1\u5df2\u53d1\u9001", "null");
        }
    }

    static void register(HttpExchange ex, Map<String, String> p) throws IOException {
        String mobile = str(p, "mobile");
        String password = str(p, "password");
        if (!codeMatches(mobile, str(p, "code"))) {
            reply(ex, 400, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u9519\u8bef", "null");
            return;
        }
        if (password.isEmpty()) {
            reply(ex, 400, "\u8bf7\u8f93\u5165\u5bc6\u7801", "null");
            return;
        }
        Customer c;
        synchronized (customers) {
            if (customers.containsKey(mobile)) {
                reply(ex, 400, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c", "null");
                return;
            }
            c = new Customer();
            c.id = nextId++;
            c.mobile = mobile;
            c.name = "\u7528\u6237" + mobile.substring(Math.max(0, mobile.length() - 4));
            c.password = password;
            customers.put(mobile, c);
        }
        smsCodes.remove(mobile);
        out.println("registered customer " + c.id + ": " + mobile);
        reply(ex, 200, "\u6ce8\u518c\u6210\u529f", customerJson(c));
    }

    static void login(HttpExchange ex, Map<String, String> p) throws IOException {
        Customer c = find(str(p, "mobile"));
        if (c == null || !c.password.equals(str(p, "password"))) {
            reply(ex, 400, "\u624b\u673a\u53f7\u6216\u5bc6\u7801\u9519\u8bef", "null");
        } else {
            reply(ex, 200, "\u767b\u5f55\u6210\u529f", customerJson(c));
        }
    }

    static void resetPassword(HttpExchange ex, Map<String, String> p) throws IOException {
        String mobile = str(p, "mobile");
        String password = str(p, "password");
        Customer c = find(mobile);
        if (!codeMatches(mobile, str(p, "code"))) {
            reply(ex, 400, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u9519\u8bef", "null");
        } else if (c == null) {
            reply(ex, 400, "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c", "null");
        } else if (password.isEmpty()) {
            reply(ex, 400, "\u8bf7\u8f93\u5165\u5bc6\u7801", "null");
        } else {
            c.password = password;
            smsCodes.remove(mobile);
            reply(ex, 200, "\u5bc6\u7801\u5df2\u91cd\u7f6e", customerJson(c));
        }
    }

    static void saveFeedback(HttpExchange ex, Map<String, String> p) throws IOException {
        String text = str(p, "textContent");
        if (text.isEmpty()) {
            reply(ex, 400, "\u8bf7\u8f93\u5165\u53cd\u9988\u610f\u89c1", "null");
            return;
        }
        feedback.add(text);
        out.println("feedback #" + feedback.size() + ": " + text);
        reply(ex, 200, "\u63d0\u4ea4\u6210\u529f", "null");
    }

    // messages.txt: one message a line, tab-separated: id img title statusText url startTime endTime createTime
    static void messageList(HttpExchange ex, Map<String, String> p) throws IOException {
        int pageNo = Math.max(1, toInt(str(p, "pageNo"), 1));
        int pageSize = toInt(str(p, "pageSize"), 10);
        if (pageSize < 1) pageSize = 10;
        String[] names = {"id", "img", "title", "statusText", "url", "startTime", "endTime", "createTime"};
        List<String> lines = dataLines("messages.txt");
        StringBuilder sb = new StringBuilder("[");
        long from = (long) (pageNo - 1) * pageSize;
        for (long i = from; i < lines.size() && i < from + pageSize; i++) {
            String[] f = lines.get((int) i).split("\t", -1);
            if (i > from) sb.append(',');
            sb.append('{');
            for (int j = 0; j < names.length; j++) {
                String v = j < f.length ? f[j].trim() : "";
                if (j > 0) sb.append(',');
                sb.append(quote(names[j])).append(':').append(j == 0 ? String.valueOf(toInt(v, 0)) : quote(v));
            }
            sb.append('}');
        }
        reply(ex, 200, "success", sb.append(']').toString());
    }

    // cities.txt: one province a line, "province:value=city:value,city:value,..."
    static void cityList(HttpExchange ex) throws IOException {
        StringBuilder sb = new StringBuilder("[");
        for (String line : dataLines("cities.txt")) {
            int eq = line.indexOf('=');
            String[] prov = (eq < 0 ? line : line.substring(0, eq)).split(":", 2);
            if (sb.length() > 1) sb.append(',');
            sb.append('{').append(nameValue(prov)).append(",\"child\":[");
            if (eq >= 0) {
                boolean first = true;
                for (String city : line.substring(eq + 1).split(",")) {
                    if (city.trim().isEmpty()) continue;
                    if (!first) sb.append(',');
                    sb.append('{').append(nameValue(city.split(":", 2))).append('}');
                    first = false;
                }
            }
            sb.append("]}");
        }
        reply(ex, 200, "success", sb.append(']').toString());
    }

    static String nameValue(String[] nv) {
        return "\"name\":" + quote(nv[0].trim()) + ",\"value\":" + quote(nv.length > 1 ? nv[1].trim() : "");
    }

    // ---- helpers ----

    static Customer find(String mobile) {
        synchronized (customers) {
            return customers.get(mobile);
        }
    }

    static boolean codeMatches(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        return sent != null && sent.equals(code);
    }

    static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // non-blank lines of a data file; a missing file reads as empty
    static List<String> dataLines(String file) throws IOException {
        Path f = dataDir.resolve(file);
        List<String> lines = new ArrayList<>();
        if (!Files.exists(f)) return lines;
        for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) lines.add(line);
        }
        return lines;
    }

    // the fields of the app's CustomerDTO; the ones this stand-in never sets are 0 or null
    static String customerJson(Customer c) {
        StringBuilder sb = new StringBuilder("{\"id\":").append(c.id)
                .append(",\"name\":").append(quote(c.name))
                .append(",\"headImg\":null")
                .append(",\"mobile\":").append(quote(c.mobile))
                .append(",\"sex\":0,\"income\":null,\"cityId\":0,\"selfCard\":null");
        for (String k : new String[]{"marriage", "edcation", "profession", "incomeType", "companyType", "workTime",
                "sixProvident", "sixSocial", "haveCreditCard", "housePropety", "carPropety", "haveLoan", "creditCase"}) {
            sb.append(",\"").append(k).append("\":0");
        }
        return sb.append(",\"ticket\":null}").toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                    else sb.append(ch);
            }
        }
        return sb.append('"').toString();
    }

    static void reply(HttpExchange ex, int status, String message, String dataJson) throws IOException {
        String body = "{\"statusCode\":" + status + ",\"message\":" + quote(message) + ",\"data\":" + dataJson + "}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status == 404 ? 404 : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- image code: seven-segment digits drawn with rectangles (no fonts needed) ----

    // segments a b c d e f g for 0-9, one bit each (a = bit 6)
    static final int[] SEGMENTS = {0x7E, 0x30, 0x6D, 0x79, 0x33, 0x5B, 0x5F, 0x70, 0x7F, 0x7B};

    static byte[] drawCode(String code) throws IOException {
        int w = 120, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3F8));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xC8D2DC));
        for (int i = 0; i < 6; i++) {
            g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
        }
        int dw = 18, dh = 30, t = 4, y = 7;
        for (int i = 0; i < code.length(); i++) {
            int x = 12 + i * 27, bits = SEGMENTS[code.charAt(i) - '0'], m = dh / 2;
            g.setColor(new Color(40 + RANDOM.nextInt(60), 60 + RANDOM.nextInt(60), 120 + RANDOM.nextInt(80)));
            if ((bits & 0x40) != 0) g.fillRect(x, y, dw, t);                       // a
            if ((bits & 0x20) != 0) g.fillRect(x + dw - t, y, t, m);               // b
            if ((bits & 0x10) != 0) g.fillRect(x + dw - t, y + m, t, dh - m);      // c
            if ((bits & 0x08) != 0) g.fillRect(x, y + dh - t, dw, t);              // d
            if ((bits & 0x04) != 0) g.fillRect(x, y + m, t, dh - m);               // e
            if ((bits & 0x02) != 0) g.fillRect(x, y, t, m);                        // f
            if ((bits & 0x01) != 0) g.fillRect(x, y + m - t / 2, dw, t);           // g
        }
        g.dispose();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
