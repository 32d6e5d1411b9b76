/*
 * Read-only holder for one goods detail: only getters exist, so the fields are set from outside
 * and stay null until then. Every value except the parameter list is text, prices and parameters
 * included.
 */
package com.solvirio.salesman.domain;

import com.talletia.channel.bean.FieldListBean;

import java.util.List;

/**
 * A goods detail with its parameters (mchIndex/goodsDetail body row), as GoodsDetailActivity3 shows it.
 */
public class GoodsDetailParameterModel {
    private String name;
    private String jfcode;
    private String c_price;
    private String type_name;
    private String two_type_name;
    private String brandName;
    /**
     * c_price and estimatedCost are both text, so compare or add them only after parsing.
     */
    private String estimatedCost;
    /**
     * Up to three pictures, img, img1 and img2, each read on its own; any of them may be null.
     */
    private String img;
    private String img1;
    private String img2;
    /**
     * getFieldList hands back this same list, not a copy, so a caller's changes show here.
     */
    private List<FieldListBean> fieldList;
    /**
     * size, formula, speedLevel, explosionProof and loadIndex are kept as the text received, with
     * no unit or range checked here.
     */
    private String size;
    private String product_id;
    private String formula;
    private String speedLevel;
    private String explosionProof;
    private String loadIndex;
    private String description;

    public String getName() {
        return name;
    }

    public String getJfcode() {
        return jfcode;
    }

    public String getC_price() {
        return c_price;
    }

    public String getType_name() {
        return type_name;
    }

    public String getTwo_type_name() {
        return two_type_name;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getEstimatedCost() {
        return estimatedCost;
    }

    public String getImg() {
        return img;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public List<FieldListBean> getFieldList() {
        return fieldList;
    }

    public String getSize() {
        return size;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getFormula() {
        return formula;
    }

    public String getSpeedLevel() {
        return speedLevel;
    }

    public String getExplosionProof() {
        return explosionProof;
    }

    public String getLoadIndex() {
        return loadIndex;
    }

    public String getDescription() {
        return description;
    }
}
