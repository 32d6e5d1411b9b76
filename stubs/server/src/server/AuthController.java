/*
 * Stands for the backend's logins and passwords (table "users"; plain passwords as seeded, "md5Password" once reset):
 * the legacy login wUserController.do?userLogin, the service session key controller.do?login&id=getAccess
 * (checked against the service accounts of table "apiAccounts": login_name, password),
 * the sales-center token login auth/salesLogin (table "tokens"), the SMS code smsController.do?sendSmsValidateCode
 * (table "smsCodes": phone, code; nothing is sent, the code is answered as the app reads it) and
 * merchantOpenStoreController.do?retrievePassword.
 */
package server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AuthController {
    /** The salt LoginActivity adds before hashing the password it sends to userLogin. */
    static final String LOGIN_SALT = "@4!@#@W$%@";
    /** The salt ResetLoginPasswordActivity adds before hashing the new password it sends to retrievePassword. */
    static final String RESET_SALT = "PASSWORD_SALT_PLACEHOLDER";
    private final Random random = new Random();

    public void register(Routes routes) {
        routes.add("/ci/wUserController.do?userLogin", this::userLogin);
        routes.add("/controller.do?login", req -> {
            Map<String, Object> account = req.store().find("apiAccounts", "login_name", req.param("login_name", ""));
            if (account == null || !Store.same(account.get("password"), req.param("password", ""))) {
                Map<String, Object> refused = Reply.form(false, "用户名或密码错误", null);
                refused.put("state", "fail");
                refused.put("stateCode", "01");
                return refused;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sessionkey", req.store().insert("sessions", null, row("sessionkey", UUID.randomUUID().toString())).get("sessionkey"));
            m.put("success", true);
            m.put("stateCode", "00");
            m.put("state", "success");
            return m;
        });
        routes.add("/sales-center/front/auth/salesLogin", this::salesLogin);
        routes.add("/ci/smsController.do?sendSmsValidateCode", this::sendSmsCode);
        routes.add("/merchantOpenStoreController.do?retrievePassword", this::retrievePassword);
    }

    private Object userLogin(Request req) {
        String name = req.param("username", "");
        Map<String, Object> user = req.store().find("users", "username", name);
        if (user == null) {
            user = req.store().find("users", "mobile", name);
        }
        String sent = req.param("password", "");
        if (user == null || !(sent.equalsIgnoreCase(md5(user.get("password") + LOGIN_SALT))
                || sent.equalsIgnoreCase(String.valueOf(user.get("md5Password"))))) {
            return Reply.form(false, "用户名或密码错误", new Object[0]);
        }
        Map<String, Object> m = Reply.form(true, "登录成功", new Object[]{loggedIn(req.store(), user)});
        m.put("isOldPass", user.containsKey("isOldPass") ? user.get("isOldPass") : 0);
        return m;
    }

    private Object salesLogin(Request req) {
        Map<String, Object> user = req.store().find("users", "mobile", req.param("mobile", ""));
        String sent = req.param("password", "");
        if (user == null || !(sent.equals(user.get("password"))
                || md5(sent + RESET_SALT).equalsIgnoreCase(String.valueOf(user.get("md5Password"))))) {
            return Reply.fail("手机号或密码错误");
        }
        Map<String, Object> datas = new LinkedHashMap<>();
        for (String key : new String[]{"role", "headImgUrl", "sex", "nickname", "mobile", "typeId", "type", "username"}) {
            datas.put(key, user.get(key));
        }
        datas.put("token", issueToken(req.store(), user));
        return Reply.ok(datas);
    }

    private Object sendSmsCode(Request req) {
        String phone = req.param("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return Reply.form(false, "手机号码有误", null);
        }
        int length = Math.max(4, Math.min(8, req.intParam("length", 4)));
        StringBuilder code = new StringBuilder();
        while (code.length() < length) {
            code.append(random.nextInt(10));
        }
        req.store().delete("smsCodes", "phone", phone);
        req.store().insert("smsCodes", null, row("phone", phone, "code", code.toString()));
        return Reply.form(true, "验证码已发送", code.toString());
    }

    private Object retrievePassword(Request req) {
        String phone = req.param("phone", "");
        Map<String, Object> sms = req.store().find("smsCodes", "phone", phone);
        if (sms == null || !Store.same(sms.get("code"), req.param("code"))) {
            return Reply.form(false, "验证码错误", null);
        }
        if (req.store().find("users", "mobile", phone) == null) {
            return Reply.form(false, "该手机号未注册", null);
        }
        Map<String, Object> changes = row("md5Password", req.param("password", ""), "isOldPass", 0);
        changes.put("password", null);
        req.store().update("users", "mobile", phone, changes);
        req.store().delete("smsCodes", "phone", phone);
        return Reply.form(true, "登录密码重置成功！", null);
    }

    /** Issues a sales-center token for the user and keeps it in table "tokens". */
    public static String issueToken(Store store, Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.insert("tokens", null, row("token", token, "userId", user.get("userId")));
        return token;
    }

    /**
     * The user as the app's domain.User reads it: the row without its passwords; loginIsMaxStore tells that the
     * user logged in at the head store of a chain (maxStore of the row), whichever store of it the user then works in.
     */
    public static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>(user);
        m.remove("password");
        m.remove("md5Password");
        m.put("loginIsMaxStore", Boolean.TRUE.equals(user.get("maxStore")));
        return m;
    }

    /**
     * The user as a login answers it: view(user) with the balance of the user's wallet (money, as the wallet screens read it)
     * and the bid of the user's shop (bidding_money, table "biddingStores", 0 for a shop that has none).
     */
    public static Map<String, Object> loggedIn(Store store, Map<String, Object> user) {
        Map<String, Object> m = view(user);
        Map<String, Object> wallet = store.find("wallet_accounts", "userId", user.get("userId"));
        m.put("money", String.valueOf(wallet == null ? 0.0 : wallet.get("balance")));
        Map<String, Object> bid = store.find("biddingStores", "mer_id", user.get("merchantId"));
        m.put("bidding_money", bid == null ? 0.0 : bid.get("bidding_money"));
        return m;
    }

    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
