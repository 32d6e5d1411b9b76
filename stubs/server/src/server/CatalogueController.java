/*
 * Stands for the vehicle catalogue (8605 intelligentDirectory) and the goods detail it opens (mchIndex/goodsIdDetails):
 * car brands ("car_brands": sortLetters, hot), their models ("car_models": key, brandId, plant, engine, years),
 * VINs decoded to a model ("car_vins"), and the parts ("parts") with the model keys each fits. A product search
 * matches parts by model (auto_key, or the chosen carKey/year), VIN, OE number, part code or engine, and answers the
 * categories and brands found with one page of parts of the chosen category (type_id) and brand (brand_id; 0 = all).
 * The goods search (mchIndex/goodsSearch by keyword and category), its detail (goodsDetail) and a model's goods
 * (getJfcode, fitProductByVin) read the same parts.
 * The older catalogue service (AsyncPost: getallautobrand, getautoselectbybrand, searchpartitems) reads the same
 * tables and answers bare lists, or the found parts grouped by category with the model and year filters.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Handlers read rows of the request's store as plain maps and cast list values such as a plant's
 * items back from Object; the annotation covers those casts across the class.
 */
@SuppressWarnings("unchecked")
public class CatalogueController {
    /**
     * Path prefix of the catalogue routes only; the mchIndex goods routes and the older service's
     * bare paths are registered without it.
     */
    static final String DIR = "/intelligentDirectory/";

