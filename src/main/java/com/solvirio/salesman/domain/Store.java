package com.solvirio.salesman.domain;

/**
 * The supplier's shop as its user center keeps it (UserCenterFragment holds one; its fields are
 * read from the merchant reply directly).
 */
public class Store {
}
