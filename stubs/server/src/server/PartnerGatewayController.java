/*
 * Stands for the partner gateway's lottery (reqType DoLottery) and loan (DoLoan) pages that the supply home's header
 * opens in a WebView (incre/pageEntry.do, the signed form fields posted). Those services are not rebuilt: the page
 * checks the fields' signature (chkValue, the MD5 of the fields in order and the app's sign key) and the merchant
 * (subMerId, table "merchants"), and tells that the service is not open to it. The partner's promotion page that the
 * shake prize opens (c.php?id=) is not rebuilt either: a plain page tells that the promotion is not open.
 */
package server;

import java.util.Map;

public class PartnerGatewayController {
    /** The sign key the app adds to the signed fields. */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    public void register(Routes routes) {
        routes.add("/incre/pageEntry.do", req -> {
            String type = req.param("reqType", "");
            String[] fields = "DoLoan".equals(type) ? new String[] {"operMode", "loanId"} : new String[] {"appType", "packName"};
            StringBuilder signed = new StringBuilder();
            for (String f : new String[] {"version", "reqType", "merId", "reqDate", "reqTime", "subMerId", "subMerName",
                    "subMerCertNo", "subMerMp", fields[0], fields[1]}) {
                signed.append(req.param(f, ""));
            }
            Map<String, Object> merchant = req.store().find("merchants", "id", req.param("subMerId", ""));
            String title = "DoLoan".equals(type) ? "信贷" : "彩票";
            String text = !AuthController.md5(signed + SIGN_KEY).equalsIgnoreCase(req.param("chkValue", "")) ? "签名错误"
                    : merchant == null ? "商户不存在" : merchant.get("title") + "：" + title + "服务暂未开通";
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>" + text + "</p></body></html>";
        });
        routes.add("/c.php", req -> "<html><head><meta charset=\"utf-8\"><title>摇一摇</title></head><body><p>合作活动 "
                + req.param("id", "") + "：服务暂未开通</p></body></html>");
    }
}
