// Stands in for the app's backend: accounts, tokens and the per-user records, kept in memory while it runs.
package stubserver;

import static stubserver.Main.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

class Users {
    record Mark(int id, String code, int cat, int dir) {}
    record Search(int id, String keywords) {}

    static class User {
        int id, classify, balance, frozen;
        String mark, email = "", pwd, nick, photo = "", inviteCode = "", inviter, downloadEmail = "", loginType, uniq;
        long created = System.currentTimeMillis();
        final List<Search> history = new ArrayList<>();
        final List<Mark> collects = new ArrayList<>(), learns = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    static class Order {
        String code, token, productId, name, type, classify, state = "UNPAID";
        int userId, money;
        long created = System.currentTimeMillis();
    }

    static final File OUTBOX = new File(System.getProperty("outbox", "outbox"));
    static final List<User> USERS = new ArrayList<>();
    static final Map<String, User> TOKENS = new HashMap<>(), GUESTS = new HashMap<>();
    static final Map<String, Object[]> CODES = new HashMap<>();
    static final Map<String, Raw> FILES = new HashMap<>();
    static final List<Order> ORDERS = new ArrayList<>();
    static final List<Map<String, Object>> SUGGESTIONS = new ArrayList<>();
    static final Random RND = new Random();
    static int seq = 1000;
    /** Point packages: id, points, price in cents. Nothing verifies a payment, so balances stay 0. */
    static final int[][] SCORES = {{1, 100, 99}, {2, 500, 399}, {3, 1200, 899}};

    static User byToken(String t) { return t == null ? null : TOKENS.get(t); }

    static User newUser(int classify) {
        User u = new User();
        u.id = USERS.size() + 1;
        u.classify = classify;
        if (classify > 0) u.inviteCode = Integer.toString(100000 + u.id * 7919 % 900000, 36).toUpperCase();
        USERS.add(u);
        return u;
    }

    static String date(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    static String hash(String p) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest((p + "123456").getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) { throw new RuntimeException(e); }
    }
    static boolean pwOk(User u, String p) { return p != null && u.pwd != null && (p.equalsIgnoreCase(u.pwd) || hash(p).equals(u.pwd)); }
    static String store(String p) { return p.matches("[0-9A-Fa-f]{32}") ? p.toUpperCase() : hash(p); }