    /**
     * Handlers read every parameter as text, so ids such as type_id, brand_id, carKey and year are
     * compared as strings, and "0" or "-1" defaults stand for no filter.
     */
    public void register(Routes routes) {
        // brands is the whole car_brands table; hotList is only the rows whose hot field matches
        // 1.
        routes.add(DIR + "getAllCarBrand.do", req -> AuthController.row("success", true,
                "brands", req.store().table("car_brands"), "hotList", req.store().where("car_brands", "hot", 1)));
        // The id parameter is a brand id; that brand's models come back grouped under their
        // plants.
        routes.add(DIR + "getCarsModels.do", req -> AuthController.row("success", true,
                "plantList", plants(req.store().where("car_models", "brandId", req.param("id", "")))));
        // Free-text model search. The trimmed text must be non-empty and is looked for,
        // case-sensitively, in brand, plant and name joined by spaces. For brand "Audi", plant
        // "FAW" and name "A4L" the joined text is "Audi FAW A4L", which "FAW A4" matches but "Audi
        // A4" does not, because the plant sits between them.
        routes.add(DIR + "getAgentBrandPlantCarsModels.do", req -> {
            String text = req.param("brand", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : req.store().select("car_models", m -> !text.isEmpty()
                    && (m.get("brand") + " " + m.get("plant") + " " + m.get("name")).contains(text))) {
                // Each hit is a model entry (signal 1) named brand plus model name, without the
                // plant.
                found.add(AuthController.row("name", m.get("brand") + " " + m.get("name"), "brand", m.get("brand"),
                        "signal", 1, "key", m.get("key")));
            }
            return AuthController.row("success", true, "brandList", found);
        });
        routes.add(DIR + "getAgentDataStructure.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            // Models must match both key and brand; they are answered as flat model entries, not
            // grouped by plant, even though the reply key is plantList.
            for (Map<String, Object> m : req.store().where("car_models", "key", req.param("key", ""), "brand", req.param("brand", ""))) {
                rows.add(model(m));
            }
            return AuthController.row("success", true, "plantList", rows);
        });
        routes.add(DIR + "getVinVehicleInformation.do", req -> {
            // The model is resolved through the VIN table; an unknown VIN gives null.
            Map<String, Object> m = modelOfVin(req);
            List<Map<String, Object>> info = new ArrayList<>();
            if (m != null) {
                // logo comes from the brand row; a model whose brandId has no brand row still
                // answers, with an empty logo.
                Map<String, Object> brand = req.store().find("car_brands", "id", m.get("brandId"));
                info.add(AuthController.row("productionPlant", m.get("plant"), "brand", m.get("brand"), "carType", m.get("carType"),
                        "cabriolet", "", "logo", brand == null ? "" : brand.get("logo"), "startEndYear", m.get("startEndYear"),
                        "displacement", m.get("displacement"), "enginenumber", m.get("enginenumber")));
            }
            // An unknown VIN still answers success, with an empty carTypeInformation list.
            return AuthController.row("success", true, "carTypeInformation", info);
        });
        routes.add(DIR + "fitProductMatchJfcode.do", req -> {
            // A carKey that is "0" or absent falls back to auto_key; any other carKey wins.
            // Example: carKey=0 and auto_key=123 give key 123, carKey=45 gives 45.
            String key = "0".equals(req.param("carKey", "0")) ? req.param("auto_key", "") : req.param("carKey");
            Map<String, Object> model = req.store().find("car_models", "key", key);
            // When a year other than 0 is asked and it differs from the model's startYear, no part
            // matches, but the model is still passed on, so the reply keeps its carType and year
            // lists. If the key names no model, the year is not checked at all.
            if (model != null && !"0".equals(req.param("year", "0")) && !Store.same(model.get("startYear"), req.param("year"))) {
                return match(req, p -> false, model);
            }
            // A null model here makes match leave out the carType and year lists.
            return match(req, p -> fits(p, key), model);
        });
        routes.add(DIR + "fitProductMatchVin.do", req -> {
            Map<String, Object> m = modelOfVin(req);
            // The VIN is resolved once per request; an unknown VIN leaves m null, so every part is
            // rejected and all lists come back empty.
            return match(req, p -> m != null && fits(p, m.get("key")), null);
        });
        // contains rejects a blank or missing query, so an absent oe or jfcode finds no parts
        // rather than all of them.
        routes.add(DIR + "fitProductMatchOe.do", req -> match(req, p -> contains(p.get("oe"), req.param("oe")), null));
        routes.add(DIR + "fitProductMatchCode.do", req -> match(req, p -> contains(p.get("jfcode"), req.param("jfcode")), null));
        routes.add(DIR + "fitProductMatchEngine.do", req -> {
            // Engine search takes two steps: first the models whose engine number holds the text,
            // built once, then every part that fits any of them.
            List<Map<String, Object>> engines = req.store().select("car_models", m -> contains(m.get("enginenumber"), req.param("enginenumber")));
            return match(req, p -> engines.stream().anyMatch(m -> fits(p, m.get("key"))), null);
        });
        routes.add(DIR + "getModelsByJfcode", req -> {
            List<Map<String, Object>> cars = new ArrayList<>();
            // Reverse lookup by exact jfcode: one brand/car_type row per part and model it fits,
            // so a model fitted by two parts with the same jfcode is listed twice.
            for (Map<String, Object> p : req.store().where("parts", "jfcode", req.param("jfcode", ""))) {
                for (Map<String, Object> m : req.store().select("car_models", m -> fits(p, m.get("key")))) {
                    cars.add(AuthController.row("brand", m.get("brand"), "car_type", m.get("name")));
                }
            }
            // Paged with pageSize, which defaults to 10 here.
            return AuthController.row("success", true, "message", "成功",
                    "obj", Store.page(cars, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });
        // getJfcode keeps parts fitting auto_key, and fitProductByVin keeps those fitting the
        // VIN's model; both then go through goods for category, keyword and paging.
        routes.add(DIR + "getJfcode", req -> goods(req, p -> fits(p, req.param("auto_key"))));
        routes.add(DIR + "fitProductByVin", req -> {
            Map<String, Object> m = modelOfVin(req);
            return goods(req, p -> m != null && fits(p, m.get("key")));
        });
        routes.add("/mchIndex/goodsSearch", req -> {
            // A firstItemTypeId of "0" or none keeps every category.
            String first = req.param("firstItemTypeId", "0");
            List<Map<String, Object>> rows = new ArrayList<>();
            // The keyword is matched case-insensitively against name, category and second-level
            // type joined by spaces. A blank keyword matches nothing, because contains rejects it.
            for (Map<String, Object> p : req.store().select("parts", p -> contains(p.get("exhibition_name") + " " + p.get("category")
                    + " " + p.get("two_type_name"), req.param("keyword")) && ("0".equals(first) || Store.same(p.get("categoryId"), first)))) {
                // goodsId is sent as a string, p_price is filled from c_price, and img1 and img2
                // are always empty.
                rows.add(AuthController.row("goodsId", String.valueOf(p.get("goodsId")), "warehouseId", p.get("warehouseId"),
                        "goodsName", p.get("exhibition_name"), "goodsJfcode", p.get("jfcode"), "brandName", p.get("commodityBrand"),
                        "img", p.get("imgURL"), "img1", "", "img2", "", "p_price", p.get("c_price")));
            }
            // These goods routes use code 0 for success instead of a success flag; the page size
            // parameter is row, default 20.
            return AuthController.row("code", 0, "msg", "成功", "response",
                    AuthController.row("body", Store.page(rows, req.intParam("page", 1), req.intParam("row", 20))));
        });
        routes.add("/mchIndex/goodsDetail", req -> {
            Map<String, Object> p = req.store().find("parts", "goodsId", req.param("goodsId", ""));
            // An unknown goodsId answers code 1 with no response field.
            if (p == null) {
                return AuthController.row("code", 1, "msg", "商品不存在");
            }
            // body is a one-element list. p_price repeats c_price, estimatedCost repeats a_price,
            // and fieldList holds only the OE number.
            return AuthController.row("code", 0, "msg", "成功", "response", AuthController.row("body", java.util.Collections.singletonList(
                    AuthController.row("id", String.valueOf(p.get("goodsId")), "name", p.get("exhibition_name"), "jfcode", p.get("jfcode"),
                            "c_price", p.get("c_price"), "p_price", p.get("c_price"), "a_price", p.get("a_price"),
                            "type_name", p.get("category"), "two_type_name", p.get("two_type_name"), "brandName", p.get("commodityBrand"),
                            "description", p.get("exhibition_name"), "img", p.get("imgURL"), "img1", "", "img2", "", "size", p.get("size"),
                            "estimatedCost", p.get("a_price"), "fieldList", java.util.Collections.singletonList(
                                    AuthController.row("fieldNotes", "OE号", "value", p.get("oe")))))));
        });
        // The older service answers the bare table, with no success wrapper.
        routes.add("/getallautobrand", req -> req.store().table("car_brands"));
        routes.add("/getautoselectbybrand", req -> {
            // Same grouping as getCarsModels, but each model entry's signal is changed from 1 to
            // 5. plants builds new maps through model, so this edit leaves the store's rows
            // untouched.
            List<Map<String, Object>> plants = plants(req.store().where("car_models", "brandId", req.param("id", "")));
            plants.forEach(p -> ((List<?>) p.get("items")).forEach(m -> ((Map<String, Object>) m).put("signal", 5)));
            return plants;
        });
        routes.add("/searchpartitems", this::searchPartItems);
        routes.add("/mchIndex/goodsIdDetails.do", req -> {
            Map<String, Object> p = req.store().find("parts", "goodsId", req.param("goodsId", ""));
            if (p == null) {
                return AuthController.row("code", 1, "msg", "商品不存在");
            }
            List<Object> body = new ArrayList<>();
            // tag_type is read from the part's tagType field. Unlike goodsDetail, there is no id,
            // p_price or OE field here.
            body.add(AuthController.row("exhibition_name", p.get("exhibition_name"), "jfcode", p.get("jfcode"),
                    "tag_type", p.get("tagType"), "a_price", p.get("a_price"), "c_price", p.get("c_price"),
                    "type_name", p.get("category"), "two_type_name", p.get("two_type_name"), "brandName", p.get("commodityBrand"),
                    "img", p.get("imgURL"), "img1", "", "img2", "", "size", p.get("size")));
            return AuthController.row("code", 0, "msg", "成功", "response", AuthController.row("body", body));
        });
    }

    /** The older search: parts by model (type 0), OE (1), part code or engine (2), VIN (3) or FMSI (4). */
    private Object searchPartItems(Request req) {
        // Any type other than 0, 1, 3 or 4, including an empty one, takes the last branch, which
        // matches part code or engine.
        String type = req.param("type", "");
        Predicate<Map<String, Object>> test;
        if ("0".equals(type)) {
            test = p -> fits(p, req.param("auto_key"));
        } else if ("3".equals(type)) {
            Map<String, Object> m = modelOfVin(req);
            test = p -> m != null && fits(p, m.get("key"));
        } else if ("1".equals(type)) {
            test = p -> contains(p.get("oe"), req.param("oemno"));
        } else if ("4".equals(type)) {
            test = p -> contains(p.get("fmsi"), req.param("fmsi"));
        } else {
            List<Map<String, Object>> engines = req.store().select("car_models", m -> contains(m.get("enginenumber"), req.param("partsno")));
            // partsno is tried both against the part's jfcode and against model engine numbers;
            // either match keeps the part.
            test = p -> contains(p.get("jfcode"), req.param("partsno")) || engines.stream().anyMatch(m -> fits(p, m.get("key")));
        }
        List<Map<String, Object>> found = req.store().select("parts", test);
        // An absent cats, or the literal text "null", means no category filter. Otherwise it is
        // split on commas and compared as strings, so "3,7" keeps categories 3 and 7, while "3, 7"
        // yields " 7", which matches nothing.
        List<String> cats = "null".equals(req.param("cats", "null")) ? null : java.util.Arrays.asList(req.param("cats").split(","));
        Map<Object, Map<String, Object>> sections = new LinkedHashMap<>();
        Map<Object, Map<String, Object>> catList = new LinkedHashMap<>();
        Map<Object, Object> subs = new LinkedHashMap<>();
        Map<Object, Object> years = new LinkedHashMap<>();
        for (Map<String, Object> p : found) {
            // catList gets one entry per category among all found parts, before any filter, so
            // filtered-out categories still appear, with checked false.
            catList.computeIfAbsent(p.get("categoryId"), id -> AuthController.row("value", p.get("category"),
                    "checked", cats != null && cats.contains(String.valueOf(id)), "items", java.util.Collections.singletonList(
                    AuthController.row("key", String.valueOf(id)))));
            // The models this part fits feed the model and year filter lists from every found
            // part, whether it passes the filters or not.
            List<Map<String, Object>> models = req.store().select("car_models", m -> fits(p, m.get("key")));
            models.forEach(m -> subs.put(m.get("key"), m.get("name")));
            // A start year of 2015 becomes the entry 2015 → "2015年". A year shared by several
            // models is kept once, at its first-seen position.
            models.forEach(m -> years.put(m.get("startYear"), m.get("startYear") + "年"));
            // A flt_autosub of "-1" or none means no model filter; otherwise the part must fit a
            // model whose key matches it. The year filter below works the same way on startYear.
            boolean sub = "-1".equals(req.param("flt_autosub", "-1")) || models.stream().anyMatch(m -> Store.same(m.get("key"), req.param("flt_autosub")));
            boolean year = "-1".equals(req.param("flt_autoyear", "-1")) || models.stream().anyMatch(m -> Store.same(m.get("startYear"), req.param("flt_autoyear")));
            if ((cats == null || cats.contains(String.valueOf(p.get("categoryId")))) && sub && year) {
                // Sections are keyed by categoryId in first-seen order. In images, a leading http:
                // or https: is stripped, leaving an address that begins with //; a missing imgURL
                // becomes the text "null".
                Map<String, Object> section = sections.computeIfAbsent(p.get("categoryId"),
                        id -> AuthController.row("name", p.get("category"), "items", new ArrayList<>()));
                ((List<Object>) section.get("items")).add(AuthController.row("brand_name", p.get("commodityBrand"),
                        "item_no", p.get("jfcode"), "desc", p.get("exhibition_name"),
                        "images", java.util.Collections.singletonList(String.valueOf(p.get("imgURL")).replaceFirst("^https?:", "")),
                        "properties", java.util.Collections.singletonList(AuthController.row("name", "OE", "value", p.get("oe")))));
            }
        }
        List<Map<String, Object>> subList = new ArrayList<>();
        subs.forEach((k, v) -> subList.add(AuthController.row("key", k, "value", v)));
        List<Map<String, Object>> yearList = new ArrayList<>();
        years.forEach((k, v) -> yearList.add(AuthController.row("key", k, "value", v)));
        // results holds only parts that passed the filters, while cats and filter are built from
        // every found part.
        return AuthController.row("results", new ArrayList<>(sections.values()), "cats", new ArrayList<>(catList.values()),
                "filter", AuthController.row("autoyears", yearList, "autosubs", subList));
    }

    /** Parts of a model as goods rows (getJfcode, fitProductByVin), of the category and holding the keyword asked. */
    private static Object goods(Request req, Predicate<Map<String, Object>> test) {
        // A type_id of "0" means all categories.
        String type = req.param("type_id", "0");
        String keyword = req.param("keyword", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : req.store().select("parts", test)) {
            // This keyword check is a case-sensitive String.contains on the name. The default
            // empty keyword matches every name, unlike contains below, which rejects blank text.
            if (("0".equals(type) || Store.same(p.get("categoryId"), type)) && String.valueOf(p.get("exhibition_name")).contains(keyword)) {
                rows.add(AuthController.row("id", p.get("goodsId"), "name", p.get("exhibition_name"), "jfcode", p.get("jfcode"),
                        "imgURL", p.get("imgURL"), "sellPrice", p.get("c_price"), "unitName", "件"));
            }
        }
        // pageSize defaults to 20 here, not 10 as in match.
        return AuthController.row("success", true, "obj", Store.page(rows, req.intParam("page", 1), req.intParam("pageSize", 20)));
    }

    /**
     * Case-insensitive substring test after trimming the query. A null or blank query is always
     * false. A null value becomes "NULL", so the query "null" would match it.
     */
    static boolean contains(Object value, String text) {
        return text != null && !text.trim().isEmpty() && String.valueOf(value).toUpperCase().contains(text.trim().toUpperCase());
    }

    /**
     * A part fits only when its fits field is a List with an element that Store.same pairs with
     * the key; a missing or non-list fits field fits no model.
     */
    static boolean fits(Map<String, Object> part, Object modelKey) {
        return part.get("fits") instanceof List && ((List<?>) part.get("fits")).stream().anyMatch(k -> Store.same(k, modelKey));
    }

    /**
     * The VIN is trimmed and upper-cased before an exact lookup, so lower-case or padded input
     * still finds its row. The VIN row's key then picks the model, and a failure at either step
     * gives null.
     */
    private static Map<String, Object> modelOfVin(Request req) {
        Map<String, Object> vin = req.store().find("car_vins", "vin", req.param("vin", "").trim().toUpperCase());
        return vin == null ? null : req.store().find("car_models", "key", vin.get("key"));
    }

    private static Map<String, Object> model(Map<String, Object> m) {
        // The key is sent as a string. Signal 1 marks a model entry, 2 a plant group in plants,
        // and 5 a model in the older service.
        return AuthController.row("name", m.get("name"), "signal", 1, "key", String.valueOf(m.get("key")));
    }

    /** The brand's models grouped under their makers (signal 2). */
    private static List<Map<String, Object>> plants(List<Map<String, Object>> models) {
        // Plants and their models keep first-seen order. Models with no plant share a single group
        // named null.
        Map<Object, Map<String, Object>> plants = new LinkedHashMap<>();
        for (Map<String, Object> m : models) {
            Map<String, Object> plant = plants.computeIfAbsent(m.get("plant"),
                    p -> AuthController.row("name", p, "signal", 2, "key", "", "items", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) plant.get("items");
            items.add(model(m));
        }
        return new ArrayList<>(plants.values());
    }

    private static Object match(Request req, Predicate<Map<String, Object>> test, Map<String, Object> model) {
        // Categories come from all found parts. Brands come only from parts of the chosen type_id,
        // so the brand list narrows with type_id but not with brand_id. The page holds parts
        // passing both. Example: A (category 1, brand 10) and B (category 2, brand 11) with
        // type_id=1 give categories 1 and 2, brand 10, and obj [A].
        List<Map<String, Object>> found = req.store().select("parts", test);
        Map<Object, Object> categories = new LinkedHashMap<>();
        // A category id seen again keeps its first position but takes the later part's name.
        found.forEach(p -> categories.put(p.get("categoryId"), p.get("category")));
        String typeId = req.param("type_id", "0");
        List<Map<String, Object>> ofType = new ArrayList<>();
        Map<Object, Object> brands = new LinkedHashMap<>();
        for (Map<String, Object> p : found) {
            if ("0".equals(typeId) || Store.same(p.get("categoryId"), typeId)) {
                brands.put(p.get("brandId"), p.get("commodityBrand"));
                if ("0".equals(req.param("brand_id", "0")) || Store.same(p.get("brandId"), req.param("brand_id"))) {
                    // The part is copied so that adding exhibitionName does not change the stored
                    // row.
                    ofType.add(new LinkedHashMap<>(p));
                    ofType.get(ofType.size() - 1).put("exhibitionName", p.get("exhibition_name")); // the name SupplyBean reads
                }
            }
        }
        // pageSize defaults to 10 here.
        Map<String, Object> reply = AuthController.row("success", true, "message", "成功",
                "category", named(categories), "brand", named(brands),
                "obj", Store.page(ofType, req.intParam("page", 1), req.intParam("pageSize", 10)));
        // Only fitProductMatchJfcode passes a model. carType then lists every model of the same
        // brand, with the key spelled starYear, and year has a single entry for the chosen model
        // itself.
        if (model != null) {
            List<Map<String, Object>> carTypes = new ArrayList<>();
            for (Map<String, Object> m : req.store().where("car_models", "brandId", model.get("brandId"))) {
                carTypes.add(AuthController.row("carKey", String.valueOf(m.get("key")), "signal", 1, "starYear", m.get("startYear"),
                        "carType", m.get("name"), "displacementKey", 0));
            }
            reply.put("carType", carTypes);
            List<Object> years = new ArrayList<>();
            years.add(AuthController.row("carKey", String.valueOf(model.get("key")), "startYear", model.get("startYear")));
            reply.put("year", years);
        }
        return reply;
    }

    /**
     * Turns an id→name map into id/name rows in the map's insertion order.
     */
    private static List<Map<String, Object>> named(Map<Object, Object> idToName) {
        List<Map<String, Object>> out = new ArrayList<>();
        idToName.forEach((id, name) -> out.add(AuthController.row("id", id, "name", name)));
        return out;
    }
}
