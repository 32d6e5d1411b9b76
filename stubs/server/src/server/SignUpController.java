/*
 * Stands for the older sign-up (RegisterActivity) on 8600: /ci/wUserController.do?ci/wUserController with
 * ids=getUserAccount gives a free account name as obj; statement userRegister (username, password, mobile) adds the
 * user to table "users" (plain password, as the login reads it) unless the name or mobile is taken.
 */
package server;

public class SignUpController {

    public void register(Routes routes) {
        routes.add("/ci/wUserController.do?ci/wUserController", req -> "getUserAccount".equals(req.param("ids"))
                ? Reply.form(true, "成功", "u" + req.store().nextId("users", "userId")) : Reply.form(false, "未知操作", null));
        ExecuteController.id("userRegister", req -> {
            String name = req.param("username", "");
            String mobile = req.param("mobile", "");
            if (name.isEmpty() || req.store().find("users", "username", name) != null || req.store().find("users", "mobile", mobile) != null) {
                return 0;
            }
            req.store().insert("users", "userId", AuthController.row("username", name, "password", req.param("password"),
                    "mobile", mobile, "nickname", mobile, "merchantId", 0L, "storeType", 1L, "isOldPass", 0L));
            return 1;
        });
    }
}
