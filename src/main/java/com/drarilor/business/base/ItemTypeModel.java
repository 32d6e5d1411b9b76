package com.drarilor.business.base;

/**
 * A row of a list that mixes kinds of rows (a month heading, a record): its kind picks the row's layout.
 */
public interface ItemTypeModel {
    int getItemType();
}
