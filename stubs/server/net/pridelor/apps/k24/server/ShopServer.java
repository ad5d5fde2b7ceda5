/*
 * Stand-in for the app's shop server (and for the reservation server and the photo search it
 * calls), which can't be had here. It serves the paths the app's screens use, computing every reply
 * from its data file and from what the app sent; users, carts, tokens, reservations and messages
 * are kept in memory only.
 *
 * It listens on 127.0.0.1 only. The app keeps its own URLs and reaches it as an http proxy
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so requests arrive in proxy form
 * ("GET http://shop-api.example/cart?user_id=1"); they are routed by path and query, whatever the
 * host.
 *
 * Start: java -cp <classes>:<gson> net.pridelor.apps.k24.server.ShopServer <port>
 *   or in-process: HttpServer s = ShopServer.start(port); ... s.stop(0);
 * Data: shop-data.json next to this file, read from the file system at DATA, relative to the
 * working directory, which must be the project root (as for mvn); start(port, file) takes another.
 */
package net.pridelor.apps.k24.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopServer {

    public static final String DATA = "stubs/server/net/pridelor/apps/k24/server/shop-data.json";
    static final int PRODUCT_PAGE = 4;
    static final int SEARCH_PAGE = 10;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> cart = new ArrayList<>();
    private final List<JsonObject> reservations = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private int lastUserId, lastCartId;

    ShopServer(JsonObject data) {
        this.data = data;
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.add(u.getAsJsonObject().deepCopy());
            lastUserId = Math.max(lastUserId, Integer.parseInt(s(u.getAsJsonObject(), "id")));
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("shop server stand-in on 127.0.0.1:" + args[0]);
    }

    /** Starts the server on 127.0.0.1:port with the data file at DATA; stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        return start(port, new File(DATA));
    }

    public static HttpServer start(int port, File dataFile) throws IOException {
        String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        final ShopServer shop = new ShopServer(new Gson().fromJson(json, JsonObject.class));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> shop.handle(ex));
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String[] seg = path.replaceAll("^/+|/+$", "").split("/");
            Reply r;
            try {
                r = route(ex.getRequestMethod(), path, seg, q);
            } catch (RuntimeException e) {
                r = reply(500, "state", "error", "message", String.valueOf(e));
            }
            byte[] body = gson.toJson(r.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(r.code, body.length);
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        } finally {
            ex.close();
        }
    }

    private Reply route(String method, String path, String[] seg, Map<String, String> q) {
        boolean post = "POST".equals(method);
        String first = seg[0];
        if (!post && path.matches("/categories_mobile/?")) return list("result", data.getAsJsonArray("categories"));
        if (!post && first.equals("subcategories_mobile") && seg.length == 2) return subCategories(seg[1]);
        if (!post && first.equals("product") && seg.length == 3) return products(seg[1], seg[2]);
        if (post && path.equals("/add_to_cart")) return addToCart(q);
        if (!post && path.equals("/cart")) return cartOf(q.get("user_id"));
        if (!post && first.equals("delete_from_cart") && seg.length == 2) return deleteCart(seg[1]);
        if (!post && first.equals("update_cart") && seg.length == 3) return updateCart(seg[1], seg[2]);
        if (!post && path.equals("/getSearchResults.php")) return search(q);
        if (post && path.equals("/API-APP/saveReservation.php")) return reserve(q);
        if (post && path.equals("/login_mobile")) return logIn(q);
        if (post && path.equals("/userRegistration.php")) return signUp(q);
        if (post && path.equals("/profile/edit")) return editProfile(q);
        if (post && path.equals("/update_user_token")) return updateToken(q);
        if (!post && first.equals("userOrdersMobile") && seg.length == 2) return orders(seg[1]);
        if (!post && first.equals("news_mobiles") && seg.length == 2) return news(seg[1]);
        if (!post && path.equals("/getFavorites.php")) return favorites(q.get("userid"));
        if (!post && first.equals("getUserPoints") && seg.length == 2) return points(seg[1]);
        if (post && path.equals("/messages")) return message(q);
        if (!post && path.matches("/services/rest/?")) return photos(q);
        if (!post && path.equals("/getOfferImage")) return reply(200, "result", s(data, "offer"));
        return reply(404, "state", "error", "message", "no such path: " + path);
    }

    // ---- catalogue ----

    private Reply subCategories(String catId) {
        return list("result", where(data.getAsJsonArray("subcategories"), "category_id", catId));
    }

    private Reply products(String subId, String page) {
        List<JsonObject> all = where(data.getAsJsonArray("products"), "subcategory_id", subId);
        return list("result", page(all, toInt(page, 0), PRODUCT_PAGE));
    }

    private Reply search(Map<String, String> q) {
        String catId = q.getOrDefault("catid", "all");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("search")) {
            JsonObject it = e.getAsJsonObject();
            if ((catId.isEmpty() || catId.equals("all") || catId.equals(s(it, "catid")))
                    && has(it, "name", q.get("name")) && has(it, "city", q.get("city"))
                    && has(it, "district", q.get("district"))) {
                found.add(it);
            }
        }
        return list("result", page(found, toInt(q.getOrDefault("page", "1"), 0), SEARCH_PAGE));
    }

    private Reply favorites(String userId) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray ids = data.getAsJsonObject("favorites").getAsJsonArray(String.valueOf(userId));
        String[] week = {"sun", "mon", "tues", "wed", "thur", "fri", "sat"};
        String today = week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JsonObject it = byId(data.getAsJsonArray("search"), ids.get(i).getAsString());
            if (it == null) continue;
            JsonObject f = new JsonObject();
            f.addProperty("id", toInt(s(it, "id"), 0));
            f.addProperty("favoriteid", i + 1);
            f.addProperty("catid", toInt(s(it, "catid"), 0));
            f.addProperty("name", s(it, "name"));
            f.addProperty("city", s(it, "city"));
            f.addProperty("district", s(it, "district"));
            f.addProperty("price", toInt(s(it, "prices_sat"), 0));
            f.addProperty("price_today", toInt(s(it, "prices_" + today), 0));
            f.addProperty("price_saturday", toInt(s(it, "prices_sat"), 0));
            f.addProperty("price_monday", toInt(s(it, "prices_mon"), 0));
            f.addProperty("price_thursday", toInt(s(it, "prices_thur"), 0));
            f.addProperty("price_friday", toInt(s(it, "prices_fri"), 0));
            rows.add(f);
        }
        return list("rests", rows);
    }

    private Reply news(String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (!n.has("user_id") || s(n, "user_id").equals(userId)) rows.add(n);
        }
        return list("result", rows);
    }

    private Reply photos(Map<String, String> q) {
        // Unlike Flickr, a failed call here has no numeric code field. The api_key, format and
        // nojsoncallback arguments are ignored, so no key is checked and the reply is always bare
        // JSON, never wrapped in a jsonFlickrApi callback.
        if (!"flickr.photos.search".equals(q.get("method"))) {
            return reply(200, "stat", "fail", "message", "Method \"" + q.get("method") + "\" not found");
        }
        String text = q.getOrDefault("text", "").toLowerCase(Locale.ROOT);
        JsonArray photo = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("photos")) {
            JsonObject p = e.getAsJsonObject();
            // Flickr's text search also looks at photo descriptions. Here only title and tags
            // count, as one lowercased substring, so an empty text matches every photo.
            if ((s(p, "title") + " " + s(p, "tags")).toLowerCase(Locale.ROOT).contains(text)) photo.add(p);
        }
        JsonObject photos = new JsonObject();
        // Every match comes on a single page, and the page and per_page arguments are ignored,
        // unlike Flickr, which pages its results with 100 per page by default.
        photos.addProperty("page", 1);
        photos.addProperty("pages", 1);
        photos.addProperty("perpage", photo.size());
        photos.addProperty("total", String.valueOf(photo.size()));
        photos.add("photo", photo);
        JsonObject body = new JsonObject();
        body.add("photos", photos);
        body.addProperty("stat", "ok");
        return new Reply(200, body);
    }

    // ---- cart ----

    private Reply addToCart(Map<String, String> q) {
        if (userById(q.get("user_id")) == null) return reply(400, "state", "error", "message", "unknown user");
        int quantity = toInt(q.get("quantity"), 0);
        if (quantity < 1) return reply(400, "state", "error", "message", "bad quantity");
        JsonObject product = byId(data.getAsJsonArray("products"), q.get("product_id"));
        double unit = product != null ? product.get("price").getAsDouble()
                : toDouble(q.get("total_price")) / quantity;
        JsonObject row = null;
        for (JsonObject c : cart) {
            if (s(c, "user_id").equals(q.get("user_id")) && s(c, "product_id").equals(q.get("product_id"))) row = c;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", String.valueOf(++lastCartId));
            row.addProperty("user_id", q.get("user_id"));
            row.addProperty("product_id", q.get("product_id"));
            row.addProperty("name", product != null ? s(product, "name") : q.getOrDefault("product_name", ""));
            row.addProperty("unit", unit);
            row.addProperty("quantity", 0);
            cart.add(row);
        }
        row.addProperty("quantity", row.get("quantity").getAsInt() + quantity);
        return reply(200, "state", "success", "message", s(row, "name") + " x" + s(row, "quantity") + " in the cart",
                "cart_id", s(row, "id"));
    }

    private Reply cartOf(String userId) {
        JsonArray rows = new JsonArray();
        double total = 0;
        for (JsonObject c : cart) {
            if (!s(c, "user_id").equals(userId)) continue;
            double price = c.get("unit").getAsDouble() * c.get("quantity").getAsInt();
            total += price;
            JsonObject r = new JsonObject();
            r.addProperty("id", s(c, "id"));
            r.addProperty("name", s(c, "name"));
            r.addProperty("quantity", s(c, "quantity"));
            r.addProperty("price", money(price));
            rows.add(r);
        }
        JsonObject body = new JsonObject();
        body.add("result", rows);
        body.addProperty("total_charge_cost", money(0));
        body.addProperty("total_order_without_charge", money(total));
        body.addProperty("total_all", money(total));
        return new Reply(200, body);
    }

    private Reply deleteCart(String id) {
        JsonObject row = byId(cart, id);
        if (row == null) return reply(404, "state", "error", "message", "no cart row " + id);
        cart.remove(row);
        return reply(200, "state", "success", "message", s(row, "name") + " removed from the cart");
    }

    private Reply updateCart(String id, String quantity) {
        JsonObject row = byId(cart, id);
        int n = toInt(quantity, 0);
        if (row == null) return reply(404, "state", "error", "message", "no cart row " + id);
        if (n < 1) return reply(400, "state", "error", "message", "bad quantity " + quantity);
        row.addProperty("quantity", n);
        return reply(200, "state", "success", "message", s(row, "name") + " x" + n);
    }

    // ---- users ----

    private Reply logIn(Map<String, String> q) {
        for (JsonObject u : users) {
            if (s(u, "phone").equals(q.get("phone")) && s(u, "password").equals(q.get("password"))
                    && !s(u, "phone").isEmpty()) {
                if (q.containsKey("fireBaseToken")) u.addProperty("fire_base_token", q.get("fireBaseToken"));
                JsonObject user = new JsonObject();
                user.addProperty("user_id", s(u, "id"));
                user.addProperty("user_name", s(u, "name"));
                user.addProperty("user_mail", s(u, "email"));
                user.addProperty("user_mobile", s(u, "phone"));
                user.addProperty("user_type", s(u, "type"));
                user.addProperty("user_token", s(u, "token"));
                for (String k : new String[]{"score", "level", "play_count", "discount"}) {
                    user.addProperty(k, u.has(k) ? s(u, k) : "0");
                }
                JsonObject body = new JsonObject();
                body.add("user", user);
                return new Reply(200, body);
            }
        }
        return reply(401, "state", "error", "message", "wrong phone or password");
    }

    private Reply signUp(Map<String, String> q) {
        String phone = q.getOrDefault("mobile", ""), password = q.getOrDefault("password", "");
        if (phone.isEmpty() || password.isEmpty()) return reply(400, "state", "error", "message", "mobile and password needed");
        for (JsonObject u : users) {
            if (s(u, "phone").equals(phone)) return reply(409, "state", "error", "message", "mobile already registered");
        }
        JsonObject u = new JsonObject();
        String id = String.valueOf(++lastUserId);
        u.addProperty("id", id);
        u.addProperty("name", q.getOrDefault("name", ""));
        u.addProperty("phone", phone);
        u.addProperty("email", q.getOrDefault("email", ""));
        u.addProperty("password", password);
        u.addProperty("type", q.getOrDefault("type", ""));
        u.addProperty("token", "tok-" + id + "-" + Integer.toHexString((phone + id).hashCode()));
        u.addProperty("fire_base_token", q.getOrDefault("deviceToken", ""));
        users.add(u);
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "name", "phone", "email", "token"}) out.addProperty(k, s(u, k));
        out.addProperty("gender", "");
        out.addProperty("address", "");
        JsonObject body = new JsonObject();
        body.add("output", out);
        return new Reply(200, body);
    }

    private Reply editProfile(Map<String, String> q) {
        JsonObject u = userByToken(q.get("token"));
        if (u == null) return output("error", "No user has this token");
        for (String k : new String[]{"name", "email", "password"}) {
            String v = q.get(k);
            if (v != null && !v.isEmpty()) u.addProperty(k, v);
        }
        if (q.containsKey("firBaseToken")) u.addProperty("fire_base_token", q.get("firBaseToken"));
        return output("success", "Profile saved: " + s(u, "name") + ", " + s(u, "email"));
    }

    private Reply updateToken(Map<String, String> q) {
        JsonObject u = userById(q.get("user_id"));
        if (u == null) return reply(404, "state", "error", "message", "unknown user");
        u.addProperty("fire_base_token", q.getOrDefault("fireBaseToekn", ""));
        return reply(200, "state", "success", "message", "token stored for user " + s(u, "id"));
    }

    private Reply orders(String token) {
        JsonObject u = userByToken(token);
        JsonArray rows = u == null ? null : data.getAsJsonObject("orders").getAsJsonArray(s(u, "id"));
        return list("result", rows == null ? new JsonArray() : rows);
    }

    private Reply points(String token) {
        JsonObject u = userByToken(token);
        if (u == null) return reply(404, "state", "error", "message", "unknown token");
        JsonElement p = data.getAsJsonObject("points").get(s(u, "id"));
        return reply(200, "result", p == null ? "0" : p.getAsString());
    }

    // ---- reservation and messages ----

    private Reply reserve(Map<String, String> q) {
        JsonObject place = byId(data.getAsJsonArray("search"), q.get("restid"));
        if (place == null) return output("error", "Unknown place " + q.get("restid"));
        String year = q.getOrDefault("year", ""), month = q.getOrDefault("month", ""), day = q.getOrDefault("day", "");
        if (year.isEmpty() || month.isEmpty() || day.isEmpty()) return output("error", "Pick a date first");
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : q.entrySet()) r.addProperty(e.getKey(), e.getValue());
        reservations.add(r);
        String when = year + "-" + month + "-" + day;
        if (q.containsKey("time_from")) when += " " + q.get("time_from") + " - " + q.getOrDefault("time_to", "");
        return output("success", "Reservation " + reservations.size() + ": " + s(place, "name") + " on " + when
                + " for " + q.getOrDefault("price", "") + " (" + q.getOrDefault("name", "") + ")");
    }

    private Reply message(Map<String, String> q) {
        String text = q.getOrDefault("description", "");
        if (text.trim().isEmpty()) return reply(400, "state", "error", "message", "empty message");
        JsonObject m = new JsonObject();
        for (Map.Entry<String, String> e : q.entrySet()) m.addProperty(e.getKey(), e.getValue());
        messages.add(m);
        return reply(200, "state", "success", "message",
                "Message " + messages.size() + " from " + q.getOrDefault("user_name", "") + " received");
    }

    // ---- helpers ----

    private static class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    /** A flat object from key, value pairs. */
    private static Reply reply(int code, String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return new Reply(code, o);
    }

    /** The one-line {"output":{"state","message"}} reply that EditProfileHandler.readStream reads. */
    private static Reply output(String state, String message) {
        JsonObject body = new JsonObject();
        body.add("output", reply(200, "state", state, "message", message).body);
        return new Reply(200, body);
    }

    private Reply list(String key, Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        JsonObject body = new JsonObject();
        body.add(key, a);
        return new Reply(200, body);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        if (page < 1 || from >= all.size()) return new ArrayList<>();
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static List<JsonObject> where(JsonArray a, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (s(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject byId(Iterable<? extends JsonElement> a, String id) {
        for (JsonElement e : a) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject userById(String id) {
        return byId(users, id);
    }

    private JsonObject userByToken(String token) {
        for (JsonObject u : users) if (token != null && !token.isEmpty() && s(u, "token").equals(token)) return u;
        return null;
    }

    /** Case-insensitive substring match; an absent or empty wanted value matches anything. */
    private static boolean has(JsonObject o, String key, String wanted) {
        return wanted == null || s(o, key).toLowerCase(Locale.ROOT).contains(wanted.trim().toLowerCase(Locale.ROOT));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double toDouble(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
