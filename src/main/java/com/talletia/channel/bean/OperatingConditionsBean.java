package com.talletia.channel.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A brand category with its brands (merchantController/getBrandAndCategory.do); a brand with a number is one the
 * merchant sells. Its JSON is that of the brand picker it is handed to (OperatingConditionsActivity, which reads it
 * as LPinPaiBean): the brands under "brand", a brand's number as "saleCount".
 */
public class OperatingConditionsBean {
    private String category;
    @SerializedName("brand")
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
}
