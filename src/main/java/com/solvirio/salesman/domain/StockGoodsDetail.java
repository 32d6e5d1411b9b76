package com.solvirio.salesman.domain;

import java.util.List;

/**
 * A customer's order in one month (getMerchantOrdersByTime.do): when it was made, its number, state, total,
 * delivery fee and its goods.
 */
public class StockGoodsDetail {
    private long createTime;
    private String payId;
    private String state;
    private String origin;
    private String deliveryFee;
    private List<DetailListItem> detailList;

    public long getCreateTime() {
        return createTime;
    }

    public String getPayId() {
        return payId;
    }

    public String getState() {
        return state;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public List<DetailListItem> getDetailList() {
        return detailList;
    }

    /** One line of the order: the goods, its picture, code, price and quantity. */
    public static class DetailListItem {
        private String goodsName;
        private String goodsCode;
        private String img;
        private String sellPrice;
        private int quantity;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getImg() {
            return img;
        }

        public String getSellPrice() {
            return sellPrice;
        }

        public int getQuantity() {
            return quantity;
        }
    }
}
