/*
 * Stands for the file storage that the OSS and COS stand-ins upload to: POST /upload/<key> keeps the body's bytes
 * (table "uploads": key, data) and answers {"url": "<this server>/upload/<key>"}; GET /upload/<key> gives them back,
 * and so does fileController/downLoadPic (picName = the key).
 */
package server;

import java.util.Collections;
import java.util.Map;

public class UploadController {
    public void register(Routes routes) {
        routes.add("/upload/*", req -> {
            String key = req.path.substring("/upload/".length());
            if (req.method.equals("GET")) {
                Map<String, Object> file = req.store().find("uploads", "key", key);
                return file == null ? null : file.get("data");
            }
            req.store().delete("uploads", "key", key);
            req.store().insert("uploads", null, AuthController.row("key", key, "data", req.body));
            return Collections.singletonMap("url", req.baseUrl() + "/upload/" + key);
        });
        routes.add("/fileController/downLoadPic", req -> {
            Map<String, Object> file = req.store().find("uploads", "key", req.param("picName", ""));
            return file == null ? null : file.get("data");
        });
    }
}
