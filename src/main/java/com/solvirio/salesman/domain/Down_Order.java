/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvirio.salesman.domain;

public class Down_Order {
}
