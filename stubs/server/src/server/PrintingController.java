/*
 * Stands for the backend's printing settings and cloud printing. The merchant's printer setting is a column of its
 * users' rows (printCode "<name>_<auto>[_<code>]", which the login hands back): statement updatePrintCode
 * (merchantId, printCode) of controller.do?execute keeps it and answers affectedRows 1 for a known merchant, else 0.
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
    }
}
