/*
 * Repeats DragListView's pick-up and drop steps, but casts the adapter to DragListAdapter2
 * instead.
 */
package com.drarilor.waimai_business.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drag-to-reorder list of the goods screens: DragListView over a DragListAdapter2.
 */
public class DragListView2 extends DragListView {

	public DragListView2(Context context) {
		super(context);
	}

	public DragListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void startDrag(int position, int rowHeight) {
		// The cast needs a DragListAdapter2 to be set; any other adapter fails with
		// ClassCastException at the first drag.
		DragListAdapter2 adapter = (DragListAdapter2) getAdapter();
		adapter.copyList();
		adapter.setHeight(rowHeight);
		adapter.showDropItem(false);
		adapter.setInvisiblePosition(position);
	}

	@Override
	protected void drop(int from, int to) {
		DragListAdapter2 adapter = (DragListAdapter2) getAdapter();
		// Equal positions, from a drag let go where it began or from a cancel, leave the order
		// untouched.
		if (from != to) {
			adapter.exchangeCopy(from, to);
			adapter.pastList();
		}
		adapter.setInvisiblePosition(-1);
		adapter.showDropItem(true);
		adapter.notifyDataSetChanged();
	}
}
