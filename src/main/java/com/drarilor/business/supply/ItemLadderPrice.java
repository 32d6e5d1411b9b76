/*
 * Holds one tier of a quantity-based price as plain fields with getters and setters, and is
 * Serializable so it can be written with Java serialization.
 */
package com.drarilor.business.supply;

import java.io.Serializable;

/** 阶梯价: from minQuantity (up to maxQuantity) pieces one piece costs expectPrice. */
public class ItemLadderPrice implements Serializable {
	private int minQuantity;
	private int maxQuantity;
	/**
	 * Price of one piece within the tier: with minQuantity 10 and expectPrice 2.5, 12 pieces cost
	 * 12 × 2.5 = 30.
	 */
	private double expectPrice;

	public int getMinQuantity() {
		return minQuantity;
	}

	public void setMinQuantity(int minQuantity) {
		this.minQuantity = minQuantity;
	}

	public int getMaxQuantity() {
		return maxQuantity;
	}

	public void setMaxQuantity(int maxQuantity) {
		this.maxQuantity = maxQuantity;
	}

	public double getExpectPrice() {
		return expectPrice;
	}

	public void setExpectPrice(double expectPrice) {
		this.expectPrice = expectPrice;
	}
}
