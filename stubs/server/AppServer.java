/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that the
 * start command (app.host.AppHost) and the screen tests start, with its own data in app-server.json
 * (one company, two users, and what each part's screens show: courses with sections, classes,
 * notices, tasks, exams with questions, circles with posts, lives, games, workbench forms and
 * more), and in the part files that its "parts" names. The routes say which collection each path
 * reads or writes; what the app posts is kept in memory for the server's life, so a later read
 * returns it. A file that the app uploads, as to object storage, with a grant of the "upload" op
 * is kept under /files/ and served back from there, as are the server's own files (files/ beside
 * its data, such as a placeholder picture), which the data names by their path under /files/.
 * Answers come in the frames the app parses: {"flag","code","msg","result","size"} for its own
 * requests, {"code","message","body"} under /learn/ and {"code","message","value"} under /aitrs/.
 * A path that no route names is refused with "no such path" in the error frame, and printed.
 * The account and password that the app encrypts with ServerConfig.getRsaPublicKey() are read with
 * this server's own key pair: point ServerConfig.localServerKey at publicKey().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public class AppServer {

    /** A request that the server refuses: answered as an error frame with this code. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Where uploaded files are put and read, on this server. */
    private static final String FILES = "/files/";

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
    /** The upload grants that the "upload" op gave out, by the path of the file that each allows. */
    private final Map<String, JsonObject> grants = new ConcurrentHashMap<>();
    /** The files uploaded with those grants, by path: served back to a GET of that path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The requests being answered now, and when the last one was answered. */
    private final AtomicInteger answering = new AtomicInteger();
    private volatile long answered;

    private AppServer(HttpServer http, JsonObject data, KeyPair keys) {
        this.http = http;
        this.data = data;
        this.routes = data.getAsJsonObject("routes");
        this.keys = keys;
    }

    /** Starts a server on 127.0.0.1 at the given port, or at a free one for 0. */
    public static AppServer start(int port) throws IOException {
        JsonObject data = read("app-server.json");
        // "parts": more data files beside it, one a part of the app; their lists join the lists of
        // the same name
        for (JsonElement name : data.has("parts") ? data.getAsJsonArray("parts") : new JsonArray()) {
            for (Map.Entry<String, JsonElement> e : read(name.getAsString()).entrySet()) {
                if (data.has(e.getKey()) && e.getValue().isJsonArray()) {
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
        http.createContext("/", exchange -> {
            server.answering.incrementAndGet();
            try {
                server.serve(exchange);
            } finally {
                server.answered = System.currentTimeMillis();
                server.answering.decrementAndGet();
            }
        });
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

    /** Whether no request is being answered, nor was in the last given milliseconds. */
    public boolean quiet(long millis) {
        return answering.get() == 0 && System.currentTimeMillis() - answered >= millis;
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
        if (path.startsWith(FILES)) {
            file(exchange, path);
            return;
        }
        // "file": a web page of the server's own, such as the about page, answered as a file of files/
        JsonObject page = route(path);
        if (page != null && page.get("op").getAsString().equals("file")) {
            file(exchange, FILES + page.get("file").getAsString());
            return;
        }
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
        if (body.startsWith("--")) {
            // a multipart body, as the /learn/ uploads post their recordings with their fields
            multipart(body, req);
        } else if (!body.isEmpty() && !body.startsWith("{") && !body.startsWith("[")) {
            // a form body ("a=1&b=2", as the /aitrs/ services post) is read as the query is
            query = query == null ? body : query + "&" + body;
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                req.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        // "picture": a picture code that this server draws and keeps (see picture()), answered as a PNG
        if (page != null && page.get("op").getAsString().equals("picture")) {
            picture(exchange, page, req);
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        if (token == null || !sessions.containsKey(token)) {
            // the push requests carry the token that the "token" op issued as X-SchoMP-Access-Token
            token = exchange.getRequestHeaders().getFirst("X-SchoMP-Access-Token");
        }
        if (text(req, "userId").isEmpty() && token != null && sessions.containsKey(token)) {
            req.addProperty("userId", sessions.get(token));
        }
        // the /learn/ requests name their user as umId, the /aitrs/ ones in a userId header
        String named = !text(req, "umId").isEmpty() ? text(req, "umId") : exchange.getRequestHeaders().getFirst("userId");
        if (text(req, "userId").isEmpty() && named != null && !named.isEmpty()) {
            req.addProperty("userId", named);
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
                // "msg": the words that the server sends with a done action, which some screens show;
                // "msgOf": a field of the answered item that they are taken from, such as a drawn award
                String of = route.has("msgOf") ? route.get("msgOf").getAsString() : "";
                answer.addProperty("msg", result != null && result.isJsonObject() && result.getAsJsonObject().has(of)
                        ? result.getAsJsonObject().get(of).getAsString() : route.has("msg") ? route.get("msg").getAsString() : "");
                answer.addProperty("size", size);
            } else {
                answer.addProperty("message", "");
            }
            // the /learn/ beans read a missing body as null, the others an empty text
            answer.add(frame, result != null ? result : frame.equals("body") ? JsonNull.INSTANCE : new JsonPrimitive(""));
        } catch (Refused e) {
            // negative codes are errors to the /learn/ frame, any other than 0 to the others
            answer.addProperty("code", frame.equals("body") ? -e.code : e.code);
            answer.addProperty(frame.equals("result") ? "msg" : "message", e.getMessage());
            if (frame.equals("result")) {
                answer.addProperty("flag", false);
                answer.addProperty("result", "");
            }
        }
        // a file of this server that the data names by its path (such as a course's media) is
        // answered with this server's address, as the app fetches it
        byte[] bytes = answer.toString().replace("\"" + FILES, "\"" + url() + FILES).getBytes(StandardCharsets.UTF_8);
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
        if (route.has("check")) {
            check(route.getAsJsonObject("check"), req, path);
        }
        // "unless": {"of", "match", "where", "message"}: refuses a request that agrees with an item
        // kept already, such as a second sign-in to one sign
        if (route.has("unless") && find(route.getAsJsonObject("unless"), "of", req).size() > 0) {
            throw new Refused(2, route.getAsJsonObject("unless").get("message").getAsString());
        }
        // "params": {"param": "sent"} reads a parameter that the app sends under another name
        for (Map.Entry<String, JsonElement> e : route.has("params") ? route.getAsJsonObject("params").entrySet()
                : new JsonObject().entrySet()) {
            if (req.has(e.getValue().getAsString())) {
                req.add(e.getKey(), req.get(e.getValue().getAsString()));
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
                JsonArray found = find(route, "of", req);
                JsonArray items = join(route, found, req);
                // "joined": "param=field" matched on the answered items, as "match" is (with "all"),
                // such as the events that the user has finished or not
                for (JsonElement m : route.has("joined") ? route.getAsJsonArray("joined") : new JsonArray()) {
                    String[] names = m.getAsString().split("=");
                    String wanted = text(req, names[0]);
                    JsonArray kept = new JsonArray();
                    for (JsonElement item : items) {
                        if (wanted.isEmpty() || route.has("all") && route.getAsJsonArray("all").contains(new JsonPrimitive(wanted))
                                || wanted.equals(text(item.getAsJsonObject(), names[1]))) {
                            kept.add(item);
                        }
                    }
                    items = kept;
                }
                if (route.has("newest")) {
                    // "newest": only the items that share that field with the last match, such as the
                    // questions of an exam's latest result
                    JsonArray newest = new JsonArray();
                    String field = route.get("newest").getAsString();
                    String last = items.size() == 0 ? "" : text(items.get(items.size() - 1).getAsJsonObject(), field);
                    for (JsonElement item : items) {
                        if (text(item.getAsJsonObject(), field).equals(last)) {
                            newest.add(item);
                        }
                    }
                    items = newest;
                }
                if (route.has("rank")) {
                    // "rank": the items by that field, most first (equals keep their order), such as
                    // courses by their comments
                    String field = route.get("rank").getAsString();
                    List<JsonElement> ranked = new ArrayList<>();
                    items.forEach(ranked::add);
                    ranked.sort(Comparator.comparingDouble(item -> text(item.getAsJsonObject(), field).isEmpty()
                            ? 0 : -Double.parseDouble(text(item.getAsJsonObject(), field))));
                    items = new JsonArray();
                    ranked.forEach(items::add);
                }
                // "reverse": the last kept first, always (true), such as a class's posts, or when the
                // request asks so ({"param": "value"}), such as the newest comments
                JsonElement reverse = route.has("reverse") ? route.get("reverse") : new JsonPrimitive(false);
                boolean newestFirst = reverse.isJsonPrimitive() && reverse.getAsBoolean();
                for (Map.Entry<String, JsonElement> r : reverse.isJsonObject() ? reverse.getAsJsonObject().entrySet()
                        : new JsonObject().entrySet()) {
                    newestFirst |= text(req, r.getKey()).equals(r.getValue().getAsString());
                }
                if (newestFirst) {
                    JsonArray reversed = new JsonArray();
                    for (int i = items.size() - 1; i >= 0; i--) {
                        reversed.add(items.get(i));
                    }
                    items = reversed;
                }
                total = items.size();
                if (route.has("take")) {
                    // "take": the items answered are taken out, such as notices picked up once; each
                    // "match" parameter must be given, so that one request never takes all
                    for (JsonElement m : route.getAsJsonArray("match")) {
                        if (text(req, m.getAsString().split("=")[0]).isEmpty()) {
                            throw new Refused(3, "nothing found at " + path);
                        }
                    }
                    for (JsonElement item : found) {
                        all(route.get("of").getAsString()).remove(item);
                    }
                }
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
                    // "mine": the request's user's own item of the matches, under that name, such as a ranking's own row
                    for (JsonElement item : route.has("mine") ? items : new JsonArray()) {
                        if (!rows.has(route.get("mine").getAsString()) && text(item.getAsJsonObject(), "userId").equals(text(req, "userId"))) {
                            rows.add(route.get("mine").getAsString(), item);
                        }
                    }
                    // "echo": request parameters that the page repeats, such as its number and size
                    for (JsonElement e : route.has("echo") ? route.getAsJsonArray("echo") : new JsonArray()) {
                        rows.add(e.getAsString(), req.get(e.getAsString()));
                    }
                    return rows;
                }
                return page(items, req);
            }
            case "get": {
                // "before": an add route whose item is kept first, given its "need", such as an answer
                if (route.has("before") && needs(route.getAsJsonObject("before"), req)) {
                    add(route.getAsJsonObject("before"), req);
                }
                JsonArray items = join(route, find(route, "of", req), req);
                if (items.size() == 0 && route.has("default")) {
                    // "default": the answer when nothing is kept yet, such as no progress on a course;
                    // with a "fill", given the fields that it names of the request's own item, such
                    // as the user's name on statistics that hold no row for them
                    JsonElement answer = route.get("default").deepCopy();
                    if (route.has("fill")) {
                        String key = route.getAsJsonObject("fill").get("key").getAsString().split("=")[0];
                        answer.getAsJsonObject().add(key, req.get(key));
                        fill(route, answer.getAsJsonObject());
                    }
                    return answer;
                }
                if (items.size() == 0 && route.has("else")) {
                    // "else": the route that answers an id that this one doesn't hold, such as a
                    // question of a class where a course's question is asked for the same way
                    return handle(route.getAsJsonObject("else"), req, path);
                }
                if (items.size() == 0) {
                    throw new Refused(3, "nothing found at " + path);
                }
                // "last": the latest of the matching items, such as an exam's last result
                JsonObject item = items.get(route.has("last") ? items.size() - 1 : 0).getAsJsonObject();
                if (route.has("with")) {
                    // "with" (see with()): fields of the request's own row of another collection,
                    // such as the user's join state in a class
                    with(route.get("with"), req, item);
                }
                return route.has("field") ? item.get(route.get("field").getAsString()) : item;
            }
            case "add": {
                // "of": what is posted belongs to an item of that collection, such as an answer to a question
                JsonArray owners = route.has("of") ? find(route, "of", req) : new JsonArray();
                if (route.has("of") && owners.size() == 0) {
                    throw new Refused(3, "nothing found at " + path);
                }
                // "keep": fields of that item that the new one takes, such as the game instance of a quest's run
                for (JsonElement k : route.has("keep") ? route.getAsJsonArray("keep") : new JsonArray()) {
                    req.add(k.getAsString(), owners.get(0).getAsJsonObject().get(k.getAsString()));
                }
                // "need": request fields without which nothing is kept, such as the photos of a face match
                for (JsonElement n : route.has("need") ? route.getAsJsonArray("need") : new JsonArray()) {
                    if (text(req, n.getAsString()).isEmpty()) {
                        throw new Refused(4, "missing " + n.getAsString());
                    }
                }
                JsonObject item = add(route, req);
                if (route.has("mark")) {
                    mark(route.getAsJsonObject("mark"), item);
                }
                JsonArray added = new JsonArray();
                added.add(item);
                // answered as a get answers it, with its joins
                return route.has("field") ? item.get(route.get("field").getAsString()) : join(route, added, req).get(0);
            }
            case "save": {
                JsonArray items = find(route, "to", req);
                if (items.size() == 0) {
                    // "of": the item must be there already, such as a live that starts; else one is added
                    if (route.has("of")) {
                        throw new Refused(3, "nothing found at " + path);
                    }
                    return saved(route, req, add(route, req));
                }
                JsonObject item = items.get(0).getAsJsonObject();
                // "once": an item that agrees already is kept as it is, such as a member who joins again
                if (route.has("once")) {
                    return saved(route, req, join(route, items, req).get(0).getAsJsonObject());
                }
                // "decrypt": fields that the app encrypts, such as a new password, kept as plain text
                for (JsonElement d : route.has("decrypt") ? route.getAsJsonArray("decrypt") : new JsonArray()) {
                    if (req.has(d.getAsString())) {
                        req.addProperty(d.getAsString(), decrypt(text(req, d.getAsString())));
                    }
                }
                // "as": a posted field also kept under the name that readers read ("stored": "posted")
                for (Map.Entry<String, JsonElement> e : route.has("as") ? route.getAsJsonObject("as").entrySet()
                        : new JsonObject().entrySet()) {
                    if (req.has(e.getValue().getAsString())) {
                        item.add(e.getKey(), req.get(e.getValue().getAsString()));
                    }
                }
                for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                    // "fields": the request fields that are kept, all when it is not given
                    if (!route.has("fields") || route.getAsJsonArray("fields").contains(new JsonPrimitive(e.getKey()))) {
                        item.add(e.getKey(), e.getValue());
                    }
                }
                reached(route, item);
                set(route, item);
                if (route.has("notice")) {
                    notice(route.getAsJsonObject("notice"), item);
                }
                // answered as a get answers it, without a password
                JsonArray saved = new JsonArray();
                saved.add(item);
                return saved(route, req, join(route, saved, req).get(0).getAsJsonObject());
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
            case "vote":
                return postVote(route, req);
            case "exchange":
                return exchange(route, req, path);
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
            case "token": {
                JsonElement token = token(req);
                if (!route.has("field")) {
                    return token;
                }
                // "field": answered as the user's id with the token under that name
                JsonObject answer = new JsonObject();
                answer.addProperty("userId", text(req, "userId"));
                answer.add(route.get("field").getAsString(), token);
                return answer;
            }
            case "upload":
                return upload(route, req);
            case "signup":
                return signup(route, req);
            case "submitApps":
                return submitApps(route, req);
            case "checkReset":
                return checkReset(req);
            case "resetPassword":
                return resetPassword(req);
            case "pkMatch":
                return pkMatch(req);
            case "pkAnswer":
                return pkAnswer(req);
            case "pkResult":
                return pkResult(route, req);
            case "pkRank":
                return pkRank(req);
            case "toggle":
                return toggle(route, req, path);
            case "session":
                return session(route, req, path);
            case "useText":
                useText(req);
                return null;
            case "refuse":
                // a check that this stand-in can't make, such as a face match or a payment: refused
                throw new Refused(2, route.get("message").getAsString());
            case "sum": {
                // the total of one number field of the matching items, under "as", such as the
                // score of the credit records that a filter lists
                java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
                for (JsonElement item : find(route, "of", req)) {
                    sum = sum.add(new java.math.BigDecimal(text(item.getAsJsonObject(), route.get("field").getAsString())));
                }
                JsonObject total = new JsonObject();
                total.addProperty(route.get("as").getAsString(), sum.stripTrailingZeros().toPlainString());
                return total;
            }
            case "time": {
                JsonObject now = new JsonObject();
                now.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                return now;
            }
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
     * (such as ["0", "-1"] for ids that ask for every item); "param?" also matches the items that
     * have no such field (held for everyone, such as a notice to the whole company). "where" gives fixed field values, and
     * "member" ({"of", "key", "match", "not"}) keeps the items whose key is (or, with "not", is
     * not) in one of the rows of another collection that agree with the request; a "not" of
     * request values holds only for a request with those values.
     */
    private JsonArray find(JsonObject route, String collection, JsonObject req) {
        JsonArray found = new JsonArray();
        for (JsonElement element : all(route.get(collection).getAsString())) {
            JsonObject item = element.getAsJsonObject();
            boolean agrees = true;
            if (route.has("match")) {
                for (JsonElement m : route.getAsJsonArray("match")) {
                    String[] names = m.getAsString().replace("?", "").split("[=~]");
                    String wanted = text(req, names[0]);
                    String have = text(item, names[names.length - 1]);
                    agrees &= wanted.isEmpty() || m.getAsString().endsWith("?") && have.isEmpty()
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
                // "not" as an object: only when the request has those values, such as a to-do state
                boolean not = member.has("not");
                for (Map.Entry<String, JsonElement> w : not && member.get("not").isJsonObject()
                        ? member.getAsJsonObject("not").entrySet() : new JsonObject().entrySet()) {
                    not &= w.getValue().getAsString().equals(text(req, w.getKey()));
                }
                agrees = in != not;
            }
            if (agrees) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * Copies of the items to answer with, passwords left out, and each "join" field
     * ("field": "collection.key", or "collection.key=itemKey" where the item holds the key under
     * another name, such as an answer's question by its parentId; either with ".rowField" for that
     * one field of each row, such as the likers' pictures) filled in; each "count" field ("field": "collection.key",
     * "collection.key=itemKey" or either with ".param") holds how many rows of that collection have the
     * item's key and, with a param, the request's value of that param, such as a host's lives or whether
     * the user follows them; a count that "flags" names is answered as whether there is one; "has",
     * "latest", "any", "open" and "people" fields likewise (see below), and "counted" fields from the joined rows.
     */
    private JsonArray join(JsonObject route, JsonArray items, JsonObject req) {
        JsonArray joined = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.deepCopy().getAsJsonObject();
            item.remove("password");
            JsonObject joins = route.has("join") ? route.getAsJsonObject("join") : new JsonObject();
            JsonObject embed = route.has("embed") ? route.getAsJsonObject("embed") : new JsonObject();
            for (Map.Entry<String, JsonElement> j : joins.entrySet()) {
                // a join given as {"of": "collection.key", ...} has its rows joined and counted in turn by its own fields
                JsonObject rows = j.getValue().isJsonObject() ? j.getValue().getAsJsonObject() : null;
                String[] from = (rows != null ? rows.get("of") : j.getValue()).getAsString().split("\\.");
                String[] keys = from[1].split("=");
                JsonArray parts = new JsonArray();
                for (JsonElement part : all(from[0])) {
                    if (text(part.getAsJsonObject(), keys[0]).equals(text(item, keys[keys.length - 1]))) {
                        parts.add(from.length > 2 ? part.getAsJsonObject().get(from[2]) : part);
                    }
                }
                parts = rows != null ? join(rows, parts, req) : parts;
                // "embed": a join field answered with its first rows only, as a plate embeds a few of its courses
                while (embed.has(j.getKey()) && parts.size() > embed.get(j.getKey()).getAsInt()) {
                    parts.remove(parts.size() - 1);
                }
                // "one": join fields answered as the first matching item, left out when none matches
                if (!route.has("one") || !route.getAsJsonArray("one").contains(new JsonPrimitive(j.getKey()))) {
                    item.add(j.getKey(), parts);
                } else if (parts.size() > 0) {
                    item.add(j.getKey(), parts.get(0));
                }
            }
            JsonObject counts = route.has("count") ? route.getAsJsonObject("count").deepCopy() : new JsonObject();
            JsonObject has = route.has("has") ? route.getAsJsonObject("has") : new JsonObject();
            JsonObject latest = route.has("latest") ? route.getAsJsonObject("latest") : new JsonObject();
            JsonObject any = route.has("any") ? route.getAsJsonObject("any") : new JsonObject();
            JsonObject open = route.has("open") ? route.getAsJsonObject("open") : new JsonObject();
            JsonObject people = route.has("people") ? route.getAsJsonObject("people") : new JsonObject();
            has.entrySet().forEach(h -> counts.add(h.getKey(), h.getValue()));
            people.entrySet().forEach(p -> counts.add(p.getKey(), p.getValue()));
            latest.entrySet().forEach(l -> counts.add(l.getKey(), l.getValue()));
            any.entrySet().forEach(a -> counts.add(a.getKey(), a.getValue()));
            open.entrySet().forEach(o -> counts.add(o.getKey(), o.getValue()));
            for (Map.Entry<String, JsonElement> c : counts.entrySet()) {
                // a "latest" field may name other rows to try in turn ("first|then"), such as an
                // event's finish kept by its sign-in or by its own finishers
                for (String value : c.getValue().getAsString().split("\\|")) {
                    // a "latest", "any", "open" or "people" field names the row's field to read last: "collection.key[.param].field"
                    boolean read = latest.has(c.getKey()) || any.has(c.getKey()) || open.has(c.getKey()) || people.has(c.getKey());
                    String[] from = (read ? value.substring(0, value.lastIndexOf('.')) : value).split("\\.");
                    String field = value.substring(value.lastIndexOf('.') + 1);
                    String[] keys = from[1].split("=");
                    // a param given as "field=value" matches the rows that hold that value, such as finished results
                    String[] param = (from.length < 3 ? "" : from[2]).split("=");
                    int count = 0;
                    boolean some = false;
                    JsonObject last = null;
                    Set<String> who = new HashSet<>();
                    for (JsonElement row : all(from[0])) {
                        boolean agrees = text(row.getAsJsonObject(), keys[0]).equals(text(item, keys[keys.length - 1]))
                                && (from.length < 3 || text(row.getAsJsonObject(), param[0]).equals(
                                        param.length > 1 ? param[1] : text(req, param[0])));
                        // "counting": fixed field values of the rows that count, such as a card's finished practices
                        for (Map.Entry<String, JsonElement> w : route.has("counting")
                                ? route.getAsJsonObject("counting").entrySet() : new JsonObject().entrySet()) {
                            agrees &= w.getValue().getAsString().equals(text(row.getAsJsonObject(), w.getKey()));
                        }
                        count += agrees ? 1 : 0;
                        last = agrees ? row.getAsJsonObject() : last;
                        some |= agrees && text(row.getAsJsonObject(), field).equals("true");
                        if (agrees && people.has(c.getKey())) {
                            who.add(text(row.getAsJsonObject(), field));
                        }
                    }
                    if (latest.has(c.getKey())) {
                        // "latest": that field of the last such row, such as an exam's last score
                        if (last != null && last.has(field)) {
                            item.add(c.getKey(), last.get(field));
                            break;
                        }
                    } else if (any.has(c.getKey())) {
                        // "any": whether some such row holds that field true, such as whether the user passed a quest
                        item.addProperty(c.getKey(), some);
                    } else if (open.has(c.getKey())) {
                        // "open": the item's field left out once some such row holds that field true, such as
                        // a quest's lock once the user passed the quest before it
                        if (some) {
                            item.remove(c.getKey());
                        }
                    } else if (people.has(c.getKey())) {
                        // "people": how many different values of that field the rows hold, such as the users who took an exam
                        item.addProperty(c.getKey(), who.size());
                    } else if (route.has("flags") && route.getAsJsonArray("flags").contains(new JsonPrimitive(c.getKey()))) {
                        // whether any row counts, such as whether the user liked it
                        item.addProperty(c.getKey(), count > 0);
                    } else {
                        // "has": 1 when there is such a row, 0 when none, such as whether the user took an exam
                        item.addProperty(c.getKey(), has.has(c.getKey()) ? Math.min(count, 1) : count);
                    }
                }
            }
            // "counted": {"field": "joinField.rowField"}: how many joined rows hold that field true, such as a game's passed quests
            for (Map.Entry<String, JsonElement> c : route.has("counted") ? route.getAsJsonObject("counted").entrySet()
                    : new JsonObject().entrySet()) {
                String[] from = c.getValue().getAsString().split("\\.");
                int count = 0;
                for (JsonElement row : item.getAsJsonArray(from[0])) {
                    count += text(row.getAsJsonObject(), from[1]).equals("true") ? 1 : 0;
                }
                item.addProperty(c.getKey(), count);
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
        if (route.has("with")) {
            with(route.get("with"), req, item);
        }
        // "users": {"field": "ids"}: the users that a posted list of ids names, kept as their posters
        // are (none named: an empty list), such as the people invited to a topic
        for (Map.Entry<String, JsonElement> u : route.has("users") ? route.getAsJsonObject("users").entrySet()
                : new JsonObject().entrySet()) {
            JsonArray named = new JsonArray();
            JsonElement ids = req.get(u.getValue().getAsString());
            for (JsonElement userId : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
                for (JsonElement user : all("users")) {
                    if (text(user.getAsJsonObject(), "userId").equals(userId.getAsString())) {
                        named.add(poster(user.getAsJsonObject()));
                    }
                }
            }
            item.add(u.getKey(), named);
        }
        long id = lastId(items, idField);
        item.remove("svcCode");
        item.addProperty(idField, id + 1);
        if (route.has("url")) {
            // "url": a link on this server that ends in the new id, such as a shared object's page
            item.addProperty("url", url() + route.get("url").getAsString() + (id + 1));
        }
        fill(route, item);
        reached(route, item);
        best(route, item, items);
        item.addProperty("createTime", System.currentTimeMillis());
        item.addProperty("createDate", System.currentTimeMillis());
        for (JsonElement element : all("users")) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "userId").equals(text(req, "userId"))) {
                item.addProperty("realName", text(user, "realName"));
                item.addProperty("userName", text(user, "realName"));
                item.addProperty("userPhotoURL", text(user, "avatar"));
                item.addProperty("nickName", text(user, "nickName"));
                item.addProperty("avatarUrl", text(user, "avatar"));
                // the poster, unless the item keeps another user's, such as a favourite post's author
                if (!item.has("user")) {
                    item.add("user", poster(user));
                }
                // the poster's chat identity, unless the request names another user's
                if (!item.has("userUuid") || text(item, "userUuid").equals(text(user, "uuid"))) {
                    item.addProperty("userUuid", text(user, "uuid"));
                    item.addProperty("nickname", text(user, "nickname"));
                }
            }
        }
        set(route, item);
        items.add(item);
        return item;
    }

    /** The highest id that the items hold under that field, 0 for none. */
    private static long lastId(JsonArray items, String idField) {
        long id = 0;
        for (JsonElement element : items) {
            id = Math.max(id, element.getAsJsonObject().has(idField)
                    ? element.getAsJsonObject().get(idField).getAsLong() : 0);
        }
        return id;
    }

    /** A user as the posts name their poster and the people they name. */
    private static JsonObject poster(JsonObject user) {
        JsonObject poster = new JsonObject();
        poster.add("userId", user.get("userId"));
        poster.add("realName", user.get("realName"));
        poster.add("nickName", user.get("nickName"));
        poster.add("avasterURL", user.get("avatar"));
        return poster;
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

    /**
     * "mark": {"in": "collection.key", "list": "rows", "key": "rowKey", "fields": [...]}: the new
     * item's fields copied onto the matching row of a list that an item of another collection holds,
     * such as an answered question's result on the practice's result.
     */
    private void mark(JsonObject mark, JsonObject item) {
        String[] in = mark.get("in").getAsString().split("\\.");
        String key = mark.get("key").getAsString();
        for (JsonElement owner : all(in[0])) {
            if (!text(owner.getAsJsonObject(), in[1]).equals(text(item, in[1]))) {
                continue;
            }
            JsonElement rows = owner.getAsJsonObject().get(mark.get("list").getAsString());
            for (JsonElement row : rows != null && rows.isJsonArray() ? rows.getAsJsonArray() : new JsonArray()) {
                if (text(row.getAsJsonObject(), key).equals(text(item, key))) {
                    for (JsonElement field : mark.getAsJsonArray("fields")) {
                        row.getAsJsonObject().add(field.getAsString(), item.get(field.getAsString()));
                    }
                }
            }
        }
    }

    /** Gives the item the fixed field values of the route's "set". */
    private static void set(JsonObject route, JsonObject item) {
        if (route.has("set")) {
            for (Map.Entry<String, JsonElement> e : route.getAsJsonObject("set").entrySet()) {
                item.add(e.getKey(), e.getValue());
            }
        }
        // "now": fields that take the time of the request, such as the time of a sign-in
        for (JsonElement n : route.has("now") ? route.getAsJsonArray("now") : new JsonArray()) {
            item.addProperty(n.getAsString(), System.currentTimeMillis());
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

    /** A new token that acts for the user: kept in sessions (a test signs in with one). */
    public String session(String userId) {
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
        // a request with no mobile sends the check number to its email
        String field = text(req, "mobile").isEmpty() ? "email" : "mobile";
        String mobile = text(req, field);
        if (mobile.isEmpty()) {
            throw new Refused(2, "unknown mobile");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty(field, mobile);
        sent.addProperty("checkNum", String.valueOf(100000 + random.nextInt(900000)));
        sent.addProperty("createTime", System.currentTimeMillis());
        // answered with a token that names this check number, as resetting a password asks
        sent.addProperty("token", Long.toHexString(random.nextLong()));
        all("texts").add(sent);
        System.out.println("[app-server] check number for " + mobile + ": " + text(sent, "checkNum"));
        return sent.get("token");
    }

    /** Uses up the check number last sent to the request's mobile; refused unless it is the one given. */
    private void useText(JsonObject req) throws Refused {
        useText("mobile", text(req, "mobile"), text(req, "checkNum"));
    }

    /** Uses up the check number last sent to that mobile or email ("field"); refused unless it is the one given. */
    private void useText(String field, String to, String checkNum) throws Refused {
        JsonObject sent = null;
        for (JsonElement element : all("texts")) {
            if (!to.isEmpty() && text(element.getAsJsonObject(), field).equals(to)) {
                sent = element.getAsJsonObject();
            }
        }
        if (sent == null || !text(sent, "checkNum").equals(checkNum)) {
            throw new Refused(2, "wrong " + field + " or check number");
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
     * correct ones. The result is kept in examResults, submitted (state 2) and marked (markState
     * 2), unless a question has no options to score it by: then it waits for marking (markState 1).
     * Its questions, with the options chosen and the score of each (marked, eqrState 2), or the
     * written answer as the result of one that waits for marking (eqrState 1), are kept in
     * exercisePapers under the result's id, where its analysis reads them (and with the result,
     * for a quest's run); a vote's options count the results that chose them (answerCount, absPercent).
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
        Map<String, String> written = new HashMap<>();
        JsonElement given = req.get("examQuestionParams");
        int usedTime = 0;
        if (given != null && given.isJsonArray()) {
            for (JsonElement element : given.getAsJsonArray()) {
                // each answer carries the seconds used up to it: the exam took the longest
                if (element.getAsJsonObject().has("usedTime")) {
                    usedTime = Math.max(usedTime, element.getAsJsonObject().get("usedTime").getAsInt());
                }
                Set<String> options = new HashSet<>();
                JsonElement ids = element.getAsJsonObject().get("optionIds");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        options.add(id.getAsString());
                    }
                }
                answers.put(text(element.getAsJsonObject(), "probId"), options);
                written.put(text(element.getAsJsonObject(), "probId"), text(element.getAsJsonObject(), "probResult"));
            }
        }
        int score = 0;
        int right = 0;
        int markState = 2;
        // the paper as answered, the chosen options marked with a result: the result's analysis
        JsonArray answered = new JsonArray();
        for (JsonElement element : all("examPapers")) {
            if (!text(element.getAsJsonObject(), "examId").equals(examId)) {
                continue;
            }
            JsonObject kept = element.getAsJsonObject().deepCopy();
            answered.add(kept);
            JsonObject question = kept.getAsJsonObject("examQuestionVo");
            if (!question.has("examQuestionOptionVos")) {
                markState = 1;
                question.addProperty("eqrState", 1);
                question.addProperty("result", written.getOrDefault(text(question, "id"), ""));
                continue;
            }
            Set<String> correct = new HashSet<>();
            Set<String> chosen = answers.getOrDefault(text(question, "id"), new HashSet<>());
            for (JsonElement option : question.getAsJsonArray("examQuestionOptionVos")) {
                if (option.getAsJsonObject().get("correct").getAsInt() == 1) {
                    correct.add(text(option.getAsJsonObject(), "id"));
                }
                if (chosen.contains(text(option.getAsJsonObject(), "id"))) {
                    option.getAsJsonObject().addProperty("result", "1");
                }
            }
            boolean isRight = correct.equals(answers.get(text(question, "id")));
            question.addProperty("userScore", isRight ? question.get("score").getAsInt() : 0);
            question.addProperty("eqrState", 2);
            if (isRight) {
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
        result.addProperty("passFlag", score >= exam.get("passScore").getAsInt() ? 1 : 0);
        result.addProperty("submitTime", System.currentTimeMillis());
        result.addProperty("finishTime", System.currentTimeMillis());
        result.addProperty("usedTime", usedTime);
        result.addProperty("state", 2);
        result.addProperty("markState", markState);
        result.addProperty("allowShowScore", 1);
        if (!text(req, "examResultId").matches("0?")) {
            // a quest's run, whose paper names the result that its answers go to: the quest's saved
            // result names it too and takes this analysis of them, in the form that it reads
            JsonObject analysis = new JsonObject();
            analysis.add("examName", exam.get("examName"));
            analysis.add("examPaperQuestionsVo", answered.deepCopy());
            result.add("paperResultId", req.get("examResultId"));
            result.add("answerAnalysisList", new JsonArray());
            result.getAsJsonArray("answerAnalysisList").add(analysis);
        }
        // what the app sends beside the answers: the time used and where the exam was taken from
        if (req.has("extra")) {
            result.add("extra", req.get("extra"));
        }
        // a quiz taken from an activity's page (extra moduleCode activity) is the user's part in the
        // activity, kept as an activity's result is
        if (req.has("extra") && req.get("extra").isJsonObject() && "activity".equals(text(req.getAsJsonObject("extra"), "moduleCode"))) {
            JsonObject part = new JsonObject();
            part.addProperty("activityId", text(req.getAsJsonObject("extra"), "activityId"));
            part.addProperty("userId", text(req, "userId"));
            handle(routes.getAsJsonObject("/front/activity/result"), part, "/front/activity/result");
        }
        JsonObject route = new JsonObject();
        route.addProperty("to", "examResults");
        JsonObject kept = add(route, result);
        // the user's submission as Me's exam records list it (markState there: 0 waits, 1 marked;
        // type: the exam's kind as the app opens it, one above the lab's), under the exam's category
        JsonObject record = result.deepCopy();
        record.addProperty("orgId", text(exam.has("orgId") ? exam : req, "orgId"));
        record.add("examResultId", kept.get("id"));
        record.addProperty("markState", markState - 1);
        record.addProperty("type", exam.has("type") ? exam.get("type").getAsInt() + 1 : 2);
        for (JsonElement classify : all("examClassifies")) {
            if (text(exam, "classifyPath").endsWith("/" + text(classify.getAsJsonObject(), "classifyId"))) {
                record.addProperty("displayName", text(classify.getAsJsonObject(), "name"));
            }
        }
        all("examSubmitRecords").add(record);
        for (JsonElement question : answered) {
            question.getAsJsonObject().add("activityId", exam.get("examId"));
            question.getAsJsonObject().add("examResultId", kept.get("id"));
            all("exercisePapers").add(question);
        }
        // a vote's answers (extra moduleCode interactVote): each option of the vote's answered
        // papers counts the results that chose it
        boolean vote = req.has("extra") && req.get("extra").isJsonObject()
                && "interactVote".equals(text(req.getAsJsonObject("extra"), "moduleCode"));
        JsonArray voteOptions = new JsonArray();
        Set<String> results = new HashSet<>();
        Map<String, Integer> chosenBy = new HashMap<>();
        for (JsonElement element : vote ? all("exercisePapers") : new JsonArray()) {
            JsonObject paper = element.getAsJsonObject();
            JsonObject question = paper.getAsJsonObject("examQuestionVo");
            if (text(paper, "activityId").equals(examId) && !text(paper, "examResultId").isEmpty()
                    && question.has("examQuestionOptionVos")) {
                results.add(text(paper, "examResultId"));
                voteOptions.add(question.getAsJsonArray("examQuestionOptionVos"));
                for (JsonElement option : question.getAsJsonArray("examQuestionOptionVos")) {
                    if ("1".equals(text(option.getAsJsonObject(), "result"))) {
                        chosenBy.merge(text(option.getAsJsonObject(), "id"), 1, Integer::sum);
                    }
                }
            }
        }
        for (JsonElement options : voteOptions) {
            for (JsonElement option : options.getAsJsonArray()) {
                int count = chosenBy.getOrDefault(text(option.getAsJsonObject(), "id"), 0);
                option.getAsJsonObject().addProperty("answerCount", count);
                option.getAsJsonObject().addProperty("absPercent", count / (float) results.size());
            }
        }
        return kept;
    }

    /**
     * A group's exchange of a gift: kept as the route's add keeps it; the pieces (convertNum) leave
     * the gift's stock (totalNum, unless -1: no limit) and their coins (the gift's coinNum, in
     * hundredths, each) the group's balance in each member's group info; the kept exchange names
     * its coins (coinNums) and its day (convertTimeStr) as the history's rows read them.
     */
    private JsonElement exchange(JsonObject route, JsonObject req, String path) throws Refused {
        // refused when the group's coins don't cover the pieces (none given: refused by the add as missing)
        int pieces = text(req, "convertNum").matches("\\d+") ? Integer.parseInt(text(req, "convertNum")) : 0;
        for (JsonElement gift : find(route, "of", req)) {
            for (JsonElement info : all("classGroupInfos")) {
                if (text(info.getAsJsonObject(), "groupId").equals(text(req, "groupId")) && info.getAsJsonObject().get("groupCoin").getAsLong()
                        < gift.getAsJsonObject().get("coinNum").getAsLong() * pieces) {
                    throw new Refused(2, "The group hasn't enough coins");
                }
            }
        }
        JsonObject asAdd = route.deepCopy();
        asAdd.addProperty("op", "add");
        JsonElement kept = handle(asAdd, req, path);
        for (JsonElement element : all("classMaterials")) {
            JsonObject gift = element.getAsJsonObject();
            if (!text(gift, "materialId").equals(text(req, "materialId"))) {
                continue;
            }
            if (gift.get("totalNum").getAsInt() >= 0) {
                gift.addProperty("totalNum", Math.max(0, gift.get("totalNum").getAsInt() - pieces));
            }
            JsonArray records = all(route.get("to").getAsString());
            JsonObject record = records.get(records.size() - 1).getAsJsonObject();
            record.addProperty("coinNums", String.valueOf(gift.get("coinNum").getAsLong() * pieces / 100.0));
            record.addProperty("convertTimeStr", new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date()));
            for (JsonElement info : all("classGroupInfos")) {
                JsonObject group = info.getAsJsonObject();
                if (text(group, "groupId").equals(text(req, "groupId"))) {
                    long coins = group.get("groupCoin").getAsLong() - gift.get("coinNum").getAsLong() * pieces;
                    group.addProperty("groupCoin", coins);
                    group.addProperty("groupCoinNum", String.valueOf(coins / 100.0));
                }
            }
        }
        return kept;
    }

    /**
     * A class vote as posted (its title and voteItems): kept by the route as an add keeps it, with a
     * one-question paper of its items as its exam (objId), so that it is voted on, and read after,
     * as the votes of the data are.
     */
    private JsonObject postVote(JsonObject route, JsonObject req) {
        long examId = lastId(all("exams"), "examId") + 1;
        JsonObject exam = new JsonObject();
        exam.addProperty("examId", examId);
        exam.addProperty("examName", text(req, "title"));
        exam.addProperty("passScore", 0);
        all("exams").add(exam);
        JsonObject question = new JsonObject();
        question.addProperty("id", examId);
        question.addProperty("name", text(req, "title"));
        question.addProperty("content", text(req, "title"));
        question.addProperty("quesType", "SINGLE");
        question.addProperty("questionTypeId", 1);
        question.addProperty("score", 0);
        JsonArray options = new JsonArray();
        JsonElement items = req.get("voteItems");
        for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
            JsonObject option = new JsonObject();
            option.addProperty("id", examId * 10 + options.size() + 1);
            option.addProperty("probId", examId);
            option.addProperty("orderSeq", options.size() + 1);
            option.addProperty("content", item.getAsString());
            option.addProperty("correct", 0);
            options.add(option);
        }
        question.add("examQuestionOptionVos", options);
        JsonObject paper = new JsonObject();
        paper.addProperty("examId", examId);
        paper.addProperty("id", String.valueOf(examId));
        paper.addProperty("paperId", String.valueOf(examId));
        paper.addProperty("probId", String.valueOf(examId));
        paper.addProperty("orderSeq", "1");
        paper.addProperty("state", "1");
        paper.add("examQuestionVo", question);
        all("examPapers").add(paper);
        req.addProperty("objId", examId);
        req.addProperty("objStage", 2);
        req.add("endDate", req.get("endTime"));
        return add(route, req);
    }

    /**
     * "check": {"of", "match"}: refuses a request that leaves out one of those parameters or that
     * agrees with no item of that collection, such as a sign-in from a Wi-Fi that the sign does not
     * name; with "message" as the words of the refusal, such as a wrong picture code, and "code" as
     * its code (a negative one is answered under /learn/ as the positive code of a refusal that the
     * app reads and shows, not as a failed request).
     */
    private void check(JsonObject check, JsonObject req, String path) throws Refused {
        for (JsonElement m : check.getAsJsonArray("match")) {
            if (text(req, m.getAsString().split("[=~]")[0]).isEmpty()) {
                throw new Refused(4, "missing " + m.getAsString().split("[=~]")[0]);
            }
        }
        if (find(check, "of", req).size() == 0) {
            throw new Refused(check.has("code") ? check.get("code").getAsInt() : 3,
                    check.has("message") ? check.get("message").getAsString() : "nothing found at " + path);
        }
    }

    /**
     * Grants the upload of one file (the request's fileName) to this server, as object storage
     * grants it: the place to put it (this server, a bucket and a key), a token that the put must
     * carry, and the address that the file is read at afterwards. The grant is kept in "to".
     */
    private JsonObject upload(JsonObject route, JsonObject req) throws Refused {
        if (text(req, "fileName").isEmpty()) {
            throw new Refused(4, "missing fileName");
        }
        JsonObject grant = add(route, req);
        String key = text(grant, "id") + "-" + text(req, "fileName").replaceAll("[^A-Za-z0-9._-]", "_");
        grant.addProperty("accessKeyId", "key-" + text(grant, "id"));
        grant.addProperty("accessKeySecret", Long.toHexString(random.nextLong()));
        grant.addProperty("securityToken", Long.toHexString(random.nextLong()));
        grant.addProperty("endPoint", url());
        grant.addProperty("bucket", FILES.substring(1, FILES.length() - 1));
        grant.addProperty("key", key);
        grant.addProperty("url", url() + FILES + key);
        grants.put(FILES + key, grant);
        return grant;
    }

    /**
     * A file under FILES: a PUT that carries the token of the path's grant keeps the body (and its
     * size in the grant), as object storage does; a GET answers the file kept there, or else this
     * server's own file of that name beside its data (files/, such as a placeholder picture).
     */
    private void file(HttpExchange exchange, String path) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject grant = grants.get(path);
        byte[] answer = files.getOrDefault(path, new byte[0]);
        int status = files.containsKey(path) ? 200 : 404;
        String name = path.substring(FILES.length());
        if (status == 404 && name.matches("[A-Za-z0-9._-]+")) {
            try (InputStream own = AppServer.class.getResourceAsStream("files/" + name)) {
                if (own != null) {
                    answer = own.readAllBytes();
                    status = 200;
                }
            }
        }
        if (exchange.getRequestMethod().equals("PUT")) {
            status = 403;
            answer = new byte[0];
            if (grant != null && text(grant, "securityToken").equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))) {
                files.put(path, body);
                synchronized (this) {
                    grant.addProperty("size", body.length);
                }
                exchange.getResponseHeaders().set("ETag", "\"" + text(grant, "key") + "\"");
                status = 200;
            }
        }
        if (name.endsWith(".html")) {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * "picture": draws a new picture code of four letters and digits as a small PNG and keeps it
     * ("captcha") with the request's parameters in "to", in place of the one kept for the same
     * "match" (the account that asks for it), as check numbers are kept in "texts"; a route's
     * "check" refuses a code sent back that isn't the one kept.
     */
    private void picture(HttpExchange exchange, JsonObject route, JsonObject req) throws IOException {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        synchronized (this) {
            for (JsonElement old : find(route, "to", req)) {
                all(route.get("to").getAsString()).remove(old);
            }
            JsonObject kept = req.deepCopy();
            kept.addProperty("captcha", code.toString());
            all(route.get("to").getAsString()).add(kept);
        }
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code.toString(), 12, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /**
     * "with": {"of", "match", "as" or "fields"}: the first item of another collection that agrees
     * with the request (the latest, with "last"), kept in a new item under "as" (such as an
     * answer's question) or with its "fields" copied (such as the name of an exchanged gift); a
     * list of them takes from each in turn.
     */
    private void with(JsonElement withs, JsonObject req, JsonObject item) {
        if (withs.isJsonArray()) {
            for (JsonElement each : withs.getAsJsonArray()) {
                with(each, req, item);
            }
            return;
        }
        JsonObject with = withs.getAsJsonObject();
        JsonArray found = find(with, "of", req);
        // "else": the collection to look in when the first holds none, such as an answer among the posts
        if (found.size() == 0 && with.has("else")) {
            found = find(with.getAsJsonObject("else"), "of", req);
        }
        if (found.size() == 0) {
            return;
        }
        JsonObject other = found.get(with.has("last") ? found.size() - 1 : 0).getAsJsonObject();
        if (with.has("as")) {
            item.add(with.get("as").getAsString(), other.deepCopy());
        }
        // a field given as "field=otherField" is copied under another name, such as a question's title
        for (JsonElement f : with.has("fields") ? with.getAsJsonArray("fields") : new JsonArray()) {
            String[] names = f.getAsString().split("=");
            item.add(names[0], other.get(names[names.length - 1]));
        }
    }

    /**
     * What a save answers: the item, or its "field", or, with "tally", how many items of the
     * collection now agree with the request on those parameters, such as the likes of a post.
     */
    private JsonElement saved(JsonObject route, JsonObject req, JsonObject item) {
        if (route.has("tally")) {
            JsonObject counted = new JsonObject();
            counted.add("of", route.get("to"));
            counted.add("match", route.get("tally"));
            return new JsonPrimitive(find(counted, "of", req).size());
        }
        return route.has("field") ? item.get(route.get("field").getAsString()) : item;
    }

    /**
     * Makes a new user of the company that the request names by orgId, from the fields it posts
     * (a list body of {code, fullValue} gives each code's value under the name that the route's
     * "fields" gives it) and signs them in. A mobile or email given needs the check number last
     * sent to it; an account or mobile that a user of the company has already is refused.
     */
    private JsonObject signup(JsonObject route, JsonObject req) throws Refused {
        JsonElement body = req.remove("body");
        JsonObject fields = route.has("fields") ? route.getAsJsonObject("fields") : new JsonObject();
        for (JsonElement element : body != null && body.isJsonArray() ? body.getAsJsonArray() : new JsonArray()) {
            String code = text(element.getAsJsonObject(), "code");
            req.addProperty(fields.has(code) ? fields.get(code).getAsString() : code, text(element.getAsJsonObject(), "fullValue"));
        }
        JsonObject company = company(req);
        String orgId = text(company, "orgId");
        if (user("username", text(req, "username"), orgId) != null || user("mobile", text(req, "mobile"), orgId) != null) {
            throw new Refused(2, "already registered");
        }
        if (!text(req, "mobile").isEmpty()) {
            useText(req);
            req.addProperty("mobileBound", "true");
        }
        if (!text(req, "email").isEmpty() && req.has("emailCheckNum")) {
            useText("email", text(req, "email"), text(req, "emailCheckNum"));
        }
        // a new user's id is one that no one in the data has: the people of rankings and results who don't sign in have ids too
        long id = 0;
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            for (JsonElement item : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray()) {
                String userId = item.isJsonObject() ? text(item.getAsJsonObject(), "userId") : "";
                id = userId.matches("\\d+") ? Math.max(id, Long.parseLong(userId)) : id;
            }
        }
        JsonObject user = req.deepCopy();
        for (String gone : new String[]{"checkNum", "emailCheckNum", "svcCode", "userId"}) {
            user.remove(gone);
        }
        user.addProperty("userId", id + 1);
        user.add("orgId", company.get("orgId"));
        user.addProperty("uuid", "user-" + (id + 1));
        user.addProperty("password", decrypt(text(req, "password")));
        // "start": what a new user starts with, such as the first level and no points
        for (Map.Entry<String, JsonElement> e : route.has("start") ? route.getAsJsonObject("start").entrySet()
                : new JsonObject().entrySet()) {
            user.add(e.getKey(), e.getValue());
        }
        // with no nickname given, the user is called by the real name
        if (text(user, "nickName").isEmpty()) {
            user.addProperty("nickName", text(user, "realName"));
        }
        // the login's answer gives it as "nickname", as the data's users hold it too
        user.addProperty("nickname", text(user, "nickName"));
        all("users").add(user);
        JsonObject result = user.deepCopy();
        result.remove("password");
        result.addProperty("accessToken", session(text(user, "userId")));
        // the company's code, that the app asks for the company's settings by
        result.addProperty("svcCode", text(company, "code"));
        return result;
    }

    /**
     * Checks the check number that the request names by its token (as sending it answered) and
     * mobile; a checked one lets resetPassword change that mobile's password once.
     */
    private JsonElement checkReset(JsonObject req) throws Refused {
        for (JsonElement element : all("texts")) {
            JsonObject sent = element.getAsJsonObject();
            if (!text(req, "token").isEmpty() && text(sent, "token").equals(text(req, "token"))
                    && text(sent, "mobile").equals(text(req, "mobile")) && text(sent, "checkNum").equals(text(req, "checkNum"))) {
                sent.addProperty("checked", true);
                return null;
            }
        }
        throw new Refused(2, "wrong mobile or check number");
    }

    /** Sets the password (the app encrypts it) of the mobile whose check number the token names, once checked. */
    private JsonElement resetPassword(JsonObject req) throws Refused {
        for (JsonElement element : all("texts")) {
            JsonObject sent = element.getAsJsonObject();
            if (!text(req, "token").isEmpty() && text(sent, "token").equals(text(req, "token")) && text(sent, "checked").equals("true")) {
                for (JsonElement user : all("users")) {
                    if (text(user.getAsJsonObject(), "mobile").equals(text(sent, "mobile"))) {
                        user.getAsJsonObject().addProperty("password", decrypt(text(req, "newPassword")));
                    }
                }
                all("texts").remove(sent);
                return null;
            }
        }
        throw new Refused(2, "the check number was not checked");
    }

    /**
     * Keeps a submitted form as the submission that the lists and its detail read: the form's name
     * and fields ("of", by mainId) with the values posted, the sender, the people ("people", by id)
     * that it is sent and copied to, and its time; kept in "to" under a new "id", with a work notice
     * of it (in "notices") for each person it is sent to, and what each may do with it (in "auths"):
     * its sender edit it, the people it is sent to refuse it.
     */
    private JsonObject submitApps(JsonObject route, JsonObject req) throws Refused {
        JsonObject form = null;
        for (JsonElement element : all(route.get("of").getAsString())) {
            if (text(element.getAsJsonObject(), "mainId").equals(text(req, "mainId"))) {
                form = element.getAsJsonObject();
            }
        }
        if (form == null) {
            throw new Refused(3, "no such form");
        }
        JsonArray fields = form.getAsJsonArray("appsFieldList").deepCopy();
        for (JsonElement posted : req.has("fieldList") ? req.getAsJsonArray("fieldList") : new JsonArray()) {
            for (JsonElement field : fields) {
                if (text(field.getAsJsonObject(), "id").equals(text(posted.getAsJsonObject(), "id"))) {
                    for (Map.Entry<String, JsonElement> e : posted.getAsJsonObject().entrySet()) {
                        field.getAsJsonObject().add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        JsonObject submission = new JsonObject();
        submission.addProperty("orgId", text(req, "orgId"));
        submission.addProperty("userId", text(req, "userId"));
        submission.add("mainId", form.get("mainId"));
        submission.add("appsName", form.get("appsName"));
        submission.add("appsFieldList", fields);
        submission.addProperty("submitState", 3);
        submission.addProperty("sendTime", System.currentTimeMillis());
        JsonArray sender = new JsonArray();
        sender.add(text(req, "userId"));
        sender = people(route, sender);
        for (JsonElement user : sender.size() == 0 ? where("users", "userId", text(req, "userId")) : new JsonArray()) {
            // a user whom the people don't name yet, such as one just registered, by their name
            JsonObject person = new JsonObject();
            person.add("id", user.getAsJsonObject().get("userId"));
            person.add("realName", user.getAsJsonObject().get("realName"));
            sender.add(person);
        }
        submission.add("sender", sender.size() > 0 ? sender.get(0) : null);
        submission.add("toList", people(route, req.get("toList")));
        submission.add("ccList", people(route, req.get("ccList")));
        JsonObject kept = add(route, submission);
        if (text(req, "submitType").equals("2")) {
            // a submission sent again (an edit) takes the place of the one it edits, under its id
            for (JsonElement old : where(route.get("to").getAsString(), "submitId", text(req, "submitId"))) {
                all(route.get("to").getAsString()).remove(old);
            }
            kept.add("submitId", req.get("submitId"));
        }
        for (JsonElement to : submission.getAsJsonArray("toList")) {
            // each recipient may refuse it and has a work notice of it, which opens its detail
            auth(route, kept, to.getAsJsonObject().get("id"), "isShowRefuse");
            JsonObject notice = new JsonObject();
            notice.add("userId", to.getAsJsonObject().get("id"));
            notice.addProperty("topLevelType", "WORK_NOTICE");
            notice.addProperty("secondLevelType", "WORK_READ_NOTICE");
            notice.add("msgTitle", form.get("appsName"));
            notice.addProperty("msgContent", sender.size() > 0 ? text(sender.get(0).getAsJsonObject(), "realName") : "");
            notice.add("taskId", form.get("mainId"));
            notice.add("detailId", kept.get(route.get("id").getAsString()));
            JsonObject notices = new JsonObject();
            notices.addProperty("to", "notices");
            add(notices, notice);
        }
        auth(route, kept, new JsonPrimitive(text(req, "userId")), "isShowEdit");
        return kept;
    }

    /**
     * Keeps a notice of a saved item for the item's user: "notice": {"set": its fixed fields,
     * "from": {"noticeField": "itemField"}}, such as a refusal's for the sender of the form.
     */
    private void notice(JsonObject notice, JsonObject item) {
        JsonObject kept = new JsonObject();
        kept.add("userId", item.get("userId"));
        for (Map.Entry<String, JsonElement> f : notice.getAsJsonObject("from").entrySet()) {
            kept.add(f.getKey(), item.get(f.getValue().getAsString()));
        }
        JsonObject notices = new JsonObject();
        notices.addProperty("to", "notices");
        notices.add("set", notice.get("set"));
        add(notices, kept);
    }

    /** Lets a user do one thing (a userAuth flag) with a submission: a row of the route's "auths". */
    private void auth(JsonObject route, JsonObject submission, JsonElement userId, String flag) {
        JsonObject row = new JsonObject();
        row.add("submitId", submission.get(route.get("id").getAsString()));
        row.add("userId", userId);
        row.add("userAuth", new JsonObject());
        row.getAsJsonObject("userAuth").addProperty(flag, 1);
        all(route.get("auths").getAsString()).add(row);
    }

    /** The people (of the route's "people") that a list of ids names. */
    private JsonArray people(JsonObject route, JsonElement ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            for (JsonElement person : all(route.get("people").getAsString())) {
                if (text(person.getAsJsonObject(), "id").equals(id.getAsString())) {
                    found.add(person);
                }
            }
        }
        return found;
    }

    /** The items of a collection whose fields have the given values: field, value, field, value ... */
    private JsonArray where(String collection, String... pairs) {
        JsonArray found = new JsonArray();
        for (JsonElement element : all(collection)) {
            boolean agrees = true;
            for (int i = 0; i < pairs.length; i += 2) {
                agrees &= text(element.getAsJsonObject(), pairs[i]).equals(pairs[i + 1]);
            }
            if (agrees) {
                found.add(element);
            }
        }
        return found;
    }

    /**
     * Starts a PK match for the user who holds the queue's token (used once): the season's
     * questions (pkQuestions) and rules (pkRules), against the season's first other player
     * (pkRanks) whose answers to them are kept (pkAnswers). Those answers are the opponent's,
     * scored as the user's are. The match is kept in pkMatches, where the review reads it.
     */
    private JsonObject pkMatch(JsonObject req) throws Refused {
        String season = text(req, "seasonId");
        JsonArray queued = where("pkQueue", "token", text(req, "token"), "userId", text(req, "userId"));
        if (queued.size() == 0) {
            throw new Refused(3, "not in the queue");
        }
        all("pkQueue").remove(queued.get(0));
        JsonObject opponent = null;
        for (JsonElement player : where("pkRanks", "seasonId", season)) {
            String id = text(player.getAsJsonObject(), "id");
            if (opponent == null && !id.equals(text(req, "userId")) && where("pkAnswers", "userId", id).size() > 0) {
                opponent = player.getAsJsonObject();
            }
        }
        JsonArray questions = where("pkQuestions", "seasonId", season);
        JsonArray rules = where("pkRules", "seasonId", season);
        if (opponent == null || questions.size() == 0 || rules.size() == 0) {
            throw new Refused(3, "no opponent in season " + season);
        }
        JsonArray other = new JsonArray();
        for (JsonElement question : questions) {
            JsonArray answer = where("pkAnswers", "userId", text(opponent, "id"),
                    "questionId", text(question.getAsJsonObject(), "id"));
            // a question the opponent never answered: no choice, all the time used
            JsonObject result = answer.size() > 0 ? answer.get(0).getAsJsonObject().deepCopy() : new JsonObject();
            result.add("questionId", question.getAsJsonObject().get("id"));
            if (!result.has("usedTime")) {
                result.add("usedTime", rules.get(0).getAsJsonObject().get("countdown"));
            }
            result.addProperty("score", pkScore(question.getAsJsonObject(), result.get("selectedOptionIds")));
            other.add(result);
        }
        JsonObject match = new JsonObject();
        match.addProperty("seasonId", season);
        match.addProperty("userId", text(req, "userId"));
        JsonObject state = new JsonObject();
        state.addProperty("state", 1);
        match.add("matchVo", state);
        match.add("rulesVo", rules.get(0));
        match.add("questionVos", questions);
        match.add("otherUserInfo", opponent);
        match.add("otherQuestionResult", other);
        match.add("otherResult", other);
        match.add("myResult", new JsonArray());
        JsonObject route = new JsonObject();
        route.addProperty("to", "pkMatches");
        route.addProperty("id", "matchId");
        JsonObject kept = add(route, match);
        kept.getAsJsonObject("matchVo").add("matchId", kept.get("matchId"));
        return kept;
    }

    /** A PK answer's score: the question's "score" when the chosen options are exactly its correct ones. */
    private static int pkScore(JsonObject question, JsonElement chosen) {
        Set<String> correct = new HashSet<>();
        for (JsonElement option : question.getAsJsonArray("options")) {
            if (option.getAsJsonObject().get("correct").getAsInt() == 1) {
                correct.add(text(option.getAsJsonObject(), "id"));
            }
        }
        Set<String> given = new HashSet<>();
        for (JsonElement id : chosen != null && chosen.isJsonArray() ? chosen.getAsJsonArray() : new JsonArray()) {
            given.add(id.getAsString());
        }
        return correct.equals(given) ? question.get("score").getAsInt() : 0;
    }

    /** The user's PK match that the request names by matchId. */
    private JsonObject pkMatchOf(JsonObject req) throws Refused {
        JsonArray matches = where("pkMatches", "matchId", text(req, "matchId"), "userId", text(req, "userId"));
        if (matches.size() == 0) {
            throw new Refused(3, "no such match");
        }
        return matches.get(0).getAsJsonObject();
    }

    /**
     * Scores the user's answers to a question of a PK match, kept with the match as its
     * myResult, and names the next question after the request's "index" (none after the last).
     */
    private JsonObject pkAnswer(JsonObject req) throws Refused {
        JsonObject match = pkMatchOf(req);
        JsonArray questions = match.getAsJsonArray("questionVos");
        JsonArray results = new JsonArray();
        JsonElement given = req.get("questionVos");
        for (JsonElement answer : given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray()) {
            for (JsonElement question : questions) {
                if (text(question.getAsJsonObject(), "id").equals(text(answer.getAsJsonObject(), "questionId"))) {
                    JsonObject result = answer.getAsJsonObject().deepCopy();
                    result.addProperty("score", pkScore(question.getAsJsonObject(), result.get("selectedOptionIds")));
                    results.add(result);
                    match.getAsJsonArray("myResult").add(result);
                }
            }
        }
        int next = (text(req, "index").isEmpty() ? 0 : Integer.parseInt(text(req, "index"))) + 1;
        JsonObject answer = new JsonObject();
        answer.add("matchVo", match.get("matchVo"));
        answer.add("questionResultVos", results);
        if (next < questions.size()) {
            answer.add("nextQuestion", questions.get(next));
        }
        return answer;
    }

    /**
     * The end of the user's PK match, settled once: the higher score wins, or it is a draw; a
     * route with "quit" settles it as the user's loss, for leaving. The settlement moves the
     * user's season record in pkSeasonUsers: matches, wins, streak, and a star up for a win
     * (the next level of the season's lvList past the level's stars, with that level's award) or down for a loss.
     */
    private JsonObject pkResult(JsonObject route, JsonObject req) throws Refused {
        JsonObject match = pkMatchOf(req);
        JsonArray seasons = where("pkSeasonUsers", "seasonId", text(match, "seasonId"), "userId", text(req, "userId"));
        if (seasons.size() == 0) {
            throw new Refused(3, "not in season " + text(match, "seasonId"));
        }
        JsonObject user = seasons.get(0).getAsJsonObject().getAsJsonObject("userInfo");
        int mine = 0;
        long usedTime = 0;
        for (JsonElement result : match.getAsJsonArray("myResult")) {
            mine += result.getAsJsonObject().get("score").getAsInt();
            usedTime += result.getAsJsonObject().has("usedTime") ? result.getAsJsonObject().get("usedTime").getAsLong() : 0;
        }
        int theirs = 0;
        for (JsonElement result : match.getAsJsonArray("otherQuestionResult")) {
            theirs += result.getAsJsonObject().get("score").getAsInt();
        }
        if (!match.has("myMatchUserResult")) {
            int type = route.has("quit") || mine < theirs ? 2 : mine > theirs ? 1 : 3;
            JsonArray levels = seasons.get(0).getAsJsonObject().getAsJsonObject("seasonInfo").getAsJsonArray("lvList");
            int lv = user.get("lv").getAsInt();
            int star = user.get("star").getAsInt();
            int change = type == 1 || type == 2 && star > 0 ? 1 : 0;
            star += type == 1 ? change : -change;
            boolean up = type == 1 && lv < levels.size() && star > levels.get(lv - 1).getAsJsonObject().get("star").getAsInt();
            if (up) {
                lv++;
                star = 1;
                // the new level's award is added to the user's season points and coins
                JsonObject award = levels.get(lv - 1).getAsJsonObject().getAsJsonObject("awardInfo");
                for (String field : new String[] {"point", "coin"}) {
                    user.addProperty(field, user.get(field).getAsInt() + (award != null && award.has(field) ? award.get(field).getAsInt() : 0));
                }
            }
            user.addProperty("lv", lv);
            user.addProperty("star", star);
            user.add("lvInfo", levels.get(lv - 1));
            user.addProperty("totalNum", user.get("totalNum").getAsInt() + 1);
            user.addProperty("winNum", user.get("winNum").getAsInt() + (type == 1 ? 1 : 0));
            user.addProperty("victories", type == 1 ? (user.has("victories") ? user.get("victories").getAsInt() : 0) + 1 : 0);
            user.addProperty("countOfDay", (user.has("countOfDay") ? user.get("countOfDay").getAsInt() : 0) + 1);
            JsonObject settled = new JsonObject();
            settled.addProperty("score", mine);
            settled.addProperty("resultType", type);
            settled.addProperty("starChangeCount", change);
            settled.addProperty("starStatus", type == 1 ? 1 : 2);
            settled.addProperty("levelStatus", up ? 2 : 1);
            settled.add("levelVo", user.get("lvInfo"));
            settled.addProperty("victories", user.get("victories").getAsInt());
            settled.addProperty("usedTime", usedTime);
            match.add("myMatchUserResult", settled);
            match.getAsJsonObject("matchVo").addProperty("state", route.has("quit") ? 98 : 2);
            pkRank(match);
        }
        JsonObject other = new JsonObject();
        other.addProperty("score", theirs);
        JsonObject answer = new JsonObject();
        answer.add("myUserInfo", user);
        answer.add("otherUserInfo", match.get("otherUserInfo"));
        answer.add("myResult", match.get("myMatchUserResult"));
        answer.add("otherResult", other);
        return answer;
    }

    /**
     * The season's ranking: its ranked players (pkRanks) and the users who have played a match in
     * it (their season records in pkSeasonUsers), by level, then stars, then wins, numbered from 1;
     * each user's record keeps its place, which their season card shows (ranked again at each match's end).
     */
    private JsonArray pkRank(JsonObject req) {
        java.util.List<JsonObject> players = new java.util.ArrayList<>();
        for (JsonElement player : where("pkRanks", "seasonId", text(req, "seasonId"))) {
            players.add(player.getAsJsonObject().deepCopy());
        }
        for (JsonElement record : where("pkSeasonUsers", "seasonId", text(req, "seasonId"))) {
            JsonObject user = record.getAsJsonObject().getAsJsonObject("userInfo");
            if (user.get("totalNum").getAsInt() > 0) {
                players.add(user);
            }
        }
        players.sort(java.util.Comparator.comparingInt((JsonObject p) -> -p.get("lv").getAsInt())
                .thenComparingInt(p -> -p.get("star").getAsInt()).thenComparingInt(p -> -p.get("winNum").getAsInt()));
        JsonArray ranked = new JsonArray();
        for (JsonObject player : players) {
            player.addProperty("rank", ranked.size() + 1);
            ranked.add(player);
        }
        return ranked;
    }

    /** Whether the request gives every field of the route's "need". */
    private static boolean needs(JsonObject route, JsonObject req) {
        for (JsonElement n : route.has("need") ? route.getAsJsonArray("need") : new JsonArray()) {
            if (text(req, n.getAsString()).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives a new item the fields of the item of another collection that it names: "fill":
     * {"of": collection, "key": "field" or "field=theirField", "fields": {"stored": "theirs"}},
     * such as a question's name on an answer to it.
     */
    private void fill(JsonObject route, JsonObject item) {
        if (!route.has("fill")) {
            return;
        }
        JsonObject fill = route.getAsJsonObject("fill");
        String[] key = fill.get("key").getAsString().split("=");
        for (JsonElement element : all(fill.get("of").getAsString())) {
            JsonObject from = element.getAsJsonObject();
            if (!text(item, key[0]).isEmpty() && text(item, key[0]).equals(text(from, key[key.length - 1]))) {
                for (Map.Entry<String, JsonElement> f : fill.getAsJsonObject("fields").entrySet()) {
                    // a dotted name ("userInfo.realName") fills a field of the item's object of that name
                    String[] to = f.getKey().split("\\.");
                    if (from.has(f.getValue().getAsString())) {
                        (to.length > 1 ? item.getAsJsonObject(to[0]) : item).add(to[to.length - 1], from.get(f.getValue().getAsString()).deepCopy());
                    }
                }
                return;
            }
        }
    }

    /**
     * "reached": {"field": ["value", "target"]}: the field turns true once the item's value has
     * reached its target, such as a course read for its required time, and is false on a new item
     * that falls short, such as a quest played below its pass score. With several targets the field
     * counts those reached, such as a quest's stars.
     */
    private static void reached(JsonObject route, JsonObject item) {
        for (Map.Entry<String, JsonElement> r : route.has("reached") ? route.getAsJsonObject("reached").entrySet()
                : new JsonObject().entrySet()) {
            JsonArray names = r.getValue().getAsJsonArray();
            String value = text(item, names.get(0).getAsString());
            int count = 0;
            for (int t = 1; t < names.size(); t++) {
                String target = text(item, names.get(t).getAsString());
                count += !value.isEmpty() && !target.isEmpty() && Double.parseDouble(value) >= Double.parseDouble(target) ? 1 : 0;
            }
            if (names.size() > 2) {
                item.addProperty(r.getKey(), count);
            } else if (count > 0) {
                item.addProperty(r.getKey(), true);
            } else if (!item.has(r.getKey())) {
                item.addProperty(r.getKey(), false);
            }
        }
    }

    /**
     * "best": {"field": "value"} with "alike": the new item's field holds the highest value among
     * the items kept that share its "alike" fields, itself included, such as a player's best score
     * at a quest.
     */
    private static void best(JsonObject route, JsonObject item, JsonArray items) {
        for (Map.Entry<String, JsonElement> b : route.has("best") ? route.getAsJsonObject("best").entrySet()
                : new JsonObject().entrySet()) {
            String field = b.getValue().getAsString();
            JsonElement top = item.get(field);
            for (JsonElement element : items) {
                boolean alike = true;
                for (JsonElement a : route.getAsJsonArray("alike")) {
                    alike &= text(element.getAsJsonObject(), a.getAsString()).equals(text(item, a.getAsString()));
                }
                String value = text(element.getAsJsonObject(), field);
                if (alike && !value.isEmpty() && (top == null || Double.parseDouble(value) > Double.parseDouble(top.getAsString()))) {
                    top = element.getAsJsonObject().get(field);
                }
            }
            if (top != null) {
                item.add(b.getKey(), top);
            }
        }
    }

    /**
     * Adds the request as an item of the route's "to" collection when its "flag" field is "true"
     * or "1" (once: an item that agrees already is kept as it is), and removes the items that
     * agree otherwise, such as a like and its taking back.
     */
    private JsonElement toggle(JsonObject route, JsonObject req, String path) throws Refused {
        JsonObject to = route.deepCopy();
        to.add("of", route.get("to"));
        JsonArray found = find(to, "of", req);
        String flag = text(req, route.get("flag").getAsString());
        if (flag.equals("true") || flag.equals("1")) {
            return found.size() > 0 ? found.get(0) : add(route, req);
        }
        to.addProperty("op", "remove");
        return found.size() > 0 ? handle(to, req, path) : null;
    }

    /**
     * Signs in the first item of the route's collection that agrees with every "match" parameter,
     * each of them given: the item, without a password, with a new session "token" for its userId
     * (or only that token, with "field").
     */
    private JsonElement session(JsonObject route, JsonObject req, String path) throws Refused {
        for (JsonElement m : route.getAsJsonArray("match")) {
            if (text(req, m.getAsString().split("=")[0]).isEmpty()) {
                throw new Refused(2, "wrong account or password");
            }
        }
        JsonArray found = join(route, find(route, "of", req), req);
        if (found.size() == 0) {
            throw new Refused(2, "wrong account or password");
        }
        JsonObject user = found.get(0).getAsJsonObject();
        user.addProperty("token", session(text(user, "userId")));
        return route.has("field") ? user.get(route.get("field").getAsString()) : user;
    }

    /**
     * Reads a multipart body into the request: each field as its text, each file as its file name.
     */
    private static void multipart(String body, JsonObject req) {
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?")
                    .matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String value = name.group(3) != null ? name.group(3) : part.substring(head + 4).replaceAll("\r\n$", "");
                req.addProperty(name.group(1), value);
            }
        }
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
