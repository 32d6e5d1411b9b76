/*
 * Builds a form of labelled text fields in a RecyclerView, each configured from a SubmitIssueBean.
 * Every edit is reported, as the new text plus the field's position, to the listener set with
 * setOnItemClickListener. Each ViewHolder owns one TextSwitcher watcher. onBindViewHolder detaches
 * the watcher, rewrites the field, reattaches the watcher and tags the EditText with its position,
 * so rebinding emits no edits and the watcher reads the current position. isEnabled is fixed at
 * construction and chooses between editable and read-only display.
 */
package com.talletia.channel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.channel.bean.SubmitIssueBean;
import com.solvirio.salesman.R;

import java.util.List;

public class SubmitIssueAdapter extends RecyclerView.Adapter<SubmitIssueAdapter.ViewHolder> {
    private Context context;
    private List<SubmitIssueBean> list;
    private boolean isEnabled = true;

    public SubmitIssueAdapter(Context context, List<SubmitIssueBean> list,boolean isEnabled) {
        this.context = context;
        this.list = list;
        this.isEnabled = isEnabled;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_issue_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubmitIssueBean bean = list.get(position);
        // Detaching first stops the setText calls below from firing afterTextChanged while the tag
        // still holds the previous position. Otherwise one item's content would be reported under
        // another item's index.
        holder.et_content_submit_issue.removeTextChangedListener(holder.textSwitcher);
        holder.tv_name_submit_issue.setText(bean.getName());
        if(isEnabled) {
            holder.et_content_submit_issue.setHint(bean.getHint());
            holder.et_content_submit_issue.setInputType(bean.getInputType());
            // Replaces any earlier filters with a single length limit taken from the bean.
            holder.et_content_submit_issue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(bean.getLength())});
            holder.et_content_submit_issue.setEnabled(true);
            holder.et_content_submit_issue.setText(bean.getContent());
            // In edit mode the red star marks required fields only.
            if (bean.isRequired()) {
                holder.iv_red_star_submit_issue.setVisibility(View.VISIBLE);
            } else {
                holder.iv_red_star_submit_issue.setVisibility(View.GONE);
            }
        }else {
            // This branch writes bean content into a disabled field. In edit mode the hint, input
            // type and filter come from the bean.
            holder.et_content_submit_issue.setEnabled(false);
            holder.et_content_submit_issue.setText(bean.getContent());
            // Read-only mode never shows the star, whatever isRequired says.
            holder.iv_red_star_submit_issue.setVisibility(View.GONE);
        }
        holder.et_content_submit_issue.addTextChangedListener(holder.textSwitcher);
        // Set on every bind, so afterTextChanged parses the position of the latest binding rather
        // than the one the holder was created for.
        holder.et_content_submit_issue.setTag(position);
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_submit_issue;
        EditText et_content_submit_issue;
        ImageView iv_red_star_submit_issue;
        /**
         * Created once per holder, so the remove and add calls in onBindViewHolder always act on
         * the same watcher instance.
         */
        TextSwitcher textSwitcher;
        public ViewHolder(View itemView) {
            super(itemView);
            textSwitcher = new TextSwitcher(this);
            tv_name_submit_issue = itemView.findViewById(R.id.tv_name_submit_issue);
            et_content_submit_issue = itemView.findViewById(R.id.et_content_submit_issue);
            iv_red_star_submit_issue = itemView.findViewById(R.id.iv_red_star_submit_issue);
        }
    }


    /**
     * Despite its type name, this receives text edits, and it is called from
     * TextSwitcher.afterTextChanged.
     */
    private OnItemClickListener mOnItemClickListener;

    class TextSwitcher implements TextWatcher {
        private ViewHolder holder;

        public TextSwitcher(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Called on every text change with the full current text. The tag is the Integer set
            // in onBindViewHolder, and parsing it via toString recovers the position. The listener
            // is called directly, so it must be set before the user types.
            mOnItemClickListener.onItemClick(s.toString(),  Integer.parseInt(holder.et_content_submit_issue.getTag().toString()));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String data, int position);
    }
}
