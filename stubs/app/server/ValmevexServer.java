package app.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/*
 * Stand-in for the app's server (the valmevex.php that app.purchase.ServerTask posts to): a small
 * HTTP server on this machine, state in memory. It answers the app's form posts ("action" + params):
 * ping-about (SiteID, Lang) counts a view of the site today; details (SiteID, lang) gives "OK|" and
 * the site's text from details.txt beside this file; images-version gives the stamp of the last
 * change of the picture list; images-list gives "SiteID|ImageOrder|Link;..." (a GET of a link
 * serves the picture); UploadImage (SiteID, ImageData in base64) stores and lists a picture;
 * register (token, or sku + purchToken); verify (sku, purchToken) gives "VERIFIED" for a registered
 * purchase, else "NOT VERIFIED"; feedback (message_text, ...) is stored; trends gives
 * "siteId,thisWeek,lastWeek,trend|..." from the views. An unknown action gets "ERROR: unknown action
 * <name>", a bad request "ERROR: ...".
 * It starts with a generated PNG for each site 1 to 6 (two for site 1).
 * Start: ValmevexServer.start(port) (0: any free port), then set the system property valmevex.server
 * to its url; or, from the project folder: java stubs/app/server/ValmevexServer.java [port].
 */
public class ValmevexServer implements HttpHandler {
    /** One ping-about: the site, the language and the day of the view. */
    public static class View {
        public final int siteId;
        public final String lang;
        public final LocalDate day;

        public View(int siteId, String lang, LocalDate day) {
            this.siteId = siteId;
            this.lang = lang;
            this.day = day;
        }
    }

    private static final int[] COLOURS = {0xC0392B, 0xE67E22, 0x27AE60, 0x2980B9, 0xF1C40F, 0x8E44AD, 0x7F8C8D};

    public final String url;
    public final Map<String, String> details = new ConcurrentHashMap<>(); // "siteId|lang" -> text
    public final List<View> views = new CopyOnWriteArrayList<>();
    public final List<String> images = new CopyOnWriteArrayList<>(); // "SiteID|ImageOrder|Link"
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>(); // path -> bytes
    public volatile long imagesStamp;
    public final Set<String> deviceTokens = ConcurrentHashMap.newKeySet();
    public final Map<String, String> purchases = new ConcurrentHashMap<>(); // purchToken -> sku
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

    private ValmevexServer(HttpServer http) throws IOException {
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        for (String line : Files.readAllLines(Paths.get("stubs/app/server/details.txt"))) {
            String[] parts = line.split("\\|", 3);
            details.put(parts[0] + "|" + parts[1], parts[2]);
        }
        for (int i = 0; i < COLOURS.length; i++) {
            addImage(String.valueOf(Math.max(1, i)), png(COLOURS[i]), "png");
        }
    }

    public static ValmevexServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ValmevexServer server = new ValmevexServer(http);
        http.createContext("/", server);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        if ("GET".equals(exchange.getRequestMethod())) {
            reply = pictures.get(path);
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
        } else {
            Map<String, String> params = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            reply = answer(params).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
        }
        exchange.close();
    }

    synchronized String answer(Map<String, String> p) {
        String action = p.get("action");
        try {
            switch (String.valueOf(action)) {
                case "ping-about":
                    views.add(new View(Integer.parseInt(p.get("SiteID")), p.get("Lang"), LocalDate.now()));
                    return "OK";
                case "details":
                    String text = details.get(p.get("SiteID") + "|" + p.get("lang"));
                    return text == null ? "ERROR: no details for site " + p.get("SiteID") + " in " + p.get("lang") : "OK|" + text;
                case "images-version":
                    return String.valueOf(imagesStamp);
                case "images-list":
                    return String.join(";", images);
                case "UploadImage":
                    addImage(p.get("SiteID"), Base64.getMimeDecoder().decode(p.get("ImageData")), "jpg");
                    return "OK";
                case "register":
                    if (p.get("sku") != null && p.get("purchToken") != null) {
                        purchases.put(p.get("purchToken"), p.get("sku"));
                    } else {
                        deviceTokens.add(Objects.requireNonNull(p.get("token"), "nothing to register"));
                    }
                    return "OK";
                case "verify":
                    boolean known = p.get("sku") != null && p.get("sku").equals(purchases.get(p.get("purchToken")));
                    return known ? "VERIFIED" : "NOT VERIFIED";
                case "feedback":
                    Objects.requireNonNull(p.get("message_text"), "no message_text");
                    feedback.add(p);
                    return "OK";
                case "trends":
                    return trends();
                default:
                    return "ERROR: unknown action " + action;
            }
        } catch (RuntimeException e) {
            return "ERROR: " + e.getMessage();
        }
    }

    /** Views per site in this week and the last (weeks start on Monday), for sites with views. */
    String trends() {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        Map<Integer, int[]> counts = new TreeMap<>();
        for (View view : views) {
            long weeksAgo = ChronoUnit.WEEKS.between(view.day.with(DayOfWeek.MONDAY), monday);
            if (weeksAgo == 0 || weeksAgo == 1) {
                counts.computeIfAbsent(view.siteId, k -> new int[2])[(int) weeksAgo]++;
            }
        }
        List<String> lines = new ArrayList<>();
        for (Map.Entry<Integer, int[]> site : counts.entrySet()) {
            int[] c = site.getValue();
            lines.add(site.getKey() + "," + c[0] + "," + c[1] + "," + Integer.signum(c[0] - c[1]));
        }
        return String.join("|", lines);
    }

    /** Lists a picture as the next one of its site and changes the stamp. */
    private void addImage(String siteId, byte[] bytes, String ext) {
        int site = Integer.parseInt(siteId);
        int order = 0;
        for (String image : images) {
            if (image.startsWith(site + "|")) order++;
        }
        String path = "/img/s" + site + "-" + order + "." + ext;
        pictures.put(path, bytes);
        images.add(site + "|" + order + "|" + url + path);
        imagesStamp = Math.max(imagesStamp + 1, System.currentTimeMillis());
    }

    /** A 32x32 PNG of one colour (RGB, 8 bits, rows unfiltered). */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            rows.write(0);
            for (int x = 0; x < 32; x++) {
                rows.write(rgb >> 16);
                rows.write(rgb >> 8);
                rows.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            rows.writeTo(z);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(name);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
