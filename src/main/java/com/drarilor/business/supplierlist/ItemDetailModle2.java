package com.drarilor.business.supplierlist;

import com.drarilor.business.supply.bean.OrderDetail;

/**
 * One goods line of a supplier's sales order: the same record as a supply order's goods line
 * (goodsName, goodsNum, goodsUnit, price).
 */
public class ItemDetailModle2 extends OrderDetail {
}
