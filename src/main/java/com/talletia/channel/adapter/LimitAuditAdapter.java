/*
 * Lists IOU owners awaiting a credit-limit decision, as rows of account, name, contact, superior,
 * courier, current limit and creation time, each with consent and decline buttons. getView reuses
 * recycled rows through a ViewHolder kept in the tag. It forwards button taps to the registered
 * OnClickCallback as a type code plus the row position. The adjust-limit label is hidden on every
 * bind, and the check area is made visible when a row is inflated.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.adapter.BaseGenericAdapter;
import com.solvirio.salesman.domain.IOUownerData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LimitAuditAdapter extends BaseGenericAdapter<IOUownerData> {
	private OnClickCallback clickCallback;

	public LimitAuditAdapter(Context context, List<IOUownerData> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.iou_owner_item, null);
			holder.tv_owner_account = (TextView) convertView.findViewById(R.id.tv_owner_account);
			holder.tv_owner_name = (TextView) convertView.findViewById(R.id.tv_owner_name);
			holder.tv_owner_person = (TextView) convertView.findViewById(R.id.tv_owner_person);
			holder.tv_subordinate_channel = (TextView) convertView.findViewById(R.id.tv_subordinate_channel);
			holder.tv_account_executive = (TextView) convertView.findViewById(R.id.tv_account_executive);
			holder.tv_current_limit = (TextView) convertView.findViewById(R.id.tv_current_limit);
			holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
			holder.tv_adjust_limit = (TextView) convertView.findViewById(R.id.tv_adjust_limit);
			holder.ll_img_layout_iavl = (LinearLayout) convertView.findViewById(R.id.ll_img_layout_iavl);
			holder.tv_consent = (TextView) convertView.findViewById(R.id.tv_consent);
			holder.tv_decline = (TextView) convertView.findViewById(R.id.tv_decline);
			// Setting the check area visible only at inflation is enough, because every row this
			// adapter creates passes through this branch and nothing here hides it later.
			holder.ll_check = (LinearLayout) convertView.findViewById(R.id.ll_check);
			holder.ll_check.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IOUownerData hm = list.get(position);

		holder.tv_owner_account.setText(hm.getMobile());
		holder.tv_owner_name.setText(hm.getTitle());
		holder.tv_owner_person.setText(hm.getContacts());
		holder.tv_subordinate_channel.setText(hm.getSuperiorName());
		holder.tv_account_executive.setText(hm.getCourierName());
		holder.tv_current_limit.setText(hm.getTotal());
		holder.tv_create_time.setText(getDateToString(hm.getCreateTime()));
		holder.tv_adjust_limit.setVisibility(View.GONE);

		// Listeners are reattached on every bind so a recycled row reports its current position,
		// not the one it was first built for; the null check ignores taps until setClickCallback
		// has been called.
		holder.tv_consent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (clickCallback != null) {
					clickCallback.clickInfo(1, position);
				}
			}
		});
		holder.tv_decline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (clickCallback != null) {
					clickCallback.clickInfo(2, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * The value goes to Date unchanged, so callers must pass milliseconds since the epoch; a value
	 * in seconds would show a time about a thousand times too close to the epoch. Formatting uses
	 * the device's default time zone.
	 */
	public static String getDateToString(long time) {
		Date d = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(d);
	}

	private class ViewHolder {
		TextView tv_owner_account;
		TextView tv_owner_name;
		TextView tv_owner_person;
		TextView tv_subordinate_channel;
		TextView tv_account_executive;
		TextView tv_current_limit;
		TextView tv_create_time;
		TextView tv_adjust_limit;
		LinearLayout ll_img_layout_iavl;
		TextView tv_consent;
		TextView tv_decline;
		LinearLayout ll_check;
	}

	/**
	 * type is 1 when the consent button is tapped and 2 for decline; position indexes the
	 * adapter's list.
	 */
	public interface OnClickCallback{
		void clickInfo(int type, int position);
	}
	public void setClickCallback(OnClickCallback clickCallback) {
		this.clickCallback  = clickCallback;
	}
}
