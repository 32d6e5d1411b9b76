/*
 * Declares a single callback that receives an untyped object for initialisation.
 */
package com.solvirio.salesman.domain;

public interface BaseInitData {
    public void initData(Object object);
}
