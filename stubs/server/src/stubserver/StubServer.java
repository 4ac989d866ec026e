// Stand-in for the parents' app server (cloud host and update host), on the JDK's HttpServer at 127.0.0.1.
// It answers the app's JSON endpoints (POST /api/... and /oapi/..., see Api), the update check
// (/index.php/api/index/getClientVersion), the multipart upload (/api/upload/v1/fileUploadsky), and the GETs
// the app makes: stored uploads and generated card PDFs and APK under /files/, page and cover PNGs under
// /static/, the H5 shell /machinelearn/ and /outputpdf/PrintWork. Every URL it hands out is built from the
// request's Host header. The store is loaded from data.json (system property stub.data, else
// stubs/server/data.json or data.json from the working dir, else data.json on the class path).
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.Store.num;

public class StubServer {
    private final HttpServer http;
    private Store store;
    private Api api;

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        reset();
    }

    /** Loads the store afresh from the seed file. */
    public synchronized void reset() throws IOException {
        store = new Store(JsonParser.parseString(readData()).getAsJsonObject());
        api = new Api(store);
    }

    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(http);
        http.createContext("/", s::serve);
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The in-memory store (tables of JSON objects); tests may change it to set things up. */
    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
    }

    private static String readData() throws IOException {
        String prop = System.getProperty("stub.data");
        if (prop != null) return Files.readString(Path.of(prop), StandardCharsets.UTF_8);
        for (String f : List.of("stubs/server/data.json", "data.json")) {
            if (Files.exists(Path.of(f))) return Files.readString(Path.of(f), StandardCharsets.UTF_8);
        }
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("data.json not found (set -Dstub.data=<path>)");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- HTTP

    private void serve(HttpExchange ex) {
        long start = System.currentTimeMillis();
        try {
            synchronized (this) {
                route(ex, start);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, long start) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        byte[] body = ex.getRequestBody().readAllBytes();

        if (path.endsWith("/getClientVersion")) {
            sendJson(ex, 200, api.checkUpdate(query(ex.getRequestURI().getRawQuery()), base));
            return;
        }
        if (path.endsWith("/api/upload/v1/fileUploadsky")) {
            sendJson(ex, 200, upload(body, ex.getRequestHeaders().getFirst("Content-Type"), base));
            return;
        }
        int a = path.indexOf("/api/"), o = path.indexOf("/oapi/");
        int at = a < 0 ? o : o < 0 ? a : Math.min(a, o);
        if (at >= 0) {
            Api.Req r = new Api.Req();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            r.body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            r.base = base;
            r.token = token(ex);
            JsonObject res = api.handle(path.substring(at + 1), r);
            if (res == null) {
                sendJson(ex, 404, Api.err(404, "接口不存在", ""));
                return;
            }
            res.addProperty("cost", System.currentTimeMillis() - start);
            sendJson(ex, 200, res);
            return;
        }
        get(ex, path);
    }

    /** The app's token header ("token"); null when absent or blank. */
    private static String token(HttpExchange ex) {
        String v = ex.getRequestHeaders().getFirst("token");
        return v == null || v.isBlank() ? null : v.trim();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", Api.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) ex.getResponseBody().write(data);
    }

    // ---- upload: multipart/form-data with the file in part "FileName"

    private JsonObject upload(byte[] body, String contentType, String base) {
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi >= 0) {
            String boundary = contentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int hStart = pos + delim.length + 2;
                int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), hStart);
                if (hEnd < 0) break;
                int next = indexOf(body, delim, hEnd + 4);
                if (next < 0) break;
                String headers = new String(body, hStart, hEnd - hStart, StandardCharsets.UTF_8);
                String fileName = param(headers, "filename");
                if ("FileName".equals(param(headers, "name")) && fileName != null) {
                    String name = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    store.files.put(name, Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2)));
                    return Api.ok(Api.obj("fullPath", base + "/files/" + name));
                }
                pos = next;
            }
        }
        return Api.err(1, "没有上传文件", Api.obj("fullPath", ""));
    }

    private static String param(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 2;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- GET: files, images, H5 shell

    private void get(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/files/cards/") && path.endsWith(".pdf")) {
            String[] ids = path.substring(13, path.length() - 4).split("-");
            if (ids.length == 2 && api.card(ids[0], ids[1]) != null) {
                send(ex, 200, "application/pdf", pdf("Card " + ids[1] + "  student " + ids[0]));
                return;
            }
        } else if (path.startsWith("/files/app-") && path.endsWith(".apk")) {
            String version = path.substring(11, path.length() - 4);
            if (store.find("appVersions", "versionName", version) != null) {
                send(ex, 200, "application/vnd.android.package-archive", apk(version));
                return;
            }
        } else if (path.startsWith("/files/")) {
            String name = path.substring(7);
            byte[] data = store.files.get(name);
            if (data != null) {
                send(ex, 200, typeOf(name), data);
                return;
            }
        } else if (path.startsWith("/static/page/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", pagePng(store.find("pages", "bookPage", path.substring(13, path.length() - 4))));
            return;
        } else if (path.startsWith("/static/cover/") && path.endsWith(".png")) {
            JsonObject wb = store.find("workbooks", "workbookId", path.substring(14, path.length() - 4));
            if (wb != null) {
                send(ex, 200, "image/png", coverPng(num(wb, "subjectId", 0)));
                return;
            }
        } else if (path.startsWith("/res/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", coverPng(0));
            return;
        } else if (path.startsWith("/machinelearn") || path.startsWith("/outputpdf/")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>H5</title></head><body>"
                    + "<h3 id=\"r\"></h3><script>document.getElementById('r').textContent="
                    + "decodeURIComponent(location.hash || location.search);</script></body></html>";
            send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String typeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".txt")) return "text/plain; charset=UTF-8";
        return "application/octet-stream";
    }

    /** A 595x842 page: grey grid, a line at each area's end_h and the comment box in red. */
    static byte[] pagePng(JsonObject page) throws IOException {
        BufferedImage img = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 595, 842);
        g.setColor(new Color(230, 230, 230));
        for (int y = 40; y < 842; y += 40) g.drawLine(30, y, 565, y);
        if (page != null) {
            g.setColor(new Color(120, 160, 220));
            g.drawLine(0, num(page, "end_h", 842), 595, num(page, "end_h", 842));
            int[] box = Api.cmtBox(page);
            if (box != null) {
                g.setColor(Color.RED);
                g.setStroke(new BasicStroke(2));
                g.drawRect(box[0], box[1], box[2], box[3]);
            }
        }
        g.dispose();
        return png(img);
    }

    /** A 300x400 cover coloured by subject. */
    static byte[] coverPng(int subjectId) throws IOException {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((subjectId * 37 % 360) / 360f, 0.45f, 0.9f));
        g.fillRect(0, 0, 300, 400);
        g.setColor(Color.WHITE);
        g.fillRect(30, 60, 240, 50);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF with one line of (ASCII) text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 24 Tf 72 760 Td (" + text + ") Tj ET\n72 300 451 400 re S\n";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A small zip standing in for the update APK. */
    static byte[] apk(String version) throws IOException {
        // Only a plain-text META-INF/MANIFEST.MF goes into the zip, so unlike a real Android
        // package the download has no AndroidManifest.xml, no compiled code and no signature, and
        // Android cannot install it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Name: " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
