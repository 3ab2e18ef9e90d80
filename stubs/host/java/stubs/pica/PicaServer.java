// Stand-in for the catalog API that PicaApi calls (no such server can be had): token, list,
// download counter and the item files, served on 127.0.0.1 from stubs/host/data.
package stubs.pica;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data: catalog.json = {"versions":{category:"N"}, "previewFileType":"png", "items":[item]}, each
 * item with FrameItem's JSON keys and "url" naming a file in files/. Answers:
 * GET token?appid=A issues a new token for A; GET pica?appName&category&subcategory with
 * "Authorization: Bearer T" (T issued for appName, else 401) lists that category and subcategory;
 * POST pica/download (same header) counts one download of body.picaId; GET files/NAME.
 */
public class PicaServer {

    private final Gson gson = new Gson();
    private final File dataDir;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private JsonObject catalog;
    private String baseUrl;

    public PicaServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts on a free port and returns the API base URL, e.g. http://127.0.0.1:PORT/api/v1/.
     */
    public String start() throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dataDir, "catalog.json").toPath()), StandardCharsets.UTF_8)) {
            catalog = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/token", this::token);
        server.createContext("/api/v1/pica", this::list);
        server.createContext("/api/v1/pica/download", this::download);
        server.createContext("/api/v1/files/", this::file);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
        return baseUrl;
    }

    /**
     * Downloads counted for an item id since start.
     */
    public int getDownloadCount(String itemId) {
        return downloads.getOrDefault(itemId, 0);
    }

    private void token(HttpExchange exchange) throws IOException {
        String token = UUID.randomUUID().toString();
        tokens.put(token, query(exchange).get("appid"));
        send(exchange, 200, "application/json", gson.toJson(token));
    }

    private void list(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (!authorized(exchange, query.get("appName"))) {
            send(exchange, 401, "application/json", "{}");
            return;
        }
        String category = query.get("category");
        JsonArray infoItems = new JsonArray();
        JsonElement version = catalog.getAsJsonObject("versions").get(category);
        if (version != null) {
            JsonObject info = new JsonObject();
            info.add("previewFileType", catalog.get("previewFileType"));
            info.add("version", version);
            infoItems.add(info);
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : catalog.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("category").getAsString().equals(category)
                    && item.get("subCategory").getAsString().equals(query.get("subcategory"))) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("url", baseUrl + "files/" + item.get("url").getAsString());
                copy.addProperty("download", item.get("download").getAsInt() + getDownloadCount(item.get("id").getAsString()));
                items.add(copy);
            }
        }
        JsonObject body = new JsonObject();
        body.add("objItems", infoItems);
        body.add("lstItems", items);
        send(exchange, 200, "application/json", gson.toJson(body));
    }

    private void download(HttpExchange exchange) throws IOException {
        if (!authorized(exchange, null)) {
            send(exchange, 401, "application/json", "{}");
            return;
        }
        JsonObject request;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String itemId = request.get("picaId").getAsString();
        int count = downloads.merge(itemId, 1, Integer::sum);
        JsonObject body = new JsonObject();
        body.addProperty("picaId", itemId);
        body.addProperty("downloads", count);
        send(exchange, 200, "application/json", gson.toJson(body));
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/api/v1/files/".length());
        File file = new File(new File(dataDir, "files"), name);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /**
     * True when the bearer token was issued here, and for appName when one is given.
     */
    private boolean authorized(HttpExchange exchange, String appName) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return false;
        String appId = tokens.get(header.substring("Bearer ".length()));
        return appId != null && (appName == null || appId.equals(appName));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
