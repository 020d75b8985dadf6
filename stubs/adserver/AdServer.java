package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the maker's ad server, not the service: a small HTTP server on a loopback port
 * that answers the SDK's requests from its own settings, keeps each request it gets, and serves a
 * placeholder banner image and a placeholder video file. Point the SDK at it with the system
 * property com.jalreno.ads.baseUrl = baseUrl().
 */
public class AdServer {
    /** The fields of the init and reinit answers; change them to change what the SDK gets. */
    public final Map<String, Object> settings = new LinkedHashMap<>();
    /** When set, the init and reinit answers are this text with this status. */
    public volatile String initBody;
    public volatile int initStatus = 200;
    /** The package that the banner and the video advertise, and the click target. */
    public volatile String advertisedPackage = "com.example.advertised";
    /** The requests, as "path" followed by their decoded form fields. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public AdServer() {
        settings.put("error", "");
        settings.put("isCriticalError", false);
        settings.put("id", 7);
        settings.put("countryCode", "US");
        settings.put("displayNotifications", "false");
        settings.put("displayOfferwalls", "false");
        settings.put("displayBanners", "true");
        settings.put("displayInterstitials", "true");
        settings.put("displayVideos", "true");
        settings.put("skipVideo", "false");
        settings.put("privateApp", "false");
        settings.put("installDetectionMode", 2);
        settings.put("timeOffset", 0);
        settings.put("installedAppIds", new JSONArray());
    }

    public AdServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** The requests made to one path, in order. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (requests) {
            for (Map<String, String> request : requests) {
                if (request.get("path").equals(path)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("path", path);
        parse(exchange.getRequestURI().getRawQuery(), fields);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
        requests.add(fields);
        switch (path) {
            case "init":
            case "reinit":
                if (initBody != null) {
                    send(exchange, initStatus, initBody.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, initStatus, new JSONObject(settings).toString().getBytes(StandardCharsets.UTF_8));
                }
                break;
            case "installDetectionMode":
                send(exchange, 200, json("installDetectionMode", settings.get("installDetectionMode")));
                break;
            case "register/appInstall":
                send(exchange, 200, json("package_adv", fields.get("package_adv"), "ad_type", fields.get("ad_type")));
                break;
            case "video/request/v":
                send(exchange, 200, json("error", "", "package", advertisedPackage, "url", baseUrl() + "files/video.mp4", "invertLogotypeColor", "0"));
                break;
            case "banner":
                send(exchange, 200, json("package", advertisedPackage, "imageUrl", baseUrl() + "files/banner.png",
                        "clickUrl", "https://play.example/store/apps/details?id=" + advertisedPackage));
                break;
            case "files/banner.png":
                send(exchange, 200, bannerImage());
                break;
            case "files/video.mp4":
                // A placeholder, not a playable video.
                send(exchange, 200, "placeholder video".getBytes(StandardCharsets.UTF_8));
                break;
            default:
                send(exchange, 200, "{}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] json(Object... pairs) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            fields.put((String) pairs[i], pairs[i + 1]);
        }
        return new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void parse(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A placeholder banner: a yellow box on dark blue with the word AD. */
    private static byte[] bannerImage() throws IOException {
        BufferedImage image = new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1a237e));
        g.fillRect(0, 0, 320, 50);
        g.setColor(new Color(0xffeb3b));
        g.fillRect(10, 10, 60, 30);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        g.drawString("AD", 25, 33);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
