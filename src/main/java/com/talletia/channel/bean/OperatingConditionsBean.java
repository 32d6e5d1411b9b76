package com.talletia.channel.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A brand category with its brands (merchantController/getBrandAndCategory.do); a brand with a number is one the
 * merchant sells. Its JSON is that of the brand picker it is handed to (OperatingConditionsActivity, which reads it
 * as LPinPaiBean): the brands under "brand", a brand's number as "saleCount". A merchant's saved choice
 * ({"category", "number", "brand": name}) is read for its category alone.
 */
public class OperatingConditionsBean {
    private String category;
    @SerializedName("brand")
    @JsonAdapter(Brands.class)
    private List<BrandListBean> brandList;

    public String getCategory() {
        return category;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public static class BrandListBean {
        private String brand;
        @SerializedName("saleCount")
        private String number;

        public String getBrand() {
            return brand;
        }

        public String getNumber() {
            return number;
        }
    }

    /** The brand list; a saved choice's brand name (text) leaves it empty. */
    static class Brands implements JsonDeserializer<List<BrandListBean>>, JsonSerializer<List<BrandListBean>> {
        @Override
        public JsonElement serialize(List<BrandListBean> brands, Type type, JsonSerializationContext context) {
            return context.serialize(brands, type);
        }

        @Override
        public List<BrandListBean> deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return json.isJsonArray() ? context.<List<BrandListBean>>deserialize(json, type) : null;
        }
    }
}
