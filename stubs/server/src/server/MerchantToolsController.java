/*
 * Stands for the merchant's marketing texts and cashiers on 8600. Texts (table "notes": id, merchantId, title, content,
 * creation_time yyyyMMddHHmmss, state checking/sended/pass as the review left it): statement getNoteByState lists
 * those in a state (of merchant_id when given), newest first, from row start, num rows; addNote hands a new one in
 * for review (checking). Cashiers (table "cashiers": id, merchantId, name, mobile, password, idCard, headImageUrl,
 * cashierType): ci/cashierController.do getCashierList, saveOrUpdateCashier (a new one when no id; a phone number
 * is one cashier's only) and deleteCashier (cashierId).
 */
package server;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MerchantToolsController {
    private static final String CASHIER = "/ci/cashierController.do?";

    public void register(Routes routes) {
        ExecuteController.id("getNoteByState", req -> {
            String merchant = req.param("merchant_id");
            List<Map<String, Object>> rows = req.store().select("notes", r -> Store.same(r.get("state"), req.param("state"))
                    && (merchant == null || Store.same(r.get("merchantId"), merchant)));
            Collections.reverse(rows);
            int start = req.intParam("start", 0);
            int num = req.intParam("num", 10);
            return rows.subList(Math.min(start, rows.size()), Math.min(start + num, rows.size()));
        });
        ExecuteController.id("addNote", req -> {
            if (req.param("title", "").isEmpty() || req.param("content", "").isEmpty()) {
                return 0;
            }
            req.store().insert("notes", "id", AuthController.row("merchantId", req.param("merchant_id"),
                    "title", req.param("title"), "content", req.param("content"),
                    "creation_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "state", "checking"));
            return 1;
        });
        routes.add(CASHIER + "getCashierList", req -> Reply.form(true, "成功",
                req.store().where("cashiers", "merchantId", req.param("merchantId", ""))));
        routes.add(CASHIER + "saveOrUpdateCashier", this::save);
        routes.add(CASHIER + "deleteCashier", req -> {
            boolean gone = req.store().delete("cashiers", "id", req.param("cashierId", "")) > 0;
            return Reply.form(gone, gone ? "删除成功" : "营业员不存在", null);
        });
    }

    private Object save(Request req) {
        String id = req.param("id");
        Map<String, Object> other = req.store().find("cashiers", "mobile", req.param("mobile", ""));
        if (other != null && !Store.same(other.get("id"), id)) {
            return Reply.form(false, "该手机号已是营业员", null);
        }
        Map<String, Object> row = AuthController.row("merchantId", req.param("merchantId"), "name", req.param("name"),
                "mobile", req.param("mobile"), "password", req.param("password"), "idCard", req.param("idCard"),
                "headImageUrl", req.param("headImageUrl"), "cashierType", (long) req.intParam("cashierType", 1));
        if (id == null) {
            req.store().insert("cashiers", "id", row);
        } else if (req.store().update("cashiers", "id", id, row) == 0) {
            return Reply.form(false, "营业员不存在", null);
        }
        return Reply.form(true, "保存成功", null);
    }
}
