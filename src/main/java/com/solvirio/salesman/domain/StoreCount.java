package com.solvirio.salesman.domain;

/**
 * The supplier's shop figures as its user center keeps them (UserCenterFragment holds one; its
 * fields are read from the merchant reply directly).
 */
public class StoreCount {
}
