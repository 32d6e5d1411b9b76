/*
 * Builds each fragment's view as a vertical column: a hidden title bar above the page from
 * getContentViewId(). The page is bound with ButterKnife and initView() is called. The title
 * helpers show the bar on first use and look up ids only inside it. The visibility callbacks
 * depend on view: setUserVisibleHint does nothing before onCreateView sets it or after
 * onDestroyView clears it. onActivityCreated covers a page that was already visible before its
 * view existed.
 */
package com.drarilor.business.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.salesman.R;

import butterknife.ButterKnife;

/**
 * Base of the tab and page fragments: inflates getContentViewId() into {@link #view}, binds it, calls
 * initView(), and calls onVisible()/onInvisible() when the page is shown to the user or hidden (lazy loading
 * in view pagers). The title helpers fill a title bar (layout title_bar) above the page, shown once used.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected String TAG = getClass().getSimpleName();
    protected View view;
    private View titleBar;

    public abstract int getContentViewId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        // Inflated without attaching so it keeps its own layout params, and hidden until a title
        // helper needs it.
        titleBar = inflater.inflate(R.layout.title_bar, column, false);
        titleBar.setVisibility(View.GONE);
        column.addView(titleBar);
        view = inflater.inflate(getContentViewId(), column, false);
        // Height 0, weight 1: the page takes all the height the bar leaves, or the whole column
        // while the bar is gone.
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Binds against the page only, so bound ids must live in the content layout, not in the
        // bar.
        ButterKnife.bind(this, view);
        initView();
        return column;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A pager can set the hint before the view exists, and setUserVisibleHint then skips the
        // callback; this catches that first showing.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No view yet, or already destroyed: the callbacks are skipped.
        if (view == null) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cleared so visibility changes after the view is gone do not reach the callbacks.
        view = null;
    }

    @Override
    public void onClick(View v) {
    }

    private View titleView(int id) {
        // Searching only titleBar keeps its ids apart from the page and the host screen.
        titleBar.setVisibility(View.VISIBLE);
        return titleBar.findViewById(id);
    }

    public void setCenterTxt(String text) {
        ((TextView) titleView(R.id.title_center_txt)).setText(text);
    }

    public void setLeftIcoNull() {
        // INVISIBLE, unlike GONE, keeps the left area's space in the bar.
        titleView(R.id.title_left).setVisibility(View.INVISIBLE);
    }

    public void setLeftBack() {
        titleView(R.id.title_left).setVisibility(View.VISIBLE);
        titleView(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    public TextView setRightTxt(String text) {
        TextView right = (TextView) titleView(R.id.title_right_txt);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
        return right;
    }

    public void setRightIco(int resId) {
        ImageView right = (ImageView) titleView(R.id.title_right_img);
        right.setImageResource(resId);
        right.setVisibility(View.VISIBLE);
    }

    public void setRightListener(View.OnClickListener listener) {
        titleView(R.id.title_right).setOnClickListener(listener);
    }
}
