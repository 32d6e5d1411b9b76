package com.drarilor.business.store.bean;

/**
 * base ui model
 */
public interface Model {

    public int getUiType();

}
