/*
 * Stand-in for the charity's API server, which can't be had here: a small working server for the
 * app's own calls under /cpms/public/api/, on 127.0.0.1. State lives in memory, seeded from
 * seed.json beside this file. Run alone: see README ("The API server alone").
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public static final String ROOT = "/cpms/public/api/";
    private static final Pattern CITIES = Pattern.compile("country/(\\d+)/cities");
    private static final Pattern SUB_COMMITTEES = Pattern.compile("committe/(\\d+)/sub_committees");
    private static final Pattern OFFICES = Pattern.compile("sub_committe/(\\d+)/offices");
    private static final Pattern SEEN = Pattern.compile("notification/(\\d+)/seen");
    private static final Pattern DONATE = Pattern.compile("(orphan|scholar|project|investment)/donation/request/create");
    private static final Pattern REQUESTS = Pattern.compile("(orphan|scholar|project|investment)/donation/request");
    private static final Pattern EXPLORE = Pattern.compile("orphan|scholar|project|investment");
    private static final Pattern ENTITY_CALL = Pattern.compile("(orphan|scholar|project|investment)/(\\d+)/(show|history/show|stages|contract|profit/statistics|profit/donation)");

    private final HttpServer server;
    private final JsonObject db;
    private int nextId = 1000;

    public ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, this::handle);
    }

    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer apiServer = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at " + apiServer.start());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject user = userOf(exchange.getRequestHeaders().getFirst("Authorization"));
        JsonObject answer;
        int code = 200;
        try {
            answer = route(path, query, raw, user);
            if (answer == null) {
                code = 404;
                answer = fail("not found");
            }
        } catch (Unauthorized e) {
            code = 401;
            answer = fail("unauthenticated");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String path, Map<String, String> query, String raw, JsonObject user) {
        JsonObject body = raw.startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "account/create": return register(body);
            case "donor/login": return login(body);
            case "account/profile": return ok("user", userJson(required(user)));
            case "account/profile/update": return updateProfile(required(user), body);
            case "account/password/change": return changePassword(required(user), body);
            case "account/password/reset": return resetPassword(parseForm(raw).get("email"));
            case "setting/countries": return ok("data", db.get("countries"));
            case "setting/roles": return ok("data", db.get("roles"));
            case "main/committe": return ok("data", db.get("committees"));
            case "donation/category/show": return donateValues(query);
            case "mobile/home": return home(required(user));
            case "notifications": return notifications(required(user), intOf(query.get("page"), 1));
        }
        Matcher m;
        if ((m = CITIES.matcher(path)).matches())
            return ok("data", filter(db.getAsJsonArray("cities"), "country_id", m.group(1)));
        if ((m = SUB_COMMITTEES.matcher(path)).matches())
            return ok("data", filter(db.getAsJsonArray("sub_committees"), "committee_id", m.group(1)));
        if ((m = OFFICES.matcher(path)).matches())
            return ok("data", filter(db.getAsJsonArray("offices"), "sub_committee_id", m.group(1)));
        if ((m = SEEN.matcher(path)).matches())
            return seen(required(user), Integer.parseInt(m.group(1)));
        if ((m = DONATE.matcher(path)).matches())
            return donate(required(user), m.group(1), body);
        if ((m = REQUESTS.matcher(path)).matches())
            return requests(m.group(1), query);
        if ((m = EXPLORE.matcher(path)).matches())
            return explore(path, query);
        if ((m = ENTITY_CALL.matcher(path)).matches())
            return entityCall(m.group(1), Integer.parseInt(m.group(2)), m.group(3), user);
        return null;
    }

    // ---- accounts

    private JsonObject register(JsonObject body) {
        JsonArray messages = new JsonArray();
        if (userBy("email", str(body, "email")) != null) messages.add("البريد الإلكتروني مستخدم من قبل");
        if (str(body, "password").length() < 8) messages.add("كلمة المرور 8 أحرف على الأقل");
        if (messages.size() > 0) return with(status(2), "message", messages);
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        for (String key : new String[]{"name", "email", "password"}) user.addProperty(key, str(body, key));
        for (String key : new String[]{"gender", "country_id", "city_id"}) user.addProperty(key, intOf(str(body, key), 0));
        user.addProperty("token", UUID.randomUUID().toString());
        db.getAsJsonArray("users").add(user);
        return ok("user", userJson(user));
    }

    private JsonObject login(JsonObject body) {
        JsonObject user = userBy("email", str(body, "email"));
        if (user == null || !str(user, "password").equals(str(body, "password")))
            return fail("البريد الإلكتروني أو كلمة المرور غير صحيحة");
        return ok("user", userJson(user));
    }

    private JsonObject updateProfile(JsonObject user, JsonObject body) {
        JsonObject other = userBy("email", str(body, "email"));
        if (other != null && other != user) return fail("البريد الإلكتروني مستخدم من قبل");
        for (String key : new String[]{"name", "email"}) user.addProperty(key, str(body, key));
        for (String key : new String[]{"gender", "country_id", "city_id"}) user.addProperty(key, intOf(str(body, key), 0));
        return with(status(1), "message", "تم التحديث");
    }

    private JsonObject changePassword(JsonObject user, JsonObject body) {
        if (!str(user, "password").equals(str(body, "old_password"))) return fail("كلمة المرور الحالية غير صحيحة");
        if (!str(body, "password").equals(str(body, "password_confirmation"))) return fail("تأكيد كلمة المرور غير مطابق");
        if (str(body, "password").length() < 8) return fail("كلمة المرور 8 أحرف على الأقل");
        user.addProperty("password", str(body, "password"));
        return with(status(1), "message", "تم تغيير كلمة المرور");
    }

    private JsonObject resetPassword(String email) {
        if (email == null || userBy("email", email) == null) return fail("لا يوجد حساب بهذا البريد الإلكتروني");
        return with(status(1), "message", "تم إرسال رابط إعادة التعيين");
    }

    private JsonObject userJson(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        JsonObject notification = new JsonObject();
        int unread = 0;
        for (JsonElement n : db.getAsJsonArray("notifications")) {
            JsonObject o = n.getAsJsonObject();
            if (o.get("donor_id").getAsInt() == user.get("id").getAsInt() && o.get("is_read").getAsInt() == 0) unread++;
        }
        notification.addProperty("total_notification_count", unread);
        copy.add("notification", notification);
        return copy;
    }

    // ---- listings, details and donations

    private JsonObject explore(String type, Map<String, String> query) {
        JsonArray result = new JsonArray();
        int notDonor = intOf(query.get("not_donor_id"), -1);
        for (JsonElement e : db.getAsJsonArray(type + "s")) {
            JsonObject entity = e.getAsJsonObject();
            if (!inCommittee(entity, query) || requestOf(type, entity.get("id").getAsInt(), notDonor) != null) continue;
            JsonObject item = entity.deepCopy();
            item.addProperty(type + "_id", entity.get("id").getAsInt());
            result.add(item);
        }
        return page(result, query);
    }

    private JsonObject requests(String type, Map<String, String> query) {
        JsonArray result = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("requests")) {
            JsonObject request = e.getAsJsonObject();
            if (!str(request, "type").equals(type) || request.get("donor_id").getAsInt() != intOf(query.get("donor_id"), -1)
                    || !str(request, "status").equals(query.get("status"))) continue;
            JsonObject entity = byId(db.getAsJsonArray(type + "s"), request.get("entity_id").getAsInt());
            if (!inCommittee(entity, query)) continue;
            JsonObject item = entity.deepCopy();
            item.addProperty("id", request.get("id").getAsInt());
            item.addProperty(type + "_id", entity.get("id").getAsInt());
            item.addProperty("created_at", str(request, "created_at"));
            item.addProperty("request_status", request.get("request_status").getAsInt());
            item.add("amount", request.get("amount"));
            item.add("payment_type", request.get("payment_type"));
            result.add(item);
        }
        return page(result, query);
    }

    private JsonObject entityCall(String type, int id, String call, JsonObject user) {
        JsonObject entity = byId(db.getAsJsonArray(type + "s"), id);
        if (entity == null) return null;
        switch (call) {
            case "show":
                JsonObject item = entity.deepCopy();
                JsonObject request = user == null ? null : requestOf(type, id, user.get("id").getAsInt());
                item.addProperty("request_status", request == null ? 0 : request.get("request_status").getAsInt());
                return ok("data", item);
            case "history/show":
            case "contract":
                String key = call.equals("contract") ? "contracts" : "news";
                return ok("data", entity.has(key) ? entity.get(key) : new JsonArray());
            case "stages":
                JsonArray stages = entity.has("stages") ? entity.getAsJsonArray("stages") : new JsonArray();
                int done = 0;
                for (JsonElement s : stages) if (s.getAsJsonObject().get("completed").getAsBoolean()) done++;
                JsonObject answer = ok("data", stages);
                answer.addProperty("completed_percentage", stages.size() == 0 ? 0 : 100 * done / stages.size());
                answer.addProperty("totalCompletedTasks", done);
                return answer;
            case "profit/statistics":
                JsonObject statistics = entity.getAsJsonObject("statistics").deepCopy();
                statistics.addProperty("status", 1);
                return statistics;
            default:
                return ok("data", entity.get("profit_donations"));
        }
    }

    private JsonObject donateValues(Map<String, String> query) {
        JsonObject byType = db.getAsJsonObject("donation_categories").getAsJsonObject(query.get("entity_type"));
        if (byType == null || !byType.has(query.get("category"))) return fail("لا توجد قيم");
        return ok("data", byType.get(query.get("category")));
    }

    private JsonObject donate(JsonObject user, String type, JsonObject body) {
        int entityId = intOf(str(body, type + "_id"), -1);
        if (byId(db.getAsJsonArray(type + "s"), entityId) == null) return fail("غير موجود");
        if (requestOf(type, entityId, user.get("id").getAsInt()) != null) return fail("لديك طلب تبرع سابق");
        if (intOf(str(body, "amount"), 0) <= 0) return fail("قيمة التبرع غير صحيحة");
        JsonObject request = new JsonObject();
        request.addProperty("id", nextId++);
        request.addProperty("type", type);
        request.addProperty("entity_id", entityId);
        request.addProperty("donor_id", user.get("id").getAsInt());
        request.addProperty("amount", intOf(str(body, "amount"), 0));
        request.addProperty("payment_type", str(body, "payment_type"));
        request.addProperty("status", "pending");
        request.addProperty("request_status", 1);
        request.addProperty("created_at", java.time.LocalDate.now().toString());
        db.getAsJsonArray("requests").add(request);
        return with(status(1), "message", "تم إرسال الطلب");
    }

    private JsonObject home(JsonObject user) {
        int total = 0;
        for (JsonElement e : db.getAsJsonArray("requests")) {
            JsonObject request = e.getAsJsonObject();
            if (request.get("donor_id").getAsInt() == user.get("id").getAsInt() && str(request, "status").equals("approved"))
                total += request.get("amount").getAsInt();
        }
        JsonObject answer = ok("news", db.get("news"));
        answer.addProperty("total_donations", total);
        return answer;
    }

    private JsonObject notifications(JsonObject user, int page) {
        JsonArray mine = filter(db.getAsJsonArray("notifications"), "donor_id", user.get("id").getAsString());
        Map<String, String> paging = new HashMap<>();
        paging.put("page", String.valueOf(page));
        return ok("notifications", page(mine, paging));
    }

    private JsonObject seen(JsonObject user, int id) {
        JsonObject notification = byId(db.getAsJsonArray("notifications"), id);
        if (notification == null || notification.get("donor_id").getAsInt() != user.get("id").getAsInt()) return fail("غير موجود");
        notification.addProperty("is_read", 1);
        return status(1);
    }

    // ---- helpers

    private boolean inCommittee(JsonObject entity, Map<String, String> query) {
        String committee = query.get("committie_id");
        return committee == null || committee.isEmpty() || str(entity, "committee_id").equals(committee);
    }

    private JsonObject requestOf(String type, int entityId, int donorId) {
        for (JsonElement e : db.getAsJsonArray("requests")) {
            JsonObject request = e.getAsJsonObject();
            if (str(request, "type").equals(type) && request.get("entity_id").getAsInt() == entityId
                    && request.get("donor_id").getAsInt() == donorId) return request;
        }
        return null;
    }

    private JsonObject page(JsonArray all, Map<String, String> query) {
        int perPage = intOf(query.get("per_page"), 10), page = intOf(query.get("page"), 1);
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) slice.add(all.get(i));
        JsonObject answer = ok("data", slice);
        answer.addProperty("current_page", page);
        answer.addProperty("total", all.size());
        return answer;
    }

    private JsonObject userOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return userBy("token", authorization.substring("Bearer ".length()));
    }

    private JsonObject userBy(String key, String value) {
        for (JsonElement e : db.getAsJsonArray("users"))
            if (str(e.getAsJsonObject(), key).equalsIgnoreCase(value)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject required(JsonObject user) {
        if (user == null) throw new Unauthorized();
        return user;
    }

    private static JsonArray filter(JsonArray all, String key, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : all) if (str(e.getAsJsonObject(), key).equals(value)) result.add(e);
        return result;
    }

    private static JsonObject byId(JsonArray all, int id) {
        for (JsonElement e : all) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intOf(String value, int otherwise) {
        try {
            return value == null ? otherwise : (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = status(1);
        o.add(key, value);
        return o;
    }

    private static JsonObject fail(String message) {
        return with(status(2), "message", message);
    }

    private static JsonObject with(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static class Unauthorized extends RuntimeException {
    }
}
