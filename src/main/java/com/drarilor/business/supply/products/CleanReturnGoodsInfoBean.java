package com.drarilor.business.supply.products;

/**
 * 扫码查到的商品信息: the same fields as a warehouse product.
 */
public class CleanReturnGoodsInfoBean extends GoodsDetailBean {
}
