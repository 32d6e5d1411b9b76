/*
 * Binds each StoreTappedBean to a row that shows the terminal name, a vehicle-type label, the
 * contact person and phone, the creator, the creation time and an audit-status badge. Views are
 * inflated once for each recycled row and cached in a ViewHolder stored as the view's tag. Every
 * branch sets the visibility of the status, reject-reason and go views itself, because a recycled
 * row keeps whatever its previous item set.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.StoreTappedBean;

import java.util.List;

public class StoreUntappedListAdapter extends BaseGenericAdapter<StoreTappedBean> {

	public StoreUntappedListAdapter(Context context, List<StoreTappedBean> list) {
		super(context, list);
		// Replaces the mInflater set by the base constructor with one taken from the context's
		// layout-inflater system service.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.adapter_store_list,null);
			holder.tv_terName=(TextView) convertView.findViewById(R.id.store_tv_tername);
			holder.tv_type=(TextView) convertView.findViewById(R.id.store_tv_type);
			holder.tv_callName=(TextView) convertView.findViewById(R.id.store_tv_callname);
			holder.tv_call=(TextView) convertView.findViewById(R.id.store_tv_call);
			holder.tv_name=(TextView) convertView.findViewById(R.id.store_tv_name);
			holder.tv_time=(TextView) convertView.findViewById(R.id.store_tv_time);
			holder.tv_status=(TextView) convertView.findViewById(R.id.store_tv_sh);
			holder.tv_nomsg=(TextView) convertView.findViewById(R.id.store_tv_nomsg);
			holder.tv_go=(TextView) convertView.findViewById(R.id.store_tv_go);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		StoreTappedBean hm=list.get(position);
		// A null or empty status hides the badge, the reject reason and the go button.
		if(hm.getAuthStatus()!=null&&hm.getAuthStatus().equals("")==false){
			holder.tv_status.setVisibility(View.VISIBLE);
			// Any status other than REVIEW or REJECT hides the badge, the reject reason and the go button.
			if(hm.getAuthStatus().equals("REVIEW")){
				holder.tv_nomsg.setVisibility(View.GONE);
				holder.tv_go.setVisibility(View.GONE);
            	holder.tv_status.setText("审核中");
            	holder.tv_status.setBackgroundResource(R.drawable.shape_e6be2a_9r);
            }else if(hm.getAuthStatus().equals("REJECT")){
            	holder.tv_nomsg.setVisibility(View.VISIBLE);
				holder.tv_go.setVisibility(View.VISIBLE);
            	holder.tv_status.setText("未通过");
            	holder.tv_status.setBackgroundResource(R.drawable.shape_b76c02_9r);
            	// The reject reason is shown, and the go button made visible, only for REJECT
            	// rows.
            	holder.tv_nomsg.setText(""+hm.getRejectMsg());
            }else{
            	holder.tv_status.setVisibility(View.GONE);
            	holder.tv_nomsg.setVisibility(View.GONE);
            	holder.tv_go.setVisibility(View.GONE);
            }
		}else{
			holder.tv_status.setVisibility(View.GONE);
			holder.tv_nomsg.setVisibility(View.GONE);
			holder.tv_go.setVisibility(View.GONE);
		}
		// Each ""+ turns the value into a String, so a null field appears as the text "null".
		holder.tv_terName.setText(""+hm.getTerName());
		// Only "passenger" and "coach" set a label. Other levels clear the text.
		if("passenger".equals(hm.getLevel())){
        	holder.tv_type.setText("乘用车");
        }else if("coach".equals(hm.getLevel())){
        	holder.tv_type.setText("卡客车");
        }else{
        	holder.tv_type.setText("");
        }
		holder.tv_callName.setText(""+hm.getTelMan());
		holder.tv_call.setText(""+hm.getPhone());
		holder.tv_name.setText(""+hm.getCreatedUser());
		holder.tv_time.setText(""+hm.getCreatedTime());
		return convertView;
	}

	private class ViewHolder {
		TextView tv_terName, tv_type,tv_callName,tv_call,tv_name,tv_time,tv_status,tv_nomsg,tv_go;
	}
}
