/*
 * Stand-in for the app's remote servers, for the tests and the screen runner: the wallpaper service
 * (wallpaper-api.example action.ashx 7004..7032, otheraction/9004, commonaction/1, commonuse/clientconfig.ashx),
 * the promoter service (api.example distributeaction/5034 and its impression urls), the update server
 * (update.example index.ashx and the apk it names, sent chunked), the feedback server (feedback.example GetResourceData.aspx)
 * and the image hosts (solid-colour JPEG placeholders of the size in the file name, e.g. a_118x178.jpg).
 * It answers from one data file, stubs/server/standin/data.json (or the json a test gives to setData).
 * Protocol of action.ashx: HTTP 200, header "ResultCode: <int>" (0 = OK), body = the json the app parses.
 * The app's hosts reach it through src/test/hosts (-Djdk.net.hosts.file).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {
    public static final String DATA_FILE = "stubs/server/standin/data.json";
    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.");

    private static StandInServer running;

    private final HttpServer server;
    private volatile JSONObject data;
    private final Map<String, String> bodies = new LinkedHashMap<String, String>();

    private StandInServer(HttpServer server, JSONObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server once on 127.0.0.1:80 with the shipped data file; returns the running one. */
    public static synchronized StandInServer start() {
        if (running != null) return running;
        try {
            System.setProperty("java.awt.headless", "true");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
            HttpServer http = null;
            // another test JVM on this machine may hold the port for a while: wait for it (bounded)
            for (long end = System.currentTimeMillis() + 120000; http == null;) {
                try {
                    http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                } catch (java.net.BindException e) {
                    if (System.currentTimeMillis() > end) throw e;
                    Thread.sleep(500);
                }
            }
            final StandInServer s = new StandInServer(http, json);
            http.createContext("/", ex -> s.handle(ex));
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            running = s;
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Stops the server (the app then meets a server that is down). */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** Replaces the data the server answers from. */
    public void setData(String json) {
        try {
            data = new JSONObject(json);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        synchronized (bodies) {
            bodies.clear();
        }
    }

    /** The last request body (for a GET: its query) whose path contains pathPart, or null. */
    public String lastBody(String pathPart) {
        synchronized (bodies) {
            String found = null;
            for (Map.Entry<String, String> e : bodies.entrySet())
                if (e.getKey().contains(pathPart)) found = e.getValue();
            return found;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String body = "POST".equals(ex.getRequestMethod()) ? read(ex.getRequestBody()) : (query == null ? "" : query);
            synchronized (bodies) {
                bodies.remove(path);
                bodies.put(path, body);
            }
            Map<String, String> q = params(query);
            String lower = path.toLowerCase();
            if (path.startsWith("/action.ashx/")) {
                JSONObject req;
                try {
                    req = new JSONObject(body.trim().isEmpty() ? "{}" : body);
                } catch (Exception e) {
                    send(ex, 200, "1", "application/json", "{}".getBytes());
                    return;
                }
                JSONObject out = action(path.replaceAll("/+$", ""), req);
                if (out == null) send(ex, 404, null, "text/plain", new byte[0]);
                else send(ex, 200, "0", "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else if (lower.endsWith("/clientconfig.ashx")) {
                JSONObject cfg = data.optJSONObject("adConfig");
                // a client that already holds this version gets nothing new
                boolean current = cfg == null || parseInt(q.get("ver"), 0) >= cfg.optInt("version");
                send(ex, 200, null, "application/json; charset=utf-8", (current ? "{}" : cfg.toString()).getBytes(StandardCharsets.UTF_8));
            } else if (lower.endsWith("/index.ashx")) {
                sendXml(ex, update(q));
            } else if (lower.endsWith("/getresourcedata.aspx")) {
                sendXml(ex, "<result><code>" + feedbackCode(q) + "</code></result>");
            } else if (lower.matches(".*\\.(jpg|jpeg|png)$")) {
                send(ex, 200, null, "image/jpeg", image(path));
            } else if (lower.endsWith(".apk")) {
                send(ex, 200, null, "application/vnd.android.package-archive", apk(path), true);
            } else {
                // impression urls and other plain GETs are just counted as seen
                send(ex, 200, null, "text/plain", "ok".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, "text/plain", new byte[0]);
        }
    }

    private JSONObject action(String path, JSONObject req) throws Exception {
        String action = path.substring(path.lastIndexOf('/') + 1);
        JSONObject out = new JSONObject();
        List<JSONObject> pics = new ArrayList<JSONObject>();
        JSONArray all = arr("wallpapers");
        switch (action) {
            case "7004": // latest
                for (int i = all.length() - 1; i >= 0; i--) pics.add(all.getJSONObject(i));
                return page(out, pics, req);
            case "7006": // by category
                for (int i = 0; i < all.length(); i++)
                    if (all.getJSONObject(i).optString("CateId").equals(req.optString("CateId"))) pics.add(all.getJSONObject(i));
                return page(out, pics, req);
            case "7008": // by tag
                for (int i = 0; i < all.length(); i++)
                    if (hasTag(all.getJSONObject(i), req.optString("TagId"))) pics.add(all.getJSONObject(i));
                return page(out, pics, req);
            case "7010": // search: name, author, category or tag name holds the keyword
                String kw = req.optString("Keyword").trim().toLowerCase();
                for (int i = 0; i < all.length(); i++) {
                    JSONObject w = all.getJSONObject(i);
                    String text = (w.optString("Name") + "|" + w.optString("Author") + "|" + categoryName(w) + "|" + tagNames(w)).toLowerCase();
                    if (kw.length() > 0 && text.contains(kw)) pics.add(w);
                }
                return page(out, pics, req);
            case "7012": // related: same category or a shared tag
                JSONObject pic = find(all, "ResId", req.optString("PicId"));
                for (int i = 0; pic != null && i < all.length(); i++) {
                    JSONObject w = all.getJSONObject(i);
                    if (w == pic) continue;
                    boolean shared = w.optString("CateId").equals(pic.optString("CateId"));
                    JSONArray tags = pic.optJSONArray("Tags");
                    for (int t = 0; tags != null && t < tags.length(); t++) shared |= hasTag(w, tags.getString(t));
                    if (shared) pics.add(w);
                }
                return page(out, pics, req);
            case "7005": // categories with their counts
                JSONArray cates = new JSONArray();
                for (int i = 0; i < arr("categories").length(); i++) {
                    JSONObject c = new JSONObject(arr("categories").getJSONObject(i).toString());
                    int count = 0;
                    for (int j = 0; j < all.length(); j++) if (all.getJSONObject(j).optString("CateId").equals(c.optString("CateId"))) count++;
                    c.put("Count", String.valueOf(count));
                    cates.put(c);
                }
                return out.put("CateList", cates);
            case "7017": // the group of one day
                JSONObject day = data.optJSONObject("days") == null ? null : data.optJSONObject("days").optJSONObject(req.optString("Day"));
                JSONArray list = new JSONArray();
                for (int i = 0; day != null && i < all.length(); i++)
                    if (req.optString("Day").equals(all.getJSONObject(i).optString("Day"))) list.put(picJson(all.getJSONObject(i)));
                if (day != null) out.put("Title", day.optString("Title")).put("Color", day.optString("Color"));
                return out.put("PicList", list);
            case "7009": // keywords, paged
                List<Object> words = new ArrayList<Object>();
                for (int i = 0; i < arr("keywords").length(); i++) words.add(arr("keywords").get(i));
                return out.put("KeywordList", new JSONArray(slice(words, req)));
            case "7032":
                return out.put("BannerList", arr("banners"));
            case "9004": // ads of a position that have not ended
                JSONArray ads = new JSONArray();
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (int i = 0; i < arr("ads").length(); i++) {
                    JSONObject ad = arr("ads").getJSONObject(i);
                    if (ad.optString("Position").equals(req.optString("Position")) && ad.optString("EndTime", "9").compareTo(now) > 0) ads.put(ad);
                }
                return out.put("AdList", ads);
            case "1": // server date
                return out.put("CurrentDateTime", data.optString("now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            case "5034": // promoters of a slot, at most RequestCount
                List<Object> found = new ArrayList<Object>();
                for (int i = 0; i < arr("promoters").length(); i++)
                    if (arr("promoters").getJSONObject(i).optString("slotid").equals(req.optString("SlotId"))) found.add(arr("promoters").get(i));
                found = found.subList(0, Math.min(found.size(), Math.max(1, parseInt(req.optString("RequestCount"), 1))));
                return out.put("status", found.isEmpty() ? 0 : 1).put("promoters", new JSONArray(found));
            default:
                return null;
        }
    }

    /** One page of pictures, PageIndex counted from 1; AtLastPage non-zero on the last page (the app reads it into atLastPage, "the end is reached"). */
    private JSONObject page(JSONObject out, List<JSONObject> pics, JSONObject req) throws Exception {
        JSONArray list = new JSONArray();
        for (Object o : slice(new ArrayList<Object>(pics), req)) list.put(picJson((JSONObject) o));
        int size = Math.max(1, req.optInt("PageSize", 16));
        boolean more = Math.max(1, req.optInt("PageIndex", 1)) * size < pics.size();
        return out.put("PicList", list).put("TotalCount", pics.size()).put("AtLastPage", more ? 0 : 1);
    }

    private static List<Object> slice(List<Object> items, JSONObject req) {
        int size = Math.max(1, req.optInt("PageSize", 16));
        int from = (Math.max(1, req.optInt("PageIndex", 1)) - 1) * size;
        return from >= items.size() ? new ArrayList<Object>() : items.subList(from, Math.min(items.size(), from + size));
    }

    /** A wallpaper as the app reads it; its images are named by id and size on the image host, unless the data gives an Icon. */
    private JSONObject picJson(JSONObject w) throws Exception {
        JSONArray tags = new JSONArray();
        JSONArray ids = w.optJSONArray("Tags");
        for (int i = 0; ids != null && i < ids.length(); i++)
            tags.put(new JSONObject().put("TagId", ids.getString(i)).put("TagName", tagName(ids.getString(i))));
        String res = w.optString("Resolution", "960x800");
        return new JSONObject().put("ResId", w.optString("ResId")).put("Name", w.optString("Name"))
                .put("Author", w.optString("Author")).put("CateId", w.optInt("CateId")).put("Category", categoryName(w))
                .put("TagList", tags).put("Resolution", res).put("Size", w.optString("Size"))
                .put("ThemeId", w.optString("ThemeId"))
                .put("Icon", w.optString("Icon", "http://wallpaper.example/pic/" + w.optString("ResId") + "_118x178.jpg"))
                .put("DownloadUrl", "http://wallpaper.example/pic/" + w.optString("ResId") + "_" + res + ".jpg");
    }

    private String update(Map<String, String> q) {
        JSONObject v = data.optJSONObject("latestVersion");
        if (v == null || !v.optString("softid").equals(q.get("softid"))) return "<result><code>1</code></result>";
        return "<result><code>0</code><version>" + v.optString("version") + "</version><versionCode>" + v.optInt("versionCode")
                + "</versionCode><file>http://update.example/apk/" + v.optString("file") + "</file><content>" + v.optString("content")
                + "</content><smartUpdateType>" + v.optInt("smartUpdateType") + "</smartUpdateType></result>";
    }

    /** 0 when the md5 sign matches itemcode/""/imei/""/phoneversion/softversion; 2 for a wrong sign. */
    private static String feedbackCode(Map<String, String> q) throws Exception {
        String src = q.get("itemcode") + "//" + q.get("imei") + "//" + q.get("phoneversion") + "/" + q.get("softversion");
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8))) md5.append(String.format("%02x", b));
        return md5.toString().equals(q.get("sign")) ? "0" : "2";
    }

    private static byte[] image(String path) throws IOException {
        Matcher m = SIZE.matcher(path);
        boolean sized = m.find();
        int w = sized ? Math.min(2048, Math.max(1, parseInt(m.group(1), 200))) : 200;
        int h = sized ? Math.min(2048, Math.max(1, parseInt(m.group(2), 200))) : 200;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bytes);
        return bytes.toByteArray();
    }

    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("assets/standin.txt"));
        zip.write(path.getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    private JSONArray arr(String key) {
        JSONArray a = data.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static JSONObject find(JSONArray a, String key, String value) throws Exception {
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).optString(key).equals(value)) return a.getJSONObject(i);
        return null;
    }

    private static boolean hasTag(JSONObject w, String tagId) throws Exception {
        JSONArray tags = w.optJSONArray("Tags");
        for (int i = 0; tags != null && i < tags.length(); i++) if (tags.getString(i).equals(tagId)) return true;
        return false;
    }

    private String categoryName(JSONObject w) throws Exception {
        JSONObject c = find(arr("categories"), "CateId", w.optString("CateId"));
        return c == null ? "" : c.optString("Category");
    }

    private String tagName(String id) throws Exception {
        JSONObject t = find(arr("tags"), "TagId", id);
        return t == null ? "" : t.optString("TagName");
    }

    private String tagNames(JSONObject w) throws Exception {
        StringBuilder sb = new StringBuilder();
        JSONArray ids = w.optJSONArray("Tags");
        for (int i = 0; ids != null && i < ids.length(); i++) sb.append(tagName(ids.getString(i))).append('|');
        return sb.toString();
    }

    private static Map<String, String> params(String query) throws Exception {
        Map<String, String> m = new HashMap<String, String>();
        for (String p : query == null ? new String[0] : query.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0 && !m.containsKey(p.substring(0, eq))) m.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void sendXml(HttpExchange ex, String xml) throws IOException {
        send(ex, 200, null, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String resultCode, String type, byte[] body) throws IOException {
        send(ex, status, resultCode, type, body, false);
    }

    /** streamed: sent chunked, with no Content-Length, as a file server streaming a download does. */
    private static void send(HttpExchange ex, int status, String resultCode, String type, byte[] body, boolean streamed) throws IOException {
        if (resultCode != null) ex.getResponseHeaders().set("ResultCode", resultCode);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : streamed ? 0 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }
}
