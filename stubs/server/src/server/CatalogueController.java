/*
 * Stands for the vehicle catalogue (8605 intelligentDirectory) and the goods detail it opens (mchIndex/goodsIdDetails):
 * car brands ("car_brands": sortLetters, hot), their models ("car_models": key, brandId, plant, engine, years),
 * VINs decoded to a model ("car_vins"), and the parts ("parts") with the model keys each fits. A product search
 * matches parts by model (auto_key, or the chosen carKey/year), VIN, OE number, part code or engine, and answers the
 * categories and brands found with one page of parts of the chosen category (type_id) and brand (brand_id; 0 = all).
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CatalogueController {
    static final String DIR = "/intelligentDirectory/";

    public void register(Routes routes) {
        routes.add(DIR + "getAllCarBrand.do", req -> AuthController.row("success", true,
                "brands", req.store().table("car_brands"), "hotList", req.store().where("car_brands", "hot", 1)));
        routes.add(DIR + "getCarsModels.do", req -> AuthController.row("success", true,
                "plantList", plants(req.store().where("car_models", "brandId", req.param("id", "")))));
        routes.add(DIR + "getAgentBrandPlantCarsModels.do", req -> {
            String text = req.param("brand", "").trim();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : req.store().select("car_models", m -> !text.isEmpty()
                    && (m.get("brand") + " " + m.get("plant") + " " + m.get("name")).contains(text))) {
                found.add(AuthController.row("name", m.get("brand") + " " + m.get("name"), "brand", m.get("brand"),
                        "signal", 1, "key", m.get("key")));
            }
            return AuthController.row("success", true, "brandList", found);
        });
        routes.add(DIR + "getAgentDataStructure.do", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : req.store().where("car_models", "key", req.param("key", ""), "brand", req.param("brand", ""))) {
                rows.add(model(m));
            }
            return AuthController.row("success", true, "plantList", rows);
        });
        routes.add(DIR + "getVinVehicleInformation.do", req -> {
            Map<String, Object> m = modelOfVin(req);
            List<Map<String, Object>> info = new ArrayList<>();
            if (m != null) {
                Map<String, Object> brand = req.store().find("car_brands", "id", m.get("brandId"));
                info.add(AuthController.row("productionPlant", m.get("plant"), "brand", m.get("brand"), "carType", m.get("carType"),
                        "cabriolet", "", "logo", brand == null ? "" : brand.get("logo"), "startEndYear", m.get("startEndYear"),
                        "displacement", m.get("displacement"), "enginenumber", m.get("enginenumber")));
            }
            return AuthController.row("success", true, "carTypeInformation", info);
        });
        routes.add(DIR + "fitProductMatchJfcode.do", req -> {
            String key = "0".equals(req.param("carKey", "0")) ? req.param("auto_key", "") : req.param("carKey");
            Map<String, Object> model = req.store().find("car_models", "key", key);
            if (model != null && !"0".equals(req.param("year", "0")) && !Store.same(model.get("startYear"), req.param("year"))) {
                return match(req, p -> false, model);
            }
            return match(req, p -> fits(p, key), model);
        });
        routes.add(DIR + "fitProductMatchVin.do", req -> {
            Map<String, Object> m = modelOfVin(req);
            return match(req, p -> m != null && fits(p, m.get("key")), null);
        });
        routes.add(DIR + "fitProductMatchOe.do", req -> match(req, p -> contains(p.get("oe"), req.param("oe")), null));
        routes.add(DIR + "fitProductMatchCode.do", req -> match(req, p -> contains(p.get("jfcode"), req.param("jfcode")), null));
        routes.add(DIR + "fitProductMatchEngine.do", req -> {
            List<Map<String, Object>> engines = req.store().select("car_models", m -> contains(m.get("enginenumber"), req.param("enginenumber")));
            return match(req, p -> engines.stream().anyMatch(m -> fits(p, m.get("key"))), null);
        });
        routes.add(DIR + "getModelsByJfcode", req -> {
            List<Map<String, Object>> cars = new ArrayList<>();
            for (Map<String, Object> p : req.store().where("parts", "jfcode", req.param("jfcode", ""))) {
                for (Map<String, Object> m : req.store().select("car_models", m -> fits(p, m.get("key")))) {
                    cars.add(AuthController.row("brand", m.get("brand"), "car_type", m.get("name")));
                }
            }
            return AuthController.row("success", true, "message", "成功",
                    "obj", Store.page(cars, req.intParam("page", 1), req.intParam("pageSize", 10)));
        });
        routes.add("/mchIndex/goodsIdDetails.do", req -> {
            Map<String, Object> p = req.store().find("parts", "goodsId", req.param("goodsId", ""));
            if (p == null) {
                return AuthController.row("code", 1, "msg", "商品不存在");
            }
            List<Object> body = new ArrayList<>();
            body.add(AuthController.row("exhibition_name", p.get("exhibition_name"), "jfcode", p.get("jfcode"),
                    "tag_type", p.get("tagType"), "a_price", p.get("a_price"), "c_price", p.get("c_price"),
                    "type_name", p.get("category"), "two_type_name", p.get("two_type_name"), "brandName", p.get("commodityBrand"),
                    "img", p.get("imgURL"), "img1", "", "img2", "", "size", p.get("size")));
            return AuthController.row("code", 0, "msg", "成功", "response", AuthController.row("body", body));
        });
    }

    static boolean contains(Object value, String text) {
        return text != null && !text.trim().isEmpty() && String.valueOf(value).toUpperCase().contains(text.trim().toUpperCase());
    }

    static boolean fits(Map<String, Object> part, Object modelKey) {
        return part.get("fits") instanceof List && ((List<?>) part.get("fits")).stream().anyMatch(k -> Store.same(k, modelKey));
    }

    private static Map<String, Object> modelOfVin(Request req) {
        Map<String, Object> vin = req.store().find("car_vins", "vin", req.param("vin", "").trim().toUpperCase());
        return vin == null ? null : req.store().find("car_models", "key", vin.get("key"));
    }

    private static Map<String, Object> model(Map<String, Object> m) {
        return AuthController.row("name", m.get("name"), "signal", 1, "key", String.valueOf(m.get("key")));
    }

    /** The brand's models grouped under their makers (signal 2). */
    private static List<Map<String, Object>> plants(List<Map<String, Object>> models) {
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
        List<Map<String, Object>> found = req.store().select("parts", test);
        Map<Object, Object> categories = new LinkedHashMap<>();
        found.forEach(p -> categories.put(p.get("categoryId"), p.get("category")));
        String typeId = req.param("type_id", "0");
        List<Map<String, Object>> ofType = new ArrayList<>();
        Map<Object, Object> brands = new LinkedHashMap<>();
        for (Map<String, Object> p : found) {
            if ("0".equals(typeId) || Store.same(p.get("categoryId"), typeId)) {
                brands.put(p.get("brandId"), p.get("commodityBrand"));
                if ("0".equals(req.param("brand_id", "0")) || Store.same(p.get("brandId"), req.param("brand_id"))) {
                    ofType.add(p);
                }
            }
        }
        Map<String, Object> reply = AuthController.row("success", true, "message", "成功",
                "category", named(categories), "brand", named(brands),
                "obj", Store.page(ofType, req.intParam("page", 1), req.intParam("pageSize", 10)));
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

    private static List<Map<String, Object>> named(Map<Object, Object> idToName) {
        List<Map<String, Object>> out = new ArrayList<>();
        idToName.forEach((id, name) -> out.add(AuthController.row("id", id, "name", name)));
        return out;
    }
}
