// Stand-in for the app's backend: the real server can't be had here, so this small HTTP server
// answers the same endpoints with answers computed from a JSON data file and the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public final List<Map<String, String>> adRecords = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> gioBindings = Collections.synchronizedList(new ArrayList<>());

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port, JsonObject data) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newCachedThreadPool();
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        BackendServer backend = new BackendServer(port, JsonParser.parseString(text).getAsJsonObject());
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = parseForm(exchange.getRequestBody());
            JsonObject answer;
            switch (exchange.getRequestURI().getPath()) {
                case "/exam/findUserInterestCourse": answer = interestCourse(params); break;
                case "/exam/findClassTabbar": answer = classTabbar(params); break;
                case "/userInfo/getAdList": answer = adList(params); break;
                case "/userInfo/addAdRecord": answer = addAdRecord(params); break;
                case "/index/addGIOMsg": answer = addGioMsg(params); break;
                default: answer = null;
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String param(Map<String, String> params, String name) {
        return params.getOrDefault(name, "");
    }

    private static JsonObject errcode(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", code);
        return answer;
    }

    private JsonObject exam(String categoryId) {
        JsonElement exam = data.getAsJsonObject("exams").get(categoryId);
        return exam == null ? null : exam.getAsJsonObject();
    }

    private JsonObject interestCourse(Map<String, String> params) {
        String categoryId = param(params, "categoryId");
        JsonObject exam = exam(categoryId);
        if (exam == null) {
            return errcode(1);
        }
        JsonObject interest = new JsonObject();
        interest.addProperty("categoryId", categoryId);
        interest.addProperty("templateId", exam.get("templateId").getAsInt());
        interest.add("courseList", exam.getAsJsonArray("courseList").deepCopy());
        JsonElement memberOf = data.getAsJsonObject("members").get(param(params, "uid"));
        JsonArray courses = new JsonArray();
        for (JsonElement course : exam.getAsJsonArray("courseList")) {
            JsonElement id = course.getAsJsonObject().get("id");
            JsonObject entry = new JsonObject();
            entry.add("id", id);
            boolean member = memberOf != null && memberOf.getAsJsonArray().contains(id);
            entry.addProperty("isMember", member ? "1" : "0");
            courses.add(entry);
        }
        JsonObject answer = errcode(0);
        answer.add("interestExam", interest);
        answer.addProperty("isShowUnit", exam.get("isShowUnit").getAsInt());
        answer.add("appTabbarList", exam.getAsJsonArray("appTabbarList").deepCopy());
        answer.add("courseList", courses);
        return answer;
    }

    private JsonObject classTabbar(Map<String, String> params) {
        if (!param(params, "type").isEmpty()) {
            JsonElement redDot = data.getAsJsonObject("redDots").get(param(params, "uid"));
            JsonObject answer = errcode(0);
            answer.addProperty("redDot", redDot == null ? "0" : redDot.getAsString());
            return answer;
        }
        JsonObject exam = exam(param(params, "categoryId"));
        if (exam == null) {
            return errcode(1);
        }
        JsonObject answer = errcode(0);
        answer.addProperty("isShow", exam.get("classModule").getAsString());
        return answer;
    }

    private JsonObject adList(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            if (ad.get("pageType").getAsString().equals(param(params, "pageType"))
                    && ad.get("categoryId").getAsString().equals(param(params, "categoryid"))) {
                JsonObject entry = new JsonObject();
                for (String field : new String[] {"id", "title", "img", "url", "pageId"}) {
                    entry.add(field, ad.get(field));
                }
                list.add(entry);
            }
        }
        JsonObject answer = errcode(0);
        answer.add("list", list);
        return answer;
    }

    private JsonObject addAdRecord(Map<String, String> params) {
        for (JsonElement ad : data.getAsJsonArray("ads")) {
            if (ad.getAsJsonObject().get("id").getAsString().equals(param(params, "id"))) {
                adRecords.add(params);
                return errcode(0);
            }
        }
        return errcode(1);
    }

    private JsonObject addGioMsg(Map<String, String> params) {
        gioBindings.add(params);
        return errcode(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18631;
        start(port, args.length > 1 ? args[1] : "stubs/backend.json");
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port);
    }
}
