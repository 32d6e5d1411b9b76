/*
 * Stands for merchantOpenStoreController.do, registering a shop and applying for online takeaway: ifExistPhone
 * answers success when the phone is free to register (no user has it); confirmRegister ("datas": phone,
 * merchantName, password as the app hashes it, inviteCode) makes the merchant (table "merchants", with an id no shop
 * holds, the bidding stores' too) and its owner
 * (table "users", logging in with the phone and that hash); openWaimai ("datas": address, cityName, mobile,
 * nickname, latitude, longitude, merchantId) keeps the shop's address and, when takeaway is not applied for or was
 * refused, files the application; getApplyWaimaiStatus answers it as obj: 0 not applied, 1 being reviewed,
 * 2 open, 4 refused. And the agreements the register and recharge screens show, as plain pages.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class OpenStoreController {
    static final String OPEN = "/merchantOpenStoreController.do?";

    public void register(Routes routes) {
        routes.add(OPEN + "ifExistPhone", req -> req.store().find("users", "mobile", req.param("phone", "")) == null
                ? Reply.form(true, "可以注册", null) : Reply.form(false, "该手机号已注册，请直接登录", null));
        routes.add(OPEN + "confirmRegister", this::confirmRegister);
        routes.add(OPEN + "openWaimai", this::openWaimai);
        routes.add(OPEN + "getApplyWaimaiStatus", req -> {
            Map<String, Object> m = StoreSettingsController.merchant(req, "merchantId");
            return Reply.form(m != null, m == null ? "商户不存在" : "成功", m == null ? 0 : m.get("applyWaimaiStatus"));
        });
        routes.add("/agreementController/getAgreement.do", req -> page("用户服务协议",
                "注册即表示您同意按本协议使用商户服务：如实填写门店信息，妥善保管登录密码。"));
        routes.add("/agreementController/getMemberAgreement.do", req -> page("商户充值协议",
                "充值金额及赠送金额存入会员余额，仅用于采购支付，不可提现。"));
    }

    /** A plain page with a title and one paragraph. */
    static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static Map<String, Object> datas(Request req) {
        Map<String, Object> d = new Gson().fromJson(req.param("datas", "{}"), new TypeToken<Map<String, Object>>() { }.getType());
        return d == null ? AuthController.row() : d;
    }

    private Object confirmRegister(Request req) {
        Map<String, Object> d = datas(req);
        String phone = String.valueOf(d.get("phone"));
        String name = String.valueOf(d.get("merchantName")).trim();
        if (!phone.matches("1\\d{10}") || name.isEmpty() || "null".equals(name) || d.get("password") == null) {
            return Reply.form(false, "注册信息不完整", null);
        }
        if (req.store().find("users", "mobile", phone) != null) {
            return Reply.form(false, "该手机号已注册，请直接登录", null);
        }
        long id = Math.max(req.store().nextId("merchants", "id"), req.store().nextId("biddingStores", "mer_id"));
        Map<String, Object> merchant = req.store().insert("merchants", "id", AuthController.row("id", id, "title", name, "display", "Y",
                "mobile", phone, "kindName", "便利店", "isSubbranch", 0, "showMemberCenter", true, "applyWaimaiStatus", 0,
                "deliveryBegin", "0", "deliveryScope", "3", "minRecharge", "50", "inviteCode", d.get("inviteCode")));
        Map<String, Object> user = AuthController.row("username", phone, "md5Password", d.get("password"), "mobile", phone,
                "nickname", name, "role", "商户", "type", "商户", "typeId", "2", "roleId", 0, "merchantId", merchant.get("id"),
                "merchantName", name, "merchantSource", "1", "storeType", 1, "isCreator", "Y", "maxStore", true,
                "defaultStore", true, "isOldPass", 0);
        req.store().insert("users", "userId", user);
        return Reply.form(true, "注册成功", AuthController.row("userId", user.get("userId"), "merchantId", merchant.get("id")));
    }

    private Object openWaimai(Request req) {
        Map<String, Object> d = datas(req);
        Map<String, Object> m = req.store().find("merchants", "id", Store.normalize(d.get("merchantId")));
        String address = String.valueOf(d.get("address")).trim();
        if (m == null || address.isEmpty() || "null".equals(address)) {
            return Reply.form(false, m == null ? "商户不存在" : "请填写店铺地址", null);
        }
        for (String field : new String[]{"address", "cityName", "latitude", "longitude"}) {
            m.put(field, String.valueOf(d.get(field)));
        }
        if (d.get("nickname") != null && !String.valueOf(d.get("nickname")).isEmpty()) {
            m.put("title", d.get("nickname"));
        }
        if (d.get("mobile") != null && !String.valueOf(d.get("mobile")).isEmpty()) {
            m.put("mobile", d.get("mobile"));
        }
        Object status = m.get("applyWaimaiStatus");
        if (Store.same(status, 0) || Store.same(status, 4)) {
            m.put("applyWaimaiStatus", 1);
            return Reply.form(true, "申请已提交，请等待审核", null);
        }
        return Reply.form(true, "保存成功", null);
    }
}
