package com.drarilor.waimai_business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.solvirio.salesman.R;

/**
 * A list whose rows are put in a new order by dragging their handle (the row's iv_sortImg): the
 * row picked is left as a gap while the finger moves, and is moved to the row the finger is let go
 * on. The adapter (DragListAdapter) keeps the new order, which its updata() sends.
 */
public class DragListView extends ListView {
	/** Where the drag started and the row now under the finger; -1 when no drag is on. */
	private int startPosition = -1;
	private int dragPosition = -1;

	public DragListView(Context context) {
		super(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			View handle = row == null ? null : row.findViewById(R.id.iv_sortImg);
			if (handle != null && hits(handle, ev)) {
				startPosition = position;
				dragPosition = position;
				startDrag(position, row.getHeight());
				invalidateViews();
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (startPosition == -1) {
			return super.onTouchEvent(ev);
		}
		int position = pointToPosition((int) ev.getX(), (int) ev.getY());
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (position != INVALID_POSITION) {
					dragPosition = position;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (position != INVALID_POSITION) {
					dragPosition = position;
				}
				drop(startPosition, dragPosition);
				startPosition = -1;
				dragPosition = -1;
				invalidateViews();
				break;
			case MotionEvent.ACTION_CANCEL:
				drop(startPosition, startPosition);
				startPosition = -1;
				dragPosition = -1;
				invalidateViews();
				break;
			default:
				break;
		}
		return true;
	}

	private boolean hits(View handle, MotionEvent ev) {
		Rect bounds = new Rect();
		handle.getGlobalVisibleRect(bounds);
		Rect list = new Rect();
		getGlobalVisibleRect(list);
		return bounds.contains(list.left + (int) ev.getX(), list.top + (int) ev.getY());
	}

	/** The row at position is picked up: the adapter keeps a copy of the order and shows the row as a gap. */
	protected void startDrag(int position, int rowHeight) {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		adapter.copyList();
		adapter.setHeight(rowHeight);
		adapter.showDropItem(false);
		adapter.setInvisiblePosition(position);
	}

	/** The row picked at from is let go at to: the adapter's order takes the move. */
	protected void drop(int from, int to) {
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		if (from != to) {
			adapter.exchangeCopy(from, to);
			adapter.pastList();
		}
		adapter.setInvisiblePosition(-1);
		adapter.showDropItem(true);
		adapter.notifyDataSetChanged();
	}
}
