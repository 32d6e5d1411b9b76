/*
 * Stands for the users a merchant invited (table "invitedUsers": inviterId = the inviting user's id, userName,
 * telephone, headImage, isIdentification 1 verified / 0 not): AppUserMerchantController/getMerchantInvitedUserInfo.do
 * counts them (all, verified, not) and pages them (page, rows).
 */
package server;

import java.util.List;
import java.util.Map;

public class InvitedUserController {

    public void register(Routes routes) {
        routes.add("/AppUserMerchantController/getMerchantInvitedUserInfo.do", req -> {
            List<Map<String, Object>> rows = req.store().where("invitedUsers", "inviterId", req.param("userId", ""));
            long verified = rows.stream().filter(r -> Store.same(r.get("isIdentification"), 1)).count();
            return Reply.form(true, "成功", AuthController.row("userNumber", rows.size(), "authenticatedUsers", verified,
                    "notAuthenticatedUsers", rows.size() - verified,
                    "userInfoList", AuthController.row("resultList", Store.page(rows, req.intParam("page", 1), req.intParam("rows", 20)))));
        });
    }
}
