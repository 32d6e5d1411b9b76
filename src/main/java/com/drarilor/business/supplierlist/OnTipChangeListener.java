/*
 * Package-private callback interface with one method that receives a number as text.
 */
package com.drarilor.business.supplierlist;

interface OnTipChangeListener {
	public void onNumChangeListener(String num);
}
