/*
 * STAND-IN, not part of the app: a small working replacement of the app's REST server (paths under
 * /api/, as ma.safe.newsplay2.connection.API calls them) and of the weather service (under
 * /weather/, as connection.weather.apiWeather calls it), on this machine only. State is held in
 * memory, loaded from data.json beside this file or from a path given; nothing is written back.
 * Start: NewsServer.main [port, default 8080 (0 = any free port)] [data file]; tests call
 * new NewsServer().start(0), port(), stop().
 */
package newsplay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Predicate;

public class NewsServer {
    /** The data file as seen from the project's root, where Maven and the README's start run. */
    static final String DATA = "stubs/server/newsplay/server/data.json";
    /** ViewType values of the app's adapters: feed row, suggestion row, notification row. */
    static final int ROW_NEWS = 1, ROW_SUGGESTION = 3, ROW_NOTIFICATION = 4;

    private final JsonObject db;
    private final Map<String, Integer> reports = new HashMap<>();
    private final JsonArray suggestions = new JsonArray();
    private long lastComment, lastUser;
    private HttpServer http;

    public NewsServer() throws IOException {
        this(null);
    }

    public NewsServer(String dataFile) throws IOException {
        Path file = Paths.get(dataFile != null ? dataFile : DATA);
        try (Reader r = dataFile == null && !Files.exists(file)
                ? new InputStreamReader(NewsServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)
                : Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (String k : new String[]{"news", "sources", "comments", "users", "countries", "competitions", "weather"})
            if (!db.has(k)) db.add(k, new JsonArray());
        // a news item carries the fields of its source, as the app reads them from the item
        for (JsonObject n : all("news")) {
            JsonObject s = find("sources", "idnsrc", str(n, "idnsrc"));
            if (s != null) s.entrySet().forEach(f -> { if (!n.has(f.getKey())) n.add(f.getKey(), f.getValue()); });
        }
        for (JsonObject c : all("comments")) lastComment = Math.max(lastComment, num(c, "id"));
        for (JsonObject u : all("users")) lastUser = Math.max(lastUser, num(u, "iduser"));
    }

    public NewsServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The suggestions the app has sent (userSuggestion), oldest first. */
    public JsonArray suggestions() {
        return suggestions;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        NewsServer s = new NewsServer(args.length > 1 ? args[1] : null).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("NewsPlay server: http://localhost:" + s.port() + "/api/ and http://localhost:" + s.port() + "/weather/");
    }

    // ---- HTTP: query, form or JSON body in; JSON out; 404 for an unknown id or path, 400 for a bad request

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            out = route(ex.getRequestURI().getPath(), params(ex));
        } catch (NoSuchElementException e) {
            code = 404;
            out = answer("failed", 404);
            out.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            out = answer("failed", 400);
            out.addProperty("message", String.valueOf(e));
        }
        byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !body.isBlank()) p = JsonParser.parseString(body).getAsJsonObject();
        for (String form : new String[]{ex.getRequestURI().getRawQuery(), type.contains("urlencoded") ? body : null}) {
            if (form == null || form.isEmpty()) continue;
            for (String kv : form.split("&")) {
                String[] a = kv.split("=", 2);
                p.addProperty(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
            }
        }
        return p;
    }

    private JsonObject route(String path, JsonObject q) {
        switch (path) {
            case "/api/news/list": return feed(q);
            case "/api/news/details": {
                JsonObject n = get("news", "id", str(q, "id"));
                n.addProperty("vues", num(n, "vues") + 1);
                return with(answer(), "news", row(n, ROW_NEWS));
            }
            case "/api/news/source": {
                List<JsonObject> l = news(new JsonObject(), n -> str(n, "idnsrc").equals(str(q, "idnsrc")) && !str(n, "id").equals(str(q, "id")));
                return newsAnswer(l.subList(0, Math.min(10, l.size())), l.size(), ROW_SUGGESTION);
            }
            case "/api/news/notifications":
            case "/api/news/notifications/count": {
                List<JsonObject> l = news(q, n -> (bool(n, "notification") || bool(n, "notification_top")) && num(n, "id") >= num(q, "last"));
                return newsAnswer(path.endsWith("count") ? List.of() : l, l.size(), ROW_NOTIFICATION);
            }
            case "/api/news/like": return vote(get("news", "id", str(q, "id")), "ttlikes", "ttunlikes", q);
            case "/api/news/share": {
                JsonObject n = get("news", "id", str(q, "id"));
                n.addProperty("ttshares", num(n, "ttshares") + 1);
                return answer();
            }
            case "/api/matches/today": {
                JsonArray data = new JsonArray();
                for (JsonObject c : all("competitions")) if (c.has("matches") && c.getAsJsonArray("matches").size() > 0) data.add(c);
                return with(answer(), "data", data);
            }
            case "/api/countries": {
                JsonArray l = new JsonArray();
                for (JsonObject c : all("countries")) if (bool(c, "actif", true)) l.add(c);
                return with(answer(), "countries", l);
            }
            case "/api/sources": {
                Set<String> countries = ids(str(q, "countryIds"));
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject s : all("sources"))
                    if (bool(s, "etat", true) && (countries.isEmpty() || countries.contains(str(s, "country").toUpperCase()))) l.add(s);
                l.sort(Comparator.comparingLong(s -> num(s, "sordre")));
                return with(answer(), "sources", array(l));
            }
            case "/api/comments": return comments(q);
            case "/api/comments/add":
            case "/api/comments/reply": return addComment(q, path.endsWith("reply"));
            case "/api/comments/like": return vote(get("comments", "id", str(q, "id")), "ttclikes", "ttcunlikes", q);
            case "/api/report": {
                String type = str(q, "type");
                if (!type.equals("TOPIC") && !type.equals("COMMENT")) throw new IllegalArgumentException("unknown report type " + type);
                get(type.equals("TOPIC") ? "news" : "comments", "id", str(q, "id"));
                reports.merge(type + ":" + str(q, "id"), 1, Integer::sum);
                return answer();
            }
            case "/api/users/new": {
                JsonObject u = find("users", "device_id", str(q, "device_id"));
                if (u == null) {
                    u = new JsonObject();
                    for (String k : new String[]{"name", "displayedname", "email", "photoprofil", "phone", "signmethod", "sourcex"}) u.addProperty(k, "");
                    u.addProperty("iduser", String.valueOf(++lastUser));
                    db.getAsJsonArray("users").add(u);
                }
                return saveUser(u, q);
            }
            case "/api/users/update": return saveUser(get("users", "iduser", str(q, "iduser")), q);
            case "/api/users/info": {
                JsonObject u = get("users", "iduser", str(q, "iduser"));
                for (String k : new String[]{"name", "displayedname", "email", "photoprofil", "phone", "signmethod"})
                    if (q.has(k)) u.add(k, q.get(k));
                return with(answer(), "user", u);
            }
            case "/api/users/suggestion": {
                JsonObject s = new JsonObject();
                s.addProperty("iduser", str(q, "iduser"));
                s.addProperty("text", str(q, "text"));
                s.addProperty("temps", System.currentTimeMillis() / 1000);
                suggestions.add(s);
                return with(answer(), "user", find("users", "iduser", str(q, "iduser")));
            }
            case "/weather/current":
            case "/weather/daily": return weather(q, path.endsWith("daily"));
            default: throw new NoSuchElementException("no such path " + path);
        }
    }

    // ---- news

    /** One page of a feed: type 0 all, 1 hot (most read), 2 breaking, 3 weather, 4 videos, 5 sport. */
    private JsonObject feed(JsonObject q) {
        int type = (int) num(q, "type"), count = q.has("limit") ? (int) num(q, "limit") : 10;
        int page = Math.max(1, (int) num(q, "page"));
        String flag = new String[]{null, null, "isbreaking", "isweather", "isvideo", "id_cat"}[type >= 0 && type < 6 ? type : 0];
        List<JsonObject> l = type < 0 || type > 5 ? List.of() : news(q, n -> flag == null || bool(n, flag));
        if (type == 1) l.sort(Comparator.comparingLong((JsonObject n) -> num(n, "vues")).reversed());
        int from = Math.min(l.size(), (page - 1) * count);
        return newsAnswer(l.subList(from, Math.min(l.size(), from + count)), l.size(), ROW_NEWS);
    }

    /** News of open sources, newest first, kept by the filter and by the sources and countries asked (comma lists). */
    private List<JsonObject> news(JsonObject q, Predicate<JsonObject> keep) {
        Set<String> sources = ids(str(q, "sourceIds")), countries = ids(str(q, "countryIds"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : all("news"))
            if (bool(n, "etat", true) && (sources.isEmpty() || sources.contains(str(n, "idnsrc")))
                    && (countries.isEmpty() || countries.contains(str(n, "country").toUpperCase())) && keep.test(n)) l.add(n);
        l.sort(Comparator.comparingLong((JsonObject n) -> num(n, "temps")).reversed());
        return l;
    }

    private JsonObject newsAnswer(List<JsonObject> page, int count, int viewType) {
        JsonArray a = new JsonArray();
        for (JsonObject n : page) a.add(row(n, viewType));
        JsonObject o = with(answer(), "news", a);
        o.addProperty("count", count);
        return o;
    }

    /** Likes and dislikes move as the app's vote protocol says: like 1 sets a like, 0 takes it back for a dislike. */
    private JsonObject vote(JsonObject o, String likes, String dislikes, JsonObject q) {
        boolean like = num(q, "like") == 1, liked = bool(q, "liked"), disliked = bool(q, "disliked");
        if (like && !liked) o.addProperty(likes, num(o, likes) + 1);
        if (like && disliked || !like && !disliked) o.addProperty(dislikes, Math.max(0, num(o, dislikes) + (like ? -1 : 1)));
        if (!like && liked) o.addProperty(likes, Math.max(0, num(o, likes) - 1));
        return answer();
    }

    // ---- comments: top-level ones newest first, each with its replies; the thread of id_comment first

    private JsonObject comments(JsonObject q) {
        get("news", "id", str(q, "id_news"));
        JsonObject focus = find("comments", "id", str(q, "id_comment"));
        long top = focus == null ? 0 : num(focus, "comment_parent") > 0 ? num(focus, "comment_parent") : num(focus, "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all("comments"))
            if (str(c, "id_news").equals(str(q, "id_news")) && num(c, "comment_parent") == 0 && (num(q, "last") == 0 || num(c, "id") < num(q, "last")))
                l.add(c);
        l.sort(Comparator.comparingLong((JsonObject c) -> num(c, "id") == top ? Long.MAX_VALUE : num(c, "id")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject c : l) a.add(thread(c));
        return with(answer(), "comments", a);
    }

    private JsonObject thread(JsonObject c) {
        JsonObject t = row(c, ROW_NEWS);
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject r : all("comments")) if (num(r, "comment_parent") == num(c, "id")) replies.add(r);
        replies.sort(Comparator.comparingLong((JsonObject r) -> num(r, "id")).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject r : replies) a.add(thread(r));
        t.add("replies", a);
        return t;
    }

    private JsonObject addComment(JsonObject q, boolean reply) {
        JsonObject news = get("news", "id", str(q, "id_news"));
        JsonObject parent = reply ? get("comments", "id", str(q, "comment_parent")) : null;
        if (parent != null && num(parent, "comment_parent") > 0) parent = get("comments", "id", str(parent, "comment_parent"));
        JsonObject c = new JsonObject();
        c.addProperty("id", ++lastComment);
        c.addProperty("id_news", num(news, "id"));
        c.addProperty("userid", num(q, "iduser"));
        c.addProperty("name", str(q, "name"));
        c.addProperty("comment", str(q, "comment"));
        c.addProperty("temps", String.valueOf(System.currentTimeMillis() / 1000));
        for (String k : new String[]{"ttclikes", "ttcunlikes", "ttcomments"}) c.addProperty(k, 0);
        c.addProperty("comment_parent", parent == null ? 0 : num(parent, "id"));
        c.addProperty("isauto", false);
        db.getAsJsonArray("comments").add(c);
        if (parent != null) parent.addProperty("ttcomments", num(parent, "ttcomments") + 1);
        news.addProperty("ttcomments", num(news, "ttcomments") + 1);
        return with(answer(), "comment", thread(c));
    }

    // ---- users

    private JsonObject saveUser(JsonObject u, JsonObject body) {
        body.entrySet().forEach(f -> { if (!f.getKey().equals("iduser") && !f.getValue().isJsonNull()) u.add(f.getKey(), f.getValue()); });
        if (body.has("regid")) u.add("fcmuser", body.get("regid"));
        return with(answer(), "user", u);
    }

    // ---- weather: the place nearest to lat/lon, temperatures in the units asked (metric °C, imperial °F, else kelvin)

    private JsonObject weather(JsonObject q, boolean daily) {
        double lat = Double.parseDouble(str(q, "lat")), lon = Double.parseDouble(str(q, "lon"));
        JsonObject place = null;
        double best = Double.MAX_VALUE;
        for (JsonObject p : all("weather")) {
            double dy = lat - num(p, "lat", 0), dx = (lon - num(p, "lon", 0)) * Math.cos(Math.toRadians(lat));
            if (dx * dx + dy * dy < best) { best = dx * dx + dy * dy; place = p; }
        }
        if (place == null) throw new NoSuchElementException("no weather readings");
        String units = str(q, "units");
        JsonObject o = new JsonObject(), city = new JsonObject();
        o.addProperty("cod", "200");
        o.addProperty("name", str(place, "name"));
        city.addProperty("name", str(place, "name"));
        city.addProperty("lat", num(place, "lat", 0));
        city.addProperty("lon", num(place, "lon", 0));
        if (!daily) {
            JsonObject main = new JsonObject();
            main.addProperty("temp", degrees(num(place, "temp", 0), units));
            main.addProperty("humidity", num(place, "humidity"));
            o.add("main", main);
            o.add("coord", city);
            o.add("weather", sky(place));
            return o;
        }
        JsonArray list = new JsonArray();
        long day = System.currentTimeMillis() / 86400000 * 86400;
        for (JsonObject d : array(place.getAsJsonArray("days"))) {
            JsonObject row = new JsonObject(), temp = new JsonObject();
            row.addProperty("dt", day + 86400L * list.size());
            temp.addProperty("min", degrees(num(d, "min", 0), units));
            temp.addProperty("max", degrees(num(d, "max", 0), units));
            temp.addProperty("day", degrees((num(d, "min", 0) + num(d, "max", 0)) / 2, units));
            row.add("temp", temp);
            row.add("weather", sky(d));
            list.add(row);
        }
        o.add("city", city);
        o.addProperty("cnt", list.size());
        o.add("list", list);
        return o;
    }

    private static double degrees(double celsius, String units) {
        double t = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        return Math.round(t * 10) / 10.0;
    }

    private static JsonArray sky(JsonObject o) {
        JsonObject w = new JsonObject();
        for (String k : new String[]{"description", "icon"}) w.addProperty(k, str(o, k));
        JsonArray a = new JsonArray();
        a.add(w);
        return a;
    }

    // ---- helpers over the JSON state

    private List<JsonObject> all(String table) {
        return array(db.getAsJsonArray(table));
    }

    private static List<JsonObject> array(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : all(table)) if (!value.isEmpty() && str(o, key).equals(value)) return o;
        return null;
    }

    private JsonObject get(String table, String key, String value) {
        JsonObject o = find(table, key, value);
        if (o == null) throw new NoSuchElementException("no " + table + " with " + key + " " + value);
        return o;
    }

    /** A copy of a news item or comment as a list shows it (ViewType picks the adapter's row). */
    private static JsonObject row(JsonObject o, int viewType) {
        JsonObject c = o.deepCopy();
        c.addProperty("ViewType", viewType);
        return c;
    }

    private static JsonObject answer() {
        return answer("success", 200);
    }

    private static JsonObject answer(String status, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static Set<String> ids(String list) {
        Set<String> s = new HashSet<>();
        for (String id : list.split(",")) if (!id.isBlank()) s.add(id.trim().toUpperCase());
        return s;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String k) {
        return (long) num(o, k, 0);
    }

    private static double num(JsonObject o, String k, double none) {
        String s = str(o, k);
        return s.isEmpty() ? none : Double.parseDouble(s);
    }

    private static boolean bool(JsonObject o, String k) {
        return bool(o, k, false);
    }

    private static boolean bool(JsonObject o, String k, boolean none) {
        String s = str(o, k);
        return s.isEmpty() ? none : s.equals("true") || s.equals("1");
    }
}
