/*
 * Flat holder for one goods record: names, type and brand ids, image references, a barcode and
 * several prices, every one stored as a String with a getter and setter. Nothing converts or
 * validates the values, so prices and ids must be parsed by the caller, and a field that was never
 * set stays null. The snake_case field names are kept as written and each accessor pair follows
 * them, so getD_price reads d_price.
 */
package com.talletia.channel.bean;

public class GoodsTemplateDetailBean {

    /**
     * type_id with type_name and two_type_id with two_type_name form two id-and-name pairs whose
     * parts are set independently, so nothing here keeps an id matched to its name.
     */
    private String type_name;
    /**
     * img, img1, img2 and goods_banner are separate String fields with no link between them, so
     * setting one leaves the others as they were.
     */
    private String img;
    private String jfcode;
    /**
     * One of six price fields (a_price, b_price, c_price, d_price, market_price, cost_price), all
     * Strings, so comparing them as text puts "10" before "9".
     */
    private String d_price;
    private String type_id;
    private String goods_banner;
    private String c_price;
    private String description;
    private String two_type_id;
    private String brand_id;
    private String b_price;
    private String two_type_name;
    private String a_price;
    private String product_id;
    private String name;
    private String market_price;
    /**
     * id and product_id are distinct fields, and nothing ties one to the other.
     */
    private String id;
    /**
     * Kept as a String, so a state code is stored and compared as text.
     */
    private String state;
    private String barcode;
    private String unit_id;
    private String img2;
    private String cost_price;
    private String img1;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getJfcode() {
        return jfcode;
    }

    public void setJfcode(String jfcode) {
        this.jfcode = jfcode;
    }

    public String getD_price() {
        return d_price;
    }

    public void setD_price(String d_price) {
        this.d_price = d_price;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getGoods_banner() {
        return goods_banner;
    }

    public void setGoods_banner(String goods_banner) {
        this.goods_banner = goods_banner;
    }

    public String getC_price() {
        return c_price;
    }

    public void setC_price(String c_price) {
        this.c_price = c_price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTwo_type_id() {
        return two_type_id;
    }

    public void setTwo_type_id(String two_type_id) {
        this.two_type_id = two_type_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getB_price() {
        return b_price;
    }

    public void setB_price(String b_price) {
        this.b_price = b_price;
    }

    public String getTwo_type_name() {
        return two_type_name;
    }

    public void setTwo_type_name(String two_type_name) {
        this.two_type_name = two_type_name;
    }

    public String getA_price() {
        return a_price;
    }

    public void setA_price(String a_price) {
        this.a_price = a_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }
}
