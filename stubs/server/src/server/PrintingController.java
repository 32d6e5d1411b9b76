/*
 * Stands for the backend's printing settings and cloud printing. The merchant's printer setting is a column of its
 * users' rows (printCode "<name>_<auto>[_<code>]", which the login hands back): statement updatePrintCode
 * (merchantId, printCode) of controller.do?execute keeps it and answers affectedRows 1 for a known merchant, else 0.
 * ci/orderController.do?printOrder queues a takeaway order (table "restaurantOrders") on its merchant's cloud
 * printer (the code of printCode "yun_<auto>_<code>") as a row of table "cloudPrintJobs" (printer, kind, orderId,
 * createTime), answering msg "打印失败" when the merchant has no cloud printer.
 */
package server;

import java.util.Map;

public class PrintingController {

    public void register(Routes routes) {
        ExecuteController.id("updatePrintCode", req -> {
            int rows = req.store().update("users", "merchantId", req.param("merchantId", ""),
                    AuthController.row("printCode", req.param("printCode")));
            return AuthController.row("affectedRows", rows > 0 ? 1 : 0);
        });
        routes.add("/ci/orderController.do?printOrder", req -> {
            Map<String, Object> order = req.store().find("restaurantOrders", "id", req.param("orderId", ""));
            String printer = order == null ? null : SaleOrderController.cloudPrinter(req.store(), order.get("merchantId"));
            if (printer == null) {
                return Reply.form(false, "打印失败", null);
            }
            req.store().insert("cloudPrintJobs", "id", AuthController.row("printer", printer, "kind", "takeaway",
                    "orderId", order.get("id"), "createTime", SaleOrderController.now()));
            return Reply.form(true, "打印成功", null);
        });
    }
}
