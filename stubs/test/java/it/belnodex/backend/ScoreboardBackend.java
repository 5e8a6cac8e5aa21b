/*
 * Stand-in for the PlayFairPlay backend ("scoreboardApi v1", Google Cloud Endpoints on App Engine) that the app
 * reaches through com.appspot.playfairplay2015.scoreboardApi.ScoreboardApi. A small HTTP server on localhost with an
 * in-memory store, answering the seven methods of the client (all POST under /_ah/api/scoreboardApi/v1/):
 * signin, userpost, userget, gamepost/{game_id}, gameupdate/{game_id}, commentlivepost, commentpost/{game_id}.
 * Errors come back as Cloud Endpoints sends them: {"error":{"code":..,"message":..}}.
 */
package it.belnodex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class ScoreboardBackend {
    public static final String API_KEY = "scoreboard-api-key-7f3a";
    public static final int DEFAULT_PORT = 8787;
    public static final String BASE_PATH = "/_ah/api/scoreboardApi/v1/";

    private final int port;
    private HttpServer server;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> games = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> updates = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();

    public ScoreboardBackend() {
        this(DEFAULT_PORT);
    }

    public ScoreboardBackend(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE_PATH, this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Users by user id: the profile keys of the API (name, motto, phone, ...) plus deviceId and the session token. */
    public Map<String, JsonObject> users() {
        return Collections.unmodifiableMap(users);
    }

    /** Games by game id: the posted game body plus user_id (owner) and web_key. */
    public Map<String, JsonObject> games() {
        return Collections.unmodifiableMap(games);
    }

    /** Score updates received for a game, oldest first. */
    public List<JsonObject> updates(String gameId) {
        return Collections.unmodifiableList(updates.getOrDefault(gameId, Collections.emptyList()));
    }

    /** Comments (live and not) received for a game, oldest first. */
    public List<JsonObject> comments(String gameId) {
        return Collections.unmodifiableList(comments.getOrDefault(gameId, Collections.emptyList()));
    }

    private static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod()))
                throw new ApiError(405, "Method not allowed: " + exchange.getRequestMethod());
            String[] path = exchange.getRequestURI().getRawPath().substring(BASE_PATH.length()).split("/");
            Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject body = readBody(exchange);
            answer = dispatch(path[0], path.length > 1 ? URLDecoder.decode(path[1], "UTF-8") : null, query, body);
        } catch (ApiError e) {
            code = e.code;
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            answer = new JsonObject();
            answer.add("error", error);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject dispatch(String method, String gameId, Map<String, List<String>> q, JsonObject body) throws ApiError {
        if (method.equals("signin"))
            return signin(q);
        JsonObject user = session(q);
        switch (method) {
            case "userpost":
                for (String name : new String[]{"phone", "name", "pushToken", "language", "extra", "country", "created_source", "avatar_url", "cover_url", "motto"})
                    if (q.containsKey(name))
                        user.addProperty(name, q.get(name).get(0));
                if (q.containsKey("preferences"))
                    user.add("preferences", new Gson().toJsonTree(q.get("preferences")));
                return message("OK");
            case "userget":
                String other = q.containsKey("userIdToGet") ? q.get("userIdToGet").get(0) : param(q, "userId");
                if (!users.containsKey(other))
                    throw new ApiError(404, "User not found: " + other);
                JsonObject res = new JsonObject();
                res.add("user", userJson(users.get(other)));
                return res;
            case "gamepost":
                return gamePost(user, required(gameId, "game_id"), body);
            case "gameupdate":
                ownGame(user, required(gameId, "game_id"));
                updates.computeIfAbsent(gameId, k -> new CopyOnWriteArrayList<>()).add(body);
                return message("OK");
            case "commentlivepost":
                gameId = param(q, "game_id");
                // fall through
            case "commentpost":
                ownGame(user, required(gameId, "game_id"));
                comments.computeIfAbsent(gameId, k -> new CopyOnWriteArrayList<>()).add(body);
                return message("OK");
            default:
                throw new ApiError(404, "Unknown method: " + method);
        }
    }

    private JsonObject signin(Map<String, List<String>> q) throws ApiError {
        if (!API_KEY.equals(param(q, "token")))
            throw new ApiError(403, "Invalid API key");
        String userId = param(q, "userId");
        JsonObject user = users.get(userId);
        boolean exists = user != null;
        if (!exists) {
            user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("created_source", param(q, "created_source"));
            for (String name : new String[]{"language", "country", "extra"})
                if (q.containsKey(name))
                    user.addProperty(name, q.get(name).get(0));
            users.put(userId, user);
        }
        user.addProperty("deviceId", param(q, "deviceId"));
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject res = new JsonObject();
        res.addProperty("token", user.get("token").getAsString());
        res.addProperty("already_exists", exists);
        res.add("user", userJson(user));
        return res;
    }

    private JsonObject session(Map<String, List<String>> q) throws ApiError {
        String deviceId = param(q, "deviceId"), userId = param(q, "userId"), token = param(q, "token");
        JsonObject user = users.get(userId);
        if (user == null || !token.equals(user.get("token").getAsString()))
            throw new ApiError(401, "Invalid or expired session token");
        if (!deviceId.equals(user.get("deviceId").getAsString()))
            throw new ApiError(403, "Session belongs to another device");
        return user;
    }

    private JsonObject gamePost(JsonObject user, String gameId, JsonObject body) throws ApiError {
        JsonObject old = games.get(gameId);
        String webKey;
        if (old != null) {
            ownGame(user, gameId);
            webKey = old.get("web_key").getAsString();
        } else {
            webKey = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        }
        JsonObject game = body.deepCopy();
        game.addProperty("user_id", user.get("userId").getAsString());
        game.addProperty("web_key", webKey);
        games.put(gameId, game);
        return message(webKey);
    }

    private void ownGame(JsonObject user, String gameId) throws ApiError {
        JsonObject game = games.get(gameId);
        if (game == null)
            throw new ApiError(404, "Game not found: " + gameId);
        if (!game.get("user_id").getAsString().equals(user.get("userId").getAsString()))
            throw new ApiError(403, "Game belongs to another user");
    }

    private static JsonObject userJson(JsonObject user) {
        JsonObject res = new JsonObject();
        String[][] keys = {{"name", "name"}, {"motto", "motto"}, {"first_name", "name"}, {"family_name", "motto"},
                {"avatar_url", "avatar_url"}, {"cover_url", "cover_url"}, {"country", "country"}, {"language", "language"}};
        for (String[] k : keys)
            if (user.has(k[1]))
                res.add(k[0], user.get(k[1]));
        return res;
    }

    private static JsonObject message(String text) {
        JsonObject res = new JsonObject();
        res.addProperty("message", text);
        return res;
    }

    private static String required(String value, String name) throws ApiError {
        if (value == null || value.isEmpty())
            throw new ApiError(400, "Required parameter " + name + " is missing");
        return value;
    }

    private static String param(Map<String, List<String>> q, String name) throws ApiError {
        return required(q.containsKey(name) ? q.get(name).get(0) : null, name);
    }

    private static Map<String, List<String>> parseQuery(String raw) throws IOException {
        Map<String, List<String>> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                q.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        return q;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException, ApiError {
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        if (raw.length > 0 && "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding")))
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.isEmpty())
            return new JsonObject();
        try {
            JsonElement json = JsonParser.parseString(text);
            if (!json.isJsonObject())
                throw new ApiError(400, "The request body must be a JSON object");
            return json.getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "Parse error: " + e.getMessage());
        }
    }

    public static void main(String[] args) throws IOException {
        ScoreboardBackend backend = new ScoreboardBackend(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        backend.start();
        System.out.println("scoreboardApi v1 stand-in on http://127.0.0.1:" + backend.port + BASE_PATH + " (Ctrl-C to stop)");
    }
}