    static User registered(String email) {
        for (User u : USERS) if (u.classify > 0 && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    static Map<String, Object> mUser(User u, String base) {
        return m("id", u.id, "userId", "" + u.id, "userMark", u.mark, "userEmail", u.email, "userNick", u.nick, "userPhoto", u.photo,
                "userClassify", u.classify, "userIsMember", 0, "userExpireDate", "", "userNumStudy", "" + u.learns.size(), "userBalance", "" + u.balance,
                "userBalanceFreeze", "" + u.frozen, "userInviteCode", u.inviteCode, "userInviteUrl", inviteUrl(u, base), "userDownloadEmail", u.downloadEmail,
                "userPhone", "", "createTime", date(u.created), "appType", "lexicon");
    }
    static String inviteUrl(User u, String base) { return u.inviteCode.isEmpty() ? "" : base + "page/invite?code=" + u.inviteCode; }

    static Map<String, Object> login(User u, Req r) {
        String t = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(t, u);
        r.msg = "登录成功";
        return m("token", t, "url", inviteUrl(u, r.base), "clientUser", mUser(u, r.base), "appUserInfo", mUser(u, r.base));
    }

    static void remember(User u, String kw) {
        u.history.removeIf(s -> s.keywords().equals(kw));
        u.history.add(new Search(++seq, kw));
    }

    /** Writes a mail (and an optional picture) into the outbox folder instead of sending it. */
    static void mail(String to, String subject, String body, byte[] jpg) throws Exception {
        OUTBOX.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "-" + to.replaceAll("[^\\w.@-]", "_");
        String text = "To: " + to + "\nSubject: " + subject + "\nDate: " + date(System.currentTimeMillis()) + "\n"
                + (jpg == null ? "" : "Attachment: " + name + ".jpg\n") + "\n" + body;
        Files.writeString(new File(OUTBOX, name + ".txt").toPath(), text);
        if (jpg != null) Files.write(new File(OUTBOX, name + ".jpg").toPath(), jpg);
    }

    static String sniff(byte[] b) {
        String h = new String(b, 0, Math.min(12, b.length), StandardCharsets.ISO_8859_1);
        if (h.startsWith("\u0089PNG")) return "image/png";
        if (h.startsWith("\u00FF\u00D8")) return "image/jpeg";
        if (h.startsWith("GIF8")) return "image/gif";
        if (h.startsWith("RIFF") && h.endsWith("WEBP")) return "image/webp";
        if (h.startsWith("RIFF") && h.endsWith("WAVE")) return "audio/wav";
        if (h.startsWith("ID3") || h.startsWith("\u00FF\u00FB") || h.startsWith("\u00FF\u00F3")) return "audio/mpeg";
        if (h.startsWith("#!AMR")) return "audio/amr";
        if (h.length() >= 8 && h.startsWith("ftyp", 4)) return "audio/mp4";
        return null;
    }

    static Map<String, Object> marks(Req r, List<Mark> list) {
        List<Mark> rev = new ArrayList<>(list);
        Collections.reverse(rev);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Mark k : rev) {
            Dict.Entry e = Dict.BY_CODE.get(k.code());
            rows.add(m("collectId", k.id(), "directoryId", k.dir(), "wordCategory", k.cat(), "wordFontLibrary", 0, "wordScene", Dict.scene(r.base, e.name), "wordSort", "" + (rows.size() + 1),
                    "wordCode", e.code, "wordName", e.name, "wordPinyin", e.py, "wordTranslation", e.en));
        }
        int size = Math.max(1, r.i("pageSize", 20));
        return m("rows", page(rows, r.i("pageNum", 1), size), "total", rows.size(), "pageSize", size, "pages", (rows.size() + size - 1) / size);
    }

    static Object[] product(String id) {
        for (JsonElement p : Dict.D.getAsJsonArray("plans")) {
            JsonArray a = p.getAsJsonArray();
            if (a.get(0).getAsString().equals(id)) return new Object[]{a.get(1).getAsString(), a.get(2).getAsInt()};
        }
        if ("VOICE".equals(id)) return new Object[]{"语音包 (voice pack)", 990};
        for (int[] s : SCORES) if (("" + s[0]).equals(id)) return new Object[]{s[1] + " 积分", s[2]};
        Dict.Dir d = id == null || !id.matches("DIR_\\d+") ? null : Dict.DIRS.get(Integer.parseInt(id.substring(4)));
        if (d == null || d.price == 0) throw new Fail(500, "没有这个商品 (no such product): " + id);
        return new Object[]{d.name, d.price};
    }

    static Map<String, Object> order(Order o, Req r) {
        return m("orderCode", o.code, "orderMoney", "" + o.money, "productId", o.productId, "buyQuantity", "1", "orderDesc", o.name, "userId", "" + o.userId,
                "secret", "", "surplusTime", (int) Math.max(0, 1800 - (System.currentTimeMillis() - o.created) / 1000),
                "extData", m("orderMoney", "" + o.money, "shopId", "cidian", "appType", "lexicon", "classify", o.classify, "orderType", o.type,
                        "orderCode", o.code, "currency", "USD", "appIp", r.ip));
    }

    static void routes() {
        ROUTES.put("user/guestLogin", r -> {
            String mark = r.s("userMark");
            User u = mark == null ? null : GUESTS.get(mark);
            if (u == null) {
                u = newUser(0);
                u.mark = mark;
                u.nick = "游客" + u.id;
                if (mark != null) GUESTS.put(mark, u);
            }
            return login(u, r);
        });
        ROUTES.put("user/login", r -> {
            User u = registered(r.s("userEmail", r.s("email", "")));
            if (u == null || !pwOk(u, r.s("userPassword"))) throw new Fail(500, "邮箱或密码错误 (wrong email or password)");
            return login(u, r);
        });
        ROUTES.put("user/thirdLogin", r -> {
            String type = r.s("loginType", "google"), uniq = r.s("uniquelyId", ""), email = r.s("userEmail", r.s("email", ""));
            if (uniq.isEmpty() && email.isEmpty()) throw new Fail(500, "缺少第三方账号 (no third-party account given)");
            User u = null;
            for (User x : USERS) if (!uniq.isEmpty() && type.equals(x.loginType) && uniq.equals(x.uniq)) u = x;
            if (u == null && !email.isEmpty()) u = registered(email);
            if (u == null) {
                u = newUser(1);
                u.email = email;
                u.nick = r.s("userNick", email.isEmpty() ? type + u.id : email.replaceAll("@.*", ""));
                u.photo = r.s("userPhoto", "");
            }
            u.loginType = type;
            if (!uniq.isEmpty()) u.uniq = uniq;
            return login(u, r);
        });
        ROUTES.put("user/logout", r -> {
            r.need();
            TOKENS.remove(r.token);
            r.msg = "已退出登录 (logged out)";
            return m();
        });
        ROUTES.put("user/register", r -> {
            String email = r.s("userEmail", "").trim(), pwd = r.s("userPassword", ""), nick = r.s("userNick", "").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+") || pwd.isEmpty() || nick.isEmpty()) throw new Fail(500, "请填写邮箱、密码和昵称 (email, password and nickname are needed)");
            if (registered(email) != null) throw new Fail(500, "该邮箱已注册 (this email is already registered)");
            User u = newUser(1);
            u.email = email;
            u.pwd = store(pwd);
            u.nick = nick;
            u.inviter = r.s("userInviteCode");
            r.msg = "注册成功 (registered)";
            return m("clientUser", mUser(u, r.base));
        });
        ROUTES.put("app_zidian/api/captchaImage/register", r -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32)));
            String uuid = UUID.randomUUID().toString();
            r.top.put("uuid", uuid);
            r.top.put("img", Base64.getEncoder().encodeToString(Ocr.tile(code.toString(), 120, 40, true)));
            return m();
        });
        ROUTES.put("user/forgetPwd", r -> {
            String email = r.s("userEmail", r.s("email", "")).trim();
            if (registered(email) == null) throw new Fail(500, "该邮箱未注册 (no account with this email)");
            String code = String.format("%06d", RND.nextInt(1000000));
            CODES.put(email.toLowerCase(Locale.ROOT), new Object[]{code, System.currentTimeMillis() + 600_000});
            mail(email, "重置密码验证码 / password reset code", "你的验证码是 " + code + "，10 分钟内有效。\nYour code is " + code + ", valid for 10 minutes.\n", null);
            r.msg = "验证码已发送到 " + email;
            return m();
        });
        ROUTES.put("user/resetPwd", r -> {
            String email = r.s("userEmail", r.s("email", "")).trim(), code = r.s("emailCode", r.s("code", ""));
            String pwd = r.s("userPassword", r.s("newPwd", r.s("password", "")));
            Object[] c = CODES.get(email.toLowerCase(Locale.ROOT));
            User u = registered(email);
            if (u == null || c == null || !c[0].equals(code) || (long) c[1] < System.currentTimeMillis()) throw new Fail(500, "验证码错误或已过期 (wrong or expired code)");
            if (pwd.isEmpty()) throw new Fail(500, "请填写新密码 (enter a new password)");
            u.pwd = store(pwd);
            CODES.remove(email.toLowerCase(Locale.ROOT));
            r.msg = "密码已重置 (password reset)";
            return m();
        });
        ROUTES.put("user/updatePwd", r -> {
            User u = r.need();
            if (u.classify == 0) throw new Fail(500, "游客不能修改密码，请先注册 (register first)");
            if (!pwOk(u, r.s("oldPwd"))) throw new Fail(500, "原密码错误 (wrong old password)");
            if (r.s("newPwd", "").isEmpty()) throw new Fail(500, "请填写新密码 (enter a new password)");
            u.pwd = store(r.s("newPwd"));
            r.msg = "密码已修改 (password changed)";
            return m();
        });
        ROUTES.put("user/userInfo", r -> mUser(r.need(), r.base));
        ROUTES.put("user/updateInfo", r -> {
            User u = r.need();
            if (u.classify == 0) throw new Fail(500, "请先注册 (register first)");
            if (!r.s("userNick", "").trim().isEmpty()) u.nick = r.s("userNick").trim();
            if (r.s("userPhoto") != null) u.photo = r.s("userPhoto");
            r.msg = "资料已更新 (profile saved)";
            return m("clientUser", mUser(u, r.base));
        });
        ROUTES.put("common/file/upload", r -> {
            r.need();
            if (r.file == null || r.file.length == 0) throw new Fail(500, "没有文件 (no file)");
            String type = sniff(r.file);
            if (type == null) throw new Fail(500, "只能上传图片或音频 (pictures or sound only)");
            String id = ++seq + "." + type.substring(type.indexOf('/') + 1);
            FILES.put(id, new Raw(type, r.file));
            r.top.put("url", r.base + "files/" + id);
            return m("url", r.base + "files/" + id);
        });
        ROUTES.put("files/", r -> {
            Raw f = FILES.get(r.path.substring(6));
            if (f == null) throw new Fail(404, "no such file");
            return f;
        });

        ROUTES.put("word/searchList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            List<Search> h = r.need().history;
            for (int i = h.size() - 1; i >= 0 && l.size() < 20; i--) l.add(m("searchId", "" + h.get(i).id(), "searchKeywords", h.get(i).keywords()));
            return l;
        });
        ROUTES.put("word/delSearch", r -> {
            String id = r.s("searchId", "");
            if (!r.need().history.removeIf(s -> ("" + s.id()).equals(id))) throw new Fail(500, "没有这条记录 (no such record)");
            r.msg = "已删除 (deleted)";
            return m();
        });
        ROUTES.put("word/userCollect", r -> {
            User u = r.need();
            Dict.Entry e = Dict.entry(r, "wordCode");
            boolean had = u.collects.removeIf(k -> k.code().equals(e.code));
            if (!"CANCEL".equals(r.s("collect"))) u.collects.add(new Mark(++seq, e.code, e.cat, r.i("directoryId", 0)));
            r.msg = "CANCEL".equals(r.s("collect")) ? (had ? "已取消收藏 (removed)" : "本来就没有收藏 (was not collected)") : "已收藏 (collected)";
            return m("title", e.name);
        });
        ROUTES.put("word/userLearn", r -> {
            User u = r.need();
            Dict.Entry e = Dict.entry(r, "wordCode");
            if (!Dict.learned(u, e.code)) u.learns.add(new Mark(++seq, e.code, e.cat, r.i("directoryId", 0)));
            r.msg = "已学习 (learned)";
            return m("title", e.name);
        });
        ROUTES.put("center/collectList", r -> marks(r, r.need().collects));
        ROUTES.put("center/learnList", r -> marks(r, r.need().learns));
        ROUTES.put("buy/scoreBuyList", r -> {
            r.need();
            List<Map<String, Object>> l = new ArrayList<>();
            for (int[] s : SCORES) l.add(m("scoreId", s[0], "scoreName", s[1] + " 积分", "scoreValue", s[1], "sellPrice", s[2], "originalPrice", s[2], "scoreSort", s[0]));
            return m("scoreBalance", "0", "scoreList", l);
        });
        ROUTES.put("center/scoreDetail", r -> {
            r.need();
            return m("rows", List.of(), "total", 0, "pageNum", 1, "pageSize", r.i("pageSize", 20));
        });

        ROUTES.put("buy/memberBuyList", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonElement p : Dict.D.getAsJsonArray("plans")) {
                JsonArray a = p.getAsJsonArray();
                l.add(m("id", a.get(0).getAsString(), "productId", a.get(0).getAsString(), "upgradeName", a.get(1).getAsString(),
                        "sellPrice", a.get(2).getAsInt(), "originalPrice", a.get(3).getAsInt(), "upgradeUnit", a.get(4).getAsString()));
            }
            Dict.Dir d = r.s("directoryId", "").matches("\\d+") ? Dict.DIRS.get(r.i("directoryId", 0)) : null;
            if (d != null && d.price > 0) l.add(m("id", "DIR_" + d.id, "productId", "DIR_" + d.id, "directoryId", d.id, "directoryName", d.name,
                    "sellPrice", d.price, "originalPrice", d.price, "upgradeUnit", "永久"));
            return m("list", l);
        });
        H createOrder = r -> {
            User u = r.need();
            String pid = r.s("productId", r.s("tradeIds", "")), token = r.s("orderToken", "");
            for (Order o : ORDERS) if (o.userId == u.id && !token.isEmpty() && token.equals(o.token)) return order(o, r);
            Object[] p = product(pid);
            Order o = new Order();
            o.code = "O" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
            o.userId = u.id;
            o.productId = pid;
            o.token = token;
            o.name = (String) p[0];
            o.money = (int) p[1];
            o.type = r.s("orderType", "vip");
            o.classify = r.s("classify", "");
            ORDERS.add(o);
            r.msg = "订单已创建，等待支付 (order created, unpaid)";
            return order(o, r);
        };
        ROUTES.put("buy/createOrder", createOrder);
        ROUTES.put("app_zidian/api/buy_voice", r -> {
            if (r.s("productId", r.s("tradeIds", "")).isEmpty()) r.body.addProperty("productId", "VOICE");
            return createOrder.run(r);
        });
        ROUTES.put("pay/googleCallback", r -> {
            User u = r.need();
            Order found = null;
            for (Order o : ORDERS)
                if (o.userId == u.id && (r.s("orderToken", "").equals(o.token) || r.s("productId", "-").equals(o.productId) || r.s("extData", "").contains(o.code))) found = o;
            if (found == null) throw new Fail(500, "订单不存在 (no such order)");
            throw new Fail(500, "无法核实付款，订单 " + found.code + " 仍未支付 (payment can't be verified here; the order stays " + found.state + ")");
        });

        ROUTES.put("app_zidian/api/distribution/my_invite", r -> {
            User u = r.need();
            if (u.classify == 0) throw new Fail(500, "请先注册再邀请好友 (register first)");
            return m("url", inviteUrl(u, r.base), "clientUser", mUser(u, r.base), "appUserInfo", mUser(u, r.base));
        });
        ROUTES.put("app_zidian/api/distribution/invited_users", r -> {
            User u = r.need();
            List<Map<String, Object>> l = new ArrayList<>();
            for (User x : USERS)
                if (!u.inviteCode.isEmpty() && u.inviteCode.equals(x.inviter))
                    l.add(m("id", x.id, "userEmail", x.email, "userNick", x.nick, "createTime", date(x.created), "userInviteId", "" + u.id));
            int size = Math.max(1, r.i("pageSize", 20));
            return m("list", page(l, r.i("pageNum", 1), size), "total", l.size(), "pageSize", size, "pages", (l.size() + size - 1) / size);
        });
        ROUTES.put("app_zidian/api/distribution/user_income", r -> {
            User u = r.need();
            List<Map<String, Object>> l = new ArrayList<>(u.withdrawals);
            Collections.reverse(l);
            int size = Math.max(1, r.i("pageSize", 20));
            return m("userBalance", "" + u.balance, "rechargeBalance", "0", "totalBalance", "" + (u.balance + u.frozen),
                    "pageInfo", m("list", page(l, r.i("pageNum", 1), size), "total", l.size(), "pageSize", size, "pages", (l.size() + size - 1) / size));
        });
        ROUTES.put("app_zidian/api/distribution/user_cash_out", r -> {
            User u = r.need();
            int amount = r.i("withdrawAmount", 0), min = Integer.parseInt(Dict.str("params", "minWithdrawAmount"));
            String account = r.s("withdrawPaypalAccount", "");
            if (account.isEmpty()) throw new Fail(500, "请填写 PayPal 账号 (enter a PayPal account)");
            if (amount < min) throw new Fail(500, "最低提现金额为 " + min / 100.0 + " (minimum amount)");
            if (amount > u.balance) throw new Fail(500, "余额不足，可提现 " + u.balance / 100.0 + " (balance too low)");
            u.balance -= amount;
            u.frozen += amount;
            u.withdrawals.add(m("incomeName", "提现", "incomeContent", "PayPal " + account, "createTime", date(System.currentTimeMillis()),
                    "incomeClassify", 2, "incomeChange", amount));
            r.msg = "提现申请已提交 (withdrawal requested)";
            return m();
        });
        ROUTES.put("core/addNewWord", r -> {
            for (String k : List.of("wordName", "userEmail", "userCity"))
                if (r.s(k, "").trim().isEmpty()) throw new Fail(500, "请填写 " + k + " (missing " + k + ")");
            SUGGESTIONS.add(m("id", ++seq, "wordName", r.s("wordName"), "userEmail", r.s("userEmail"), "userCity", r.s("userCity"),
                    "introduction", r.s("introduction", ""), "reference", r.s("reference", ""), "userId", r.user == null ? 0 : r.user.id));
            r.msg = "感谢你的建议 (thank you)";
            return m("orderCode", "S" + seq, "orderDesc", r.s("wordName"));
        });
    }
}
