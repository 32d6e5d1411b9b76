/*
 * Holds licence and owner details as plain mutable fields: a licence image string, the bossJustImg
 * and bossBackImg strings, and a licence type. It also keeps the boss's personal fields, such as
 * name, ID number, birth date and address, and company fields, such as name, credit code,
 * registered capital, legal person and dates. Nothing is validated or derived, and the class
 * implements no interface.
 */
package com.solvirio.salesman.bean;

public class LicenceRespvoBean {
   /**
    * The three image fields are Strings stored as given; nothing here loads or checks them.
    */
   private  String licenseImg;

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    private  String bossJustImg;
    private  String bossBackImg;

    public String getBossJustImg() {
        return bossJustImg;
    }

    public void setBossJustImg(String bossJustImg) {
        this.bossJustImg = bossJustImg;
    }

    public String getBossBackImg() {
        return bossBackImg;
    }

    public void setBossBackImg(String bossBackImg) {
        this.bossBackImg = bossBackImg;
    }

    /**
     * licenseType is a boxed Integer, so it is null until set, and unboxing it into an int while
     * null throws NullPointerException.
     */
    private Integer licenseType;

    public Integer getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(Integer licenseType) {
        this.licenseType = licenseType;
    }

    private String bossName;

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    private String bossIdNumber;

    public String getBossIdNumber() {
        return bossIdNumber;
    }

    public void setBossIdNumber(String bossIdNumber) {
        this.bossIdNumber = bossIdNumber;
    }

    /**
     * Dates such as bossBirthDate, bossDate, licenseDate and establishDate are kept as Strings, so
     * no format is enforced and comparing them needs parsing.
     */
    private String bossBirthDate;

    public String getBossBirthDate() {
        return bossBirthDate;
    }

    public void setBossBirthDate(String bossBirthDate) {
        this.bossBirthDate = bossBirthDate;
    }

    private String bossAddress;

    public String getBossAddress() {
        return bossAddress;
    }

    public void setBossAddress(String bossAddress) {
        this.bossAddress = bossAddress;
    }

    /**
     * issuingAuthority is stored apart from companyName and licenseAddress; no field here is
     * filled from another.
     */
    private String issuingAuthority;

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    private String bossDate;

    public String getBossDate() {
        return bossDate;
    }

    public void setBossDate(String bossDate) {
        this.bossDate = bossDate;
    }

    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    private String nation;

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    /**
     * companyName and creditCode are set separately, and nothing checks that they belong together.
     */
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    private String creditCode;

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    private String licenseAddress;

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    private String licenseDate;

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    /**
     * registerCapital is text, not a number, so callers must parse it before any arithmetic.
     */
    private String registerCapital;

    public String getRegisterCapital() {
        return registerCapital;
    }

    public void setRegisterCapital(String registerCapital) {
        this.registerCapital = registerCapital;
    }

    /**
     * legalPerson is separate from bossName, so setting one leaves the other unchanged.
     */
    private String legalPerson;

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    private String establishDate;

    public String getEstablishDate() {
        return establishDate;
    }

    public void setEstablishDate(String establishDate) {
        this.establishDate = establishDate;
    }

    /**
     * manageRange and manageType are independent Strings with no enumeration of allowed values.
     */
    private String manageRange;

    public String getManageRange() {
        return manageRange;
    }

    public void setManageRange(String manageRange) {
        this.manageRange = manageRange;
    }

    private String manageType;

    public String getManageType() {
        return manageType;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

}
