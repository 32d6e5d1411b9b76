/*
 * Holds one serializable record of listing data, exposed through paired getters and setters with
 * no checks or derived values. Most fields are boxed types, so each reads as null until set, and
 * coordinates are kept both as one latlng string and as two separate Double values that nothing
 * here keeps in step.
 */
package com.solvirio.salesman.domain;

import java.io.Serializable;

public class IndexStore implements Serializable{
    /**
     * Boxed Integer, so an unset id is null and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer city_id;

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    private String category_name; //商家品类展示名字就是category_name就可以了

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    private Integer mer_id;

    public Integer getMer_id() {
        return mer_id;
    }

    public void setMer_id(Integer mer_id) {
        this.mer_id = mer_id;
    }

    private String title;
    private String address;
    private Integer category_id;
    private String promotion;
    /**
     * Money and score use Double and Float, so values carry binary floating-point rounding; no
     * scale is applied here.
     */
    private Double bidding_money;
    private String logo_url;
    private String status;
    private Integer buy_count;
    private Float comment_score;
    /**
     * A primitive long, unlike the other fields, so it reads 0 rather than null when never set.
     */
    private long delivery_time;
    /**
     * latlng_0_d and latlng_1_d are stored independently of the latlng string; setting one form
     * does not update the other.
     */
    private Double latlng_0_d;

    public Double getLatlng_0_d() {
        return latlng_0_d;
    }

    public void setLatlng_0_d(Double latlng_0_d) {
        this.latlng_0_d = latlng_0_d;
    }

    public Double getLatlng_1_d() {
        return latlng_1_d;
    }

    public void setLatlng_1_d(Double latlng_1_d) {
        this.latlng_1_d = latlng_1_d;
    }

    private Double latlng_1_d;
    private String latlng;
    /**
     * distince is only stored; this class never computes it from the coordinate fields.
     */
    private Double distince;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public Double getBidding_money() {
        return bidding_money;
    }

    public void setBidding_money(Double bidding_money) {
        this.bidding_money = bidding_money;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(Integer buy_count) {
        this.buy_count = buy_count;
    }

    public Float getComment_score() {
        return comment_score;
    }

    public void setComment_score(Float comment_score) {
        this.comment_score = comment_score;
    }

    public long getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(long delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public Double getDistince() {
        return distince;
    }

    public void setDistince(Double distince) {
        this.distince = distince;
    }
}
