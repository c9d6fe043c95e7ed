package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the maker's server is not available): serves the paths the app
 * calls from a data folder, whatever the host (the app reaches it as an HTTP proxy, through the
 * JVM's http.proxyHost/http.proxyPort, so its URLs stay as written).
 * <pre>
 * dt/sjadd.asp            registers username/password/tel/email/weixing/tuijianren in users.txt
 * dt/sjfind.asp           signs in a user of users.txt; account = sum of the user's points
 * dt/sjver.asp            version.json
 * dt/sjbanner.asp         banners.json
 * dt/sjnew.asp            news.json
 * dt/sjkmlist.asp         kmlist.json
 * dt/sjgetjifenlist.asp   jifen/USERNAME.json ([] when the user has none)
 * dt/myshowarticle.asp    articles/ID.html
 * any other path          PATH under the data folder (images, banks/, download/), except
 *                         the private users.txt and jifen/
 * </pre>
 * users.txt: one user a line, tab-separated: username, password, tel, email, weixing,
 * tuijianren, registration date; lines starting with # are comments.
 */
public final class ExamServer {
    private static final Pattern POINTS = Pattern.compile("\"jifen\"\\s*:\\s*\"?\\s*(-?\\d+)");

    private ExamServer() {
    }

    /** Starts the server on the loopback port (0 picks a free one) serving dataDir. */
    public static HttpServer start(int port, final File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir);
            } catch (Exception e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "exam-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** Usage: ExamServer PORT [DATA_DIR]; DATA_DIR defaults to stubs/server/data. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = start(port, data);
        System.out.println("Exam server on 127.0.0.1:" + server.getAddress().getPort() + " serving " + data.getAbsolutePath());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex, File data) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        switch (path.toLowerCase()) {
            case "/dt/sjadd.asp": json(ex, register(data, p)); break;
            case "/dt/sjfind.asp": json(ex, signIn(data, p)); break;
            case "/dt/sjver.asp": file(ex, new File(data, "version.json")); break;
            case "/dt/sjbanner.asp": file(ex, new File(data, "banners.json")); break;
            case "/dt/sjnew.asp": file(ex, new File(data, "news.json")); break;
            case "/dt/sjkmlist.asp": file(ex, new File(data, "kmlist.json")); break;
            case "/dt/sjgetjifenlist.asp": {
                File f = userFile(data, p.get("username"));
                if (f != null && f.isFile()) {
                    file(ex, f);
                } else {
                    json(ex, "[]");
                }
                break;
            }
            case "/dt/myshowarticle.asp": {
                String id = p.getOrDefault("id", "");
                file(ex, id.matches("\\w+") ? new File(data, "articles/" + id + ".html") : null);
                break;
            }
            default: // users.txt and jifen/ are private
                boolean open = !path.contains("..") && !path.equals("/users.txt") && !path.startsWith("/jifen/");
                file(ex, open ? new File(data, path) : null);
        }
    }

    private static synchronized String register(File data, Map<String, String> p) throws IOException {
        String name = p.getOrDefault("username", "").trim();
        String pass = p.getOrDefault("password", "").trim();
        if (name.isEmpty() || pass.isEmpty()) {
            return result(0, "用户名和密码不能为空");
        }
        if (!name.matches("[^/\\\\.\\s][^/\\\\\\s]*")) {
            return result(0, "用户名含有不能使用的字符");
        }
        String[] fields = {name, pass, p.get("tel"), p.get("email"), p.get("weixing"), p.get("tuijianren"),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date())};
        StringBuilder line = new StringBuilder();
        for (String f : fields) {
            String v = f == null ? "" : f.trim();
            if (v.matches("(?s).*[\\t\\r\\n].*")) {
                return result(0, "注册信息含有不能使用的字符");
            }
            line.append(line.length() == 0 ? "" : "\t").append(v);
        }
        if (findUser(data, name) != null) {
            return result(0, "用户名 " + name + " 已经被注册");
        }
        Files.write(new File(data, "users.txt").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return result(1, "注册成功");
    }

    private static synchronized String signIn(File data, Map<String, String> p) throws IOException {
        String name = p.getOrDefault("username", "").trim();
        String[] user = findUser(data, name);
        if (user == null) {
            return result(0, "用户 " + name + " 不存在，请先注册");
        }
        if (!user[1].equals(p.getOrDefault("password", "").trim())) {
            return result(0, "密码错误");
        }
        int points = 0;
        File f = userFile(data, name);
        if (f != null && f.isFile()) {
            Matcher m = POINTS.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            while (m.find()) {
                points += Integer.parseInt(m.group(1));
            }
        }
        String regdate = user.length > 6 ? user[6] : "";
        return "{\"Addok\":\"" + esc("登陆成功") + "\",\"isok\":1,\"account\":" + points
                + ",\"regdate\":\"" + esc(regdate) + "\"}";
    }

    private static String[] findUser(File data, String name) throws IOException {
        File users = new File(data, "users.txt");
        if (!users.isFile()) {
            return null;
        }
        List<String> lines = Files.readAllLines(users.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] f = line.split("\t", -1);
            if (!line.startsWith("#") && f.length > 1 && f[0].equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static File userFile(File data, String name) {
        if (name == null || name.isEmpty() || name.startsWith(".") || name.contains("/") || name.contains("\\")) {
            return null;
        }
        return new File(data, "jifen/" + name + ".json");
    }

    private static String result(int isok, String message) {
        return "{\"Addok\":\"" + esc(message) + "\",\"isok\":" + isok + "}";
    }

    /** JSON string content, non-ASCII written as backslash-u escapes (the app unescapes them). */
    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
        }
        String form = body.toString("UTF-8");
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void json(HttpExchange ex, String text) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = f.getName().toLowerCase();
        byte[] body = Files.readAllBytes(f.toPath());
        String type = body.length > 3 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G' ? "image/png"
                : n.endsWith(".json") ? "application/json; charset=utf-8"
                : n.endsWith(".html") ? "text/html; charset=utf-8"
                : n.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
