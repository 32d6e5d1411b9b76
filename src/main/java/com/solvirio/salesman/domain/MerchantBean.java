/*
 * Read-only record of one filed merchant application: the class has only getters, so every field
 * is set from outside and stays null, or 0 for cooperation, until then. Every field but
 * cooperation is text, ids, state and coordinates included. All fields are String or int, so
 * serializing the whole object needs no other type.
 */
package com.solvirio.salesman.domain;

import java.io.Serializable;

/**
 * A merchant application the salesman filed (getMerchantApplyInfo): the merchant, its group, city and area, brands
 * (foodServiceLicense, JSON), wearing parts (vulnerableParts, JSON), cooperation (0 not yet, 1 cooperating), photos
 * and the registration details of the older forms.
 */
public class MerchantBean implements Serializable {
    private String id;
    /**
     * groupId and groupName are a pair, both text; nothing here keeps them in step.
     */
    private String groupId;
    private String groupName;
    private String courierId;
    /**
     * state is text, and this class checks no set of allowed values.
     */
    private String state;
    /**
     * Longitude and latitude are text; turning them into a position needs Double.parseDouble on
     * each, which throws on null or non-numeric text.
     */
    private String longitude;
    private String latitude;
    /**
     * cityId is text like the other ids, so comparing ids means comparing strings, where "07" and
     * "7" differ.
     */
    private String cityId;
    private String orgName;
    private String remarks;
    private String merchantName;
    private String address;
    private String mobile;
    private String contractNo;
    private String shopkeeper;
    /**
     * Both JSON fields stay raw, unparsed text here, and their getters return the string as
     * stored.
     */
    private String foodServiceLicense;
    private String vulnerableParts;
    /**
     * Three separate shop photos, told apart only by the count of trailing l in their names; any
     * of them may be null.
     */
    private String merchantImgUrl;
    private String merchantImgUrll;
    private String merchantImgUrlll;
    /**
     * profession_type through deduction_type keep their mixed snake_case and camelCase names, and
     * each getter matches its field name letter for letter.
     */
    private String profession_type;
    private String otherIndustly;
    private String service_phone;
    private String company_flag;
    private String merchant_nature;
    private String businessType;
    private String business;
    private String businessName;
    private String deduction;
    private String businessLicense;
    private String supportSaleType;
    private String merchantSource;
    /**
     * The identity number is text, which keeps a letter or a leading zero that a number type would
     * drop.
     */
    private String idCardNo;
    /**
     * Each ImgUrl field below holds its own picture reference as text; none is derived from
     * another.
     */
    private String idCardFrontImgUrl;
    private String merchantHoldIdCardImgUrl;
    private String idCardBackImgUrl;
    private String businessLicenseImgUrl;
    private String shopIndoorSceneImgUrl;
    private String checkoutCounterImgUrl;
    private String courierImgUrl;
    private String foodServiceLicenseImgUrl;
    private String bankCardFrontImgUrl;
    /**
     * The payee details are all text; bankCardNo as text keeps every digit of a long card number.
     */
    private String accountHolder;
    private String sourceBank;
    private String bankCardNo;
    private String bankId;
    private String bankName;
    private String bankCity;
    /**
     * Four contract pictures, numbered 0 to 3, each a separate field rather than a list.
     */
    private String contractImgUrl0;
    private String contractImgUrl1;
    private String contractImgUrl2;
    private String contractImgUrl3;
    /**
     * qrcodeLibraryId is held as text, like the other ids.
     */
    private String qrcodeLibraryId;
    private String income_date;
    /**
     * income_date is text, not a time in milliseconds, so it is shown or parsed as received.
     */
    private String deduction_type;
    /**
     * This is an int, so an application filled without this value reads as 0, the same as not yet
     * cooperating.
     */
    private int cooperation;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCourierId() {
        return courierId;
    }

    public String getState() {
        return state;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCityId() {
        return cityId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getShopkeeper() {
        return shopkeeper;
    }

    public String getFoodServiceLicense() {
        return foodServiceLicense;
    }

    public String getVulnerableParts() {
        return vulnerableParts;
    }

    public String getMerchantImgUrl() {
        return merchantImgUrl;
    }

    public String getMerchantImgUrll() {
        return merchantImgUrll;
    }

    public String getMerchantImgUrlll() {
        return merchantImgUrlll;
    }

    public String getProfession_type() {
        return profession_type;
    }

    public String getOtherIndustly() {
        return otherIndustly;
    }

    public String getService_phone() {
        return service_phone;
    }

    public String getCompany_flag() {
        return company_flag;
    }

    public String getMerchant_nature() {
        return merchant_nature;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getDeduction() {
        return deduction;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getSupportSaleType() {
        return supportSaleType;
    }

    public String getMerchantSource() {
        return merchantSource;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdCardFrontImgUrl() {
        return idCardFrontImgUrl;
    }

    public String getMerchantHoldIdCardImgUrl() {
        return merchantHoldIdCardImgUrl;
    }

    public String getIdCardBackImgUrl() {
        return idCardBackImgUrl;
    }

    public String getBusinessLicenseImgUrl() {
        return businessLicenseImgUrl;
    }

    public String getShopIndoorSceneImgUrl() {
        return shopIndoorSceneImgUrl;
    }

    public String getCheckoutCounterImgUrl() {
        return checkoutCounterImgUrl;
    }

    public String getCourierImgUrl() {
        return courierImgUrl;
    }

    public String getFoodServiceLicenseImgUrl() {
        return foodServiceLicenseImgUrl;
    }

    public String getBankCardFrontImgUrl() {
        return bankCardFrontImgUrl;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getSourceBank() {
        return sourceBank;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getContractImgUrl0() {
        return contractImgUrl0;
    }

    public String getContractImgUrl1() {
        return contractImgUrl1;
    }

    public String getContractImgUrl2() {
        return contractImgUrl2;
    }

    public String getContractImgUrl3() {
        return contractImgUrl3;
    }

    public String getQrcodeLibraryId() {
        return qrcodeLibraryId;
    }

    public String getIncome_date() {
        return income_date;
    }

    public String getDeduction_type() {
        return deduction_type;
    }

    public int getCooperation() {
        return cooperation;
    }
}
