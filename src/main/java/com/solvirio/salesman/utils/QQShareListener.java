/*
 * Declares an empty class with no fields or methods.
 */
package com.solvirio.salesman.utils;

public class QQShareListener {
}
