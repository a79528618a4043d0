/*
 * A small working replacement for the game's server that SPGameEventLogic and FBPresertenr call,
 * on the JDK's com.sun.net.httpserver. Each POST /<action> body is the signed JSON of
 * JSONNetData.getNetData; the sign is checked with the app key of the body's game_id. Games and
 * activities come from server-data.json beside this file; event logs and per-role activity state
 * are kept in memory. Every answer is {code, message, data}, computed from the request.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ReplacementServer {
    public static final String DATA_FILE = "stubs/server/server-data.json";

    private final HttpServer http;
    private final JsonObject games;
    private final JsonArray activities;
    /** Every event that the event log accepted, as its request body. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    /** game:server:role -> activity id -> 0 to do, 1 done, 2 reward taken. */
    private final Map<String, Map<Integer, Integer>> states = new HashMap<>();
    private final Map<String, Set<String>> invited = new HashMap<>();

    public ReplacementServer(int port) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        games = data.getAsJsonObject("games");
        activities = data.getAsJsonArray("activities");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), new JsonParser().parse(reader).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = reply(400, "bad request: " + e.getMessage(), null);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    synchronized JsonObject answer(String action, JsonObject request) {
        JsonObject game = games.getAsJsonObject(text(request, "game_id"));
        if (game == null) {
            return reply(404, "unknown game", null);
        }
        if (!sign(request, game.get("app_key").getAsString()).equals(text(request, "sign"))) {
            return reply(403, "wrong sign", null);
        }
        if (action.equals("init")) {
            JsonObject data = new JsonObject();
            data.addProperty("status", game.get("log").getAsInt());
            return reply(200, "ok", data);
        }
        if (action.equals("event")) {
            events.add(request);
            JsonObject data = new JsonObject();
            data.addProperty("count", events.size());
            return reply(200, "ok", data);
        }
        String role = text(request, "game_id") + ":" + text(request, "server_id") + ":" + text(request, "role_id");
        Map<Integer, Integer> state = states.computeIfAbsent(role, k -> new HashMap<>());
        Set<String> friends = invited.computeIfAbsent(role, k -> new HashSet<>());
        if (action.equals("activityList")) {
            JsonArray list = new JsonArray();
            for (JsonElement element : activities) {
                JsonObject activity = element.getAsJsonObject().deepCopy();
                activity.addProperty("status", state.getOrDefault(activity.get("id").getAsInt(), 0));
                if (activity.has("num")) {
                    activity.addProperty("invite_num", friends.size());
                }
                list.add(activity);
            }
            return reply(200, "ok", list);
        }
        JsonObject activity = activity(text(request, "activity_id"));
        if (activity == null) {
            return reply(404, "unknown activity", null);
        }
        int id = activity.get("id").getAsInt();
        int status = state.getOrDefault(id, 0);
        JsonObject data = new JsonObject();
        data.addProperty("activity_id", id);
        switch (action + ":" + activity.get("type").getAsString()) {
            case "share:1":
            case "like:2":
                if (status == 0) {
                    state.put(id, 1);
                }
                data.addProperty("state", 1);
                data.addProperty("finish", status == 0 ? 2 : 1);
                return reply(200, "ok", data);
            case "invite:3":
                for (String friend : text(request, "recipients").split(",")) {
                    if (!friend.isEmpty()) {
                        friends.add(friend);
                    }
                }
                if (status == 0 && friends.size() >= activity.get("num").getAsInt()) {
                    state.put(id, 1);
                }
                data.addProperty("invite_num", friends.size());
                return reply(200, "ok", data);
            default:
                if (!action.equals("award")) {
                    return reply(400, action + " does not fit activity " + id, null);
                }
                if (status != 1) {
                    return reply(400, status == 0 ? "activity not done" : "reward already taken", null);
                }
                state.put(id, 2);
                return reply(200, "ok", data);
        }
    }

    private JsonObject activity(String id) {
        for (JsonElement element : activities) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** MD5 of every other field as key=value& in key order, then the app key. */
    private static String sign(JsonObject request, String appKey) {
        StringBuilder text = new StringBuilder();
        Map<String, JsonElement> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        sorted.remove("sign");
        for (Map.Entry<String, JsonElement> entry : sorted.entrySet()) {
            JsonElement value = entry.getValue();
            text.append(entry.getKey()).append('=').append(value.isJsonNull() ? "null" : value.getAsString()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.append(appKey).toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }
}
