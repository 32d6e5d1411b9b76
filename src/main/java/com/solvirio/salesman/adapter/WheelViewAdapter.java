package com.solvirio.salesman.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */

public interface WheelViewAdapter {

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * param observer
	 *            the object that gets notifications
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * param observer
	 *            the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Get a View that displays an empty wheel view item.
	 * 
	 * param convertView
	 *            the old view to reuse if possible
	 * param parent
	 *            the parent that this view will eventually be attached to
	 * return the wheel empty item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Get a View that displays the data at the specified position in the data
	 * set.
	 * 
	 * param index
	 *            the item index
	 * param convertView
	 *            the old view to reuse if possible
	 * param parent
	 *            the parent that this view will eventually be attached to
	 * return the wheel view item at specified position
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Get the count of items
	 * 
	 * return the count of wheel view items
	 */
	int getItemsCount();
}
