/*
 * Lists rounds with a name, an alias and a check box whose state lives on each RoundBean, so
 * checks survive row recycling and can be read back from the list. getView rebinds the check box
 * by detaching its listener, setting the stored state and then attaching a listener tied to the
 * current position. createWheelViewDialog separately builds a titled dialog from a layout and
 * returns it to the caller.
 */
package com.solvirio.salesman.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.RoundBean;

import java.util.List;

public class RoundAdapter extends BaseGenericAdapter<RoundBean> {

    Dialog wheelViewDialog;
    /**
     * The same list reference given to the base constructor; both getView and the listener read
     * and write beans through it.
     */
    List<RoundBean> list;
    public RoundAdapter(Context context, List<RoundBean> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.round_items, null);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_alias = (TextView) convertView.findViewById(R.id.txt_alias);
            holder.chk_all = (CheckBox) convertView.findViewById(R.id.chk_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_name.setText(list.get(position).getName());
        holder.txt_alias.setText(list.get(position).getAlias());
        // a recycled row still carries the listener of its previous position
        holder.chk_all.setOnCheckedChangeListener(null);
        // With the listener detached, restoring the stored state here does not write into any
        // bean.
        holder.chk_all.setChecked(list.get(position).getIsRoundCheck());
        // A new listener on each bind captures this position, so a later toggle updates only the
        // bean now shown in the row.
        holder.chk_all.setOnCheckedChangeListener(new ItemOnclickListener(holder,position));
        return convertView;
    }

    private class ItemOnclickListener implements CompoundButton.OnCheckedChangeListener{
        private ViewHolder holder;
        private int position;
        public ItemOnclickListener(ViewHolder holder,int position)
        {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The list itself stores the checked state, and nothing else is refreshed when a box
            // changes.
            list.get(position).setIsRoundCheck(isChecked);
        }
    }

    /**
     * Builds the dialog but does not show it: there is no title bar, the content comes from
     * order_send_op_dialog and the title text is set to a fixed string. It uses the context field
     * from the base class.
     */
    public Dialog createWheelViewDialog (){

        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View localView = View.inflate(context,
                R.layout.order_send_op_dialog, null);
        TextView txt = ((TextView) localView.findViewById(R.id.txt_title));
        txt.setText("业务员列表");
        dialog.setContentView(localView);
        return dialog;
    }
    private class ViewHolder {
        TextView txt_name;
        TextView txt_alias;
        CheckBox chk_all;
    }

}
