// Stand-in for the app's backend: the upload/download store (upload info, MD5 check, OSS PutObject/CopyObject, downloads).
package com.weltario.sxchatapp.server;

import static com.weltario.sxchatapp.server.Server.m;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Files {
    static final String BUCKET = "sxchat", BUCKET_PATH = "/" + BUCKET + "/";
    private final Server s;
    /** Objects by path ("/sxchat/<key>"). */
    final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> byMd5 = new HashMap<>();

    Files(Server s) {
        this.s = s;
        s.on("/file/v1/check/md5", r -> byMd5.getOrDefault(r.need("md5Code"), ""));
        s.on("/config/getUploadInfo", this::uploadInfo);
        s.on("/config/saveRecords", r -> {
            String url = r.need("maxUrl");
            byMd5.put(r.need("md5Code"), url);
            return url;
        });
    }

    static String avatarKey(String prefix, long userId) { return prefix + userId % 10000 + "/" + userId + ".jpg"; }

    boolean exists(String key) { synchronized (objects) { return objects.containsKey(BUCKET_PATH + key); } }

    String url(String key) { return s.base() + BUCKET_PATH + key; }

    /** Where the client is to PutObject: object key = oUrl + fileName, public URL = downloadUrl + key. */
    private Object uploadInfo(Req r) {
        int type = r.num("resourceType", 0);
        String owner = r.str("userId", r.str("jid", "")), oUrl, tUrl = null, name;
        String base = r.str("fileName", "file").replaceAll(".*[/\\\\]", "").replaceAll("[^\\w.\\-]", "_");
        if (owner.isEmpty()) throw Server.fail("缺少参数 userId");
        if (type == 1) {
            long uid = r.user("userId").id;
            oUrl = "avatar/o/" + uid % 10000 + "/";
            tUrl = "avatar/t/" + uid % 10000 + "/";
            name = uid + ".jpg";
        } else if (type == 3) {
            oUrl = "avatar_group/o/";
            tUrl = "avatar_group/t/";
            name = owner + ".jpg";
        } else {
            oUrl = (type == 2 ? "room/" : "u/") + owner + "/";
            name = Crypto.hex(Crypto.random(4)) + "_" + base;
        }
        return m("oUrl", oUrl, "tUrl", tUrl, "fileName", name, "ossConfig", m("accessKeyId", "STS." + Crypto.hex(Crypto.random(8)),
                "accessKeySecret", Crypto.hex(Crypto.random(16)), "securityToken", Crypto.b64(Crypto.random(24)), "bucket", BUCKET,
                "expiration", System.currentTimeMillis() / 1000 + 3600));
    }

    /** Paths no API route owns: OSS object writes (PUT/POST), object and H5 page reads (GET/HEAD). */
    void serve(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod();
        String key = path.startsWith(BUCKET_PATH) ? path : BUCKET_PATH + path.substring(1);
        // Writes are stored without reading the Authorization header or checking any signature,
        // unlike OSS, which refuses an unsigned or wrongly signed PutObject or CopyObject on a
        // bucket that is not public-write.
        if (method.equals("PUT") || method.equals("POST")) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String copy = ex.getRequestHeaders().getFirst("x-oss-copy-source");
            synchronized (objects) {
                if (copy != null) body = objects.get(URLDecoder.decode(copy, StandardCharsets.UTF_8));
                if (body == null) { Server.send(ex, 404, "application/xml", Crypto.utf8("<Error><Code>NoSuchKey</Code></Error>")); return; }
                objects.put(key, body);
                byMd5.put(Crypto.hex(Crypto.md5(body)), s.base() + key);
            }
            String etag = "\"" + Crypto.hex(Crypto.md5(body)).toUpperCase() + "\"";
            ex.getResponseHeaders().set("ETag", etag);
            ex.getResponseHeaders().set("x-oss-request-id", Crypto.hex(Crypto.random(12)));
            System.out.println(method + " " + key + " (" + body.length + " bytes" + (copy != null ? ", copy of " + copy : "") + ")");
            Server.send(ex, 200, "application/xml", copy == null ? new byte[0]
                    : Crypto.utf8("<CopyObjectResult><ETag>" + etag + "</ETag></CopyObjectResult>"));
            return;
        }
        byte[] body;
        synchronized (objects) { body = objects.get(key); }
        if (body != null) {
            // Reads answer with a type guessed from the key's file extension and send no ETag
            // header, while OSS answers GetObject and HeadObject with the Content-Type stored at
            // upload and the object's ETag.
            String type = URLConnection.guessContentTypeFromName(key);
            Server.send(ex, 200, type == null ? "application/octet-stream" : type, method.equals("HEAD") ? new byte[0] : body);
        } else if (path.startsWith("/h5/") || path.startsWith("/web/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            Server.send(ex, 200, "text/html;charset=UTF-8", Crypto.utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + name + "</title></head><body><h1>" + name + "</h1><p>sxchatapp</p></body></html>"));
        } else {
            System.out.println(method + " " + path + " -> 404");
            Server.send(ex, 404, "application/json;charset=UTF-8",
                    Crypto.utf8(Server.GSON.toJson(m("resultCode", 404, "resultMsg", "not found: " + path, "currentTime", System.currentTimeMillis()))));
        }
    }
}
