/*
 * The reply shapes the app's clients read (see the callers in BaseClient and JsonUtil):
 * form style {success, msg, obj, state:"success", stateCode:"00"} (the gate of BaseClient.httpRequest),
 * and JSON style {respCode:200, respMsg, datas} (BaseClient.postHttp: 500 = failure with respMsg, 401 = log in again).
 * Each returns a mutable map so a controller can add the extra keys its callers read.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    private Reply() {
    }

    public static Map<String, Object> form(boolean success, String msg, Object obj) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("msg", msg);
        m.put("obj", obj);
        m.put("state", "success");
        m.put("stateCode", "00");
        return m;
    }

    public static Map<String, Object> ok(Object datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("respCode", 200);
        m.put("respMsg", "操作成功");
        m.put("datas", datas);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("respCode", 500);
        m.put("respMsg", msg);
        return m;
    }

    public static Map<String, Object> unauthorized() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("respCode", 401);
        m.put("respMsg", "登录已失效，请重新登录");
        return m;
    }
}
