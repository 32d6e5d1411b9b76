/*
 * Feeds a RecyclerView of search history keys, with the key text and a delete icon on each row.
 * Both taps go to one OnItemClickListener with the key, the position and an action code. A new
 * list reaches the adapter through updataAdapter, which replaces the list and rebinds every row.
 * The ViewHolder's view fields are filled in onCreateViewHolder, not in its constructor.
 */
package com.solvirio.salesman.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.salesman.R;

import java.util.List;

public class SearchHisAdapter extends RecyclerView.Adapter<SearchHisAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater inflater;

    public SearchHisAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout parameters on the item layout's root are not applied
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.item_search_history, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_search_key_ish = (TextView) view.findViewById(R.id.tv_search_key_ish);
        viewHolder.iv_del_ish = (ImageView) view.findViewById(R.id.iv_del_ish);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The key and position are captured when the row is bound; notifyDataSetChanged in
        // updataAdapter rebinds the rows, so the captured values follow list changes.
        final String key = list.get(position);
        holder.tv_search_key_ish.setText(key);
        holder.tv_search_key_ish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 1 reports a tap on the key text.
                mOnItemClickListener.onItemClick(key,position,1);
            }
        });
        holder.iv_del_ish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 0 reports a tap on the delete icon, and the key is passed as well.
                mOnItemClickListener.onItemClick(key,position,0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows and does not throw.
        return list == null ? 0 : list.size();
    }


    public void updataAdapter(List<String> beanList) {
        list = beanList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_search_key_ish;
        ImageView iv_del_ish;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * The first parameter receives the tapped search key.
     */
    public interface OnItemClickListener {
        void onItemClick(String path, int position, int type);
    }

}
