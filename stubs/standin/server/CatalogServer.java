// Stands in for the company's catalog server (not available): a JDK HttpServer that answers the
// requests of the app's endpoint classes from the sample catalog in the data folder beside it.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves, under /api/v7/ on 127.0.0.1:
 * <ul>
 * <li>POST login {login, password}: a bearer token for the server's own user, 401 otherwise;</li>
 * <li>GET time, version, user;</li>
 * <li>GET objects/NAME (since=date: only rows updated after it), object/NAME/ID;
 * POST objects/NAME?ids=...: those of the given ids the catalog no longer holds;</li>
 * <li>GET jsons: the per-endpoint JSON files (files/json/NAME.json) with their sizes;</li>
 * <li>POST download-complete; and with no token: POST mini-config/get/ID, PATCH photos
 * {name, file (Base64)}, PATCH analytics (answers how many records it received);</li>
 * <li>POST bookmarks {furniture_ids}: keeps them as the user's bookmarks, in place of those kept
 * before, and answers them (a route of this stand-in's own: the company's is not known);</li>
 * <li>GET /files/PATH: the data folder's files (photos, models), with no token needed.</li>
 * </ul>
 * The catalog requests need the token. The user is the app's default login
 * (strings default_login and default_password of src/main/res/values).
 */
public final class CatalogServer {
    public static final String API = "/api/v7/";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;
    private static final Pattern TIMESTAMP = Pattern.compile("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z");

    private final File dataDir;
    private final String login;
    private final String password;
    private final Gson gson = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> analytics = new ArrayList<>();
    /** Each user's bookmarks (furniture ids), by login. */
    private final Map<String, List<Long>> bookmarks = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private File uploadsDir;

    public CatalogServer(File dataDir, String login, String password) {
        this.dataDir = dataDir;
        this.login = login;
        this.password = password;
    }

