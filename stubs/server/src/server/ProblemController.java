/*
 * Stands for the help centre on the CRM service (8604 problemController): questions ("help_problems": typeId of
 * the tab or topic, goodsType, title, content as HTML) paged by type or goods type or searched by title, a
 * question's answer (sent URL-encoded, as HtmlTextActivity decodes it), the topics ("help_types") each with its
 * first "ty" questions (the screen shows two); and the industry-news page IndustryNewsActivity opens
 * ("industry_news"), as plain HTML.
 * Replies take the ResponseMessage shape {code:"1", msg, response:{body}} or what each caller reads.
 */
package server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProblemController {
    static final String PROBLEM = "/problemController/";

    public void register(Routes routes) {
        routes.add(PROBLEM + "ProblemPaging.do", req -> ChannelToolsController.message("1", "成功",
                page(req, req.store().where("help_problems", "typeId", req.param("id", "")))));
        routes.add(PROBLEM + "getProblemPagingByGoodsType.do", req -> AuthController.row("code", "1",
                "body", page(req, req.store().where("help_problems", "goodsType", req.param("goodsType", "")))));
        routes.add(PROBLEM + "queryProblem.do", req -> ChannelToolsController.message("1", "成功", page(req, req.store().select(
                "help_problems", p -> String.valueOf(p.get("title")).contains(req.param("cname", ""))))));
        routes.add(PROBLEM + "problemContent.do", req -> {
            Map<String, Object> p = req.store().find("help_problems", "id", req.param("id", ""));
            if (p == null) {
                return AuthController.row("code", "0", "msg", "问题不存在");
            }
            List<Object> response = new ArrayList<>();
            response.add(AuthController.row("id", p.get("id"), "title", p.get("title"),
                    "content", URLEncoder.encode(String.valueOf(p.get("content")), StandardCharsets.UTF_8.name())));
            return AuthController.row("code", "1", "msg", "成功", "response", response);
        });
        routes.add(PROBLEM + "managementProblems.do", req -> {
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> t : req.store().table("help_types")) {
                types.add(AuthController.row("id", t.get("id"), "name", t.get("name"), // with its first ty questions (all without ty)
                        "body", Store.page(req.store().where("help_problems", "typeId", t.get("id")), 1, req.intParam("ty", 0))));
            }
            return AuthController.row("code", "1", "msg", "成功", "response", types);
        });
        routes.add("/mp/homepage", req -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>行业新闻</title></head><body>");
            for (Map<String, Object> n : req.store().table("industry_news")) {
                html.append("<h3>").append(n.get("title")).append("</h3><p>").append(n.get("date")).append(" ")
                        .append(n.get("summary")).append("</p>");
            }
            return html.append("</body></html>").toString();
        });
    }

    private static List<Map<String, Object>> page(Request req, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Store.page(rows, req.intParam("page", 1), req.intParam("row", 20))) {
            out.add(AuthController.row("id", String.valueOf(p.get("id")), "title", p.get("title")));
        }
        return out;
    }
}
