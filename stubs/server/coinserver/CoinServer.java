// Stand-in for the coin server: players' coins and cash, awards, account moves, withdraw items, orders, channel icons.
package coinserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Every request but an icon is a JSON POST with the install's key "tk"; the answer is
 * {code (0: ok), message, data}. Its data starts from coin-server.json and changes with requests.
 */
public class CoinServer {
    private static HttpServer server;
    private static JsonObject data;
    private static int orderSeq;
    private static final Set<String> failing = new HashSet<>();

    public static synchronized void start() {
        if (server != null)
            return;
        try (Reader in = new InputStreamReader(CoinServer.class.getResourceAsStream("coin-server.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18090), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", CoinServer::handle);
        server.start();
    }

    /**
     * The player's record (made from the defaults on first use); tests may edit it.
     */
    public static synchronized JsonObject player(String tk) {
        JsonObject players = data.getAsJsonObject("players");
        if (!players.has(tk)) {
            JsonObject p = data.getAsJsonObject("defaults").deepCopy();
            p.addProperty("uid", String.valueOf(100001 + players.size()));
            players.add(tk, p);
        }
        return players.getAsJsonObject(tk);
    }

    /**
     * The next request of that path is answered with an error code.
     */
    public static synchronized void failNext(String path) {
        failing.add(path);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] out;
        if (path.startsWith("icon/")) {
            JsonObject channel = data.getAsJsonObject("channels").getAsJsonObject(path.substring(5).replace(".png", ""));
            if (channel == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            int[] pixels = new int[16 * 16];
            Arrays.fill(pixels, Integer.parseInt(channel.get("color").getAsString(), 16));
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, 16, 16, pixels, 0, 16);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            out = png.toByteArray();
        } else {
            JsonObject answer = new JsonObject();
            try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject body = JsonParser.parseReader(in).getAsJsonObject();
                synchronized (CoinServer.class) {
                    if (failing.remove(path))
                        throw new IllegalStateException("server error");
                    answer.add("data", answer(path, body, player(body.get("tk").getAsString())));
                }
                answer.addProperty("code", 0);
                answer.addProperty("message", "ok");
            } catch (IllegalStateException e) {
                answer.addProperty("code", 1);
                answer.addProperty("message", e.getMessage());
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static JsonElement answer(String path, JsonObject body, JsonObject p) {
        switch (path) {
            case "user/detail":
                return detail(p);
            case "user/move": {
                JsonObject old = byUid(body.get("uid").getAsString());
                if (old == null || old == p || old.has("movedTo") || !old.get("cc").equals(body.get("cc")))
                    throw new IllegalStateException("no account to move");
                add(p, "coin", old.get("coin").getAsDouble());
                add(p, "cash", old.get("cash").getAsDouble());
                old.addProperty("coin", 0);
                old.addProperty("cash", 0);
                old.add("movedTo", p.get("uid"));
                p.add("movedSid", body.get("sid"));
                return detail(p);
            }
            case "user/close": {
                JsonObject old = body.has("uid") ? byUid(body.get("uid").getAsString()) : null;
                if (old == null || !p.get("uid").equals(old.get("movedTo")))
                    throw new IllegalStateException("no moved account to close");
                old.addProperty("closed", true);
                return new JsonObject();
            }
            case "award": {
                if (p.get("pv").getAsInt() >= data.get("pv_limit").getAsInt())
                    throw new IllegalStateException("ad view limit reached");
                JsonObject rule = data.getAsJsonObject("award");
                String type = body.has("adType") ? body.get("adType").getAsString() : "";
                double ecpm = body.has("ecpm") ? body.get("ecpm").getAsDouble() : 0;
                long coins = rule.has(type) ? Math.round(ecpm * rule.get(type).getAsDouble()) : 0;
                double cash = coins * rule.get("cash_per_coin").getAsDouble();
                add(p, "coin", coins);
                add(p, "cash", cash);
                add(p, "pv", 1);
                JsonObject award = balance(p);
                award.addProperty("goldCoinAward", coins);
                award.addProperty("currencyReward", cash);
                return award;
            }
            case "withdraw/items": {
                JsonObject list = new JsonObject();
                list.add("items", items(p));
                list.add("channels", data.get("channels"));
                return list;
            }
            case "withdraw": {
                for (JsonElement e : items(p)) {
                    JsonObject item = e.getAsJsonObject();
                    if (!item.get("id").equals(body.get("id")))
                        continue;
                    double coins = item.get("goldCoin").getAsDouble();
                    if (p.get("coin").getAsDouble() < coins)
                        throw new IllegalStateException("not enough coins");
                    add(p, "coin", -coins);
                    p.addProperty("cash", Math.max(0, p.get("cash").getAsDouble() - item.get("cash").getAsDouble()));
                    if (item.get("newbie").getAsBoolean())
                        p.addProperty("newbieDone", true);
                    JsonObject order = new JsonObject();
                    order.addProperty("id", ++orderSeq);
                    order.add("cash", item.get("cash"));
                    order.add("currencyCode", item.get("currencyCode"));
                    order.add("channelName", item.get("channelName"));
                    order.addProperty("status", "pending");
                    p.getAsJsonArray("orders").add(order);
                    JsonObject result = balance(p);
                    result.addProperty("goldCoinAward", -coins);
                    return result;
                }
                throw new IllegalStateException("no such item");
            }
            case "order/list":
                return p.get("orders");
        }
        throw new IllegalStateException("unknown path " + path);
    }

    private static JsonObject detail(JsonObject p) {
        JsonObject detail = p.deepCopy();
        detail.addProperty("pvLimit", p.get("pv").getAsInt() >= data.get("pv_limit").getAsInt());
        detail.add("config", data.get("config"));
        detail.add("recommend", data.get("recommend"));
        detail.add("notice", data.get("notice"));
        return detail;
    }

    private static JsonObject balance(JsonObject p) {
        JsonObject balance = new JsonObject();
        balance.add("coin", p.get("coin"));
        balance.add("cash", p.get("cash"));
        return balance;
    }

    // Newbie items are offered until the player has withdrawn one.
    private static JsonArray items(JsonObject p) {
        JsonArray items = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("items"))
            if (!p.has("newbieDone") || !item.getAsJsonObject().get("newbie").getAsBoolean())
                items.add(item);
        return items;
    }

    private static JsonObject byUid(String uid) {
        for (String tk : data.getAsJsonObject("players").keySet())
            if (player(tk).get("uid").getAsString().equals(uid))
                return player(tk);
        return null;
    }

    private static void add(JsonObject p, String key, double amount) {
        p.addProperty(key, p.get(key).getAsDouble() + amount);
    }
}
