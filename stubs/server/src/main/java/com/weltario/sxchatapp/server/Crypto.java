// Stand-in for the app's backend: its copy of the app's crypto (utils.secure), same choices (README).
package com.weltario.sxchatapp.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    static byte[] md5(byte[] b) {
        try { return MessageDigest.getInstance("MD5").digest(b); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static byte[] md5(String s) { return md5(utf8(s)); }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** LoginPassword.encodeMd5: hex(MD5(MD5(password))), the password form the server keeps. */
    static String passwordHash(String password) { return hex(md5(md5(password))); }

    static byte[] random(int n) { byte[] b = new byte[n]; RANDOM.nextBytes(b); return b; }

    static String b64(byte[] b) { return Base64.getEncoder().encodeToString(b); }

    static byte[] unb64(String s) { return Base64.getDecoder().decode(s); }

    /** AES/CBC/PKCS5Padding, Base64 of a random 16-byte IV followed by the cipher text. */
    static String aesEncrypt(byte[] plain, byte[] key) {
        try {
            byte[] iv = random(16);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = c.doFinal(plain), out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return b64(out);
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String aesEncrypt(String plain, byte[] key) { return aesEncrypt(utf8(plain), key); }

    static String aesDecrypt(String data, byte[] key) {
        try {
            byte[] b = unb64(data);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(b, 0, 16));
            return new String(c.doFinal(b, 16, b.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) { throw new Server.ApiError(0, "数据解密失败"); }
    }

    /** HmacSHA256, Base64; a String key (a password hash) is its UTF-8 bytes. */
    static String mac(String data, byte[] key) {
        try {
            Mac m = Mac.getInstance("HmacSHA256");
            m.init(new SecretKeySpec(key, "HmacSHA256"));
            return b64(m.doFinal(utf8(data)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static boolean macOk(String mac, String data, byte[] key) {
        return mac != null && MessageDigest.isEqual(utf8(mac), utf8(mac(data, key)));
    }

    /** Parameter.joinValues: the values in key order, nothing between, nulls left out. */
    static String joinValues(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(params).values().forEach(v -> { if (v != null) sb.append(v); });
        return sb.toString();
    }

    /** RSA/ECB/PKCS1Padding with an X.509 public key in Base64. */
    static String rsaEncrypt(byte[] plain, String publicKeyBase64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(unb64(publicKeyBase64))));
            return b64(c.doFinal(plain));
        } catch (Exception e) { throw new Server.ApiError(0, "公钥无效"); }
    }
}
