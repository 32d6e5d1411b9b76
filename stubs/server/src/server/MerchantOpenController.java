/*
 * Stands for the salesman's merchant development (courierOpenUpMerchantController.do on 8600 and the pickers it
 * reads): a new merchant application ("merchant_applications") is filed by the salesman (courierId) with a
 * contract number handed out by getContractId ("merchant_contracts"), its group ("merchant_groups"), business
 * positioning ("business_types" by groupId), city ("merchant_cities"), business area ("org_business"), brands
 * (the brand categories, table "brandCategories") and options ("merchant_options"); it waits under review (state
 * "1") until passed ("2") or rejected ("3", with refuseReason); a rejected one is sent again under its id, a passed
 * one edited by developDetailsEditor.do. existUser tells whether a mobile is already a user's. Replies take the
 * shape each caller reads: form style, {code:0, obj} or the ResponseMessage {code:"1", response:{body}}.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MerchantOpenController {
    static final String OPEN = "/ci/courierOpenUpMerchantController.do?";
    static final List<String> FIELDS = Arrays.asList("merchantName", "mobile", "shopkeeper", "groupId", "address",
            "longitude", "latitude", "cityId", "merchantImgUrl", "merchantImgUrll", "merchantImgUrlll", "contractNo",
            "foodServiceLicense", "businessJson", "vulnerableParts", "fullVehicleParts", "cooperation", "areaId");

    public void register(Routes routes) {
        routes.add(OPEN + "getMerchantGroup", req -> Reply.form(true, "成功", req.store().table("merchant_groups")));
        routes.add(OPEN + "getContractId", req -> {
            long n = req.store().nextId("merchant_contracts", "id");
            String no = "HT" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", n);
            req.store().insert("merchant_contracts", "id", AuthController.row("id", n, "contractNo", no));
            return Reply.form(true, "成功", no);
        });
        routes.add(OPEN + "saveMerchantInformation", this::save);
        routes.add(OPEN + "getOpenUpMerchantRecord", req -> {
            List<Map<String, Object>> rows = req.store().where("merchant_applications",
                    "courierId", req.param("courierId"), "state", req.param("state"));
            Collections.reverse(rows);
            return Reply.form(true, "成功", Store.page(rows, req.intParam("page", 1), req.intParam("rows", 10)));
        });
        routes.add(OPEN + "getMerchantApplyInfo", req -> {
            Map<String, Object> a = req.store().find("merchant_applications", "id", req.param("id"));
            return a == null ? Reply.form(false, "商家不存在", null) : Reply.form(true, "成功", a);
        });
        routes.add("/orgController.do?getOrgIdAndName", req -> Reply.form(true, "成功", req.store().table("merchant_cities")));
        routes.add("/userController.do?existUser", req -> AuthController.row("code",
                req.store().find("users", "mobile", req.param("mobile")) == null ? "1" : "0"));
        routes.add(ChannelToolsController.LINK + "getOrgBusiness.do", req ->
                ChannelToolsController.message("1", "成功", req.store().table("org_business")));
        routes.add("/customerManagement/getBusinessType.do", req ->
                code(req.store().where("business_types", "groupId", req.param("groupId"))));
        routes.add("/merchantController/getBrandAndCategory.do", req -> code(req.store().table("brandCategories")));
        routes.add("/merchantController/getOption.do", req -> code(req.store().table("merchant_options")));
        routes.add(ChannelToolsController.LINK + "developDetailsEditor.do", this::edit);
    }

    static Map<String, Object> code(Object obj) {
        return AuthController.row("code", 0, "msg", "成功", "obj", obj);
    }

    private Object save(Request req) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String f : FIELDS) {
            fields.put(f, req.param(f));
        }
        Map<String, Object> group = req.store().find("merchant_groups", "id", req.param("groupId"));
        Map<String, Object> city = req.store().find("merchant_cities", "cityId", req.param("cityId"));
        fields.put("groupName", group == null ? null : group.get("name"));
        fields.put("orgName", city == null ? null : city.get("orgName"));
        fields.put("remarks", req.param("contacts"));
        fields.put("cooperation", req.intParam("cooperation", 0));
        fields.put("state", "1");
        fields.put("refuseReason", null);
        fields.put("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String id = req.param("id", "");
        if (!id.isEmpty()) {
            Map<String, Object> old = req.store().find("merchant_applications", "id", id);
            if (old == null || !Store.same(old.get("courierId"), req.param("courierId")) || !"3".equals(old.get("state"))) {
                return Reply.form(false, "该商家不能再次提交", null);
            }
            old.putAll(fields);
            return Reply.form(true, "已重新提交，请等待审核", id);
        }
        if (req.store().find("users", "mobile", req.param("mobile")) != null) {
            return Reply.form(false, "该手机号码已经注册", null);
        }
        fields.put("courierId", req.param("courierId"));
        long next = req.store().nextId("merchant_applications", "id");
        fields.put("id", String.valueOf(next));
        req.store().insert("merchant_applications", null, fields);
        return Reply.form(true, "提交成功，请等待审核", fields.get("id"));
    }

    private Object edit(Request req) {
        Map<String, Object> a = req.store().find("merchant_applications", "id", req.param("id"));
        if (a == null || !"2".equals(a.get("state"))) {
            return AuthController.row("code", 0, "msg", "商家不存在或未通过审核");
        }
        for (String f : Arrays.asList("merchantName", "shopkeeper", "groupId", "address", "longitude", "latitude",
                "cityId", "cooperation", "merchantImgUrl", "merchantImgUrll", "merchantImgUrlll", "foodServiceLicense",
                "vulnerableParts", "remarks")) {
            a.put(f, req.param(f));
        }
        a.put("cooperation", req.intParam("cooperation", 0));
        return AuthController.row("code", 1, "msg", "修改成功");
    }
}
