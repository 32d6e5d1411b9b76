/*
 * Stands for the merchant's message centre, 8604 messageController.do (table "merchantMessages": id, userId,
 * title, remark, reDate, reTime, titleImgUrl, bodyUrl, bombImgUrl, typeId, refId, bomb): getMessageListByUserId
 * pages the user's messages, newest first (pageNum, pageSize); getBombMessageList gives the user's pop-up ads
 * (bomb true); messagePage shows one message (id) as a plain page, the page its bodyUrl names.
 */
package server;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MerchantMessageController {
    static final String MESSAGE = "/messageController.do?";

    public void register(Routes routes) {
        routes.add(MESSAGE + "getMessageListByUserId", req -> {
            List<Map<String, Object>> rows = req.store().where("merchantMessages", "userId", req.param("userId", ""));
            rows.sort(Comparator.comparing((Map<String, Object> r) -> r.get("reDate") + " " + r.get("reTime")).reversed());
            return Reply.form(true, "成功", Store.page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
        });
        routes.add(MESSAGE + "getBombMessageList", req -> Reply.form(true, "成功",
                req.store().where("merchantMessages", "userId", req.param("userId", ""), "bomb", true)));
        routes.add(MESSAGE + "messagePage", req -> {
            Map<String, Object> m = req.store().find("merchantMessages", "id", req.param("id", ""));
            return m == null ? null : OpenStoreController.page(String.valueOf(m.get("title")), String.valueOf(m.get("remark")));
        });
    }
}
