/*
 * Builds a list header with four mutually exclusive tabs and a start/end date range, and reports
 * choices through ClickListener.onEvent. createView inflates the layout, and init finds the views,
 * styles the first tab as selected and prepares one DatePickerDialog shared by both date fields.
 * Clicking a date field records in changeStartTime which end is being edited before showing the
 * dialog, and onDateSet uses that flag to validate and store the picked date. Chosen dates are
 * kept both in int fields and as yyyy-MM-dd text. getStartTime and getEndTime read back the text,
 * so a setter or the dialog must have filled it first.
 */
package com.drarilor.business.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solvirio.salesman.R;
import com.solvirio.salesman.common.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 列表头部：四个切换标签及自选时间
 */
public class MoneyListHeadWidget implements View.OnClickListener {
    
    private int defaultColor;
    /**
     * The selected tab shows bgColor text on a selectColor background; changeText swaps these two
     * colours between tabs.
     */
    private int selectColor;
    private int bgColor;
    
    private TextView tab1;
    private TextView tab2;
    private TextView tab3;
    private TextView tab4;
    
    private TextView t1;
    private TextView t2;
    private TextView t11;
    private TextView t22;
    
    /**
     * Tab currently drawn as selected; changeText restyles it when another tab is chosen.
     */
    private TextView selectTab;
    private TextView selectTxt1;
    private TextView selectTxt2;
    private TextView selectTxt3;
    
    private View time_ll;
    private DatePickerDialog datePickerDialog;
    /**
     * Chosen dates with 1-based months. They stay 0 until a setter or the dialog fills them.
     */
    private int start_year;
    private int start_month;
    private int start_day;
    private int end_year;
    private int end_month;
    private int end_day;
    
    /**
     * True while the dialog is editing the start date and false for the end date; onClick sets it
     * before showing the dialog.
     */
    private boolean changeStartTime;
    
    private ClickListener clickListener = null;
    
    /**
     * Must run before the instance methods that touch views, since those views are found here.
     */
    public View createView(Context context, ClickListener mClickListener) {
        View view = View.inflate(context, R.layout.widget_money_list, null);
        init(context, view, mClickListener);
        return view;
    }
    
    public void init(Context context, View view, ClickListener mClickListener) {
        defaultColor = context.getResources().getColor(R.color.gray);
        selectColor = context.getResources().getColor(R.color.blue);
        bgColor = context.getResources().getColor(R.color.white);
        
        tab1 = (TextView) view.findViewById(R.id.ml_tab1);
        tab2 = (TextView) view.findViewById(R.id.ml_tab2);
        tab3 = (TextView) view.findViewById(R.id.ml_tab3);
        tab4 = (TextView) view.findViewById(R.id.ml_tab4);
        
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        
        // Tab 1 is styled as selected from the start, without sending an event.
        changeText(tab1);
        
        selectTxt1 = (TextView) view.findViewById(R.id.selectTxt1);
        t1 = (TextView) view.findViewById(R.id.t1);
        t2 = (TextView) view.findViewById(R.id.t2);
        t11 = (TextView) view.findViewById(R.id.t11);
        t22 = (TextView) view.findViewById(R.id.t22);
        
        time_ll = view.findViewById(R.id.time_ll);
        
        initSelectTimeView(context, view, mClickListener);
    }
    
