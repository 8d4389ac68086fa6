package com.weltario.sxchatapp.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in's rules, driven over HTTP the way the app drives them. */
public class ServerTest {
    static Server server;

    @BeforeClass public static void up() throws Exception { server = Server.start(0); }

    @AfterClass public static void down() { server.stop(); }

    @SuppressWarnings("unchecked")
    static Map<String, Object> call(Proxy proxy, String url, String... kv) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        HttpURLConnection c = (HttpURLConnection) new URL(url + q).openConnection(proxy);
        return Server.GSON.fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
    }

    static Map<String, Object> call(String path, String... kv) throws Exception { return call(Proxy.NO_PROXY, server.base() + path, kv); }

    @SuppressWarnings("unchecked")
    static <T> T data(Map<String, Object> env) {
        assertEquals(String.valueOf(env.get("resultMsg")), 1.0, env.get("resultCode"));
        return (T) env.get("data");
    }

    @Test public void configDecryptsWithTheAppKeyAlsoThroughTheProxy() throws Exception {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.port));
        Map<String, Object> env = call(proxy, "http://config1.confighost.example/configv1");
        Map<String, Object> bean = Server.GSON.fromJson(Crypto.aesDecrypt(data(env), Crypto.md5(Server.APP_KEY)), Map.class);
        assertEquals(server.base() + "/", bean.get("apiUrl"));
        assertTrue(String.valueOf(bean.get("downloadAvatarUrl")).endsWith("/"));
        assertTrue((Double) env.get("currentTime") > 0);
    }

    /** Register by SMS code, then the password login: login code, key upload, session key, encrypted result. */
    @Test public void registerAndPasswordLogin() throws Exception {
        String phone = "1380000" + (int) (Math.random() * 9000 + 1000), hash = Crypto.passwordHash("secret1");
        String sms = (String) ((Map<?, ?>) data(call("/sendSms", "telephone", phone, "areaCode", "86", "isRegister", "1"))).get("code");
        Map<String, String> p = new HashMap<>(Map.of("telephone", phone, "areaCode", "86", "password", hash, "smsCode", sms, "nickname", ""));
        byte[] regKey = Crypto.md5(Accounts.REGISTER_KEY);
        p.put("mac", Crypto.mac(Accounts.REGISTER_KEY + Crypto.joinValues(p) + "7", regKey));
        Map<String, Object> reg = data(call("/account/register", "salt", "7", "userInfo", Crypto.aesEncrypt(Server.GSON.toJson(p), regKey)));
        Map<?, ?> result = Server.GSON.fromJson(Crypto.aesDecrypt((String) reg.get("data"), Crypto.md5(Accounts.REGISTER_RESULT_KEY)), Map.class);
        String userId = (String) result.get("userId");
        assertEquals(0.0, call("/sendSms", "telephone", phone, "areaCode", "86", "isRegister", "1").get("resultCode"));

        Map<String, Object> wrong = call("/authkeys/loginCode", "account", phone, "areaCode", "86", "salt", "1",
                "mac", Crypto.mac(Accounts.HMAC_KEY + "86" + phone + "1", Crypto.utf8(Crypto.passwordHash("secret2"))));
        assertEquals(0.0, wrong.get("resultCode"));

        String[] loginCode = new String[1];
        Runnable getCode = () -> {
            try {
                loginCode[0] = (String) ((Map<?, ?>) data(call("/authkeys/loginCode", "account", phone, "areaCode", "86", "salt", "2",
                        "mac", Crypto.mac(Accounts.HMAC_KEY + "86" + phone + "2", Crypto.utf8(hash))))).get("code");
            } catch (Exception e) { throw new RuntimeException(e); }
        };
        getCode.run();
        assertEquals("", loginCode[0]);
        assertEquals(null, data(call("/authkeys/getLoginPrivateKey", "userId", userId, "salt", "3",
                "mac", Crypto.mac(Accounts.HMAC_KEY + userId + "3", Crypto.utf8(hash)))));
        KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String pub = Crypto.b64(kp.getPublic().getEncoded()), priv = Crypto.aesEncrypt(kp.getPrivate().getEncoded(), Crypto.md5("secret1"));
        data(call("/authkeys/uploadLoginKey", "userId", userId, "publicKey", pub, "privateKey", priv, "salt", "4",
                "mac", Crypto.mac(Accounts.API_KEY + userId + priv + pub + "4", Crypto.utf8(hash))));
        getCode.run();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, kp.getPrivate());
        byte[] pm = rsa.doFinal(Base64.getDecoder().decode(loginCode[0]));

        Map<String, String> map = new HashMap<>(Map.of("xmppVersion", "1", "model", "Robo", "osVersion", "15", "serial", "dev1"));
        map.put("mac", Crypto.mac(Accounts.MAC_SALT + userId + Crypto.joinValues(map) + "5" + hash, pm));
        Map<String, Object> login = data(call("/account/login", "data", Crypto.aesEncrypt(Server.GSON.toJson(map), pm),
                "userId", userId, "loginType", "1", "salt", "5"));
        Map<?, ?> session = Server.GSON.fromJson(Crypto.aesDecrypt((String) login.get("data"), pm), Map.class);
        Map<?, ?> me = data(call("/user/get", "access_token", (String) session.get("accessToken"), "userId", ""));
        assertEquals(userId, me.get("userId"));
        assertEquals(hash, me.get("password"));
        assertNotNull(session.get("loginKey"));
        // the session key is single-use
        assertEquals(0.0, call("/account/login", "data", Crypto.aesEncrypt(Server.GSON.toJson(map), pm), "userId", userId, "salt", "5").get("resultCode"));
    }

    /** Registers a user by SMS code; returns {userId, accessToken}. */
    static String[] newUser() throws Exception {
        String phone = "1390000" + (int) (Math.random() * 9000 + 1000);
        String sms = (String) ((Map<?, ?>) data(call("/sendSms", "telephone", phone, "areaCode", "86", "isRegister", "1"))).get("code");
        Map<String, String> p = new HashMap<>(Map.of("telephone", phone, "areaCode", "86", "password", Crypto.passwordHash("pw"), "smsCode", sms));
        byte[] key = Crypto.md5(Accounts.REGISTER_KEY);
        p.put("mac", Crypto.mac(Accounts.REGISTER_KEY + Crypto.joinValues(p) + "1", key));
        Map<String, Object> reg = data(call("/account/register", "salt", "1", "userInfo", Crypto.aesEncrypt(Server.GSON.toJson(p), key)));
        Map<?, ?> r = Server.GSON.fromJson(Crypto.aesDecrypt((String) reg.get("data"), Crypto.md5(Accounts.REGISTER_RESULT_KEY)), Map.class);
        return new String[]{(String) r.get("userId"), (String) r.get("accessToken")};
    }

    @Test public void friendRequestWaitsForTheOtherSideAndBlacklistBlocks() throws Exception {
        String[] a = newUser(), b = newUser();
        assertEquals(1.0, ((Map<?, ?>) data(call("/friends/attention/add", "access_token", a[1], "toUserId", b[0], "fromAddType", "6"))).get("type"));
        Map<?, ?> requests = data(call("/friends/newFriend/list", "access_token", b[1]));
        assertEquals(1.0, requests.get("count"));
        assertEquals(2.0, ((Map<?, ?>) data(call("/friends/attention/add", "access_token", b[1], "toUserId", a[0], "fromAddType", "6"))).get("type"));
        java.util.List<?> contacts = data(call("/friends/attention/list", "access_token", a[1]));
        assertEquals(2.0, ((Map<?, ?>) contacts.get(0)).get("status"));
        data(call("/friends/delete", "access_token", a[1], "toUserId", b[0]));
        data(call("/friends/blacklist/add", "access_token", b[1], "toUserId", a[0]));
        assertEquals(0.0, call("/friends/attention/add", "access_token", a[1], "toUserId", b[0]).get("resultCode"));
    }

    @Test public void roomInviteByMemberNeedsOwnerWhenVerified() throws Exception {
        String[] owner = newUser(), member = newUser(), guest = newUser();
        Map<?, ?> room = data(call("/room/add", "access_token", owner[1], "name", "r", "jid", "abc" + owner[0]));
        String id = (String) room.get("id");
        data(call("/room/member/update", "access_token", owner[1], "roomId", id, "text", "[" + member[0] + "]"));
        data(call("/room/update", "access_token", owner[1], "roomId", id, "isNeedVerify", "1"));
        assertEquals(100421.0, call("/room/member/update", "access_token", member[1], "roomId", id, "text", "[" + guest[0] + "]").get("resultCode"));
        data(call("/room/member/update", "access_token", owner[1], "roomId", id, "text", "[" + guest[0] + "]", "version", "0",
                "operationType", "1", "inviteUserId", member[0]));
        assertEquals(3.0, ((Map<?, ?>) data(call("/room/get", "access_token", guest[1], "roomId", id))).get("userSize"));
        assertEquals(100411.0, call("/room/get", "access_token", guest[1], "roomId", "nope").get("resultCode"));
    }

    /** Billing answers unpaid; only this test marks the order paid, and then the VIP time is delivered. */
    @Test public void vipOrderDeliversOnlyOncePaid() throws Exception {
        String[] u = newUser();
        assertEquals(0.0, call("/order/addPlace", "access_token", u[1], "vipGoodsId", "1", "APrice", "0.01", "timelyUse", "1").get("resultCode"));
        Map<?, ?> order = data(call("/order/addPlace", "access_token", u[1], "vipGoodsId", "1", "APrice", "25.0", "timelyUse", "1",
                "paymentType", "1", "quantity", "1"));
        assertTrue(((String) order.get("payInfo")).contains((String) order.get("orderId")));
        assertEquals(0.0, ((Map<?, ?>) data(call("/user/get", "access_token", u[1]))).get("vipType"));
        server.shop.orders.get((String) order.get("orderId")).paid = true;
        assertEquals(1.0, ((Map<?, ?>) data(call("/user/get", "access_token", u[1]))).get("vipType"));
    }
}
