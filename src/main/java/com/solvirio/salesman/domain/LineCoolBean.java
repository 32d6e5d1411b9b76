package com.solvirio.salesman.domain;

/**
 * One dish of a kitchen order, the same as a dish of a dine-in order.
 */
public class LineCoolBean extends CoolBean {
}
