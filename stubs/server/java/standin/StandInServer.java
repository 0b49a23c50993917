package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the servers the app talks to, which cannot be had here: the seniors' card server
 * (GJCard/cardManage/cardManage-*.action). One HTTP server on this machine, its state in memory,
 * seeded from stubs/server/seed.json; the app reaches it through the setting "server.url".
 * Start: mvn -q test-compile exec:java (README).
 */
public class StandInServer {

    private final HttpServer server;
    private final Map<String, JsonObject> seniorCards = new HashMap<>();

    private StandInServer(int port, String seedFile) throws IOException {
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement card : seed.getAsJsonArray("seniorCards")) {
            seniorCards.put(card.getAsJsonObject().get("cardNo").getAsString(), card.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/GJCard/cardManage/", this::cardServer);
        server.start();
    }

    public static StandInServer start(int port, String seedFile) throws IOException {
        return new StandInServer(port, seedFile);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        start(port, args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    private synchronized void cardServer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = form(exchange);
        JsonObject card = seniorCards.get(form.getOrDefault("keywords.fxkh", ""));
        JsonObject reply = new JsonObject();
        if (path.endsWith("cardManage-validSfxx.action")) {
            if (card == null) {
                status(reply, false, "卡号不存在");
            } else if (!card.get("idNo").getAsString().equals(form.get("keywords.sfzh"))) {
                status(reply, false, "身份证号与卡号不符");
            } else {
                status(reply, true, "校验成功");
            }
        } else if (path.endsWith("cardManage-query.action") && card != null) {
            JsonObject cardExt = new JsonObject();
            cardExt.addProperty("fxkh", card.get("cardNo").getAsString());
            cardExt.addProperty("xm", card.get("name").getAsString());
            cardExt.addProperty("sfzh", card.get("idNo").getAsString());
            cardExt.addProperty("isBackMoney", card.get("refunded").getAsBoolean() ? 1 : 0);
            JsonArray rows = new JsonArray();
            for (JsonElement record : card.getAsJsonArray("records")) {
                JsonObject r = record.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("fxkh", card.get("cardNo").getAsString());
                row.addProperty("ye", r.get("balance").getAsDouble());
                row.addProperty("czje", r.get("charge").getAsDouble());
                row.addProperty("bczje", r.get("total").getAsDouble());
                row.addProperty("gid", r.get("gid").getAsString());
                rows.add(row);
            }
            reply.addProperty("tyeje", card.get("balance").getAsDouble());
            reply.add("cardExt", cardExt);
            reply.add("rows", rows);
        } else if (path.endsWith("cardManage-retreatBalance.action") && card != null) {
            if (card.get("refunded").getAsBoolean()) {
                status(reply, false, "当前卡号已经退过余额,不允许重复退款");
            } else if (form.getOrDefault("keywords.yhkh", "").isEmpty()) {
                status(reply, false, "银行卡号不能为空");
            } else {
                card.addProperty("refunded", true);
                card.addProperty("bankCardNo", form.get("keywords.yhkh"));
                status(reply, true, "退款申请成功");
            }
        } else {
            status(reply, false, "卡号不存在");
        }
        send(exchange, reply);
    }

    private static void status(JsonObject reply, boolean success, String message) {
        reply.addProperty("success", success);
        reply.addProperty("message", message);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, JsonElement reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
