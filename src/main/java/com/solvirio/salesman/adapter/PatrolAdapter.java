/*
 * Binds a list of patrol items to a RecyclerView, showing each item's content and value and
 * letting the value be edited only when the adapter's type is 2. Every holder carries one text
 * watcher that reports each edit to the registered listener with the holder's current adapter
 * position, the text and tag 0, so the caller keeps its own copy of the entered values.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.domain.PatrolBean;

import java.util.List;

/**
 * The items of a warehouse patrol: each item's name and the note for it. Type 1 shows a done patrol's notes;
 * type 2 lets the patroller write them, each change reported to the listener (tag 0, the item's position, the text).
 */
public class PatrolAdapter extends RecyclerView.Adapter<PatrolAdapter.ViewHolder> {
    private Context context;
    private List<PatrolBean> list;
    private int type;
    private OnItemClickListener mOnItemClickListener;

    public PatrolAdapter(Context context, List<PatrolBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_patrol_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PatrolBean bean = list.get(position);
        holder.tv_content_patrol.setText(bean.getContent());
        // Setting the text also runs the holder's watcher, so a listener already set hears each
        // bound value as well as the typed ones.
        holder.et_value_patrol.setText(bean.getValue());
        // Any type other than 2 disables the field, so type 1 and any other value show the notes
        // read-only.
        holder.et_value_patrol.setEnabled(type == 2);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content_patrol;
        EditText et_value_patrol;

        ViewHolder(View convertView) {
            super(convertView);
            tv_content_patrol = (TextView) convertView.findViewById(R.id.tv_content_patrol);
            et_value_patrol = (EditText) convertView.findViewById(R.id.et_value_patrol);
            // The watcher is added once, when the holder is built, so rebinding a recycled row
            // never stacks watchers; it reads the listener and the position at change time, so it
            // follows whichever item the holder now shows.
            et_value_patrol.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition(), s.toString(), 0);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String value, int tag);
    }
}
