/*
 * Compound row view. The two-argument constructor inflates layout_entry into this LinearLayout and
 * caches the icon, arrow, info, hint and message children; the setters and getters then update
 * those children directly. Only that constructor, which XML inflation uses, builds the children.
 * After new EntryView(context) every field stays null and any setter throws NullPointerException.
 */
package com.solvirio.salesman.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;

public class EntryView extends LinearLayout {

	private TextView info_tv;
	private TextView entry_msg_info_tv;
	private TextView hint_tv,msg_info_left,entry_info_tv_left;
	private ImageView icon_iv, arrows_iv;
	private LinearLayout msg_info_l;

	public EntryView(Context context) {
		super(context);
	}

	public EntryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's views as children, so the findViewById
		// calls below can find them.
		li.inflate(R.layout.layout_entry, this);
		icon_iv = (ImageView) findViewById(R.id.entry_icon_iv);
		arrows_iv = (ImageView) findViewById(R.id.entry_arrows_iv);
		info_tv = (TextView) findViewById(R.id.entry_info_tv);
		hint_tv = (TextView) findViewById(R.id.entry_hint_tv);
		entry_info_tv_left = (TextView) findViewById(R.id.entry_info_tv_left);
		entry_msg_info_tv = (TextView) findViewById(R.id.entry_msg_info_tv);
	    msg_info_left = (TextView) findViewById(R.id.msg_info_left);
        msg_info_l = (LinearLayout) findViewById(R.id.msg_info_l);
	}

	public void setIcon(Drawable d) {
		icon_iv.setImageDrawable(d);
	}

	public void setInfo(String info) {
		info_tv.setText(info);
	}
	public void setInfoLeft(String info) {
		entry_info_tv_left.setText(info);
	}

	/**
	 * info is a dimension resource id, not a size. It is resolved to pixels and applied in px
	 * units; for example, a 16dp dimen at density 2 gives 32 px.
	 */
	public void setInfoTvSize(int info) {
		info_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(info));
	}

	public void setHint(String hint) {
		hint_tv.setText(hint);
	}

	/**
	 * Returns trimmed text, so a hint made only of spaces comes back as "".
	 */
	public String getHint() {
		return hint_tv.getText().toString().trim();
	}

	public String getInfo() {
		return info_tv.getText().toString().trim();
	}

	public void setHintSpannableString(SpannableString hint) {
		hint_tv.setText(hint);
	}

	/**
	 * Takes an ARGB color value, as setTextColor does; a color resource id has to be resolved with
	 * getColor first.
	 */
	public void setHintTextColor(int colorId) {
		hint_tv.setTextColor(colorId);
	}

	public void setArrows(Drawable d) {
		arrows_iv.setImageDrawable(d);
	}

	public View getInfoTV() {
		return info_tv;
	}

	/**
	 * Makes the message view visible on every call; nothing in this class hides it again.
	 */
	public void setInfoMsg(String txt) {
		entry_msg_info_tv.setVisibility(View.VISIBLE);
		entry_msg_info_tv.setText(txt);
	}
	public void setInfoMsgLeft(String txt) {
        // Shows the whole msg_info_l container, not just the text view, because the text view sits
        // inside it.
        msg_info_l.setVisibility(View.VISIBLE);
        msg_info_left.setText(txt);
    }
}
