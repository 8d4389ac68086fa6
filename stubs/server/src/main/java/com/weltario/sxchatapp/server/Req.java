// Stand-in for the app's backend: one request's parameters (query and form body merged, keys trimmed) and caller.
package com.weltario.sxchatapp.server;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {
    final Server s;
    final Map<String, String> p = new HashMap<>();

    Req(Server s, HttpExchange ex) throws IOException {
        this.s = s;
        Server.parseQuery(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type.contains("json") && body.trim().startsWith("{")) {
            Server.GSON.<Map<String, Object>>fromJson(body, Map.class).forEach((k, v) -> p.put(k.trim(), str(v)));
        } else if (!body.isEmpty()) Server.parseQuery(body, p);
        String header = ex.getRequestHeaders().getFirst("access_token");
        if (header != null && !p.containsKey("access_token")) p.put("access_token", header);
    }

    /** A JSON value as the app would send it in a form: numbers without a needless ".0". */
    static String str(Object v) {
        if (v == null) return null;
        if (v instanceof Double d && d == Math.rint(d)) return String.valueOf(d.longValue());
        return v instanceof String ? (String) v : Server.GSON.toJson(v);
    }

    String str(String k) { return p.get(k); }

    String str(String k, String def) {
        String v = p.get(k);
        return v == null || v.isEmpty() ? def : v;
    }

    String need(String k) {
        String v = p.get(k);
        if (v == null || v.isEmpty()) throw Server.fail("缺少参数 " + k);
        return v;
    }

    double dbl(String k, double def) {
        try { return Double.parseDouble(p.get(k)); } catch (RuntimeException e) { return def; }
    }

    int num(String k, int def) { return (int) dbl(k, def); }

    long lng(String k, long def) {
        try { return Long.parseLong(p.get(k)); } catch (RuntimeException e) { return (long) dbl(k, def); }
    }

    boolean has(String k) { return p.containsKey(k); }

    /** The caller, from access_token. */
    Accounts.User me() {
        Accounts.User u = s.accounts.byToken.get(p.get("access_token"));
        if (u == null) throw new Server.ApiError(1030102, "访问令牌无效，请重新登录");
        return u;
    }

    /** A user named by a parameter (numeric id), or fail. */
    Accounts.User user(String k) {
        Accounts.User u = s.accounts.users.get(lng(k, -1));
        if (u == null) throw Server.fail("用户不存在");
        return u;
    }
}
