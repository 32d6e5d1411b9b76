/*
 * One-method callback that receives a boolean ok value when invoked.
 */
package com.drarilor.business.widget;

public interface TipClickListener
{
    void onClick(boolean ok);
}
