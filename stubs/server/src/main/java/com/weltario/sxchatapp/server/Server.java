// Stand-in for the app's backend: the config host, the API, and the upload/download store, in memory, on loopback.
package com.weltario.sxchatapp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers every path of the client contract with the envelope {resultCode, resultMsg, currentTime, data} from its
 * own state. It also answers requests sent to it as an HTTP proxy (absolute-form request line), so the fixed
 * config host names reach it through -Dhttp.proxyHost/-Dhttp.proxyPort.
 */
public final class Server {
    public static final String APP_KEY = "APP_KEY_PLACEHOLDER";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** One client for the stand-in's calls to Prosody's loopback HTTP (archive, online state, room events). */
    static final HttpClient PROSODY_HTTP = HttpClient.newHttpClient();

    public interface Api { Object call(Req r) throws Exception; }

    public static final class ApiError extends RuntimeException {
        final int code;
        public ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    private final HttpServer http;
    public final int port;
    final Map<String, Api> routes = new HashMap<>();
    final String xmppHost = setting("sxchat.xmpp.host", "127.0.0.1"), xmppPort = setting("sxchat.xmpp.port", "5222");
    final String xmppDomain = setting("sxchat.xmpp.domain", "localhost"), prosodyctl = setting("sxchat.prosodyctl", "");
    final Accounts accounts = new Accounts(this);
    final Social social = new Social(this);
    final Rooms rooms = new Rooms(this);
    final Shop shop = new Shop(this);
    final Videos videos = new Videos(this);
    final Files files = new Files(this);

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        on("/configv1", r -> Crypto.aesEncrypt(GSON.toJson(config()), Crypto.md5(APP_KEY)));
        on("/config", r -> config());
        this.port = http.getAddress().getPort();
    }

    /** Starts the stand-in on loopback; port 0 picks a free port (see {@link #port}). */
    public static Server start(int port) throws IOException {
        Server s = new Server(port);
        s.http.start();
        return s;
    }

    public void stop() { http.stop(0); }

    public String base() { return "http://127.0.0.1:" + port; }

    public static void main(String[] args) throws IOException {
        Server s = start(Integer.parseInt(args.length > 0 ? args[0] : setting("sxchat.port", "18080")));
        System.out.println("sxchatapp backend stand-in listening on " + s.base()
                + " (also as an HTTP proxy for the config hosts; XMPP at " + s.xmppHost + ":" + s.xmppPort + ")");
    }

    /** A setting: the system property, else the environment variable of the same name in upper case with _. */
    static String setting(String name, String def) {
        String v = System.getProperty(name, System.getenv(name.toUpperCase().replace('.', '_')));
        return v == null ? def : v;
    }

    void on(String path, Api api) { routes.put(path, api); }

    /** The operator's console: publishes the site-wide notice (status 0 hidden, 1 banner and dialog, 2 dialog only). */
    public synchronized void publishNotice(String content, int status) {
        accounts.notices.add(m("id", Crypto.hex(Crypto.random(8)), "type", 1, "content", content, "status", status, "picturn", "", "slideshow", ""));
    }

    /** The app's ConfigBean, pointing every URL at this stand-in. */
    Map<String, Object> config() {
        String b = base();
        return m("apiUrl", b + "/", "uploadUrl", b, "downloadUrl", b + Files.BUCKET_PATH, "downloadAvatarUrl", b + Files.BUCKET_PATH,
                "ossUploadUrl", b, "ossDownloadUrl", b + Files.BUCKET_PATH, "uploadType", "1", "h5Url", b + "/h5/",
                "website", b + "/web/", "webChatUrl", b + "/h5/webchat.html", "customerServiceUrl", b + "/h5/service.html",
                "contactEmail", "support@sxchat.example", "address", "CN", "xMPPHost", xmppHost, "tcpPort", xmppPort,
                "xMPPDomain", xmppDomain, "xMPPTimeout", 15, "xmppPingTime", 60, "webSocketUrl", "", "jitsiServer", "",
                "isOpenCluster", 0, "isOpenSecureChat", 1, "isOpenReceipt", 1, "isOpenReadReceipt", 1, "isOpenOnlineStatus", 1,
                "isOpenRegister", 1, "isOpenSMSCode", 1, "regeditPhoneOrName", 0, "allowAddFriend", 1, "fileValidTime", -1,
                "chatRecordTimeOut", -1, "enableAliPay", 1, "enableWxPay", 1, "shortVideoPaymentModel", 1,
                "noVipLimitSendingImages", 0, "privacyPolicyPrefix", b + "/h5/",
                "registerInviteCode", Integer.parseInt(setting("sxchat.register.invite.code", "0")));
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Api api = routes.get(path);
            if (api == null) {
                files.serve(ex, path);
                return;
            }
            Req r = new Req(this, ex);
            Map<String, Object> env = m("resultCode", 1, "resultMsg", "success", "currentTime", System.currentTimeMillis(), "data", null);
            try {
                synchronized (this) {
                    shop.settle();
                    env.put("data", api.call(r));
                }
            } catch (ApiError e) {
                env.put("resultCode", e.code);
                env.put("resultMsg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                env.put("resultCode", 0);
                env.put("resultMsg", String.valueOf(e));
            }
            System.out.println(ex.getRequestMethod() + " " + path + " " + r.p.keySet() + " -> " + env.get("resultCode") + " " + env.get("resultMsg"));
            send(ex, 200, "application/json;charset=UTF-8", Crypto.utf8(GSON.toJson(env)));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** An ordered map from key/value pairs; values may be null. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static ApiError fail(String msg) { return new ApiError(0, msg); }

    /** One page of a list: pageIndex counts from {@code first}. */
    static <T> List<T> page(List<T> all, Req r, int defSize, int first) {
        int size = Math.max(1, r.num("pageSize", defSize)), from = Math.max(0, r.num("pageIndex", first) - first) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** {count, data} as the app's PagedResult reads it. */
    static Map<String, Object> paged(List<?> all, Req r, int defSize, int first) {
        return m("count", all.size(), "total", all.size(), "data", page(all, r, defSize, first));
    }

    static Map<String, String> parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return into;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k).trim(), decode(v));
        }
        return into;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }
}
