/*
 * Holds a brand's id, name, logo and sort letters, each with a plain getter and setter.
 */
package com.talletia.channel.bean;

/**
 * A car brand of the catalogue (intelligentDirectory/getAllCarBrand.do) with the letter it is sorted under.
 */
public class CarSortModel {
    private int id;
    private String name;
    private String logo;
    /**
     * SortAdapter groups rows by the first character of this text and upper-cases it when
     * searching. The text must be non-empty for a row to show, since SortAdapter's getView reads
     * its first character.
     */
    private String sortLetters;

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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
