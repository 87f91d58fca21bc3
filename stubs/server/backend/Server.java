// Stand-in backend (replaces the app's real server): a JDK HttpServer that answers the app's 53 form
// POSTs from the table in Api, issues and checks SMS codes (sms/send, sms/verify), and stores and
// serves the objects the app uploads through the Aliyun OSS SDK (PUT/GET /<bucket>/<key>).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Server {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Api api;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** A refusal: answered as code 400 with this message. */
    static class No extends Exception {
        No(String message) {
            super(message);
        }
    }

    interface Handler {
        Object answer(Map<String, String> form) throws No;
    }

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(this);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the backend on the given port (0 = a free port). */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Base URL with the trailing slash, as the system property remind.server wants it. */
    public String url() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** {push registration id, device model} held for a user (appId or userId), or null; for tests. */
    public String[] device(String user) {
        return api.device(user);
    }

    /** The last SMS code issued for a phone, or null. */
    public static String lastCode(String phone) {
        return phone == null ? null : CODES.get(phone);
    }

    public static void main(String[] args) {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + s.url());
    }

    static void checkCode(String phone, String code) throws No {
        if (phone == null || phone.isEmpty()) throw new No("请输入手机号");
        String issued = CODES.get(phone);
        if (issued == null || !issued.equals(code)) throw new No("验证码错误");
        CODES.remove(phone);
    }

    /** Stores an object under /<bucket>/<key> (also used for the pictures the seed names). */
    void put(String path, byte[] body) {
        objects.put(path, body);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            String method = ex.getRequestMethod();
            if ("PUT".equals(method)) {
                put(path, body);
                // The ETag here is the hex of Arrays.hashCode of the body, while Aliyun OSS gives
                // the MD5 of the object for a simple upload, so the two values differ for the same
                // bytes.
                ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
                send(ex, 200, new byte[0], null);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                byte[] o = objects.get(path);
                // A missing key answers 404 with an empty body, while Aliyun OSS answers 404 with
                // an XML error body whose code is NoSuchKey.
                if (o == null) send(ex, 404, new byte[0], null);
                else send(ex, 200, "HEAD".equals(method) ? new byte[0] : o, path.endsWith(".png") ? "image/png" : "application/octet-stream");
            } else {
                String host = ex.getRequestHeaders().getFirst("Host");
                Api.BASE.set("http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/");
                Map<String, Object> out = call(path.substring(1), form(new String(body, StandardCharsets.UTF_8)));
                send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], null);
        }
    }

    private Map<String, Object> call(String path, Map<String, String> f) {
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Object data;
            if (path.equals("sms/send")) {
                if (f.get("phone") == null || f.get("phone").isEmpty()) throw new No("请输入手机号");
                CODES.put(f.get("phone"), String.format("%06d", RANDOM.nextInt(1000000)));
                data = null;
            } else if (path.equals("sms/verify")) {
                String issued = CODES.get(f.get("phone"));
                if (issued == null || !issued.equals(f.get("code"))) throw new No("验证码错误");
                data = null;
            } else {
                Handler h = api.table.get(path);
                if (h == null) throw new No("unknown call: " + path);
                data = h.answer(f);
            }
            out.put("code", 200);
            out.put("message", "ok");
            out.put("data", data);
        } catch (No no) {
            out.put("code", 400);
            out.put("message", no.getMessage());
        }
        return out;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException | IllegalArgumentException ignored) {
                }
            }
        }
        return f;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
