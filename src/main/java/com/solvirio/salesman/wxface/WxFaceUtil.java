/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvirio.salesman.wxface;

public class WxFaceUtil {

}
