/*
 * Stands for the logins of other devices by the merchant's scan (scanner intoFlag 6): a shop screen shows a QR code
 * holding its key, the phone picks the board the screen opens and 8607 screen/setEquipment.action binds the key to
 * the user and board (table "equipments": equipmentKey, userId, type) {code "00", success, message}; a web page
 * shows {"type":"pc", code} and saas.api.example/order/api.php (s=/api/public/appcode_login) lets that code in for
 * the user when mcode is MD5(code + user_id + the sign salt) (table "pcLogins": code, userId).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScreenController {
    /** The salt the app adds before signing a web login code. */
    static final String SIGN_SALT = "<SIGN_SALT>";

    public void register(Routes routes) {
        routes.add("/screen/setEquipment.action", req -> {
            boolean known = req.store().update("equipments", "equipmentKey", req.param("equipmentKey", ""),
                    AuthController.row("userId", req.param("userId"), "type", req.param("type"))) > 0;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("code", known ? "00" : "01");
            m.put("success", known);
            m.put("message", known ? "登录成功" : "设备不存在，请重新扫码");
            return m;
        });
        routes.add("/order/api.php", req -> {
            String code = req.param("code", "");
            boolean signed = AuthController.md5(code + req.param("user_id") + SIGN_SALT).equalsIgnoreCase(req.param("mcode", ""));
            if (!"/api/public/appcode_login".equals(req.param("s")) || !signed || code.isEmpty()) {
                return AuthController.row("success", false, "msg", "登录码无效，请刷新网页");
            }
            req.store().insert("pcLogins", null, AuthController.row("code", code, "userId", req.param("user_id")));
            return AuthController.row("success", true, "msg", "登录成功");
        });
    }
}