    /**
     * 初始化自选时间的view
     *
     * @param context
     * @param view
     * @param mClickListener
     */
    public void initSelectTimeView(final Context context, View view, ClickListener mClickListener) {
        clickListener = mClickListener;
        selectTxt2 = (TextView) view.findViewById(R.id.selectTxt2);
        selectTxt3 = (TextView) view.findViewById(R.id.selectTxt3);
        
        selectTxt2.setOnClickListener(this);
        selectTxt3.setOnClickListener(this);
        
        // The dialog opens on today's date, and nothing moves it to the stored start or end before
        // it is shown.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are 0-based; adding one matches the 1-based months stored in
                // the fields and printed by getTimeStr.
                monthOfYear += 1;
                if (changeStartTime) {
                    // A rejected date leaves the fields, the text and the listener untouched.
                    // Until an end date is set, end_year is 0, so checkTime rejects every start
                    // date.
                    boolean bool = checkTime(year, monthOfYear, dayOfMonth, end_year, end_month, end_day);
                    if (!bool) {
                        ToastUtil.show(context, "结束日期必须大于起始日期");
                        return;
                    }
                    setStartTime(year, monthOfYear, dayOfMonth);
                } else {
                    boolean bool = checkTime(start_year, start_month, start_day, year, monthOfYear, dayOfMonth);
                    if (!bool) {
                        ToastUtil.show(context, "结束日期必须大于起始日期");
                        return;
                    }
                    setEndTime(year, monthOfYear, dayOfMonth);
                }
                // Event 100 signals a changed custom range and is sent only after a date is
                // accepted.
                if (clickListener != null) {
                    clickListener.onEvent(100);
                }
            }
        }, year, month, day);
    }
    
    public static String getTimeStr(int year, int month, int day) {
        // Pads month and day with a leading zero when below 10: year y, month 3, day 5 gives
        // y-03-05.
        return year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
    }
    
    /**
     * 设置起始时间
     *
     * @param year
     * @param month
     * @param day
     */
    public void setStartTime(int year, int month, int day) {
        this.start_year = year;
        this.start_month = month;
        this.start_day = day;
        // Only the start text changes here; the selectTxt1 summary is rewritten only by
        // setEndTime.
        selectTxt2.setText(getTimeStr(year, month, day));
    }
    
    /**
     * 时间的检查（是否早于起始时间）
     *
     * @param startYear  起始年
     * @param startMonth 起始月
     * @param startDay   起始天
     * @param endYear    结束年
     * @param endMonth   结束月
     * @param endDay     结束天
     * @return
     */
    public static boolean checkTime(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        // Returns false only when the end is strictly before the start, so equal dates pass. The
        // month branch fails only within the same year: start month 11 and end month 2 pass when
        // the end year is later, but fail when both years are the same.
        boolean state = true;
        if (endYear < startYear) {
            state = false;
        } else if (endMonth < startMonth) {
            if (endYear <= startYear) {
                state = false;
            }
        } else if (endMonth == startMonth && endYear == startYear) {
            if (endDay < startDay) {
                state = false;
            }
        }
        
        return state;
    }
    
    /**
     * 设置结束时间
     *
     * @param year
     * @param month
     * @param day
     */
    public void setEndTime(int year, int month, int day) {
        this.end_year = year;
        this.end_month = month;
        this.end_day = day;
        String e = getTimeStr(year, month, day);
        selectTxt3.setText(e);
        
        // The summary reads the start text, so a start date set after this call does not show
        // until setEndTime runs again.
        if (selectTxt1 != null) {
            selectTxt1.setText("统计时间：" + getStartTime() + " 到 " + e);
        }
    }
    
    /**
     * 获取起始时间
     *
     * @return
     */
    public String getStartTime() {
        return selectTxt2.getText().toString();
    }
    
    /**
     * 获取结束时间
     *
     * @return
     */
    public String getEndTime() {
        // Returns the day after the displayed end date; for example, text ending in -01-31 gives a
        // result ending in -02-01.
        String dateTime = selectTxt3.getText().toString();
        Calendar calendar = Calendar.getInstance();
        try {
            // Text that does not parse, such as an empty field before any end date is set, lands
            // in the catch and is returned unchanged.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateTime));
            long l = calendar.getTimeInMillis();
            // One day in milliseconds, 86,400,000, which fits in an int.
            long numParam = 1000 * 60 * 60 * 24;
            
            l = l + numParam;
            
            Date date = new Date(l);
            calendar.setTime(date);
            
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            
            return getTimeStr(year, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return dateTime;
    }
    
    /**
     * The previous tab is drawn with selectColor text on bgColor, and the new tab with the two
     * colours swapped.
     */
    private void changeText(TextView tv) {
        if (selectTab != null) {
            selectTab.setTextColor(selectColor);
            selectTab.setBackgroundColor(bgColor);
        }
        
        tv.setTextColor(bgColor);
        tv.setBackgroundColor(selectColor);
        selectTab = tv;
    }
    
    public void setTabString(String s1, String s2, String s3, String s4) {
        tab1.setText(s1);
        tab2.setText(s2);
        tab3.setText(s3);
        tab4.setText(s4);
    }
    
    public void setHeadTab(String s1, String s2, String s11, String s22) {
        t1.setText(s1);
        t2.setText(s2);
        t11.setText(s11);
        t22.setText(s22);
    }
    
    public TextView getTab1() {
        return tab1;
    }
    
    public TextView getTab2() {
        return tab2;
    }
    
    public TextView getTab3() {
        return tab3;
    }
    
    public TextView getTab4() {
        return tab4;
    }
    
    public TextView getSelectTxt1() {
        return selectTxt1;
    }
    
    public TextView getSelectTxt2() {
        return selectTxt2;
    }
    
    public TextView getSelectTxt3() {
        return selectTxt3;
    }
    
    public TextView getT1() {
        return t1;
    }
    
    public TextView getT2() {
        return t2;
    }
    
    public TextView getT11() {
        return t11;
    }
    
    public TextView getT22() {
        return t22;
    }
    
    public interface ClickListener {
        /**
         * @param id 0~3，表示点击了对应的标签
         *           100，自选时间改变
         */
        void onEvent(int id);
    }
    
    @Override
    public void onClick(View v) {
        // Tabs 1 to 3 show the selectTxt1 summary and hide the date row time_ll; tab 4 does the
        // reverse for a custom range. Each tab click reports its index, 0 to 3, even when that tab
        // is already selected.
        switch (v.getId()) {
            case R.id.ml_tab1:
                changeText(tab1);
                selectTxt1.setVisibility(View.VISIBLE);
                time_ll.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onEvent(0);
                }
                break;
            case R.id.ml_tab2:
                changeText(tab2);
                selectTxt1.setVisibility(View.VISIBLE);
                time_ll.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onEvent(1);
                }
                break;
            case R.id.ml_tab3:
                changeText(tab3);
                selectTxt1.setVisibility(View.VISIBLE);
                time_ll.setVisibility(View.GONE);
                if (clickListener != null) {
                    clickListener.onEvent(2);
                }
                break;
            case R.id.ml_tab4:
                changeText(tab4);
                selectTxt1.setVisibility(View.GONE);
                time_ll.setVisibility(View.VISIBLE);
                if (clickListener != null) {
                    clickListener.onEvent(3);
                }
                break;
            case R.id.selectTxt2:
                // The flag must be set before show, since onDateSet reads it to decide which end
                // the picked date updates.
                changeStartTime = true;
                datePickerDialog.show();
                break;
            case R.id.selectTxt3:
                changeStartTime = false;
                datePickerDialog.show();
                break;
        }
    }
    
    /**
     * 设置默认的选择时间为本月
     */
    public void setDefaultMonth() {
        // Start is set before end because setEndTime builds the summary from the start text. The
        // range runs from day 1 of this month to today.
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        int year = mycalendar.get(Calendar.YEAR);
        int month = mycalendar.get(Calendar.MONTH) + 1;
        int day = mycalendar.get(Calendar.DAY_OF_MONTH);
        
        setStartTime(year, month, 1);
        setEndTime(year, month, day);
    }
    
    /**
     * 设置默认的选择时间，为当天
     */
    public void setDefaultDay() {
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        int year = mycalendar.get(Calendar.YEAR);
        int month = mycalendar.get(Calendar.MONTH) + 1;
        int day = mycalendar.get(Calendar.DAY_OF_MONTH);
        
        // Uses the same order as setDefaultMonth, so the summary shows today to today.
        setStartTime(year, month, day);
        setEndTime(year, month, day);
    }
    
    public static int getCurrentMonthDay(Calendar calendar) {
        // Setting day 1 and then rolling back one day wraps within the month without changing the
        // month, which leaves the last day; a 30-day month returns 30. The passed calendar is left
        // changed.
        calendar.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        calendar.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        return calendar.get(Calendar.DATE);
    }
}
