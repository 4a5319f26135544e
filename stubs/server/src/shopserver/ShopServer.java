/*
 * Stand-in for the shop's server, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every endpoint the app calls. Content comes from
 * stubs/server/shop.json; what the app sends (users, orders, mails, registrations) is kept in
 * memory. Each area of the app has its own *Routes class that registers its endpoints.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {
    public static final int PORT = 8765;
    private static ShopServer running;

    public final Gson gson = new Gson();
    public final JsonObject data;
    public final File dir;
    /** Registered users; seeded from shop.json "users", grown by registration. */
    public final List<User> users = new CopyOnWriteArrayList<>();
    /** Answers of POST /estore/module/{appId}, by module name. */
    public final Map<String, Handler> modules = new LinkedHashMap<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();

    public final MainRoutes main;
    public final PushRoutes push;
    public final AuthRoutes auth;
    public final CatalogRoutes catalog;
    public final ContactsRoutes contacts;
    public final PromoRoutes promo;
    public final GalleryRoutes gallery;

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final List<String> params = new ArrayList<>();
        /** The JSON body of a POST (an empty object when there is none). */
        public final JsonObject body;

        Request(String body) {
            JsonElement parsed = body == null || body.trim().isEmpty() ? null : JsonParser.parseString(body);
            this.body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        public String param(int i) {
            return params.get(i);
        }

        /** A string member of the body, or null. */
        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int integer(String key, int fallback) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        }
    }

    /** A user of the shop, as the auth endpoints keep it. */
    public static class User {
        public String id;
        public String phone;
        public String operator;
        public String password;
        public String email;
        public String token;
        public Map<String, String> fields = new LinkedHashMap<>();
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public ShopServer(File dataFile) throws IOException {
        this.dir = dataFile.getAbsoluteFile().getParentFile();
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        if (data.has("users")) {
            for (JsonElement u : data.getAsJsonArray("users")) {
                users.add(gson.fromJson(u, User.class));
            }
        }
        route("POST", "/estore/module/(\\w+)", this::module);
        route("GET", "/img/[\\w.-]+", r -> Files.readAllBytes(new File(dir, "picture.png").toPath()));
        main = new MainRoutes(this);
        push = new PushRoutes(this);
        auth = new AuthRoutes(this);
        catalog = new CatalogRoutes(this);
        contacts = new ContactsRoutes(this);
        promo = new PromoRoutes(this);
        gallery = new GalleryRoutes(this);
    }

    /** Starts the server on PORT from stubs/server/shop.json, once per class loader. */
    public static synchronized ShopServer startDefault() throws IOException {
        if (running == null) {
            File file = new File(System.getProperty("shop.data", "stubs/server/shop.json"));
            ShopServer server = new ShopServer(file);
            server.start(PORT);
            running = server;
        }
        return running;
    }

    public void start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Registers a handler for a method and a path pattern; groups of the pattern become params. */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** A successful answer in the app's BaseResponse envelope. */
    public JsonObject ok(Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("err", false);
        o.addProperty("message", "OK");
        if (payload != null) {
            o.add("data", payload instanceof JsonElement ? (JsonElement) payload : gson.toJsonTree(payload));
        }
        return o;
    }

    /** A refusal in the app's BaseResponse envelope. */
    public JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("err", true);
        o.addProperty("message", message);
        return o;
    }

    /** The items from offset on, at most count of them. */
    public static JsonArray page(JsonArray items, int offset, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(offset, 0); i < items.size() && out.size() < count; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** The items whose text under key holds the query, case ignored. */
    public static JsonArray containing(JsonArray items, String key, String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(e);
            }
        }
        return found;
    }

    public User userByToken(String token) {
        for (User u : users) {
            if (token != null && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** POST /estore/module/{appId} with ModuleName: a stored token must be known, except for registration. */
    private Object module(Request r) throws Exception {
        String name = r.str("module");
        String token = r.str("token");
        if (token != null && !"registration".equals(name) && userByToken(token) == null) {
            return error("INVALID_TOKEN");
        }
        Handler h = modules.get(name);
        return h == null ? error("NO_MODULE") : h.handle(r);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 404;
        byte[] out = "{\"err\":true,\"message\":\"NOT_FOUND\"}".getBytes(StandardCharsets.UTF_8);
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(ex.getRequestMethod()) && m.matches()) {
                    Request request = new Request(body);
                    for (int i = 1; i <= m.groupCount(); i++) {
                        request.params.add(m.group(i));
                    }
                    Object result = route.handler.handle(request);
                    status = 200;
                    if (result instanceof byte[]) {
                        out = (byte[]) result;
                        type = "image/png";
                    } else {
                        out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(error(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    /** Runs the server until the process is stopped: {@code java shopserver.ShopServer [shop.json]}. */
    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            System.setProperty("shop.data", args[0]);
        }
        startDefault();
        System.out.println("shop server on http://localhost:" + PORT);
    }
}
