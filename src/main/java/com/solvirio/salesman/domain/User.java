/*
 * Holds the logged-in account and the store it runs: numeric ids and type codes, profile strings,
 * balances and store flags. Values are only stored and returned; the one derived answer is
 * isSelfCreator, computed from isCreator. Some fields have only a setter and others only a getter,
 * so read and write access differs field by field.
 */
package com.solvirio.salesman.domain;

/**
 * The logged-in user of the legacy login (wUserController.do?userLogin, obj[0]), with the merchant it runs.
 */
public class User {
    /**
     * Ids and type codes are primitive ints, so a missing value reads 0, not null.
     */
    private int userId;
    private int merchantId;
    private int roleId;
    private int storeType;
    private int storeTypeNew;
    private int supplyUserType;
    private int shopFromType;
    private int isOldPass;
    private String username;
    private String nickname;
    private String mobile;
    private String image;
    private String merchantName;
    private String merchantSource;
    private String professionType;
    private String shopkeeperName;
    private String shopkeeperCardId;
    /**
     * bidding_money is a double while money is a String; they are set separately and never
     * converted into each other here.
     */
    private double bidding_money;
    private String money;
    private String printCode;
    /**
     * Raw flag text, read only through isSelfCreator.
     */
    private String isCreator;
    private String md5Passwrod;
    /**
     * Store flags are primitive booleans and default to false.
     */
    private boolean maxStore;
    private boolean loginIsMaxStore;
    private boolean childStore;
    private boolean defaultStore;
    private boolean posBuyed;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getRoleId() {
        return roleId;
    }

    public int getStoreType() {
        return storeType;
    }

    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    public void setStoreTypeNew(int storeTypeNew) {
        this.storeTypeNew = storeTypeNew;
    }

    public int getSupplyUserType() {
        return supplyUserType;
    }

    public int getShopFromType() {
        return shopFromType;
    }

    public void setIsOldPass(int isOldPass) {
        this.isOldPass = isOldPass;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantSource() {
        return merchantSource;
    }

    public void setMerchantSource(String merchantSource) {
        this.merchantSource = merchantSource;
    }

    public String getProfessionType() {
        return professionType;
    }

    public String getShopkeeperName() {
        return shopkeeperName;
    }

    public String getShopkeeperCardId() {
        return shopkeeperCardId;
    }

    public double getBidding_money() {
        return bidding_money;
    }

    public void setBidding_money(double bidding_money) {
        this.bidding_money = bidding_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPrintCode() {
        return printCode;
    }

    public void setPrintCode(String printCode) {
        this.printCode = printCode;
    }

    public void setIsCreator(String isCreator) {
        this.isCreator = isCreator;
    }

    /**
     * True only for the exact string "Y": null, "N", "y" or " Y" all give false, and calling
     * equals on the literal means a null isCreator cannot throw.
     */
    public boolean isSelfCreator() {
        return "Y".equals(isCreator);
    }

    public void setMd5Passwrod(String md5Passwrod) {
        this.md5Passwrod = md5Passwrod;
    }

    public boolean isMaxStore() {
        return maxStore;
    }

    public boolean isLoginIsMaxStore() {
        return loginIsMaxStore;
    }

    public boolean isChildStore() {
        return childStore;
    }

    public boolean isDefaultStore() {
        return defaultStore;
    }

    public boolean isPosBuyed() {
        return posBuyed;
    }

    /**
     * posBuyed is the only store flag with a setter, so the other flags keep whatever value the
     * object was built with.
     */
    public void setPosBuyed(boolean posBuyed) {
        this.posBuyed = posBuyed;
    }
}
