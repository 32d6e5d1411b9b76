/*
 * Stands for the sales-center terminal (store) API: the salesman's developed stores (terminal/list, with distance
 * from the sent position), their categories, the pickers of a new store (dealers, levels, brands), a new store
 * (terminal/add) and the expansion records (untapped / review / YetTapped, untappedList, updateUntappedList,
 * registerTerminal), plus the licence OCR new-terminal/ocrCard, answered from the licence data stored with the record
 * whose image it is. Table "terminals": a record's authStatus is empty while untapped, REVIEW or REJECT while under
 * review, PASS once developed; userId is the salesman's.
 */
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TerminalController {
    static final String FRONT = "/sales-center/front/";

    public void register(Routes routes) {
        routes.withToken(FRONT + "terminal/list", this::list);
        routes.withToken(FRONT + "terminal/category", (req, user) -> Reply.ok(req.store().table("terminalCategories")));
        routes.withToken(FRONT + "terminal/findDealerList", this::dealers);
        routes.withToken(FRONT + "terminal/getLevelAndType", (req, user) -> Reply.ok(req.store().table("terminalLevels")));
        routes.withToken(FRONT + "terminal/getTerminalBrand", (req, user) -> Reply.ok(req.store().table("terminalBrands")));
        routes.withToken(FRONT + "terminal/add", this::add);
        routes.withToken(FRONT + "terminal/untapped", (req, user) -> records(req, user, "untapped"));
        routes.withToken(FRONT + "terminal/review", (req, user) -> records(req, user, "review"));
        routes.withToken(FRONT + "terminal/YetTapped", (req, user) -> records(req, user, "tapped"));
        routes.withToken(FRONT + "terminal/untappedList", this::detail);
        routes.withToken(FRONT + "terminal/updateUntappedList", this::updateContact);
        routes.withToken(FRONT + "terminal/registerTerminal", this::registerTerminal);
        routes.withToken("/user-center/new-terminal/ocrCard", this::ocr);
    }

    /** A page of rows as the app's BaseBean reads it. */
    static Map<String, Object> page(List<Map<String, Object>> rows, int pageNum, int pageSize) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total", rows.size());
        m.put("data", Store.page(rows, pageNum, pageSize));
        return m;
    }

    static boolean mine(Map<String, Object> row, Map<String, Object> user) {
        return Store.same(row.get("userId"), user.get("userId"));
    }

    static String text(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    static double number(Object v) {
        try {
            return Double.parseDouble(text(v));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private Object list(Request req, Map<String, Object> user) {
        String name = req.param("terName", "");
        double lat = number(req.param("lat")), lng = number(req.param("lng"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : req.store().select("terminals", t -> mine(t, user) && "PASS".equals(t.get("authStatus"))
                && text(t.get("name")).contains(name))) {
            Map<String, Object> row = new LinkedHashMap<>(t);
            double km = distanceKm(lat, lng, number(t.get("lat")), number(t.get("lng")));
            row.put("distance", Double.isNaN(km) ? null : km);
            row.put("distanceString", Double.isNaN(km) ? "" : String.format("%.1fkm", km));
            Object last = t.get("lastVisitDate");
            row.put("lastDayString", last == null ? "未拜访"
                    : ChronoUnit.DAYS.between(LocalDate.parse(text(last)), LocalDate.now()) + "天未拜访");
            rows.add(row);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            rows.sort(Comparator.comparingDouble(r -> {
                double km = distanceKm(lat, lng, number(r.get("lat")), number(r.get("lng")));
                return Double.isNaN(km) ? Double.MAX_VALUE : km;
            }));
        }
        return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 10)));
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.toRadians(1);
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private Object dealers(Request req, Map<String, Object> user) {
        String city = req.param("dummy2", "");
        return Reply.ok(req.store().select("dealers", d -> city.equals(d.get("city"))));
    }

    private static Object nameOf(Request req, String table, String code) {
        Map<String, Object> row = req.store().find(table, "code", code);
        return row == null ? null : row.get("name");
    }

    /** The store fields both a new store and a resubmitted record carry. */
    private static final String[] FIELDS = {"dealerId", "dealerCode", "dealerName", "level", "brand", "provinceCode",
            "province", "cityCode", "city", "countyCode", "county", "address", "lat", "lng", "telMan", "phone", "remarks",
            "photo1", "photo2", "licenseType", "license1", "license2"};

    private static void copyFields(Request req, Map<String, Object> row) {
        for (String f : FIELDS) {
            if (req.param(f) != null) {
                row.put(f, req.param(f));
            }
        }
        if (req.param("name") != null) {
            row.put("name", req.param("name"));
            row.put("terName", req.param("name"));
        }
        row.put("levelName", nameOf(req, "terminalLevels", text(row.get("level"))));
        row.put("brandName", nameOf(req, "terminalBrands", text(row.get("brand"))));
        if (req.json.get("licenceRespVo") instanceof Map) {
            row.put("licenceRespVo", req.json.get("licenceRespVo"));
        }
    }

    private Object add(Request req, Map<String, Object> user) {
        if (req.param("name", "").isEmpty() || req.param("level", "").isEmpty()) {
            return Reply.fail("门店名称和类型不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        copyFields(req, row);
        row.put("userId", user.get("userId"));
        row.put("createdUser", user.get("nickname"));
        row.put("createdTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        row.put("authStatus", "REVIEW");
        row = req.store().insert("terminals", "id", row);
        row.put("code", "T" + row.get("id"));
        Map<String, Object> m = Reply.ok(null);
        m.put("respMsg", "门店提交成功，等待审核");
        return m;
    }

    private Object records(Request req, Map<String, Object> user, String kind) {
        String term = req.param("term", "");
        List<Map<String, Object>> rows = req.store().select("terminals", t -> {
            String s = text(t.get("authStatus"));
            boolean inKind = kind.equals("untapped") ? s.isEmpty()
                    : kind.equals("review") ? s.equals("REVIEW") || s.equals("REJECT") : s.equals("PASS");
            return mine(t, user) && inKind && text(t.get("name")).contains(term);
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : rows) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"id", "level", "telMan", "phone", "createdUser", "createdTime", "authStatus", "rejectMsg"}) {
                r.put(k, t.get(k));
            }
            r.put("terName", t.get("name"));
            out.add(r);
        }
        // these lists count their pages from 0
        return Reply.ok(page(out, req.intParam("pageNum", 0) + 1, req.intParam("pageSize", 10)));
    }

    private Map<String, Object> own(Request req, Map<String, Object> user, String id) {
        Map<String, Object> t = req.store().find("terminals", "id", id);
        return t != null && mine(t, user) ? t : null;
    }

    private Object detail(Request req, Map<String, Object> user) {
        Map<String, Object> t = own(req, user, req.param("id", ""));
        List<Map<String, Object>> out = new ArrayList<>();
        if (t != null) {
            Map<String, Object> r = new LinkedHashMap<>(t);
            r.put("terName", t.get("name"));
            r.remove("licenceRespVo");
            out.add(r);
        }
        return Reply.ok(out);
    }

    private Object updateContact(Request req, Map<String, Object> user) {
        Map<String, Object> t = own(req, user, req.param("terId", ""));
        if (t == null) {
            return Reply.fail("门店不存在");
        }
        t.put("telMan", req.param("telMan", text(t.get("telMan"))));
        if (req.param("phone") != null) {
            t.put("phone", req.param("phone"));
        }
        Map<String, Object> m = Reply.ok(null);
        m.put("respMsg", "修改成功");
        return m;
    }

    private Object registerTerminal(Request req, Map<String, Object> user) {
        Map<String, Object> t = own(req, user, req.param("terId", ""));
        if (t == null) {
            return Reply.fail("门店不存在");
        }
        copyFields(req, t);
        t.put("authStatus", "REVIEW");
        t.remove("rejectMsg");
        Map<String, Object> m = Reply.ok(null);
        m.put("respMsg", "提交成功，等待审核");
        return m;
    }

    /** Reads the licence stored with the record whose licence image this is, as ImgAnalysisBean's fields. */
    @SuppressWarnings("unchecked")
    private Object ocr(Request req, Map<String, Object> user) {
        String url = req.param("imageUrl", "");
        for (Map<String, Object> t : req.store().table("terminals")) {
            if (!(t.get("licenceRespVo") instanceof Map) || url.isEmpty()
                    || !(url.equals(t.get("license1")) || url.equals(t.get("license2")))) {
                continue;
            }
            Map<String, Object> v = (Map<String, Object>) t.get("licenceRespVo");
            Map<String, Object> r = new LinkedHashMap<>();
            if ("2".equals(req.param("cardType"))) {
                String[][] pairs = {{"name", "companyName"}, {"regNum", "creditCode"}, {"person", "legalPerson"},
                        {"address", "licenseAddress"}, {"capital", "registerCapital"}, {"setDate", "establishDate"},
                        {"period", "licenseDate"}, {"business", "manageRange"}, {"type", "manageType"}};
                for (String[] p : pairs) {
                    r.put(p[0], v.get(p[1]));
                }
            } else if ("BACK".equals(req.param("cardSide"))) {
                r.put("authority", v.get("issuingAuthority"));
                r.put("validDate", v.get("bossDate"));
            } else {
                String[][] pairs = {{"name", "bossName"}, {"idNum", "bossIdNumber"}, {"sex", "sex"}, {"nation", "nation"},
                        {"birth", "bossBirthDate"}, {"address", "bossAddress"}};
                for (String[] p : pairs) {
                    r.put(p[0], v.get(p[1]));
                }
            }
            return Reply.ok(r);
        }
        // Only an image URL already saved as license1 or license2 of a record that also holds a
        // licenceRespVo map gets an answer. Any other image ends here, however legible it is,
        // unlike real character recognition, which reads the text from the image itself.
        return Reply.fail("证件识别失败");
    }
}
