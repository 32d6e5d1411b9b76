/*
 * Shows one performance figure as two text values, a percentage label and a dial chart bound to
 * the dcv_chart2 view. The host fills it through setData once the view exists, and the rate
 * reaches the chart as a fraction. The inflated view is cached and detached from any earlier
 * parent before it is returned again.
 */
package com.talletia.channel.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.channel.widget.DialChartView;
import com.solvirio.salesman.R;

public class PerformanceReport2Fragment extends Fragment {
	
	private View view;
	private TextView tv_rate_report,tv_value1_report,tv_value2_report;
	private DialChartView dcv_chart;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if(null!=view){
			ViewGroup parent = (ViewGroup) view.getParent();
			if(null!=parent){
				parent.removeView(view);
			}
		}else{
			view=inflater.inflate(R.layout.layout_performance_report2_fragment,container,false);
			initView();
		}

		return view;
	}

	private void initView() {
		try {
			dcv_chart = (DialChartView) view.findViewById(R.id.dcv_chart2);
			tv_value1_report=(TextView)view.findViewById(R.id.tv_value1_report);
			tv_value2_report=(TextView)view.findViewById(R.id.tv_value2_report);
			tv_rate_report=(TextView)view.findViewById(R.id.tv_rate_report);
		}catch (Exception e){

		}
	}
	
	public void setData(String trueTimeStr,String allTimeStr,String timeRate){
		try {
			tv_value1_report.setText(trueTimeStr);
			tv_value2_report.setText(allTimeStr);
			tv_rate_report.setText(timeRate + "%");
			// The percentage string is scaled to a fraction, so "40" gives 0.4.
			dcv_chart.setCurrentStatus(parseFloat(timeRate) / 100);
			dcv_chart.invalidate();
		}catch (Exception e){

		}
	}

	/**
	 * Null or non-numeric input falls back to 0, so a missing rate draws an empty dial rather than
	 * failing.
	 */
	private float parseFloat(String timeRate) {
		try{
			return Float.parseFloat(timeRate);
		}catch (Exception e){
			return  0;
		}
	}

}
