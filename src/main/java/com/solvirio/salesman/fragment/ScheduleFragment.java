/*
 * Shows one GoalBean as two text fields, a progress bar and a "current/target" label. setData with
 * a GoalBean must run before the view is built, because initView reads bean without a null check.
 */
package com.solvirio.salesman.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.drarilor.business.base.BaseFragment;
import com.solvirio.salesman.R;
import com.solvirio.salesman.bean.GoalBean;

public class ScheduleFragment extends BaseFragment {
    @Bind(R.id.ljinduday)
    TextView ljinduday;
    @Bind(R.id.ljingduTitle)
    TextView ljingduTitle;
    @Bind(R.id.progressBar_horizontal)
    ProgressBar progressBar;
    @Bind(R.id.textView)
    TextView textView;
    private String dataText;
    private GoalBean bean;
    private Context context;

    public ScheduleFragment() {
    }

    public void setData(Context context, GoalBean bean) {
        this.bean = bean;
        this.context = context;
    }

    /**
     * This overload stores only the text and context; initView never reads them, so bean still has
     * to come from the other overload.
     */
    public void setData(Context context, String s) {
        dataText = s;
        this.context = context;
    }


    @Override
    public int getContentViewId() {
        return R.layout.schedule_fragment;
    }

    @Override
    public void initView() {
        // Empty values leave the layout's default text in place.
        if (!TextUtils.isEmpty(bean.getDiffDays())) {
            ljinduday.setText(bean.getDiffDays());
        }
        if (!TextUtils.isEmpty(bean.getTaskName())) {
            ljingduTitle.setText(bean.getTaskName());
        }
        // setProgress is clamped to the current max, so the max is set first. For example, target
        // 10 and current 3 fill 30% of the bar, and the label reads "3/10".
        progressBar.setMax(bean.getQualityNumber());
        progressBar.setProgress(bean.getCurrentNumber());
        textView.setText(bean.getCurrentNumber() + "/" + bean.getQualityNumber());
    }
}
