/*
 * The one setting that points the fixed backend addresses the app names (203.0.113.x on any port, the
 * *.example hosts, the industry-news page's mp.weixin.qq.com and the shake prize page's union.rong360.com) at
 * the backend stand-in: set the system property "backend.url" (for example http://127.0.0.1:8600) and every
 * request, upload and page the stand-ins make goes there, path and query kept.
 * Unset, addresses are left as they are.
 */
package backend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    private static final Pattern FIXED = Pattern.compile(
            "^(https?)://(203\\.0\\.113\\.\\d+|[\\w.-]+\\.example|mp\\.weixin\\.qq\\.com|union\\.rong360\\.com)(:\\d+)?(?=/|\\?|$)");

    private Backend() {
    }

    public static String url(String address) {
        String base = System.getProperty("backend.url");
        if (address == null || base == null || base.isEmpty()) {
            return address;
        }
        Matcher m = FIXED.matcher(address.trim());
        return m.find() ? base + address.trim().substring(m.end()) : address;
    }
}
