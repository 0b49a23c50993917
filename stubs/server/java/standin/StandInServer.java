/*
 * Serves three path prefixes from one JDK HTTP server: form posts go to the card server, JSON
 * posts go to the app server, and requests under /files/ get files from the folder beside the seed
 * file. Both request handlers are synchronized, so the in-memory card, meal, order and
 * pull-counter state changes one request at a time. Any change made to a seeded item lasts only
 * until the process ends. On the app server, the news, meal and company paths answer without the
 * head check; every later path first needs the body's phoneNum to name a seeded QR card.
 */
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
 * Stand-in for the servers the app talks to, which cannot be had here: the app server
 * (AppServer/..., JSON {head, body} in, {respCode, respMsg, data} out; the head's uid and token
 * must be the phone's) and the seniors' card server (GJCard/cardManage/cardManage-*.action).
 * One HTTP server on this machine, its state in memory,
 * seeded from stubs/server/seed.json; the app reaches it through the setting "server.url".
 * Start: mvn -q test-compile exec:java (README).
 */
public class StandInServer {

    private final HttpServer server;
    private final Map<String, JsonObject> seniorCards = new HashMap<>();
    private final Map<String, JsonObject> qrCards = new HashMap<>();
    private final JsonArray qrPayTypes;
    private final Map<String, JsonObject> news = new HashMap<>();
    private final String files;
    private final Map<String, JsonObject> meals = new java.util.LinkedHashMap<>();
    private final Map<String, JsonObject> companies = new java.util.LinkedHashMap<>();
    private final JsonArray orders;
    private int pulls;

    private StandInServer(int port, String seedFile) throws IOException {
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement card : seed.getAsJsonArray("seniorCards")) {
            seniorCards.put(card.getAsJsonObject().get("cardNo").getAsString(), card.getAsJsonObject());
        }
        for (JsonElement card : seed.getAsJsonArray("qrCards")) {
            qrCards.put(card.getAsJsonObject().get("phone").getAsString(), card.getAsJsonObject());
        }
        qrPayTypes = seed.getAsJsonArray("qrPayTypes");
        for (JsonElement item : seed.getAsJsonArray("news")) {
            news.put(item.getAsJsonObject().get("contentId").getAsString(), item.getAsJsonObject());
        }
        for (JsonElement meal : seed.getAsJsonArray("meals")) {
            meals.put(meal.getAsJsonObject().get("mealId").getAsString(), meal.getAsJsonObject());
        }
        for (JsonElement company : seed.getAsJsonArray("companies")) {
            companies.put(company.getAsJsonObject().get("companyId").getAsString(), company.getAsJsonObject());
        }
        orders = seed.getAsJsonArray("orders");
        files = Paths.get(seedFile).resolveSibling("files").toString();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/GJCard/cardManage/", this::cardServer);
        server.createContext("/AppServer/", this::appServer);
        server.createContext("/files/", this::file);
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

    private synchronized void appServer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/AppServer/".length());
        JsonObject request = new Gson().fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject head = request.getAsJsonObject("head");
        JsonObject body = request.getAsJsonObject("body");
        if (path.equals("news/queryContent")) {
            JsonObject item = news.get(body.get("contentId").getAsString());
            if (item == null) {
                send(exchange, resp("99", "资讯不存在", ""));
                return;
            }
            JsonObject data = item.deepCopy();
            if (data.get("content").getAsString().startsWith("/")) {
                data.addProperty("content", address(exchange, data.get("content").getAsString()));
            }
            send(exchange, resp("01", "查询成功", data));
            return;
        }
        if (path.equals("food/mealList")) {
            JsonArray list = new JsonArray();
            for (JsonObject meal : meals.values()) {
                list.add(meal(exchange, meal));
            }
            send(exchange, resp("01", "查询成功", list(list)));
            return;
        }
        if (path.equals("food/companyList") || path.equals("food/stationList")) {
            JsonArray list = new JsonArray();
            for (JsonObject company : companies.values()) {
                if (path.equals("food/companyList")) {
                    JsonObject item = new JsonObject();
                    item.add("companyId", company.get("companyId"));
                    item.add("companyName", company.get("companyName"));
                    list.add(item);
                } else if (company.get("companyId").equals(body.get("companyId"))) {
                    list = company.getAsJsonArray("stations");
                }
            }
            send(exchange, resp("01", "查询成功", list(list)));
            return;
        }
        JsonObject card = body.has("phoneNum") ? qrCards.get(body.get("phoneNum").getAsString()) : null;
        if (card == null || !card.get("uid").getAsString().equals(head.get("uid").getAsString())
                || !card.get("token").getAsString().equals(head.get("token").getAsString())) {
            send(exchange, resp("99", "登录已失效，请重新登录", ""));
            return;
        }
        if (path.equals("food/submitOrder")) {
            JsonObject meal = meals.get(body.get("mealId").getAsString());
            if (meal == null || meal.get("stock").getAsInt() <= 0) {
                send(exchange, resp("31", "该套餐已售罄", ""));
            } else if (!companies.containsKey(body.get("companyId").getAsString())) {
                send(exchange, resp("31", "公司不存在", ""));
            } else {
                meal.addProperty("stock", meal.get("stock").getAsInt() - 1);
                JsonObject order = new JsonObject();
                order.addProperty("orderId", String.format("O%04d", orders.size() + 1));
                order.add("phone", body.get("phoneNum"));
                order.add("mealId", body.get("mealId"));
                order.add("companyId", body.get("companyId"));
                order.add("mealType", body.get("mealType"));
                order.add("amount", meal.get("fullPrice"));
                order.addProperty("orderStatus", "00");
                order.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                orders.add(order);
                JsonObject pay = new JsonObject();
                // The appId and partnerId are fixed strings. The sign is the upper-case hex of the
                // Java string hash of the fields set before it, made with no merchant key, so it
                // is not a WeChat Pay signature. The reply has only the shape of a prepay answer
                // that the app reads.
                pay.addProperty("appId", "wx00000000000000a1");
                pay.addProperty("partnerId", "1900000109");
                pay.addProperty("prepayId", "wx" + order.get("orderId").getAsString() + System.currentTimeMillis());
                pay.addProperty("packageValue", "Sign=WXPay");
                pay.addProperty("nonceStr", Long.toHexString(System.nanoTime()));
                pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.addProperty("sign", Integer.toHexString(pay.toString().hashCode()).toUpperCase());
                send(exchange, resp("01", "下单成功", pay));
            }
            return;
        }
        if (path.equals("food/orderList")) {
            JsonArray list = new JsonArray();
            for (JsonElement element : orders) {
                JsonObject order = element.getAsJsonObject().deepCopy();
                if (order.get("phone").equals(body.get("phoneNum"))) {
                    order.add("mealInfo", meal(exchange, meals.get(order.get("mealId").getAsString())));
                    list.add(order);
                }
            }
            send(exchange, resp("01", "查询成功", list(list)));
            return;
        }
        String status = card.get("cardStatus").getAsString();
        JsonArray bindWay = card.getAsJsonArray("bindWay");
        if (path.equals("qrcode/queryCardInfo")) {
            JsonObject data = new JsonObject();
            data.addProperty("cardNo", card.get("cardNo").getAsString());
            data.addProperty("platformUserId", card.get("uid").getAsString());
            data.addProperty("cardStatus", status);
            JsonArray ways = new JsonArray();
            for (JsonElement code : bindWay) {
                JsonObject way = new JsonObject();
                way.add("payWayCode", code);
                ways.add(way);
            }
            data.add("bindWay", ways);
            send(exchange, resp("01", "查询成功", data));
        } else if (path.equals("qrcode/applyQrCard")) {
            if (!qrPayTypes.contains(body.get("qrPayType"))) {
                send(exchange, resp("99", "不支持的二维码支付类型", ""));
            } else if (!status.equals("0") || !card.get("canOpen").getAsBoolean()) {
                send(exchange, resp("09", "开通失败", ""));
            } else {
                card.addProperty("cardStatus", "1");
                card.addProperty("cardNo", "QR" + card.get("phone").getAsString());
                bindWay.add("00");
                send(exchange, resp("01", "开通成功", ""));
            }
        } else if (path.equals("qrcode/pullQrcode") && status.equals("1")
                && card.get("cardNo").getAsString().equals(body.get("qrCardNo").getAsString())
                && bindWay.contains(body.get("payWay"))) {
            pulls++;
            send(exchange, resp("01", "成功", card.get("cardNo").getAsString() + "|" + pulls + "|" + System.currentTimeMillis()));
        } else {
            send(exchange, resp("99", "二维码卡不可用", ""));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        java.nio.file.Path path = Paths.get(files, Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(path)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(path);
        exchange.getResponseHeaders().set("Content-Type", path.toString().endsWith(".png") ? "image/png" : "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A meal as the app reads it: its pictures' addresses on this server. */
    private static JsonObject meal(HttpExchange exchange, JsonObject meal) {
        JsonObject copy = meal.deepCopy();
        for (JsonElement picture : copy.getAsJsonArray("mealInfoPictureList")) {
            JsonObject p = picture.getAsJsonObject();
            p.addProperty("pictureUrl", address(exchange, p.get("pictureUrl").getAsString()));
        }
        return copy;
    }

    /** A file of this server, as the client that asked reaches it. */
    private static String address(HttpExchange exchange, String path) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + path;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject resp(String code, String message, Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("respCode", code);
        reply.addProperty("respMsg", message);
        if (data instanceof JsonElement) {
            reply.add("data", (JsonElement) data);
        } else {
            reply.addProperty("data", data.toString());
        }
        return reply;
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
