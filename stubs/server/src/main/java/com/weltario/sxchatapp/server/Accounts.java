// Stand-in for the app's backend: accounts, SMS codes, login (password, SMS, auto, QR), profile, settings, push tokens.
package com.weltario.sxchatapp.server;

import static com.weltario.sxchatapp.server.Server.fail;
import static com.weltario.sxchatapp.server.Server.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Accounts {
    static final String HMAC_KEY = "YOUR_HMAC_KEY", API_KEY = "API_KEY_PLACEHOLDER", MAC_SALT = "YOUR_MAC_SALT";
    static final String REGISTER_KEY = "YOUR_REGISTER_KEY", REGISTER_RESULT_KEY = "API_ENCRYPT_KEY_PLACEHOLDER";

    final class User {
        final long id;
        final String areaCode, telephone;
        String pwdHash, account, nickName, description = "", inviteCode, registerCode, idcard, realName;
        int sex = 1, vipType, systemStatus = 1, level;
        long birthday, vipExpiry, createTime = System.currentTimeMillis() / 1000;
        String rsaPub, rsaPrivEnc, dhMsgPub, dhMsgPrivEnc, rsaMsgPub, rsaMsgPrivEnc;
        String accessToken, loginToken, loginKey, httpKey, serial, model;
        byte[] pm;
        Map<String, Object> settings = m("isTyping", 1, "beInvitedJoinRoom", 1, "showLastLoginTime", 1,
                "friendFromList", "1,2,3,4,5", "friendFromListArray", List.of(1, 2, 3, 4, 5), "multipleDevices", 1, "isVerify", 1);
        final Map<String, String> push = new HashMap<>();

        User(long id, String areaCode, String telephone, String pwdHash) {
            this.id = id; this.areaCode = areaCode; this.telephone = telephone; this.pwdHash = pwdHash;
            account = "sx" + id;
            inviteCode = Long.toString(id, 36).toUpperCase();
        }

        String uid() { return String.valueOf(id); }

        boolean vip() { return vipType == 1 && vipExpiry > System.currentTimeMillis() / 1000; }

        /** The public profile; the caller's own record also carries its secrets (IM password, secure-chat keys). */
        Map<String, Object> json(boolean self) {
            Map<String, Object> j = m("userId", uid(), "nickName", nickName, "nickname", nickName, "account", account,
                    "sex", sex, "birthday", birthday, "description", description, "vipType", vip() ? 1 : 0, "vipExpiryTime", vipExpiry,
                    "isProfileVipFlag", vip(), "systemStatus", systemStatus, "realNameCertified", realName == null ? 0 : 1,
                    "userType", 0, "createTime", createTime, "onlinestate", s.social.online(uid()), "rsaMsgPublicKey", rsaMsgPub == null ? "" : rsaMsgPub,
                    "dhMsgPublicKey", dhMsgPub == null ? "" : dhMsgPub);
            if (self) j.putAll(m("telephone", telephone, "areaCode", areaCode, "password", pwdHash, "settings", settings,
                    "dhMsgPrivateKey", dhMsgPrivEnc, "rsaMsgPrivateKey", rsaMsgPrivEnc, "vipInventory", 0,
                    "inviteCode", inviteCode, "registerCode", registerCode));
            return j;
        }
    }

    final Server s;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> byPhone = new HashMap<>(), byToken = new HashMap<>(), byLoginToken = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Map<String, Object>> qrCodes = new HashMap<>();
    final List<Map<String, Object>> appeals = new ArrayList<>(), notices = new ArrayList<>();
    Map<String, Object> version = m("versionNo", Server.setting("sxchat.app.version", "1.0"), "address", "", "desc", "",
            "zhContent", "", "isForceUpdate", 0);
    private long nextId = Long.parseLong(Server.setting("sxchat.first.user.id", "200001"));  // tests: one range per run
    private final Random random = new Random();

    Accounts(Server s) {
        this.s = s;
        s.on("/sendSms", this::sendSms);
        s.on("/verify/smsCode", r -> { checkSms(r.str("areaCode"), r.need("telephone"), r.need("smsCode"), "1".equals(r.str("delCode"))); return m(); });
        s.on("/account/register", this::register);
        s.on("/authkeys/loginCode", this::loginCode);
        s.on("/authkeys/getLoginPrivateKey", r -> {
            User u = r.user("userId");
            verify(r.str("mac"), HMAC_KEY + u.id + r.str("salt"), Crypto.utf8(u.pwdHash), "密码错误");
            return u.rsaPrivEnc == null ? null : m("privateKey", u.rsaPrivEnc);
        });
        s.on("/authkeys/uploadLoginKey", r -> {
            User u = r.user("userId");
            String pub = r.need("publicKey"), priv = r.need("privateKey");
            verify(r.str("mac"), API_KEY + u.id + priv + pub + r.str("salt"), Crypto.utf8(u.pwdHash), "密码错误");
            u.rsaPub = pub;
            u.rsaPrivEnc = priv;
            return null;
        });
        s.on("/account/login", this::login);
        s.on("/account/autologin", this::autoLogin);
        s.on("/account/smsLogin", this::smsLogin);
        s.on("/user/password/reset/v1", this::resetPassword);
        s.on("/user/password/update", r -> {
            User u = r.me();
            if (!u.pwdHash.equals(r.need("oldPassword"))) throw fail("原密码错误");
            setPassword(u, r.need("newPassword"));
            return m("userId", u.uid());
        });
        s.on("/account/cancellation", r -> {
            User u = r.me();
            if (!u.pwdHash.equals(r.need("password"))) throw fail("密码错误");
            u.systemStatus = -2;
            logout(u);
            return m("userId", u.uid());
        });
        s.on("/account/appeal", r -> { appeals.add(m("content", r.need("content"), "email", r.str("email"), "phone", r.str("phone"))); return m(); });
        s.on("/account/qrCodeLogin", this::qrCodeLogin);
        s.on("/web/qrCode", r -> {
            String key = Crypto.hex(Crypto.random(16)), salt = Crypto.b64(Crypto.random(16));
            qrCodes.put(key, m("qrCodeKey", key, "salt", salt, "status", 0));
            return m("qrCodeKey", key, "salt", salt, "qrCode", "?qrCodeKey=" + key + "&salt=" + java.net.URLEncoder.encode(salt, "UTF-8") + "&action=webLogin");
        });
        s.on("/web/qrCodeStatus", r -> qr(r.need("qrCodeKey")));
        s.on("/user/haveRegisterCode", r -> r.me().registerCode == null ? "" : r.me().registerCode);
        s.on("/user/setRegisterCode", r -> {
            User u = r.me();
            u.registerCode = inviter(r.need("registerCode"), u).inviteCode;
            return null;
        });
        s.on("/user/get", r -> {
            User me = r.me(), u = r.str("userId", "").isEmpty() ? me : r.user("userId");
            Map<String, Object> j = u.json(u == me);
            if (u != me) j.put("friends", s.social.relationJson(me, u));
            else j.put("vipInventory", s.shop.codes.getOrDefault(me.id, Map.of()).values().stream().mapToInt(Integer::intValue).sum());
            return j;
        });
        s.on("/user/update", r -> {
            User u = r.me();
            if (r.has("nickname")) u.nickName = r.need("nickname");
            if (r.has("account")) {
                String acc = r.need("account");
                if (users.values().stream().anyMatch(o -> o != u && acc.equals(o.account))) throw fail("账号已存在");
                u.account = acc;
            }
            if (r.has("description")) u.description = r.str("description");
            if (r.has("sex")) u.sex = r.num("sex", u.sex);
            if (r.has("birthday")) u.birthday = r.lng("birthday", u.birthday);
            return u.json(true);
        });
        s.on("/user/updateAvatar", r -> {
            User u = r.me();
            if (!s.files.exists(Files.avatarKey("avatar/o/", u.id))) throw fail("请先上传头像");
            return m("userId", u.uid(), "url", s.files.url(Files.avatarKey("avatar/t/", u.id)));
        });
        s.on("/user/settings", r -> (r.str("userId", "").isEmpty() ? r.me() : r.user("userId")).settings);
        s.on("/user/settings/update", r -> {
            User u = r.me();
            for (String k : List.of("showLastLoginTime", "beInvitedJoinRoom", "isTyping", "multipleDevices", "isVerify"))
                if (r.has(k)) u.settings.put(k, r.num(k, 1));
            if (r.has("friendFromList")) {
                List<Integer> list = new ArrayList<>();
                for (String x : r.str("friendFromList").split(",")) if (!x.isBlank()) list.add(Integer.parseInt(x.trim()));
                u.settings.put("friendFromList", r.str("friendFromList"));
                u.settings.put("friendFromListArray", list);
            }
            return u.json(true);
        });
        s.on("/user/idcard/verification", r -> {
            String id = r.need("idcard"), name = r.need("realname");
            if (!id.matches("\\d{17}[\\dXx]")) throw fail("身份证号格式错误");
            User u = r.me();
            u.idcard = id;
            u.realName = name;
            return m("realNameCertified", 1);
        });
        s.on("/user/checkReportUrl", r -> {
            String url = r.need("webUrl");
            if (s.social.reportedUrls.contains(url)) throw fail("该网页已被举报，禁止访问");
            return url;
        });
        s.on("/user/getOnLine", r -> s.social.online((r.str("userId", "").isEmpty() ? r.me() : r.user("userId")).uid()));
        s.on("/nearby/user", r -> {
            String nick = r.str("nickname", "");
            r.me();
            List<Object> found = new ArrayList<>();
            users.values().stream().filter(u -> u.systemStatus == 1 && (u.nickName.contains(nick) || u.account.equals(nick) || u.telephone.equals(nick)))
                    .forEach(u -> found.add(u.json(false)));
            return Server.page(found, r, 20, 0);
        });
        for (String[] p : new String[][]{{"/user/hwpush/setToken", "token"}, {"/user/xmpush/setRegId", "regId"},
                {"/user/OPPOPush/setPushId", "pushId"}, {"/user/VIVOPush/setPushId", "pushId"}, {"/user/honorpush/setToken", "pushToken"},
                {"/user/setPush", "token"}}) {
            s.on(p[0], r -> {
                User u = r.me();
                u.push.clear();
                u.push.put("channel", p[0].split("/")[2]);
                u.push.put("token", r.need(p[1]));
                u.push.put("packageName", r.str("packageName", ""));
                if (r.has("adress")) u.push.put("adress", r.str("adress"));
                return null;
            });
        }
        s.on("/version/config/get/last", r -> version);
        s.on("/notice/config", r -> notices.isEmpty() ? null : notices.get(notices.size() - 1));  // the latest notice
    }

    /** The user whose own invite code this is (codes are case-blind); not oneself. */
    private User inviter(String code, User self) {
        return users.values().stream().filter(o -> o != self && o.inviteCode.equalsIgnoreCase(code.trim())).findAny()
                .orElseThrow(() -> fail("邀请码无效"));
    }

    static String phoneKey(String areaCode, String phone) {
        return (areaCode == null || areaCode.isEmpty() ? "86" : areaCode.replace("+", "")) + ":" + phone;
    }

    User byPhone(String areaCode, String phone) { return byPhone.get(phoneKey(areaCode, phone)); }

    static void verify(String mac, String data, byte[] key, String msg) {
        if (!Crypto.macOk(mac, data, key)) throw fail(msg);
    }

    private Object sendSms(Req r) {
        String phone = r.need("telephone"), area = r.str("areaCode");
        boolean exists = byPhone(area, phone) != null;
        if (r.num("isRegister", 0) == 1 && exists) throw fail("该手机号已注册");
        if (r.num("isRegister", 0) != 1 && !exists) throw fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phoneKey(area, phone), code);
        // The code goes to the phone alone (here: the log), never back to the requester.
        System.out.println("[sms] +" + phoneKey(area, phone).replace(':', ' ') + " code " + code);
        return m();
    }

    private void checkSms(String area, String phone, String code, boolean consume) {
        String key = phoneKey(area, phone);
        if (code == null || !code.equals(smsCodes.get(key))) throw fail("短信验证码错误");
        if (consume) smsCodes.remove(key);
    }

    private Map<String, Object> decryptMap(String data, byte[] key) {
        Map<String, Object> map = Server.GSON.fromJson(Crypto.aesDecrypt(data, key), Map.class);
        if (map == null) throw fail("数据格式错误");
        return map;
    }

    private Object register(Req r) throws Exception {
        byte[] key = Crypto.md5(REGISTER_KEY);
        Map<String, Object> p = decryptMap(r.need("userInfo"), key);
        String mac = (String) p.remove("mac");
        verify(mac, REGISTER_KEY + Crypto.joinValues(p) + r.str("salt"), key, "签名校验失败");
        String area = Req.str(p.get("areaCode")), phone = Req.str(p.get("telephone")), invite = Req.str(p.get("registerCode"));
        if (phone == null || phone.isEmpty() || p.get("password") == null) throw fail("手机号和密码不能为空");
        if (byPhone(area, phone) != null) throw fail("该手机号已注册");
        checkSms(area, phone, Req.str(p.get("smsCode")), true);
        if (invite != null && !invite.isEmpty()) inviter(invite, null);
        User u = new User(nextId++, phoneKey(area, phone).split(":")[0], phone, (String) p.get("password"));
        u.registerCode = invite == null || invite.isEmpty() ? null : invite.toUpperCase();
        String nick = Req.str(p.get("nickname"));
        u.nickName = nick == null || nick.isEmpty() ? "用户" + phone.substring(Math.max(0, phone.length() - 4)) : nick;
        u.sex = (int) Double.parseDouble(String.valueOf(p.getOrDefault("sex", "1")));
        u.serial = Req.str(p.get("serial"));
        u.model = Req.str(p.get("model"));
        users.put(u.id, u);
        byPhone.put(phoneKey(area, phone), u);
        prosodyRegister(u);
        return m("data", Crypto.aesEncrypt(Server.GSON.toJson(session(u)), Crypto.md5(REGISTER_RESULT_KEY)));
    }

    /** Creates or re-keys the user's XMPP account when a prosodyctl command is set (setting sxchat.prosodyctl). */
    void prosodyRegister(User u) throws Exception {
        if (s.prosodyctl.isBlank()) return;
        List<String> cmd = new ArrayList<>(List.of(s.prosodyctl.trim().split("\\s+")));
        cmd.addAll(List.of("register", u.uid(), s.xmppDomain, u.pwdHash));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw fail("IM 账号创建失败: " + out.trim());
    }

    private Object loginCode(Req r) {
        String account = r.need("account"), area = r.str("areaCode");
        User u = byPhone(area, account);
        if (u == null) throw fail("账号不存在");
        if (u.systemStatus != 1) throw fail(u.systemStatus == -2 ? "账号已注销" : "账号已被禁用");
        verify(r.str("mac"), HMAC_KEY + area + account + r.str("salt"), Crypto.utf8(u.pwdHash), "账号或密码错误");
        u.pm = Crypto.random(16);
        return m("userId", u.uid(), "code", u.rsaPub == null ? "" : Crypto.rsaEncrypt(u.pm, u.rsaPub));
    }

    private Object login(Req r) {
        User u = r.user("userId");
        byte[] pm = u.pm;
        if (pm == null) throw fail("请先获取登录码");
        u.pm = null;
        Map<String, Object> p = decryptMap(r.need("data"), pm);
        String mac = (String) p.remove("mac");
        verify(mac, MAC_SALT + u.id + Crypto.joinValues(p) + r.str("salt") + u.pwdHash, pm, "登录校验失败");
        u.serial = Req.str(p.get("serial"));
        u.model = Req.str(p.get("model"));
        return m("data", Crypto.aesEncrypt(Server.GSON.toJson(session(u)), pm));
    }

    private Object autoLogin(Req r) {
        User u = byLoginToken.get(r.need("loginToken"));
        if (u == null || u.systemStatus != 1) throw new Server.ApiError(1030101, "登录已过期，请重新登录");
        byte[] key = Crypto.unb64(u.loginKey);
        Map<String, Object> p = decryptMap(r.need("data"), key);
        String mac = (String) p.remove("mac");
        verify(mac, Server.APP_KEY + u.id + u.loginToken + Crypto.joinValues(p) + p.get("salt"), key, "登录校验失败");
        byToken.remove(u.accessToken);
        u.accessToken = Crypto.hex(Crypto.random(16));
        byToken.put(u.accessToken, u);
        return m("data", Crypto.aesEncrypt(Server.GSON.toJson(result(u)), key));
    }

    private Object smsLogin(Req r) {
        String account = r.need("account"), area = r.str("areaCode");
        User u = byPhone(area, account);
        String code = smsCodes.get(phoneKey(area, account));
        if (u == null || code == null) throw fail("请先获取短信验证码");
        byte[] key = Crypto.md5(code);
        decryptMap(r.need("data"), key);  // only the holder of the SMS code can make this
        smsCodes.remove(phoneKey(area, account));
        return m("data", Crypto.aesEncrypt(Server.GSON.toJson(session(u)), key));
    }

    private Object resetPassword(Req r) throws Exception {
        String phone = r.need("telephone"), area = r.str("areaCode"), pwd = r.need("newPassword");
        User u = byPhone(area, phone);
        if (u == null) throw fail("该手机号未注册");
        verify(r.str("mac"), phone, Crypto.utf8(pwd), "签名校验失败");
        checkSms(area, phone, r.str("randcode"), true);
        setPassword(u, pwd);
        u.dhMsgPub = r.str("dhPublicKey");
        u.dhMsgPrivEnc = r.str("dhPrivateKey");
        u.rsaMsgPub = r.str("rsaPublicKey");
        u.rsaMsgPrivEnc = r.str("rsaPrivateKey");
        return m("userId", u.uid());
    }

    /** A new password invalidates what was keyed by the old one: the login key pair, the secure-chat keys, sessions. */
    private void setPassword(User u, String hash) throws Exception {
        u.pwdHash = hash;
        u.rsaPub = u.rsaPrivEnc = u.dhMsgPrivEnc = u.rsaMsgPrivEnc = null;
        logout(u);
        prosodyRegister(u);
    }

    private void logout(User u) {
        byToken.remove(u.accessToken);
        byLoginToken.remove(u.loginToken);
        u.accessToken = u.loginToken = null;
    }

    private Object qrCodeLogin(Req r) {
        User u = r.me();
        Map<String, Object> q = qr(r.need("qrCodeKey"));
        if (!q.get("status").equals(0)) throw fail("二维码已使用");
        q.put("status", 1);
        q.put("userId", u.uid());
        q.put("userKey", r.str("userKey"));
        String token = Crypto.hex(Crypto.random(16));
        byToken.put(token, u);
        q.put("access_token", token);
        return m("qrCodeKey", q.get("qrCodeKey"));
    }

    private Map<String, Object> qr(String key) {
        Map<String, Object> q = qrCodes.get(key);
        if (q == null) throw fail("二维码已失效");
        return q;
    }

    /** Issues new tokens and keys for a login. */
    private Map<String, Object> session(User u) {
        logout(u);
        u.accessToken = Crypto.hex(Crypto.random(16));
        u.loginToken = Crypto.hex(Crypto.random(16));
        u.loginKey = Crypto.b64(Crypto.random(16));
        u.httpKey = Crypto.b64(Crypto.random(16));
        byToken.put(u.accessToken, u);
        byLoginToken.put(u.loginToken, u);
        return result(u);
    }

    /** LoginRegisterResult. */
    private Map<String, Object> result(User u) {
        return m("userId", u.uid(), "nickName", u.nickName, "nickname", u.nickName, "telephone", u.telephone, "areaCode", u.areaCode,
                "account", u.account, "accessToken", u.accessToken, "loginToken", u.loginToken, "loginKey", u.loginKey,
                "httpKey", u.httpKey, "password", u.pwdHash, "settings", u.settings, "isNeedRecommendation", 0,
                "expiryTime", System.currentTimeMillis() / 1000 + 7 * 86400);
    }
}
