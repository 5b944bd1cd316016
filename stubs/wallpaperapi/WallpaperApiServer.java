package wallpaperapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A stand-in for the wallpaper API, which the app cannot reach here. It answers get.php from a
 * small tab-separated data file (columns as in its first line) and serves each wallpaper's image
 * and thumbnail as a PNG of the row's colour.
 */
public class WallpaperApiServer {

    private static final int PAGE_SIZE = 30;

    private final List<String[]> rows = new ArrayList<>();
    private HttpServer server;
    private int port;

    public WallpaperApiServer(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                rows.add(line.split("\t"));
            }
        }
    }

    /**
     * Listen on 127.0.0.1, on any free port when port is 0, and return the bound port
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api2.0/get.php", this::api);
        server.createContext("/images/", exchange -> image(exchange, 360, 640));
        server.createContext("/thumbs/", exchange -> image(exchange, 120, 90));
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/api2.0/";
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String method = query.getOrDefault("method", "");

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", false);
        if (query.getOrDefault("auth", "").isEmpty()) {
            answer.put("error", "Missing auth key");
        } else if (method.equals("wallpaper_info")) {
            String[] row = find(query.get("id"));
            if (row == null) {
                answer.put("error", "No wallpaper with id " + query.get("id"));
            } else {
                answer.put("success", true);
                answer.put("wallpaper", wallpaper(row, 2, true));
            }
        } else if (method.equals("category") || method.equals("sub_category") || method.equals("newest")) {
            // category and sub_category select on their id column, newest takes every row
            int column = method.equals("category") ? 2 : method.equals("sub_category") ? 4 : -1;
            List<String[]> list = new ArrayList<>();
            for (String[] row : rows) {
                if (column < 0 || row[column].equals(query.get("id"))) {
                    list.add(row);
                }
            }
            Comparator<String[]> newest = Comparator.comparingLong(row -> -Long.parseLong(row[0]));
            list.sort("rating".equals(query.get("sort"))
                    ? Comparator.<String[]>comparingDouble(row -> -Double.parseDouble(row[8])).thenComparing(newest)
                    : newest);
            int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
            int level = Integer.parseInt(query.getOrDefault("info_level", "1"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = from; i < Math.min(from + PAGE_SIZE, list.size()); i++) {
                page.add(wallpaper(list.get(i), level, false));
            }
            answer.put("success", true);
            answer.put("wallpapers", page);
        } else {
            answer.put("error", "Unknown method " + method);
        }
        send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private String[] find(String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    /**
     * A row as JSON: id and urls, the names from info_level 2, and with all every column but the colour
     */
    private Map<String, Object> wallpaper(String[] row, int level, boolean all) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", row[0]);
        if (level >= 2) {
            json.put("category", row[1]);
            json.put("sub_category", row[3]);
            json.put("user_name", row[5]);
        }
        if (all) {
            json.put("category_id", row[2]);
            json.put("sub_category_id", row[4]);
            json.put("user_id", row[6]);
            json.put("rating", row[8]);
        }
        json.put("url_image", "http://127.0.0.1:" + port + "/images/" + row[0] + ".png");
        json.put("url_thumb", "http://127.0.0.1:" + port + "/thumbs/" + row[0] + ".png");
        return json;
    }

    private void image(HttpExchange exchange, int width, int height) throws IOException {
        String[] row = find(exchange.getRequestURI().getPath().replaceFirst(".*/(\\d+)\\.png$", "$1"));
        if (row == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", png(width, height, Integer.parseInt(row[7].substring(1), 16)));
        }
    }

    /**
     * An 8-bit RGB PNG of one colour
     */
    private static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] line = new byte[1 + 3 * width]; // filter type 0, then the pixels
        for (int x = 0; x < width; x++) {
            line[1 + 3 * x] = (byte) (rgb >> 16);
            line[2 + 3 * x] = (byte) (rgb >> 8);
            line[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflater.write(line);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return bytes.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Run standalone from the project directory: the argument is the port (default any free one)
     */
    public static void main(String[] args) throws IOException {
        WallpaperApiServer server = new WallpaperApiServer("stubs/wallpaperapi/wallpapers.tsv");
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }
}
