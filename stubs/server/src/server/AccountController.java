/*
 * Stands for the salesman's account on the sales-center API: auth/changePassword (the password salesLogin then
 * checks), auth/getHeadImg and auth/changeHeadImg (the avatar address kept in the user's row), and the client
 * upgrade check user-center/clientupgrade/queryMenu, whose jsonUrl points at clientupgrade/version: the newest
 * row of table "clientVersions" for that client, in the update JSON that XUpdate reads.
 */
package server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountController {
    private static final String UPGRADE = "/user-center/clientupgrade/";

    public void register(Routes routes) {
        routes.withToken(VisitController.FRONT + "auth/changePassword", (req, user) -> {
            String password = req.param("password", "");
            if (password.length() < 6) {
                return Reply.fail("密码不得少于6位");
            }
            user.put("password", password);
            return Reply.ok(AuthController.view(user));
        });
        routes.withToken(VisitController.FRONT + "auth/getHeadImg", (req, user) ->
                Reply.ok(user.get("headImgUrl") == null ? "" : user.get("headImgUrl")));
        routes.withToken(VisitController.FRONT + "auth/changeHeadImg", (req, user) -> {
            user.put("headImgUrl", req.param("headImgUrl", ""));
            return Reply.ok(null);
        });
        routes.withToken(UPGRADE + "queryMenu", (req, user) -> {
            Map<String, Object> v = newest(req);
            if (v == null) {
                return Reply.ok(null);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", v.get("VersionName"));
            m.put("jsonUrl", "https://smi.api.example" + UPGRADE + "version?clientType=" + v.get("clientType") + "&type=" + v.get("type"));
            return Reply.ok(m);
        });
        routes.add(UPGRADE + "version", req -> {
            Map<String, Object> v = newest(req);
            return v == null ? Reply.fail("无版本信息") : v;
        });
    }

    private static Map<String, Object> newest(Request req) {
        List<Map<String, Object>> rows = req.store().where("clientVersions", "clientType", req.param("clientType", ""),
                "type", req.param("type", ""));
        Map<String, Object> best = null;
        for (Map<String, Object> r : rows) {
            if (best == null || ((Number) r.get("VersionCode")).longValue() > ((Number) best.get("VersionCode")).longValue()) {
                best = r;
            }
        }
        return best;
    }
}
