package com.drarilor.business.supplierlist;

/**
 * A supplier's sales order as the order list gets it: the order record of DetailModle with the
 * order's id and the buyer's remark.
 */
public class OrderModle2 extends DetailModle {
	private long id;
	private String remark;

	public long getId() {
		return id;
	}

	public String getRemark() {
		return remark;
	}
}
