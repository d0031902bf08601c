/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that the
 * start command (app.host.AppHost) and the screen tests start, with its own data in app-server.json
 * (one company, two users, and what each part's screens show: courses with sections, classes,
 * notices, tasks, exams with questions, circles with posts, lives, games, workbench forms and
 * more), and in the part files that its "parts" names. The routes say which collection each path
 * reads or writes; what the app posts is kept in memory for the server's life, so a later read
 * returns it.
 * Answers come in the frames the app parses: {"flag","code","msg","result","size"} for its own
 * requests, {"code","message","body"} under /learn/ and {"code","message","value"} under /aitrs/.
 * A path that no route names is refused with "no such path" in the error frame, and printed.
 * The account and password that the app encrypts with ServerConfig.getRsaPublicKey() are read with
 * this server's own key pair: point ServerConfig.localServerKey at publicKey().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class AppServer {

    /** A request that the server refuses: answered as an error frame with this code. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final JsonObject data;
    private final JsonObject routes;
    private final KeyPair keys;
    /**
     * The user of each token that a login or the "token" op gave out (the app sends it as
     * X-Access-Token, or as X-SchoMP-Access-Token on its push requests).
     */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** How many items the last list matched, before paging: the frame's "size". */
    private int total;

    private AppServer(HttpServer http, JsonObject data, KeyPair keys) {
        this.http = http;
        this.data = data;
        this.routes = data.getAsJsonObject("routes");
        this.keys = keys;
    }

    /** Starts a server on 127.0.0.1 at the given port, or at a free one for 0. */
    public static AppServer start(int port) throws IOException {
        JsonObject data = read("app-server.json");
        // "parts": more data files beside it, one a part of the app; their routes join the routes,
        // their lists join the lists of the same name
        for (JsonElement name : data.has("parts") ? data.getAsJsonArray("parts") : new JsonArray()) {
            for (Map.Entry<String, JsonElement> e : read(name.getAsString()).entrySet()) {
                if (e.getKey().equals("routes")) {
                    for (Map.Entry<String, JsonElement> r : e.getValue().getAsJsonObject().entrySet()) {
                        data.getAsJsonObject("routes").add(r.getKey(), r.getValue());
                    }
                } else if (data.has(e.getKey()) && e.getValue().isJsonArray()) {
                    data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        KeyPair keys;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final AppServer server = new AppServer(http, data, keys);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "app-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return server;
    }

    private static JsonObject read(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The public key (X.509, Base64) that the app encrypts accounts and passwords with. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public void stop() {
        http.stop(0);
    }

    /** The items of one collection as the server holds them now, with what the app has posted. */
    public synchronized JsonArray items(String collection) {
        return all(collection).deepCopy();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject req = new JsonObject();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                req.add(e.getKey(), e.getValue());
            }
        } else if (body.startsWith("[")) {
            req.add("body", JsonParser.parseString(body));
        }
        String query = exchange.getRequestURI().getRawQuery();
        // a form body ("a=1&b=2", as the /aitrs/ services post) is read as the query is
        if (!body.isEmpty() && !body.startsWith("{") && !body.startsWith("[")) {
            query = query == null ? body : query + "&" + body;
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                req.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        if (token == null || !sessions.containsKey(token)) {
            // the push requests carry the token that the "token" op issued as X-SchoMP-Access-Token
            token = exchange.getRequestHeaders().getFirst("X-SchoMP-Access-Token");
        }
        if (text(req, "userId").isEmpty() && token != null && sessions.containsKey(token)) {
            req.addProperty("userId", sessions.get(token));
        }
        JsonObject answer = new JsonObject();
        String frame = path.startsWith("/learn/") ? "body" : path.startsWith("/aitrs/") ? "value" : "result";
        try {
            JsonObject route = route(path);
            if (route == null) {
                System.out.println("[app-server] no such path: " + path);
                throw new Refused(404, "no such path: " + path);
            }
            JsonElement result;
            int size;
            synchronized (this) {
                total = 0;
                result = handle(route, req, path);
                size = total;
            }
            answer.addProperty("code", 0);
            if (frame.equals("result")) {
                answer.addProperty("flag", true);
                answer.addProperty("msg", "");
                answer.addProperty("size", size);
            } else {
                answer.addProperty("message", "");
            }
            answer.add(frame, result == null ? new JsonPrimitive("") : result);
        } catch (Refused e) {
            // negative codes are errors to the /learn/ frame, any other than 0 to the others
            answer.addProperty("code", frame.equals("body") ? -e.code : e.code);
            answer.addProperty(frame.equals("result") ? "msg" : "message", e.getMessage());
            if (frame.equals("result")) {
                answer.addProperty("flag", false);
                answer.addProperty("result", "");
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The route of a path: given as it is, or with "*" standing for one segment; a route with
     * "segments" also answers the longer paths that carry them.
     */
    private JsonObject route(String path) {
        if (routes.has(path)) {
            return routes.getAsJsonObject(path);
        }
        String[] segments = path.split("/");
        for (Map.Entry<String, JsonElement> e : routes.entrySet()) {
            String[] pattern = e.getKey().split("/");
            boolean same = pattern.length == segments.length
                    || pattern.length < segments.length && e.getValue().getAsJsonObject().has("segments");
            for (int i = 0; same && i < pattern.length; i++) {
                same = pattern[i].equals("*") || pattern[i].equals(segments[i]);
            }
            if (same) {
                return e.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement handle(JsonObject route, JsonObject req, String path) throws Refused {
        String op = route.get("op").getAsString();
        if (route.has("segments")) {
            // "segments": {"param": index} reads a parameter from a segment of the path, such as an id in it
            String[] segments = path.split("/");
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("segments").entrySet()) {
                req.addProperty(e.getKey(), segments[e.getValue().getAsInt()]);
            }
        }
        if (route.has("cases")) {
            // "cases": {"param": {"value": {options}}} adds the options given for the request's
            // value of a parameter, such as the collection of a favourite by its object type
            route = route.deepCopy();
            for (Map.Entry<String, JsonElement> c : route.remove("cases").getAsJsonObject().entrySet()) {
                JsonObject options = c.getValue().getAsJsonObject().getAsJsonObject(text(req, c.getKey()));
                if (options == null) {
                    throw new Refused(4, "unknown " + c.getKey());
                }
                for (Map.Entry<String, JsonElement> o : options.entrySet()) {
                    route.add(o.getKey(), o.getValue());
                }
            }
        }
        switch (op) {
            case "company":
                return company(req).get(route.get("part").getAsString());
            case "login":
                return login(req);
            case "checkNum":
                return checkNum(req);
            case "list": {
                JsonArray items = join(route, find(route, "of", req));
                total = items.size();
                if (route.has("field")) {
                    // "field": the list of that one field of each item, such as the ids of done courses
                    JsonArray values = new JsonArray();
                    for (JsonElement item : items) {
                        values.add(item.getAsJsonObject().get(route.get("field").getAsString()));
                    }
                    items = values;
                }
                if (route.has("rows")) {
                    // the page as the "rows" field of an object, with the count of all matches as "total"
                    JsonObject rows = new JsonObject();
                    rows.addProperty(route.get("total").getAsString(), total);
                    rows.add(route.get("rows").getAsString(), page(items, req));
                    return rows;
                }
                return page(items, req);
            }
            case "get": {
                JsonArray items = join(route, find(route, "of", req));
                if (items.size() == 0 && route.has("default")) {
                    // "default": the answer when nothing is kept yet, such as no progress on a course
                    return route.get("default");
                }
                if (items.size() == 0) {
                    throw new Refused(3, "nothing found at " + path);
                }
                // "last": the latest of the matching items, such as an exam's last result
                JsonObject item = items.get(route.has("last") ? items.size() - 1 : 0).getAsJsonObject();
                return route.has("field") ? item.get(route.get("field").getAsString()) : item;
            }
            case "add": {
                // "of": what is posted belongs to an item of that collection, such as an answer to a question
                if (route.has("of") && find(route, "of", req).size() == 0) {
                    throw new Refused(3, "nothing found at " + path);
                }
                // "need": request fields without which nothing is kept, such as the photos of a face match
                for (JsonElement n : route.has("need") ? route.getAsJsonArray("need") : new JsonArray()) {
                    if (text(req, n.getAsString()).isEmpty()) {
                        throw new Refused(4, "missing " + n.getAsString());
                    }
                }
                JsonObject item = add(route, req);
                return route.has("field") ? item.get(route.get("field").getAsString()) : item;
            }
            case "save": {
                JsonArray items = find(route, "to", req);
                if (items.size() == 0) {
                    JsonObject added = add(route, req);
                    return route.has("count") ? count(route, req) : added;
                }
                JsonObject item = items.get(0).getAsJsonObject();
                // "decrypt": fields that the app encrypts, such as a new password, kept as plain text
                for (JsonElement d : route.has("decrypt") ? route.getAsJsonArray("decrypt") : new JsonArray()) {
                    if (req.has(d.getAsString())) {
                        req.addProperty(d.getAsString(), decrypt(text(req, d.getAsString())));
                    }
                }
                for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                    item.add(e.getKey(), e.getValue());
                }
                set(route, item);
                if (route.has("count")) {
                    return count(route, req);
                }
                // answered as a get answers it, without a password
                JsonArray saved = new JsonArray();
                saved.add(item);
                return join(route, saved).get(0);
            }
            case "remove": {
                // every "match" parameter must be given, so that one request never removes all
                for (JsonElement m : route.getAsJsonArray("match")) {
                    if (text(req, m.getAsString().split("=")[0]).isEmpty()) {
                        throw new Refused(3, "nothing found at " + path);
                    }
                }
                JsonArray items = find(route, "of", req);
                if (items.size() == 0) {
                    throw new Refused(3, "nothing found at " + path);
                }
                for (JsonElement item : items) {
                    all(route.get("of").getAsString()).remove(item);
                }
                return null;
            }
            case "exam":
                return submitExam(req);
            case "version":
                return version(req);
            case "password":
                return checkPassword(route, req);
            case "text":
                return sendText(req);
            case "bindMobile":
                return bindMobile(req);
            case "changePassword":
                return changePassword(req);
            case "screen":
                return screen(route, req);
            case "each":
                return each(route, req, path);
            case "token":
                return token(req);
            case "spend":
                return spend(route, req);
            default:
                throw new Refused(500, "unknown op " + op);
        }
    }

    private JsonArray all(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    /**
     * The items of the route's collection that agree with the request on each "match" entry,
     * "param" or "param=field" (equal), or "param~field" (the field holds the text); a parameter
     * that the request leaves out or empty matches all, as does one of the route's "all" values
     * (such as ["0", "-1"] for ids that ask for every item). "where" gives fixed field values, and
     * "member" ({"of", "key", "match", "not"}) keeps the items whose key is (or, with "not", is
     * not) in one of the rows of another collection that agree with the request.
     */
    private JsonArray find(JsonObject route, String collection, JsonObject req) {
        JsonArray found = new JsonArray();
        for (JsonElement element : all(route.get(collection).getAsString())) {
            JsonObject item = element.getAsJsonObject();
            boolean agrees = true;
            if (route.has("match")) {
                for (JsonElement m : route.getAsJsonArray("match")) {
                    String[] names = m.getAsString().split("[=~]");
                    String wanted = text(req, names[0]);
                    String have = text(item, names[names.length - 1]);
                    agrees &= wanted.isEmpty()
                            || route.has("all") && route.getAsJsonArray("all").contains(new JsonPrimitive(wanted))
                            || (m.getAsString().contains("~")
                            ? have.toLowerCase().contains(wanted.toLowerCase()) : wanted.equals(have));
                }
            }
            if (route.has("where")) {
                for (Map.Entry<String, JsonElement> w : route.getAsJsonObject("where").entrySet()) {
                    agrees &= w.getValue().getAsString().equals(text(item, w.getKey()));
                }
            }
            if (agrees && route.has("member")) {
                JsonObject member = route.getAsJsonObject("member");
                String key = member.get("key").getAsString();
                boolean in = false;
                for (JsonElement row : find(member, "of", req)) {
                    in |= text(row.getAsJsonObject(), key).equals(text(item, key));
                }
                agrees = in != member.has("not");
            }
            if (agrees) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Copies of the items to answer with, passwords left out, and each "join" field
     * ("field": "collection.key") filled in.
     */
    private JsonArray join(JsonObject route, JsonArray items) {
        JsonArray joined = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.deepCopy().getAsJsonObject();
            item.remove("password");
            JsonObject joins = route.has("join") ? route.getAsJsonObject("join") : new JsonObject();
            for (Map.Entry<String, JsonElement> j : joins.entrySet()) {
                String[] from = j.getValue().getAsString().split("\\.");
                JsonArray parts = new JsonArray();
                for (JsonElement part : all(from[0])) {
                    if (text(part.getAsJsonObject(), from[1]).equals(text(item, from[1]))) {
                        parts.add(part);
                    }
                }
                // "one": join fields answered as the first matching item, left out when none matches
                if (!route.has("one") || !route.getAsJsonArray("one").contains(new JsonPrimitive(j.getKey()))) {
                    item.add(j.getKey(), parts);
                } else if (parts.size() > 0) {
                    item.add(j.getKey(), parts.get(0));
                }
            }
            joined.add(item);
        }
        return joined;
    }

    /** One page of the items: "page" or "pageNum" counts from 1; a "pageSize" missing or 0 asks for all. */
    private static JsonArray page(JsonArray items, JsonObject req) {
        String size = text(req, "pageSize");
        int pageSize = size.isEmpty() ? 0 : Integer.parseInt(size);
        if (pageSize <= 0) {
            return items;
        }
        String number = text(req, "page").isEmpty() ? text(req, "pageNum") : text(req, "page");
        int from = (Math.max(1, number.isEmpty() ? 1 : Integer.parseInt(number)) - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    /**
     * Keeps what the app posted as a new item of the route's collection, with a new id, the
     * poster, and each request field that "as" names ("stored": "posted") under its stored name.
     */
    private JsonObject add(JsonObject route, JsonObject req) {
        JsonArray items = all(route.get("to").getAsString());
        String idField = route.has("id") ? route.get("id").getAsString() : "id";
        JsonObject item = req.deepCopy();
        JsonObject as = route.has("as") ? route.getAsJsonObject("as") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : as.entrySet()) {
            JsonElement value = item.remove(e.getValue().getAsString());
            if (value != null) {
                item.add(e.getKey(), value);
            }
        }
        long id = 0;
        for (JsonElement element : items) {
            id = Math.max(id, element.getAsJsonObject().has(idField)
                    ? element.getAsJsonObject().get(idField).getAsLong() : 0);
        }
        item.remove("svcCode");
        item.addProperty(idField, id + 1);
        item.addProperty("createTime", System.currentTimeMillis());
        item.addProperty("createDate", System.currentTimeMillis());
        for (JsonElement element : all("users")) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "userId").equals(text(req, "userId"))) {
                JsonObject poster = new JsonObject();
                poster.add("userId", user.get("userId"));
                poster.add("realName", user.get("realName"));
                poster.add("nickName", user.get("nickName"));
                poster.add("avasterURL", user.get("avatar"));
                item.addProperty("realName", text(user, "realName"));
                item.addProperty("userName", text(user, "realName"));
                item.addProperty("userPhotoURL", text(user, "avatar"));
                item.addProperty("nickName", text(user, "nickName"));
                item.addProperty("avatarUrl", text(user, "avatar"));
                item.add("user", poster);
                // the poster's chat identity, unless the request names another user's
                if (!item.has("userUuid")) {
                    item.addProperty("userUuid", text(user, "uuid"));
                    item.addProperty("nickname", text(user, "nickname"));
                }
            }
        }
        // "fill": [{"of", "key", "fields"}] copies the fields (or only the named "fields") of the item
        // of another collection with the same key, except those that the request sent, such as the
        // title and author of a favourite post
        for (JsonElement f : route.has("fill") ? route.getAsJsonArray("fill") : new JsonArray()) {
            JsonObject fill = f.getAsJsonObject();
            String key = fill.get("key").getAsString();
            for (JsonElement element : all(fill.get("of").getAsString())) {
                if (text(item, key).isEmpty() || !text(element.getAsJsonObject(), key).equals(text(item, key))) {
                    continue;
                }
                for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                    if (!req.has(e.getKey()) && !e.getKey().equals(idField)
                            && (!fill.has("fields") || fill.getAsJsonArray("fields").contains(new JsonPrimitive(e.getKey())))) {
                        item.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
            }
        }
        set(route, item);
        items.add(item);
        return item;
    }

    /**
     * Refuses a text (the request's "field") that holds the "word" of one of the route's items
     * that agree with the request, such as a chat line with a banned word.
     */
    private JsonElement screen(JsonObject route, JsonObject req) throws Refused {
        String text = text(req, route.get("field").getAsString()).toLowerCase();
        for (JsonElement item : find(route, "of", req)) {
            String word = text(item.getAsJsonObject(), "word");
            if (!word.isEmpty() && text.contains(word.toLowerCase())) {
                throw new Refused(3, "sensitive word: " + word);
            }
        }
        return null;
    }

    /**
     * Runs the route's "then" op once for each item of a list body, with the item's fields over
     * the request's, such as lifting the mutes of the users that the body names.
     */
    private JsonElement each(JsonObject route, JsonObject req, String path) throws Refused {
        JsonElement body = req.remove("body");
        if (body == null || !body.isJsonArray()) {
            throw new Refused(3, "nothing found at " + path);
        }
        JsonObject then = route.deepCopy();
        then.addProperty("op", route.get("then").getAsString());
        JsonElement result = null;
        for (JsonElement element : body.getAsJsonArray()) {
            JsonObject one = req.deepCopy();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                one.add(e.getKey(), e.getValue());
            }
            result = handle(then, one, path);
        }
        return result;
    }

    /** Gives the item the fixed field values of the route's "set". */
    private static void set(JsonObject route, JsonObject item) {
        if (route.has("set")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("set").entrySet()) {
                item.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The company that the request names by orgCode or orgId. */
    private JsonObject company(JsonObject req) throws Refused {
        String code = text(req, "orgCode");
        String orgId = text(req, "orgId");
        for (JsonElement element : all("companies")) {
            JsonObject company = element.getAsJsonObject();
            if (!code.isEmpty() ? code.equalsIgnoreCase(text(company, "code"))
                    : !orgId.isEmpty() && orgId.equals(text(company, "orgId"))) {
                return company;
            }
        }
        throw new Refused(4, "unknown company code");
    }

    private JsonObject user(String field, String value, String orgId) {
        for (JsonElement element : all("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!value.isEmpty() && value.equals(text(user, field)) && orgId.equals(text(user, "orgId"))) {
                return user;
            }
        }
        return null;
    }

    /** Login by account (username or mobile) and password, or by mobile and check number. */
    private JsonObject login(JsonObject req) throws Refused {
        String orgId = text(company(req), "orgId");
        JsonObject user;
        if (req.has("checkNum")) {
            String mobile = text(req, "mobile");
            user = user("mobile", mobile, orgId);
            if (user == null) {
                throw new Refused(2, "wrong mobile or check number");
            }
            useText(req);
        } else {
            String account = decrypt(text(req, "username"));
            user = user("username", account, orgId);
            if (user == null) {
                user = user("mobile", account, orgId);
            }
            if (user == null || !text(user, "password").equals(decrypt(text(req, "password")))) {
                throw new Refused(2, "wrong account or password");
            }
        }
        JsonObject result = user.deepCopy();
        result.remove("password");
        result.addProperty("accessToken", session(text(user, "userId")));
        result.addProperty("svcCode", "0");
        return result;
    }

    /**
     * Issues a token for the request's user, kept with the login sessions so that a request that
     * carries it acts for that user.
     */
    private JsonElement token(JsonObject req) throws Refused {
        String userId = text(req, "userId");
        for (JsonElement element : all("users")) {
            if (!userId.isEmpty() && userId.equals(text(element.getAsJsonObject(), "userId"))) {
                return new JsonPrimitive(session(userId));
            }
        }
        throw new Refused(2, "unknown user");
    }

    /** A new token that acts for the user: kept in sessions. */
    private String session(String userId) {
        String token = Long.toHexString(random.nextLong());
        sessions.put(token, userId);
        return token;
    }

    /** Sends a check number to the mobile of one of the company's users, for the login. */
    private JsonElement checkNum(JsonObject req) throws Refused {
        if (user("mobile", text(req, "mobile"), text(company(req), "orgId")) == null) {
            throw new Refused(2, "unknown mobile");
        }
        return sendText(req);
    }

    /**
     * Reads a value that the app encrypted: a prefix ending in ':', then Base64 of the RSA
     * encrypted JSON {"text":…,"timestamp":…,"nonce":…}. Plain values are returned as they are.
     */
    private String decrypt(String value) throws Refused {
        if (!value.startsWith("_SCHO_ENC_:")) {
            return value;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(value.substring(value.lastIndexOf(':') + 1)));
            return text(JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject(), "text");
        } catch (Exception e) {
            throw new Refused(2, "wrong account or password");
        }
    }

    /**
     * Sends a check number to any mobile, as registering or binding a new number does: this
     * stand-in keeps it in "texts", its outbox, and prints it, in place of a text message.
     */
    private JsonElement sendText(JsonObject req) throws Refused {
        String mobile = text(req, "mobile");
        if (mobile.isEmpty()) {
            throw new Refused(2, "unknown mobile");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("mobile", mobile);
        sent.addProperty("checkNum", String.valueOf(100000 + random.nextInt(900000)));
        sent.addProperty("createTime", System.currentTimeMillis());
        all("texts").add(sent);
        System.out.println("[app-server] check number for " + mobile + ": " + text(sent, "checkNum"));
        return null;
    }

    /** Uses up the check number last sent to the request's mobile; refused unless it is the one given. */
    private void useText(JsonObject req) throws Refused {
        JsonObject sent = null;
        for (JsonElement element : all("texts")) {
            if (text(element.getAsJsonObject(), "mobile").equals(text(req, "mobile"))) {
                sent = element.getAsJsonObject();
            }
        }
        if (sent == null || !text(sent, "checkNum").equals(text(req, "checkNum"))) {
            throw new Refused(2, "wrong mobile or check number");
        }
        all("texts").remove(sent);
    }

    /** Changes the password of the account that the app names, given its old password. */
    private JsonElement changePassword(JsonObject req) throws Refused {
        JsonObject user = user("username", decrypt(text(req, "username")), text(company(req), "orgId"));
        if (user == null || !text(user, "password").equals(decrypt(text(req, "oldPassword")))) {
            throw new Refused(2, "wrong old password");
        }
        user.addProperty("password", decrypt(text(req, "newPassword")));
        return null;
    }

    /**
     * Binds a mobile, given the check number last sent to it (used once), to the signed-in user
     * where the request carries a session.
     */
    private JsonElement bindMobile(JsonObject req) throws Refused {
        useText(req);
        for (JsonElement element : all("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!text(req, "userId").isEmpty() && text(user, "userId").equals(text(req, "userId"))) {
                user.addProperty("mobile", text(req, "mobile"));
                user.addProperty("mobileBound", "true");
            }
        }
        return null;
    }

    /**
     * Checks a password that the app asks about (plain, as a form field): {"isSuccess": true} when
     * an item agrees with every "match" parameter, each of them given; refused otherwise.
     */
    private JsonObject checkPassword(JsonObject route, JsonObject req) throws Refused {
        for (JsonElement m : route.getAsJsonArray("match")) {
            if (text(req, m.getAsString().split("=")[0]).isEmpty()) {
                throw new Refused(2, "wrong password");
            }
        }
        if (find(route, "of", req).size() == 0) {
            throw new Refused(2, "wrong password");
        }
        JsonObject checked = new JsonObject();
        checked.addProperty("isSuccess", true);
        return checked;
    }

    /**
     * The update check: the latest release of the app for the request's system (osCode), with
     * hasNewVersion when its buildId is above the app's appBuildId.
     */
    private JsonObject version(JsonObject req) throws Refused {
        JsonObject latest = null;
        for (JsonElement element : all("releases")) {
            JsonObject release = element.getAsJsonObject();
            if (text(release, "osCode").equals(text(req, "osCode"))
                    && (latest == null || release.get("buildId").getAsLong() > latest.get("buildId").getAsLong())) {
                latest = release;
            }
        }
        if (latest == null) {
            throw new Refused(3, "no release for " + text(req, "osCode"));
        }
        String build = text(req, "appBuildId");
        JsonObject answer = latest.deepCopy();
        answer.addProperty("hasNewVersion", latest.get("buildId").getAsLong() > (build.isEmpty() ? 0 : Long.parseLong(build)));
        return answer;
    }

    /**
     * Scores a submitted exam: an answer is right when its options are exactly the question's
     * correct ones. The result is kept in examResults.
     */
    private JsonObject submitExam(JsonObject req) throws Refused {
        String examId = text(req, "examActivityId");
        JsonObject exam = null;
        for (JsonElement element : all("exams")) {
            if (text(element.getAsJsonObject(), "examId").equals(examId)) {
                exam = element.getAsJsonObject();
            }
        }
        if (exam == null) {
            throw new Refused(3, "no such exam");
        }
        Map<String, Set<String>> answers = new HashMap<>();
        JsonElement given = req.get("examQuestionParams");
        if (given != null && given.isJsonArray()) {
            for (JsonElement element : given.getAsJsonArray()) {
                Set<String> options = new HashSet<>();
                JsonElement ids = element.getAsJsonObject().get("optionIds");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        options.add(id.getAsString());
                    }
                }
                answers.put(text(element.getAsJsonObject(), "probId"), options);
            }
        }
        int score = 0;
        int right = 0;
        for (JsonElement element : all("examPapers")) {
            if (!text(element.getAsJsonObject(), "examId").equals(examId)) {
                continue;
            }
            JsonObject question = element.getAsJsonObject().getAsJsonObject("examQuestionVo");
            Set<String> correct = new HashSet<>();
            for (JsonElement option : question.getAsJsonArray("examQuestionOptionVos")) {
                if (option.getAsJsonObject().get("correct").getAsInt() == 1) {
                    correct.add(text(option.getAsJsonObject(), "id"));
                }
            }
            if (correct.equals(answers.get(text(question, "id")))) {
                score += question.get("score").getAsInt();
                right++;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("examId", exam.get("examId").getAsLong());
        result.addProperty("examName", text(exam, "examName"));
        if (!text(req, "userId").isEmpty()) {
            // the app reads the user's id as a number: left out when the user is not known
            result.addProperty("userId", text(req, "userId"));
        }
        result.addProperty("score", score);
        result.addProperty("rightCount", right);
        result.addProperty("passed", score >= exam.get("passScore").getAsInt());
        result.addProperty("submitTime", System.currentTimeMillis());
        result.addProperty("state", 1);
        // what the app sends beside the answers: the time used and where the exam was taken from
        if (req.has("extra")) {
            result.add("extra", req.get("extra"));
        }
        JsonObject route = new JsonObject();
        route.addProperty("to", "examResults");
        return add(route, result);
    }

    /**
     * "count": how many items of the route's collection agree with the request on the fields it
     * names, such as the likes of a post after the user's own.
     */
    private JsonPrimitive count(JsonObject route, JsonObject req) {
        JsonObject counted = new JsonObject();
        counted.add("to", route.get("to"));
        counted.add("match", route.get("count"));
        return new JsonPrimitive(find(counted, "to", req).size());
    }

    /**
     * Takes the request's "amount" from the "field" of the first item of "of" that agrees with
     * the request, such as coins from the user's account, and keeps the request in "to"; answered
     * with "answer", or, when the item holds less, with "short" or refused.
     */
    private JsonElement spend(JsonObject route, JsonObject req) throws Refused {
        JsonArray items = find(route, "of", req);
        String amount = text(req, route.get("amount").getAsString());
        if (items.size() == 0 || !amount.matches("\\d+")) {
            throw new Refused(4, "nothing to spend");
        }
        JsonObject account = items.get(0).getAsJsonObject();
        String field = route.get("field").getAsString();
        long left = account.get(field).getAsLong() - Long.parseLong(amount);
        if (left < 0) {
            if (route.has("short")) {
                return route.get("short");
            }
            throw new Refused(4, "not enough " + field);
        }
        account.addProperty(field, left);
        add(route, req);
        return route.get("answer");
    }
}
