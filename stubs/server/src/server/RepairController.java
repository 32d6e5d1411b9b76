/*
 * Stands for the engine after-sales service (8605 repair): an engine installation record (showInstall:
 * "engine_installs") or a warranty claim with the faulty parts picked (showRepair: "engine_repairs") is stored
 * with every field the form sends, once the owner, plate and engine code are there. Replies take the shape
 * {code:0, msg} (another code with msg for a refusal).
 */
package server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

public class RepairController {
    public void register(Routes routes) {
        routes.add("/repair/showInstall", req -> save(req, "engine_installs", "rngineCoding"));
        routes.add("/repair/showRepair", req -> save(req, "engine_repairs", "code"));
    }

    private static Object save(Request req, String table, String engineKey) {
        if (req.param("name", "").isEmpty() || req.param("licensePlate", "").isEmpty() || req.param(engineKey, "").isEmpty()) {
            return AuthController.row("code", 1, "msg", "车主、车牌和发动机编码不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>(req.params);
        row.put("rtime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        req.store().insert(table, "id", row);
        return AuthController.row("code", 0, "msg", "添加成功");
    }
}
