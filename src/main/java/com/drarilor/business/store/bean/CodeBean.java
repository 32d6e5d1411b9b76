package com.drarilor.business.store.bean;

import java.io.Serializable;

/**
 * 收款码: one QR plate bound to the merchant (merchantController.do?getGatheringQrCodeList), handed between the
 * plate screens as the "CodeBean" extra. id is the binding's id, codeId the plate's number, codeUrl its picture.
 */
public class CodeBean implements Serializable {
    private String id;
    private String codeId;
    private String codeName;
    private String codeUrl;

    public String getId() {
        return id;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeUrl() {
        return codeUrl;
    }
}
