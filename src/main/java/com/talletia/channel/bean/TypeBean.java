package com.talletia.channel.bean;

/**
 * A goods category or brand of the catalogue's product search (category, brand), or a brand of a settled
 * merchant's goods (brandId).
 */
public class TypeBean {
    private int id;
    private String name;
    private String logo;
    private int brandId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public int getBrandId() {
        return brandId;
    }
}