    /**
     * A server whose user is the app's default login, read from the resource values in resDir.
     */
    public static CatalogServer withDefaultLogin(File dataDir, File resValuesDir) throws Exception {
        Map<String, String> strings = new LinkedHashMap<>();
        File[] files = resValuesDir.listFiles((d, n) -> n.endsWith(".xml"));
        if (files != null) {
            for (File f : files) {
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f)
                        .getElementsByTagName("string");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element e = (Element) nodes.item(i);
                    strings.put(e.getAttribute("name"), e.getTextContent());
                }
            }
        }
        String user = strings.get("default_login");
        String pass = strings.get("default_password");
        if (user == null || user.isEmpty() || pass == null || pass.isEmpty()) {
            throw new IllegalStateException("No default_login/default_password in " + resValuesDir);
        }
        return new CatalogServer(dataDir, user, pass);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /**
     * The base URL of the API, to hand to the app's api.base.url setting.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    /**
     * How many requests asked for the path: under the API (e.g. "objects/langs") or, for files,
     * from the root (e.g. "files/json/langs.json").
     */
    public int requestCount(String route) {
        AtomicInteger count = requests.get(route);
        return count == null ? 0 : count.get();
    }

    public int analyticsCount() {
        synchronized (analytics) {
            return analytics.size();
        }
    }

    /** The furniture ids last sent as the user's bookmarks, null before any. */
    public List<Long> bookmarks(String user) {
        return bookmarks.get(user);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            requests.computeIfAbsent(path.startsWith(API) ? path.substring(API.length()) : path.substring(1),
                    r -> new AtomicInteger()).incrementAndGet();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            if (!path.startsWith(API)) {
                send(ex, 404, error("Unknown path " + path));
                return;
            }
            String route = path.substring(API.length());
            String method = ex.getRequestMethod();
            if (route.equals("login") && method.equals("POST")) {
                login(ex);
                return;
            }
            boolean appService = route.startsWith("mini-config/") || route.equals("photos") || route.equals("analytics");
            if (!appService && !authorized(ex)) {
                send(ex, 401, error("Invalid or expired token"));
                return;
            }
            Map<String, String> query = query(ex);
            String[] parts = route.split("/");
            if (route.equals("time")) {
                send(ex, 200, map("date", System.currentTimeMillis() / 1000));
            } else if (route.equals("version")) {
                send(ex, 200, readObject("version.json"));
            } else if (route.equals("user")) {
                Map<String, Object> user = readObject("user.json");
                send(ex, 200, map("user", user));
            } else if (route.equals("jsons")) {
                send(ex, 200, manifest());
            } else if (parts.length == 3 && parts[0].equals("objects") && parts[2].equals("removed") && method.equals("POST")) {
                body(ex);
                send(ex, 200, map("ids", removed(parts[1], query.get("ids"))));
            } else if (parts.length == 2 && parts[0].equals("objects")) {
                send(ex, 200, objects(parts[1], query.get("since")));
            } else if (parts.length == 3 && parts[0].equals("object")) {
                Map<String, Object> row = find(parts[1], parts[2]);
                if (row == null) send(ex, 404, error("No " + parts[1] + " " + parts[2]));
                else send(ex, 200, row);
            } else if (route.equals("download-complete") && method.equals("POST")) {
                body(ex);
                send(ex, 204, null);
            } else if (parts.length == 3 && parts[0].equals("mini-config") && parts[1].equals("get")) {
                body(ex);
                Map<String, Object> row = find("mini_configs", parts[2]);
                if (row == null) send(ex, 404, error("No mini configuration " + parts[2]));
                else send(ex, 200, row);
            } else if (route.equals("photos") && method.equals("PATCH")) {
                Map<String, Object> upload = gson.fromJson(new String(body(ex), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
                byte[] photo = upload == null || !(upload.get("file") instanceof String) ? new byte[0]
                        : java.util.Base64.getDecoder().decode((String) upload.get("file"));
                if (photo.length == 0) {
                    send(ex, 400, error("Empty photo"));
                    return;
                }
                File dir = uploadsDir();
                String name = "photo-" + uploads.incrementAndGet() + ".jpg";
                Files.write(new File(dir, name).toPath(), photo);
                send(ex, 201, map("file_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/uploads/" + name));
            } else if (route.equals("analytics") && method.equals("PATCH")) {
                List<Map<String, Object>> records = gson.fromJson(new String(body(ex), StandardCharsets.UTF_8),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
                synchronized (analytics) {
                    if (records != null) analytics.addAll(records);
                }
                // The app's client reads a JSON body from every success (ApiClient.readResponse).
                send(ex, 200, map("received", records == null ? 0 : records.size()));
            } else if (route.equals("bookmarks") && method.equals("POST")) {
                Map<String, List<Long>> sent = gson.fromJson(new String(body(ex), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, List<Long>>>() { }.getType());
                if (sent == null || sent.get("furniture_ids") == null) {
                    send(ex, 400, error("No furniture_ids"));
                    return;
                }
                // The token's user: the server's one user.
                bookmarks.put(login, sent.get("furniture_ids"));
                send(ex, 200, map("furniture_ids", sent.get("furniture_ids")));
            } else {
                send(ex, 404, error("Unknown route " + method + " " + route));
            }
        } catch (Exception e) {
            send(ex, 500, error(e.toString()));
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex) throws IOException {
        Map<String, Object> request = gson.fromJson(new String(body(ex), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() { }.getType());
        if (request == null || !login.equals(request.get("login")) || !password.equals(request.get("password"))) {
            send(ex, 401, error("Wrong login or password"));
            return;
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
        send(ex, 200, map("token", token.toString(), "expires_in", TOKEN_LIFETIME_SECONDS));
    }

    private boolean authorized(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return false;
        Long expires = tokens.get(header.substring("Bearer ".length()).trim());
        return expires != null && expires > System.currentTimeMillis();
    }

    private List<Map<String, Object>> rows(String name) throws IOException {
        File f = new File(dataDir, name + ".json");
        if (!f.isFile() || !name.matches("[a-z_]+")) {
            throw new IOException("No endpoint " + name);
        }
        List<Map<String, Object>> rows = gson.fromJson(Files.readString(f.toPath()),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (rows == null) return new ArrayList<>();
        // File paths of the data folder become URLs of this server.
        for (Map<String, Object> row : rows) {
            for (Map.Entry<String, Object> e : row.entrySet()) {
                if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("files/")) {
                    e.setValue("http://127.0.0.1:" + server.getAddress().getPort() + "/" + e.getValue());
                }
            }
        }
        return rows;
    }

    private Map<String, Object> readObject(String file) throws IOException {
        return gson.fromJson(Files.readString(new File(dataDir, file).toPath()),
                new TypeToken<Map<String, Object>>() { }.getType());
    }

    /**
     * All rows, or with since (seconds or an ISO date) only those updated after it.
     */
    private List<Map<String, Object>> objects(String name, String since) throws IOException {
        List<Map<String, Object>> rows = rows(name);
        if (since == null || since.isEmpty()) return rows;
        String limit = since.matches("\\d+") ? iso(Long.parseLong(since)) : since;
        List<Map<String, Object>> changed = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Object updated = row.get("updated_at");
            if (updated instanceof String && TIMESTAMP.matcher((String) updated).matches()
                    && ((String) updated).compareTo(limit) > 0) {
                changed.add(row);
            }
        }
        return changed;
    }

    private static String iso(long seconds) {
        return java.time.format.DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.ofEpochSecond(seconds));
    }

    private Map<String, Object> find(String name, String id) throws IOException {
        for (Map<String, Object> row : rows(name)) {
            Object rowId = row.get("id");
            if (rowId instanceof Number && String.valueOf(((Number) rowId).longValue()).equals(id)) return row;
        }
        return null;
    }

    private List<Long> removed(String name, String ids) throws IOException {
        Set<Long> present = new HashSet<>();
        for (Map<String, Object> row : rows(name)) {
            if (row.get("id") instanceof Number) present.add(((Number) row.get("id")).longValue());
        }
        List<Long> gone = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                long value = Long.parseLong(id.trim());
                if (!present.contains(value)) gone.add(value);
            }
        }
        return gone;
    }

    /**
     * One entry per endpoint file: its name, the URL of the file and its size in bytes.
     */
    private List<Map<String, Object>> manifest() throws IOException {
        List<Map<String, Object>> entries = new ArrayList<>();
        File[] files = dataDir.listFiles((d, n) -> n.endsWith(".json") && !n.equals("version.json") && !n.equals("user.json"));
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().substring(0, f.getName().length() - 5);
                entries.add(map("api", name, "url", "http://127.0.0.1:" + server.getAddress().getPort() + "/files/json/" + name + ".json",
                        "size", gson.toJson(rows(name)).getBytes(StandardCharsets.UTF_8).length));
            }
        }
        return entries;
    }

    /**
     * Uploaded photos go to a temporary folder, not into the sample data.
     */
    private synchronized File uploadsDir() throws IOException {
        if (uploadsDir == null) uploadsDir = Files.createTempDirectory("standin-uploads").toFile();
        return uploadsDir;
    }

    private void serveFile(HttpExchange ex, String relative) throws IOException {
        relative = URLDecoder.decode(relative, StandardCharsets.UTF_8);
        if (relative.startsWith("json/") && relative.endsWith(".json")) {
            // An endpoint's data file, with its file paths made URLs like the objects answers.
            String name = relative.substring(5, relative.length() - 5);
            if (name.matches("[a-z_]+") && new File(dataDir, name + ".json").isFile()) send(ex, 200, rows(name));
            else send(ex, 404, error("No file " + relative));
            return;
        }
        File root = relative.startsWith("uploads/") ? uploadsDir() : new File(dataDir, "files");
        File file = new File(root, relative.startsWith("uploads/") ? relative.substring(8) : relative);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(ex, 404, error("No file " + relative));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = relative.endsWith(".png") ? "image/png" : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            q.merge(key, value, (a, b) -> a + "," + b);
        }
        return q;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    private static Map<String, Object> error(String message) {
        return map("error", message);
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the server until the process ends: args [port [dataDir [resValuesDir]]], from the
     * project folder by default.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        File data = new File(args.length > 1 ? args[1] : "stubs/standin/server/data");
        File res = new File(args.length > 2 ? args[2] : "src/main/res/values");
        CatalogServer server = withDefaultLogin(data, res);
        server.start(port);
        System.out.println("Stand-in catalog server at " + server.baseUrl());
        Thread.currentThread().join();
    }
}
