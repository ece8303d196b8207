package taskserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's task server (it can't be had), serving task-server.json and its images. It counts
 * each task type's answers and adverts a day, up to the limits; a red packet opens once; a refusal is a 400.
 */
public class TaskServer {
    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Day> days = new HashMap<>();
    private final Map<String, Integer> redpackets = new HashMap<>();
    private int answerIds;

    public TaskServer(int port) throws IOException {
        data = new Gson().fromJson(new InputStreamReader(TaskServer.class.getResourceAsStream("task-server.json"), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            body = respond(exchange);
        } catch (IllegalStateException refused) {
            status = 400;
            body = refused.getMessage().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }
        if (path.startsWith("/images/")) {
            return TaskServer.class.getResourceAsStream(path.substring(1)).readAllBytes();
        }
        if (path.equals("/task/redpacket")) {
            Integer amount = redpackets.remove(query.get("answerId"));
            refuseIf(amount == null, "红包已领取过了");
            return json(amount);
        }
        String type = query.get("type");
        JsonObject task = data.getAsJsonObject(type);
        Day day = days.computeIfAbsent(type + LocalDate.now(), k -> new Gson().fromJson(task, Day.class));
        if (path.equals("/task/questions")) {
            String host = "\"imageUrl\":\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            return new String(json(task.get("questions")), StandardCharsets.UTF_8).replace("\"imageUrl\":\"", host).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/task/advert")) {
            refuseIf(day.todayAdvertQty >= day.advertQty, "今日观看次数已用完");
            day.todayAdvertQty++;
            return json(20);
        } else if (path.equals("/task/answer")) {
            JsonObject question = null;
            for (JsonElement q : task.getAsJsonArray("questions")) {
                question = q.getAsJsonObject().get("id").getAsString().equals(query.get("id")) ? q.getAsJsonObject() : question;
            }
            refuseIf(day.todayAnswerQty >= day.answerQty, "今日体力已用完");
            boolean right = question.get("answer").getAsString().equals(query.get("answer"));
            day.todayAnswerQty++;
            day.guessedQty++;
            day.guessRightQty += right ? 1 : 0;
            day.keepGuessRightQty = right ? day.keepGuessRightQty + 1 : 0;
            day.guessAccuracy = 100.0 * day.guessRightQty / day.guessedQty;
            // 10 coins for each answer right in a row (up to 5), 2 for a wrong one; the red packet holds a tenth, plus one.
            int coin = right ? 10 * Math.min(day.keepGuessRightQty, 5) : 2;
            int redpacket = coin / 10 + 1;
            String answerId = type + "-" + (++answerIds);
            redpackets.put(answerId, redpacket);
            return json(Map.of("right", right, "coinReward", coin, "redpacketReward", redpacket, "answerId", answerId));
        }
        return json(day);
    }

    private static void refuseIf(boolean refused, String message) {
        if (refused) {
            throw new IllegalStateException(message);
        }
    }

    private static byte[] json(Object value) {
        return new Gson().toJson(value).getBytes(StandardCharsets.UTF_8);
    }

    private static class Day {
        int answerQty, todayAnswerQty, advertQty, todayAdvertQty, guessedQty, guessRightQty, keepGuessRightQty;
        double guessAccuracy;
    }
}
