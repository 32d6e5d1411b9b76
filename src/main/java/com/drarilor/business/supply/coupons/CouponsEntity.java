/*
 * Item type for CouponsAdapter; it declares no fields or methods.
 */
package com.drarilor.business.supply.coupons;

public class CouponsEntity {
}
