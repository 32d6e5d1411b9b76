/*
 * Holds one supply item (name, price, image URL, brand, warehouse id, tag type and goods id) with
 * a list of nested ChildrenBean entries. Each entry holds brand, production plant, car type,
 * displacement, engine number and year-range strings. Only exhibition_name carries a Gson mapping,
 * so under Gson's default naming policy the other fields use their Java names.
 */
package com.talletia.channel.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupplyBean {

    /**
     * Gson reads and writes this field under the JSON key exhibitionName, not exhibition_name. The
     * accessor names follow the Java field and do not change the key.
     */
    @SerializedName("exhibitionName")
    private String exhibition_name;
    private String imgURL;
    private String name;
    private String a_price;
    private String jfcode;
    /**
     * Holds the nested entries, and the getter returns this same list reference, so changes a
     * caller makes to the list show up in the bean.
     */
    private List<ChildrenBean> children;

    /**
     * An int, while warehouseId beside it is a String, so goodsId reads 0 when unset.
     */
    private int goodsId;
    private String commodityBrand;
    private String warehouseId;
    private String tagType;

    public String getExhibition_name() {
        return exhibition_name;
    }

    public void setExhibition_name(String exhibition_name) {
        this.exhibition_name = exhibition_name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getA_price() {
        return a_price;
    }

    public void setA_price(String a_price) {
        this.a_price = a_price;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getCommodityBrand() {
        return commodityBrand;
    }

    public void setCommodityBrand(String commodityBrand) {
        this.commodityBrand = commodityBrand;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    /**
     * Non-static inner class, so each ChildrenBean belongs to an enclosing SupplyBean instance,
     * and code outside SupplyBean must create one as supply.new ChildrenBean().
     */
    public class ChildrenBean {

        private String brand;
        private String productionPlant;
        private String cabriolet;
        private String logo;
        private String images;
        private String carType;
        private String displacement;
        private String enginenumber;
        /**
         * One String for the whole year range, and nothing here splits it into a start and an end.
         */
        private String startEndYear;

        @Override
        public String toString() {
            // Lists all nine fields in declaration order, each in single quotes, so a null field
            // shows as 'null'.
            return "ChildrenBean{" +
                    "brand='" + brand + '\'' +
                    ", productionPlant='" + productionPlant + '\'' +
                    ", cabriolet='" + cabriolet + '\'' +
                    ", logo='" + logo + '\'' +
                    ", images='" + images + '\'' +
                    ", carType='" + carType + '\'' +
                    ", displacement='" + displacement + '\'' +
                    ", enginenumber='" + enginenumber + '\'' +
                    ", startEndYear='" + startEndYear + '\'' +
                    '}';
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getProductionPlant() {
            return productionPlant;
        }

        public void setProductionPlant(String productionPlant) {
            this.productionPlant = productionPlant;
        }

        public String getCabriolet() {
            return cabriolet;
        }

        public void setCabriolet(String cabriolet) {
            this.cabriolet = cabriolet;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getEnginenumber() {
            return enginenumber;
        }

        public void setEnginenumber(String enginenumber) {
            this.enginenumber = enginenumber;
        }

        public String getStartEndYear() {
            return startEndYear;
        }

        public void setStartEndYear(String startEndYear) {
            this.startEndYear = startEndYear;
        }
    }
}
