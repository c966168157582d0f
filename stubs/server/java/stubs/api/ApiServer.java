// Stand-in for the wallpaper web API, which cannot be had here. The tests and the start
// command run it on 127.0.0.1; every answer is computed from wallpapers.json (kept in memory).
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class ApiServer {
    static final int PAGE_SIZE = 5;
    static final String BASE = "/3d_wallpaper_web_services/";
    static final String IMG = "http://wallpapers-api.example" + BASE + "images/";

    static class Wall {
        String id, cat_id, added, color;
        List<String> tags;
        int total_views, total_rate, total_download;
        double rate_avg;
    }

    static class Cat {
        String cid, category_name, color;
    }

    static class Data {
        String contact;
        List<Cat> categories;
        Map<String, Integer> tag_searches;
        List<Wall> wallpapers;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Data data;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    private ApiServer(int port) throws IOException {
        try (InputStreamReader r = new InputStreamReader(
                ApiServer.class.getResourceAsStream("wallpapers.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public void pointAppHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in on 127.0.0.1:" + s.port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(BASE + "images/")) {
                send(ex, 200, "image/png", image(path.substring(BASE.length() + 7)));
            } else if (path.equals(BASE + "api.php")) {
                JsonObject o = new JsonObject();
                o.add("HD_WALLPAPER", answer(query(ex.getRequestURI().getRawQuery())));
                send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                throw new Fail(404, "not found");
            }
        } catch (Fail f) {
            error(ex, f.code, f.getMessage());
        } catch (RuntimeException e) {
            error(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void error(HttpExchange ex, int code, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        send(ex, code, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                String k = eq < 0 ? part : part.substring(0, eq);
                String v = eq < 0 ? "" : part.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private byte[] image(String name) throws IOException {
        String color = null;
        int w = 360, h = 640;
        if (name.startsWith("cat/")) {
            Cat c = data.categories.stream().filter(x -> (x.cid + ".png").equals(name.substring(4))).findFirst().orElse(null);
            color = c == null ? null : c.color;
            w = h = 200;
        } else {
            boolean thumb = name.startsWith("thumb/");
            String file = thumb ? name.substring(6) : name;
            Wall x = data.wallpapers.stream().filter(y -> (y.id + ".png").equals(file)).findFirst().orElse(null);
            color = x == null ? null : x.color;
            if (thumb) {
                w = 90;
                h = 160;
            }
        }
        if (color == null) throw new Fail(404, "no such image");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static int num(Map<String, String> q, String key, int dflt) {
        String v = q.get(key);
        if (v == null) return dflt;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "bad " + key);
        }
    }

    private synchronized JsonElement answer(Map<String, String> q) {
        int page = num(q, "page", 1);
        if (page < 1) throw new Fail(400, "bad page");
        Comparator<Wall> newest = Comparator.comparing((Wall w) -> w.added).reversed();
        if (q.containsKey("cat_list")) {
            JsonArray a = new JsonArray();
            for (Cat c : data.categories) {
                List<Wall> ws = sorted(w -> w.cat_id.equals(c.cid), newest);
                JsonObject o = catFields(c);
                o.addProperty("total_wallpaper", String.valueOf(ws.size()));
                JsonArray four = new JsonArray();
                ws.stream().limit(4).forEach(w -> four.add(IMG + "thumb/" + w.id + ".png"));
                o.add("category_4_images", four);
                a.add(o);
            }
            return a;
        }
        if (q.containsKey("v2_wallpaper_latest")) return page(sorted(w -> true, newest), page);
        if (q.containsKey("get_wallpaper_most_viewed"))
            return page(sorted(w -> true, Comparator.comparingInt((Wall w) -> w.total_views).reversed()), page);
        Comparator<Wall> rated = Comparator.comparingDouble((Wall w) -> w.rate_avg).reversed();
        if (q.containsKey("get_wallpaper_most_rated")) return page(sorted(w -> true, rated), page);
        if (q.containsKey("get_wallpaper_most_downloaded"))
            return page(sorted(w -> true, Comparator.comparingInt((Wall w) -> w.total_download).reversed()), page);
        if (q.containsKey("get_best_wallpaper")) return list(sorted(w -> true, rated).subList(0, 6));
        if (q.containsKey("v2_cat_id")) {
            String id = q.get("v2_cat_id");
            if (data.categories.stream().noneMatch(c -> c.cid.equals(id))) throw new Fail(404, "no such category");
            return page(sorted(w -> w.cat_id.equals(id), newest), page);
        }
        if (q.containsKey("wallpaper_search_tags")) {
            String t = q.getOrDefault("tag", "").toLowerCase(Locale.ROOT);
            if (page == 1) data.tag_searches.merge(t, 1, Integer::sum);
            return page(sorted(w -> w.tags.stream().anyMatch(x -> x.toLowerCase(Locale.ROOT).contains(t)), newest), page);
        }
        if (q.containsKey("get_most_searched_wall_tags")) {
            TreeSet<String> tags = new TreeSet<>();
            data.wallpapers.forEach(w -> tags.addAll(w.tags));
            JsonArray a = new JsonArray();
            tags.stream().sorted(Comparator.comparingInt((String t) -> -data.tag_searches.getOrDefault(t, 0)))
                    .forEach(a::add);
            JsonObject o = new JsonObject();
            o.add("tags", a);
            return o;
        }
        if (q.containsKey("v2_wallpaper_id")) {
            Wall w = wall(q.get("v2_wallpaper_id"));
            w.total_views++;
            JsonObject o = json(w);
            o.add("related_wallpapers", list(sorted(x -> x != w && x.cat_id.equals(w.cat_id), newest)));
            JsonArray a = new JsonArray();
            a.add(o);
            return a;
        }
        if (q.containsKey("wallpaper_rate")) {
            Wall w = wall(q.get("wall_id"));
            int n = num(q, "rate", 0);
            if (n < 1 || n > 5) throw new Fail(400, "rate must be 1..5");
            w.rate_avg = (w.rate_avg * w.total_rate + n) / (w.total_rate + 1);
            w.total_rate++;
            JsonObject o = new JsonObject();
            o.addProperty("MSG", "Rating saved");
            return o;
        }
        if (q.containsKey("wallpaper_download_id")) {
            Wall w = wall(q.get("wallpaper_download_id"));
            w.total_download++;
            return one("total_download", String.valueOf(w.total_download));
        }
        if (q.containsKey("url")) return one("url", data.contact);
        throw new Fail(404, "unknown call");
    }

    private static JsonArray one(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private Wall wall(String id) {
        return data.wallpapers.stream().filter(w -> w.id.equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "no such wallpaper"));
    }

    private List<Wall> sorted(java.util.function.Predicate<Wall> keep, Comparator<Wall> order) {
        return data.wallpapers.stream().filter(keep).sorted(order).collect(Collectors.toList());
    }

    private JsonArray page(List<Wall> ws, int page) {
        int from = Math.min(ws.size(), (page - 1) * PAGE_SIZE);
        return list(ws.subList(from, Math.min(ws.size(), from + PAGE_SIZE)));
    }

    private JsonArray list(List<Wall> ws) {
        JsonArray a = new JsonArray();
        ws.forEach(w -> a.add(json(w)));
        return a;
    }

    private static JsonObject catFields(Cat c) {
        JsonObject o = new JsonObject();
        o.addProperty("cid", c.cid);
        o.addProperty("category_name", c.category_name);
        o.addProperty("category_image", IMG + "cat/" + c.cid + ".png");
        o.addProperty("category_image_thumb", IMG + "cat/" + c.cid + ".png");
        return o;
    }

    private JsonObject json(Wall w) {
        JsonObject o = new JsonObject();
        o.addProperty("id", w.id);
        o.addProperty("cat_id", w.cat_id);
        o.addProperty("wallpaper_image", IMG + w.id + ".png");
        o.addProperty("wallpaper_image_thumb", IMG + "thumb/" + w.id + ".png");
        o.addProperty("wallpaper_image_thumb_custom", IMG + "thumb/" + w.id + ".png");
        o.addProperty("total_views", String.valueOf(w.total_views));
        o.addProperty("total_rate", String.valueOf(w.total_rate));
        o.addProperty("rate_avg", String.format(Locale.ROOT, "%.1f", w.rate_avg));
        o.addProperty("total_download", String.valueOf(w.total_download));
        JsonObject c = catFields(data.categories.stream().filter(x -> x.cid.equals(w.cat_id)).findFirst().orElseThrow());
        c.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        JsonArray tags = new JsonArray();
        w.tags.forEach(tags::add);
        o.add("wallpaper_tags", tags);
        return o;
    }
}
