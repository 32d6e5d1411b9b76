/*
 * Stands for the chain of stores, merchantMultiAccoController.do. A chain is its head store (the merchant of the
 * user who is its "maxStore"; its balance is that user's shop balance, table "supplyAccounts") and its branches
 * (table "chainStores": merchantId, headMerchantId, money; each branch is a merchant of table "merchants", which gives
 * its title and address, as for any shop).
 * getALLStoresAccount: the head store, then its branches; getBranchStores: the branches (both paged by page, rows;
 * rows 0 gives all). branchStoresTransInto moves the balances of the branches in storeIds into the head store and
 * keeps a record (table "transIntoRecords": headMerchantId, createTime, outMerchantName, inMerchantName, money);
 * getTransIntoRecord pages them, newest first. changeStore answers the user (obj[0], as the login does) working in
 * another store of the chain.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChainController {
    private static final String MULTI = "/merchantMultiAccoController.do?";

    public void register(Routes routes) {
        routes.add(MULTI + "getALLStoresAccount", req -> {
            List<Map<String, Object>> stores = new ArrayList<>();
            Map<String, Object> head = head(req.store(), req.param("merchantId", ""));
            if (head != null) {
                stores.add(head);
            }
            stores.addAll(branches(req.store(), req.param("merchantId", "")));
            return Reply.form(true, "", paged(req, stores));
        });
        routes.add(MULTI + "getBranchStores", req -> Reply.form(true, "", paged(req, branches(req.store(), req.param("merchantId", "")))));
        routes.add(MULTI + "branchStoresTransInto", this::transInto);
        routes.add(MULTI + "getTransIntoRecord", req -> {
            List<Map<String, Object>> rows = req.store().where("transIntoRecords", "headMerchantId", req.param("merchantId", ""));
            rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("createTime"))).reversed());
            return Reply.form(true, "", paged(req, rows));
        });
        routes.add(MULTI + "changeStore", req -> {
            Map<String, Object> user = req.store().find("users", "userId", req.param("userId", ""));
            String headId = user == null ? "" : String.valueOf(user.get("merchantId"));
            String to = req.param("merchantId", "");
            Map<String, Object> store = to.equals(headId) ? head(req.store(), headId) : null;
            for (Map<String, Object> branch : branches(req.store(), headId)) {
                store = Store.same(branch.get("id"), to) ? branch : store;
            }
            if (store == null) {
                return Reply.form(false, "该店铺不属于本连锁", null);
            }
            Map<String, Object> at = new LinkedHashMap<>(user);
            at.put("merchantId", store.get("id"));
            Map<String, Object> view = AuthController.loggedIn(req.store(), at);
            view.put("merchantName", store.get("title"));
            view.put("maxStore", to.equals(headId));
            return Reply.form(true, "切换成功", new Object[]{view});
        });
    }

    private Object transInto(Request req) {
        String headId = req.param("merchantId", "");
        Map<String, Object> headUser = MerchantWalletController.owner(req.store(), headId);
        Map<String, Object> account = headUser == null ? null : req.store().find("supplyAccounts", "userId", headUser.get("userId"));
        if (account == null) {
            return Reply.form(false, "总店账户不存在", null);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        double total = 0;
        for (String id : req.param("storeIds", "").split(",")) {
            Map<String, Object> branch = req.store().find("chainStores", "merchantId", id.trim());
            if (branch == null || !Store.same(branch.get("headMerchantId"), headId)) {
                return Reply.form(false, "请选择本连锁的分店", null);
            }
            double money = ((Number) branch.get("money")).doubleValue();
            if (money <= 0) {
                continue;
            }
            branch.put("money", 0.0);
            total += money;
            req.store().insert("transIntoRecords", null, AuthController.row("headMerchantId", Long.parseLong(headId), "createTime", now,
                    "outMerchantName", req.store().find("merchants", "id", branch.get("merchantId")).get("title"),
                    "inMerchantName", headUser.get("merchantName"), "money", money));
        }
        account.put("balance", ((Number) account.get("balance")).doubleValue() + total);
        return Reply.form(true, "已转入¥" + MerchantWalletController.money(total), null);
    }

    /** The head store as a row of the chain's list (id, title, address, money), or null. */
    private static Map<String, Object> head(Store store, String headId) {
        Map<String, Object> user = MerchantWalletController.owner(store, headId);
        return user == null ? null : AuthController.row("id", user.get("merchantId"), "title", user.get("merchantName"),
                "address", "", "money", MerchantWalletController.balance(store, String.valueOf(user.get("userId"))));
    }

    private static List<Map<String, Object>> branches(Store store, String headId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : store.where("chainStores", "headMerchantId", headId)) {
            Map<String, Object> m = store.find("merchants", "id", b.get("merchantId"));
            out.add(AuthController.row("id", b.get("merchantId"), "title", m.get("title"), "address", m.get("address"),
                    "money", b.get("money")));
        }
        return out;
    }

    private static <T> List<T> paged(Request req, List<T> rows) {
        return Store.page(rows, req.intParam("page", 1), req.intParam("rows", 10));
    }
}
