// Backend stand-in: a small working replacement for the app's server (see the class comment below).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stands in for the app's backend: the server behind ApiUrls.baseUrl (the "api/..." calls, the pay address,
 * images, novel text, pages, media and the update APK) and the WebSocket behind the "ulist" pref.
 * Loopback only. Content comes from content.json ("{base}" in it becomes the base URL); state is kept in memory.
 * Wire format as the app's SignInterceptor, AesCipher, AesByteCipher and WebSocketServer use it.
 */
public class Backend {
    private static final String KEY = "YOUR_16_BYTE_KEY";
    private static final String IV = "4879448401768944";
    private static Backend shared;
    /** Held so the level sticks: MockWebServer logs every request at INFO. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final String base;
    final Api api;
    /** Open sockets and the uid each one logged in with ("" until login). */
    private final Map<WebSocket, String> sockets = new ConcurrentHashMap<>();

    /** One server per JVM for tests, with stubs/server/content.json from the project dir. */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) shared = new Backend(0, new File("stubs/server/content.json"));
        return shared;
    }

    /** Usage: server.Backend [port] [content.json] */
    public static void main(String[] args) throws IOException {
        Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server/content.json"));
        System.out.println("Base URL: " + b.baseUrl());
        System.out.println("WebSocket URL: " + b.wsUrl());
    }

    public Backend(int port, File content) throws IOException {
        LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        base = "http://127.0.0.1:" + server.getPort() + "/";
        String text = new String(Files.readAllBytes(content.toPath()), StandardCharsets.UTF_8);
        api = new Api(this, JSON.parseObject(text.replace("{base}", base)));
    }

    /** The value for the "url" pref (ends with "/"). */
    public String baseUrl() {
        return base;
    }

    /** The value for the "ulist" pref: the WebSocket, and with the user's ubh appended the customer-service page. */
    public String wsUrl() {
        return base + "chat?ubh=";
    }

    // ---- state helpers for tests' own calls ----

    public void giveGold(String uid, int gold) {
        api.credit(api.user(uid), gold, 0, "Gift: " + gold + " gold");
    }

    public void giveVip(String uid, int days) {
        api.credit(api.user(uid), 0, days, "Gift: VIP " + days + " days");
    }

    /** Marks a pay order paid (only a test's own call does this) and credits it. */
    public void completeOrder(String orderId) {
        api.completeOrder(orderId);
    }

    public String lastOrderId() {
        return api.lastOrderId();
    }

    /** The live app config (e.g. newsTxt, androidVersionCode, people_switch) served in videoIndex. */
    public JSONObject config() {
        return api.config();
    }

    /** The live settings every account is served with (e.g. member_card_status, freeModel). */
    public JSONObject accountSettings() {
        return api.accountSettings();
    }

    public void expireToken(String uid) {
        api.user(uid).token = "";
    }

    public void ban(String uid, boolean banned) {
        api.user(uid).banned = banned;
    }

    /** Sends a floatNotice to every open socket. */
    public void notice(String message, int stype) {
        for (Map.Entry<WebSocket, String> e : sockets.entrySet()) {
            Api.User u = e.getValue().isEmpty() ? null : api.user(e.getValue());
            JSONObject m = frame("floatNotice");
            m.put("message", message);
            m.put("stype", stype);
            m.put("ubh", u == null ? "" : u.ubh);
            e.getKey().send(encrypt(m.toJSONString()));
        }
    }

    /** Sends a "modular" push (welfare entry) to every open socket. */
    public void modular(int value) {
        JSONObject m = frame("modular");
        m.put("message", value);
        for (WebSocket ws : sockets.keySet()) ws.send(encrypt(m.toJSONString()));
    }

    /** Whether a socket has logged in as this user (WebSocketServer's {"type":"login"}). */
    public boolean online(String uid) {
        return sockets.containsValue(uid);
    }

    void push(String uid, JSONObject message) {
        for (Map.Entry<WebSocket, String> e : sockets.entrySet()) {
            if (e.getValue().equals(uid)) e.getKey().send(encrypt(message.toJSONString()));
        }
    }

    static JSONObject frame(String type) {
        JSONObject m = new JSONObject();
        m.put("type", type);
        return m;
    }

    // ---- HTTP ----

    private MockResponse handle(RecordedRequest r) {
        String path = r.getRequestUrl().encodedPath().substring(1);
        try {
            if (path.equals("chat")) {
                if ("websocket".equalsIgnoreCase(r.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(new Socket());
                }
                return html("Customer service", "Customer service for user " + r.getRequestUrl().queryParameter("ubh"));
            }
            if (path.equals("api/upload")) return text(encrypt(api.upload(r).toJSONString()));
            if (path.startsWith("api/")) return text(encrypt(api.call(path, params(r)).toJSONString()));
            if (path.equals("pay/order")) {
                return text(encrypt(api.order(r.getRequestUrl().queryParameter("way"), params(r)).toJSONString()));
            }
            if (path.equals("pay/page")) return html("Payment", api.orderPage(r.getRequestUrl().queryParameter("order")));
            if (path.startsWith("img/")) {
                byte[] png = png(path);
                if (!path.endsWith(".ceb")) return bytes(png, "image/png");
                String inner = Base64.getEncoder().encodeToString(png);
                return bytes(encrypt(inner).getBytes(StandardCharsets.UTF_8), "application/octet-stream");
            }
            if (path.startsWith("txt/")) {
                String html = api.chapterHtml(path.substring(4).replace(".txt", ""));
                return html == null ? notFound() : text(encrypt(html));
            }
            if (path.startsWith("upload/")) {
                byte[] file = api.uploaded(path.substring(7));
                return file == null ? notFound() : bytes(file, "image/png");
            }
            if (path.startsWith("page/")) return html(path.substring(5), "Page " + path.substring(5));
            if (path.startsWith("media/")) return bytes(media(path), path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp4");
            if (path.startsWith("apk/")) return bytes(apk(path), "application/vnd.android.package-archive");
            return notFound();
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The request JSON as SignInterceptor sends it: form field "data" = base64(AES(json)). */
    private static JSONObject params(RecordedRequest r) throws IOException {
        for (String field : r.getBody().readUtf8().split("&")) {
            if (field.startsWith("data=")) {
                return JSON.parseObject(decrypt(URLDecoder.decode(field.substring(5), "UTF-8")));
            }
        }
        return new JSONObject();
    }

    private static MockResponse text(String body) {
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(body);
    }

    private static MockResponse bytes(byte[] body, String type) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    private static MockResponse html(String title, String body) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>");
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404);
    }

    // ---- WebSocket ----

    private class Socket extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, okhttp3.Response response) {
            sockets.put(ws, "");
        }

        /** Client frames are {"data": base64(AES(json)), "sign": ...} (WebSocketServer.buildPayload). */
        @Override
        public void onMessage(WebSocket ws, String text) {
            JSONObject m = JSON.parseObject(decrypt(JSON.parseObject(text).getString("data")));
            Api.User u = api.userByToken(m.getString("uid"), m.getString("token"));
            String type = m.getString("type");
            if ("login".equals(type) && u != null) {
                sockets.put(ws, u.uid);
                ws.send(encrypt(frame("ping").toJSONString()));
            } else if ("pong".equals(type) && u != null) {
                // A socket that never logged in with a now valid token is asked to log in again.
                ws.send(encrypt(frame(u.uid.equals(sockets.get(ws)) ? "ping" : "relogin").toJSONString()));
            } else if ("chat".equals(type) && u != null) {
                // A chat frame carries the user's token too, so it binds the socket like a login
                // (a message queued before the socket opened reaches the server ahead of the login).
                sockets.put(ws, u.uid);
                push(u.uid, api.chat(u, m));
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            sockets.remove(ws);
            ws.close(code, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, okhttp3.Response response) {
            sockets.remove(ws);
        }
    }

    // ---- AES as AesCipher: base64(AES/CBC(utf8)), key and IV from the app ----

    public static String encrypt(String text) {
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String base64) {
        return new String(aes(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static byte[] aes(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- generated files ----

    /** A plain-colour 96x128 PNG; the colour comes from the name. */
    static byte[] png(String name) throws IOException {
        int w = 96, h = 128, rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int i = 0; i < raw.length; i++) {
            int x = i % (1 + w * 3);
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A placeholder media file: an MP4 "ftyp" header, or an HLS playlist for .m3u8. */
    private static byte[] media(String path) {
        if (path.endsWith(".m3u8")) return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(24).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII)).array();
    }

    /** A placeholder package (a zip naming its file) for the update download. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(path.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
