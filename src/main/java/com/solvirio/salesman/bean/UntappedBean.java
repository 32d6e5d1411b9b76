package com.solvirio.salesman.bean;

/**
 * An untapped store (StoreUntappedAdapter's rows, which bind nothing from it).
 */
public class UntappedBean {
}
