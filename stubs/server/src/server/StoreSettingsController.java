/*
 * Stands for the merchant's store settings (table "merchants", id = the merchant's id: display Y/N/S, notice,
 * mobile, address, deliveryBegin, deliveryScope, showMemberCenter, and the header's title, logo_url, kindName,
 * isSubbranch): ci/merchantController.do?findMyMechant answers the settings, save changes the fields posted
 * (display, mobile, notice, deliveryBegin) of the merchant "id", updateDeliveryScope the range (1-10 km);
 * 8604 merchantController.do?getMyMerchant answers the header, saveMerchantAddr keeps where the shop was located
 * (addr, lat, lon). Opening hours (table "merchantOpenTimes": id,
 * merchantId, startTime, endTime HH:mm:ss): findTimeList lists them, saveOpenTime changes the ones posted as a
 * JSON array in "params" (the end must be after the start). The QR plates bound to the merchant (table
 * "merchantQrCodes": id, merchantId, codeId, codeName): getGatheringQrCodeList lists them with the picture of each
 * (codeUrl), bindingMultipleQRcode binds a plate not bound yet, modificationQrCodeName renames a binding (qrCodeId
 * = its id). feedback.do?unreadMessagesLocalRead tells whether the user has feedback replies unread (table
 * "feedbackUnread": userId, unread have/notHave) and, asked with getIntoAGroove=read, marks them read.
 * controller.do?execute ids=getVersionCode gives the app's newest release of the type asked (table "appVersions":
 * type, min_version, current_version, forceupdate, message, download_url), for the settings' version check.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoreSettingsController {
    static final String CI = "/ci/merchantController.do?";

    public void register(Routes routes) {
        ExecuteController.id("getVersionCode", req -> req.store().where("appVersions", "type", req.param("type", "")));
        routes.add(CI + "findMyMechant", req -> {
            Map<String, Object> m = merchant(req, "merchantId");
            return m == null ? Reply.form(false, "商户不存在", null) : Reply.form(true, "成功", m);
        });
        routes.add("/merchantController.do?getMyMerchant", req -> {
            Map<String, Object> m = merchant(req, "merchantId");
            return m == null ? Reply.form(false, "商户不存在", null) : Reply.form(true, "成功", AuthController.row("title", m.get("title"),
                    "logo_url", m.get("logo_url"), "kindName", m.get("kindName"), "isSubbranch", m.get("isSubbranch")));
        });
        routes.add("/merchantController.do?saveMerchantAddr", req -> {
            Map<String, Object> m = merchant(req, "merchantId");
            if (m == null || req.param("lat", "").isEmpty() || req.param("lon", "").isEmpty()) {
                return Reply.form(false, m == null ? "商户不存在" : "位置不全", null);
            }
            m.put("address", req.param("addr", ""));
            m.put("latitude", req.param("lat"));
            m.put("longitude", req.param("lon"));
            return Reply.form(true, "已保存", null);
        });
        routes.add(CI + "save", req -> {
            Map<String, Object> m = merchant(req, "id");
            if (m == null) {
                return Reply.form(false, "商户不存在", null);
            }
            for (String field : new String[]{"display", "mobile", "notice", "deliveryBegin"}) {
                if (req.param(field) != null) {
                    m.put(field, req.param(field));
                }
            }
            return Reply.form(true, "修改成功", null);
        });
        routes.add(CI + "updateDeliveryScope", req -> {
            Map<String, Object> m = merchant(req, "merchantId");
            double km = SupplyOrderController.num(req.param("deliveryScope", "0"));
            if (m == null || km < 1 || km > 10) {
                return Reply.form(false, m == null ? "商户不存在" : "配送距离须在1到10公里之间", null);
            }
            m.put("deliveryScope", req.param("deliveryScope"));
            return Reply.form(true, "修改成功", null);
        });
        routes.add(CI + "findTimeList", req -> Reply.form(true, "成功", req.store().where("merchantOpenTimes", "merchantId", req.param("merchantId", ""))));
        routes.add(CI + "saveOpenTime", this::saveOpenTime);
        routes.add(CI + "getGatheringQrCodeList", req -> {
            List<Map<String, Object>> codes = new ArrayList<>();
            for (Map<String, Object> bound : req.store().where("merchantQrCodes", "merchantId", req.param("merchantId", ""))) {
                Map<String, Object> code = new LinkedHashMap<>(bound);
                codes.add(code);
                code.put("codeUrl", "http://203.0.113.10:8600" + TwoDimensionalCodeController.PATH + "&width=300&height=300&type=plate&content=" + code.get("codeId"));
            }
            return Reply.form(true, "成功", codes);
        });
        routes.add(CI + "bindingMultipleQRcode", req -> {
            String codeId = req.param("qrCodeId", "");
            String name = req.param("qrCodeName", "");
            if (codeId.isEmpty() || name.isEmpty()) {
                return Reply.form(false, "收款码或名称不能为空", null);
            }
            if (req.store().find("merchantQrCodes", "codeId", codeId) != null) {
                return Reply.form(false, "该收款码已被绑定", null);
            }
            req.store().insert("merchantQrCodes", "id", AuthController.row("merchantId", Long.valueOf(req.param("merchantId", "0")),
                    "codeId", codeId, "codeName", name));
            return Reply.form(true, "绑定成功", null);
        });
        routes.add(CI + "modificationQrCodeName", req -> {
            List<Map<String, Object>> codes = req.store().where("merchantQrCodes", "id", req.param("qrCodeId", ""), "merchantId", req.param("merchantId", ""));
            if (codes.isEmpty()) {
                return Reply.form(false, "收款码不存在", null);
            }
            codes.get(0).put("codeName", req.param("QrCodeName", ""));
            return Reply.form(true, "修改成功", null);
        });
        routes.add("/feedback.do?unreadMessagesLocalRead", req -> {
            Map<String, Object> row = req.store().find("feedbackUnread", "userId", req.param("userId", ""));
            if (row != null && "read".equals(req.param("getIntoAGroove"))) {
                row.put("unread", "notHave");
            }
            return Reply.form(true, "成功", AuthController.row("unread", row == null ? "notHave" : row.get("unread")));
        });
    }

    static Map<String, Object> merchant(Request req, String idParam) {
        return req.store().find("merchants", "id", req.param(idParam, ""));
    }

    private Object saveOpenTime(Request req) {
        List<Map<String, Object>> times = new Gson().fromJson(req.param("params", "[]"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        for (Map<String, Object> t : times) {
            String start = String.valueOf(t.get("startTime"));
            String end = String.valueOf(t.get("endTime"));
            if (!start.matches("\\d\\d:\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d:\\d\\d") || end.compareTo(start) <= 0) {
                return Reply.form(false, "营业时间有误", null);
            }
            if (req.store().update("merchantOpenTimes", "id", Store.normalize(t.get("id")), AuthController.row("startTime", start, "endTime", end)) == 0) {
                return Reply.form(false, "营业时间不存在", null);
            }
        }
        return Reply.form(true, "保存成功", null);
    }
}
