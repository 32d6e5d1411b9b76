/*
 * Stands for the training resources of the catalogue/index service (8605 mchIndex): trainResourceTypes answers
 * the top-level categories (table "train_types" with pid 0: videos, PPT) each with its types, or, given a pid,
 * that type's own types a page at a time; trainResourceDetail pages the resources ("train_resources") of one type.
 * Replies take the ResponseMessage shape {code:"1", msg, response:{body}}.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrainingController {
    public void register(Routes routes) {
        routes.add("/mchIndex/trainResourceTypes", req -> {
            List<Map<String, Object>> body = new ArrayList<>();
            String pid = req.param("pid", "");
            if (pid.isEmpty()) {
                for (Map<String, Object> t : req.store().where("train_types", "pid", 0)) {
                    body.add(AuthController.row("id", t.get("id"), "name", t.get("name"),
                            "types", req.store().where("train_types", "pid", t.get("id"))));
                }
            } else {
                Map<String, Object> t = req.store().find("train_types", "id", pid);
                body.add(AuthController.row("id", pid, "name", t == null ? "" : t.get("name"), "types",
                        Store.page(req.store().where("train_types", "pid", pid), req.intParam("page", 1), req.intParam("row", 15))));
            }
            return ChannelToolsController.message("1", "成功", body);
        });
        routes.add("/mchIndex/trainResourceDetail", req -> ChannelToolsController.message("1", "成功", Store.page(
                req.store().where("train_resources", "typeId", req.param("type", "")), req.intParam("page", 1), req.intParam("row", 10))));
    }
}
