// Stand-in for the app's backend: VIP goods, orders, VIP codes, the coin account and its records.
// Billing answers unpaid: no request here marks an order paid (only test code may set Order.paid).
package com.weltario.sxchatapp.server;

import static com.weltario.sxchatapp.server.Server.fail;
import static com.weltario.sxchatapp.server.Server.m;

import com.weltario.sxchatapp.server.Accounts.User;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Shop {
    static final String SIGN_KEY = "YOUR_SIGN_KEY";
    static final long[] PERIOD = {86400, 31 * 86400L, 366 * 86400L};  // timeType 0 day, 1 month, 2 year

    static final class Order {
        final String orderId = Crypto.hex(Crypto.random(12));
        final long userId, createTime = System.currentTimeMillis() / 1000;
        final Map<String, Object> goods;
        final int quantity, paymentType, timelyUse;
        final String roomId;
        /** Set only by test code: the stand-in has no payment provider. */
        volatile boolean paid;
        boolean delivered;

        Order(long userId, Map<String, Object> goods, int quantity, int paymentType, int timelyUse, String roomId) {
            this.userId = userId; this.goods = goods; this.quantity = quantity; this.paymentType = paymentType;
            this.timelyUse = timelyUse; this.roomId = roomId;
        }
    }

    final Server s;
    final List<Map<String, Object>> goods = new ArrayList<>(), goldGoods = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** userId -> "type:timeType" -> unused VIP codes. */
    final Map<Long, Map<String, Integer>> codes = new HashMap<>();
    final List<Map<String, Object>> codeRecords = new ArrayList<>(), coinRecords = new ArrayList<>();
    final Map<Long, long[]> coins = new HashMap<>();  // userId -> {coins, author income}
    Map<String, Object> benefits = m("userBenefits", List.of("单聊", "群聊", "发送图片"), "vipBenefits",
            List.of("VIP 标识", "建群人数上限提升", "发送视频与文件", "付费视频折扣"), "privileges",
            List.of(m("title", "VIP 标识", "subtitle", "尊贵身份", "desc", "昵称旁显示 VIP 标识", "iconUrl", "")));

    Shop(Server s) {
        this.s = s;
        int id = 1;
        for (Object[] g : new Object[][]{{0, "VIP 月卡", 1, 1, 30.0, 25.0}, {0, "VIP 季卡", 3, 1, 90.0, 68.0}, {0, "VIP 年卡", 1, 2, 360.0, 238.0},
                {1, "群扩容 +500", 500, 1, 50.0, 50.0}, {1, "群扩容 +1000", 1000, 1, 100.0, 88.0}})
            goods.add(m("id", String.valueOf(id), "goodId", "G" + id++, "type", g[0], "goodsName", g[1], "goodsNum", g[2], "timeType", g[3],
                    "oPrice", g[4], "aPrice", g[5], "discount", "", "describe", g[1], "status", 1, "clientType", 0));
        for (int[] g : new int[][]{{60, 6}, {300, 30}, {980, 98}, {1980, 198}})
            goldGoods.add(m("id", String.valueOf(id), "goodId", "C" + id++, "goldNum", g[0], "price", (double) g[1]));
        s.on("/vipGoods/list", r -> goods.stream().filter(g -> g.get("type").equals(r.num("type", 0))).collect(Collectors.toList()));
        s.on("/vipBenefits", r -> benefits);
        s.on("/order/addPlace", this::placeOrder);
        s.on("/vipAccount/get", r -> {
            List<Object> list = new ArrayList<>();
            codes.getOrDefault(r.me().id, Map.of()).forEach((k, n) -> {
                String[] t = k.split(":");
                if (n > 0) list.add(m("type", Integer.parseInt(t[0]), "timeType", Integer.parseInt(t[1]), "quantity", n));
            });
            return list;
        });
        s.on("/vipAccount/recharge", this::useCode);
        s.on("/vipAccount/vipRecords", r -> {
            String me = r.me().uid();
            return Server.paged(codeRecords.stream().filter(x -> me.equals(x.get("fromUserId"))).collect(Collectors.toList()), r, 100, 0);
        });
        s.on("/goldAccount/info", r -> {
            long[] c = coins(r.me());
            return m("goldNum", String.valueOf(c[0]), "authGoldNum", String.valueOf(c[1]));
        });
        s.on("/goldGoods/list", r -> goldGoods);
        s.on("/goldAccount/userRecords", r -> records(r, 1));
        s.on("/goldAccount/authRecords", r -> records(r, 2));
    }

    long[] coins(User u) { return coins.computeIfAbsent(u.id, k -> new long[2]); }

    /** Pays {@code amount} coins from buyer to author (author income), recording both sides. */
    void spend(User buyer, User author, long amount, String title) {
        if (amount <= 0) return;
        long[] b = coins(buyer), a = coins(author);
        if (b[0] < amount) throw fail("金币不足，请先充值");
        b[0] -= amount;
        a[1] += amount;
        long now = System.currentTimeMillis();
        coinRecords.add(m("userId", buyer.uid(), "kind", 1, "type", 2, "title", title, "changeGold", "-" + amount, "goldNum", String.valueOf(b[0]), "createTimeStamp", now));
        coinRecords.add(m("userId", author.uid(), "kind", 2, "type", 1, "title", title, "changeGold", "+" + amount, "goldNum", String.valueOf(a[1]), "createTimeStamp", now));
    }

    private Object records(Req r, int kind) {
        String me = r.me().uid();
        int year = r.num("year", 0), month = r.num("month", 0);
        List<Map<String, Object>> list = coinRecords.stream().filter(x -> me.equals(x.get("userId")) && x.get("kind").equals(kind)).filter(x -> {
            ZonedDateTime t = Instant.ofEpochMilli((Long) x.get("createTimeStamp")).atZone(ZoneId.systemDefault());
            return (year == 0 || t.getYear() == year) && (month == 0 || t.getMonthValue() == month);
        }).collect(Collectors.toList());
        return m("count", list.size(), "data", list);
    }

    private Object placeOrder(Req r) {
        User me = r.me();
        Map<String, Object> g = goods.stream().filter(x -> x.get("id").equals(r.need("vipGoodsId"))).findFirst().orElseThrow(() -> fail("商品不存在"));
        int qty = Math.max(1, r.num("quantity", 1)), pay = r.num("paymentType", 1);
        if (Math.abs(r.dbl("APrice", -1) - (Double) g.get("aPrice")) > 0.001) throw fail("商品价格已变动，请刷新后重试");
        String roomId = r.str("roomId", "");
        if (g.get("type").equals(1)) {
            Rooms.Room room = s.rooms.find(roomId);
            if (room.owner != me.id) throw fail("只有群主可以为群扩容");
        }
        Order o = new Order(me.id, g, qty, pay, r.num("timelyUse", 1), roomId);
        orders.put(o.orderId, o);
        String amount = String.format("%.2f", (Double) g.get("aPrice") * qty);
        Object payInfo = pay == 2
                ? Server.GSON.toJson(m("appid", "wx_sxchat_standin", "partnerid", "1900000109", "prepayid", "wx" + o.orderId,
                "package", "Sign=WXPay", "noncestr", Crypto.hex(Crypto.random(8)), "timestamp", String.valueOf(o.createTime),
                "sign", Crypto.hex(Crypto.md5(o.orderId + amount))))
                : "app_id=sxchat_standin&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + java.net.URLEncoder.encode(Server.GSON.toJson(m("out_trade_no", o.orderId, "total_amount", amount, "subject", g.get("goodsName"))),
                java.nio.charset.StandardCharsets.UTF_8) + "&sign=" + Crypto.hex(Crypto.md5(o.orderId + amount));
        return m("orderId", o.orderId, "payInfo", payInfo, "amount", amount, "paid", 0);
    }

    /** Delivers what paid orders bought: VIP time (timelyUse 1), VIP codes (timelyUse 0), or room capacity. */
    void settle() {
        for (Order o : orders.values()) {
            if (!o.paid || o.delivered) continue;
            o.delivered = true;
            User u = s.accounts.users.get(o.userId);
            int num = (Integer) o.goods.get("goodsNum") * o.quantity, timeType = (Integer) o.goods.get("timeType");
            if (o.goods.get("type").equals(1)) s.rooms.find(o.roomId).maxUserSize += num;
            else if (o.timelyUse == 1) extendVip(u, timeType, num);
            else codes.computeIfAbsent(u.id, k -> new HashMap<>()).merge("1:" + timeType, num, Integer::sum);
        }
    }

    static void extendVip(User u, int timeType, int n) {
        long now = System.currentTimeMillis() / 1000;
        u.vipExpiry = Math.max(u.vipExpiry, now) + PERIOD[Math.min(2, Math.max(0, timeType))] * n;
        u.vipType = 1;
    }

    /** Activates own VIP codes for an account: the message is AES-encrypted and MAC-signed with MD5(SIGN_KEY). */
    private Object useCode(Req r) {
        User me = r.me();
        byte[] key = Crypto.md5(SIGN_KEY);
        Map<String, Object> msg = Server.GSON.fromJson(Crypto.aesDecrypt(r.need("data"), key), Map.class);
        String mac = (String) msg.remove("mac");
        Accounts.verify(mac, SIGN_KEY + Crypto.joinValues(msg) + r.str("salt"), key, "签名校验失败");
        if (!me.pwdHash.equals(msg.get("password"))) throw fail("密码错误");
        String account = String.valueOf(msg.get("account"));
        User to = s.accounts.users.values().stream().filter(u -> account.equals(u.account) || account.equals(u.telephone) || account.equals(u.uid()))
                .findFirst().orElseThrow(() -> fail("账号不存在"));
        int n = (int) Double.parseDouble(String.valueOf(msg.get("vipNum"))), timeType = (int) Double.parseDouble(String.valueOf(msg.get("timeType")));
        String kind = (int) Double.parseDouble(String.valueOf(msg.get("type"))) + ":" + timeType;
        Map<String, Integer> mine = codes.getOrDefault(me.id, new HashMap<>());
        if (mine.getOrDefault(kind, 0) < n) throw fail("激活码数量不足");
        mine.merge(kind, -n, Integer::sum);
        extendVip(to, timeType, n);
        codeRecords.add(0, m("fromUserId", me.uid(), "goodsName", new String[]{"VIP 天卡", "VIP 月卡", "VIP 年卡"}[Math.min(2, timeType)],
                "account", to.account, "createTime", System.currentTimeMillis() / 1000, "timeType", timeType));
        return m("vipExpiryTime", to.vipExpiry);
    }
}
