package com.talletia.channel.bean;

/**
 * A shop on the supplier coverage map (customerManagement/getSupplierCoverageList.do): where it is and its contact,
 * the same row as a shop of the brand coverage map.
 */
public class SupplierMapBean extends BrandCoverageMapBean {
}
