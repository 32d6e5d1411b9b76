/*
 * Holds fifteen text values of one recognition result. Each field has a getter, and the class has
 * no setter or constructor, so every field stays null until something outside the class fills it,
 * such as reflection. All values are plain strings: dates like setDate and amounts like capital
 * arrive unparsed, in whatever form the source gave them.
 */
package com.solvirio.salesman.bean;

/**
 * What the OCR service read from a business licence or an identity card.
 */
public class ImgAnalysisBean {

    private String name;
    private String address;
    private String regNum;
    private String person;
    private String capital;
    private String setDate;
    private String period;
    private String business;
    private String type;
    private String idNum;
    private String sex;
    private String nation;
    private String birth;
    private String authority;
    private String validDate;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getRegNum() {
        return regNum;
    }

    public String getPerson() {
        return person;
    }

    /**
     * capital is text, so any unit or currency wording is kept with the number; parse it before
     * adding or comparing amounts.
     */
    public String getCapital() {
        return capital;
    }

    public String getSetDate() {
        return setDate;
    }

    public String getPeriod() {
        return period;
    }

    public String getBusiness() {
        return business;
    }

    public String getType() {
        return type;
    }

    public String getIdNum() {
        return idNum;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirth() {
        return birth;
    }

    public String getAuthority() {
        return authority;
    }

    public String getValidDate() {
        return validDate;
    }
}
