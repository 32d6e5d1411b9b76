/*
 * Sets up MPAndroidChart pie and line charts, and an openxu vertical bar chart, from data the
 * caller has already built. initPieChart styles the pie and then passes its entries to setPieData.
 * lineChart runs four private steps in a fixed order: chart setup, X axis, Y axis, then data.
 * barVerticalChart turns BarBean rows into the nested lists and label list that the bar view
 * takes. Nothing is stored between calls, because every setting is written onto the chart object
 * passed in.
 */
package com.solvirio.salesman.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.solvirio.salesman.R;
import com.solvirio.salesman.widget.MyMarkerView;
import com.openxu.cview.chart.barchart.BarVerticalChart;
import com.openxu.cview.chart.bean.BarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表类工具
 */
public class ChartUtils {


    /**
     * 初始化饼状图
     */
    public static void initPieChart(PieChart pc_collect, List<PieEntry> entries) {
        //饼状图标签
        pc_collect.setDrawEntryLabels(false);
        // Slices show raw values, not percentages; setPieData formats them with zero decimals.
        pc_collect.setUsePercentValues(false);//百分比
        pc_collect.getDescription().setEnabled(false);
        pc_collect.setExtraOffsets(0, 0, 0, 0);//(left, top, right, bottom)标签文字的偏移值
        pc_collect.setDragDecelerationEnabled(true);//拖拽饼图能否有惯性效果
        pc_collect.setDragDecelerationFrictionCoef(0.95f);//拖拽饼图惯性系数值,0-1,数字越小,惯性越大
        //内圆
        pc_collect.setDrawHoleEnabled(false);//是否显示中间的圆
        pc_collect.setHoleColor(Color.WHITE);//圆的背景色
        pc_collect.setTransparentCircleColor(Color.WHITE);//中间圆与内圆之间之间的颜色
        pc_collect.setTransparentCircleAlpha(110);//透明度

        // The hole is turned off above, so these hole and transparent-circle settings only show if
        // setDrawHoleEnabled is switched on.
        pc_collect.setTransparentCircleRadius(25f);//内圆大小

        //中心文字
        pc_collect.setDrawCenterText(false);
        pc_collect.setRotationAngle(0);//饼图初始旋转角度
        pc_collect.setRotationEnabled(false);//不能转动
        pc_collect.setHighlightPerTapEnabled(true);//条目是否高亮
        //没有数据时的提示
        pc_collect.setNoDataText("暂无数据");

        // The 1400 ms ease-in-out Y animation starts before any data is attached; the data set
        // later by setPieData is what gets animated.
        pc_collect.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend is a centered horizontal row drawn outside the pie, with 7f between entries,
        // 5f between lines and a 5f vertical offset.
        Legend l = pc_collect.getLegend();//属性设置说明
        l.setEnabled(true);
        l.setTextSize(12f);//大小
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setYOffset(5f);

        pc_collect.setEntryLabelColor(Color.WHITE);
        pc_collect.setEntryLabelTextSize(12f);
        // Data is attached last, so every style set above is already in place when the chart
        // draws.
        setPieData(entries, pc_collect);
    }

    /**
     * Builds one unlabeled data set from the entries and gives it the COLORFUL palette followed by
     * the PASTEL palette; the library cycles through that list, so colors repeat when there are
     * more slices than colors.
     */
    private static void setPieData(List<PieEntry> entries, PieChart pieChart) {

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);//设置个饼状图之间的距离
        dataSet.setSelectionShift(5f);//突出部分的切片半径偏移量（以剪切行的形式）

        // add a lot of colors
        List<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // DefaultValueFormatter(0) drops decimals; for example a slice value of 1234.6 is shown as
        // 1235.
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValue(null);

        // Forces a redraw so the new data and the cleared highlight show at once.
        pieChart.invalidate();
    }


    /**
     * The axes must be configured before setData. xNumber is the last month on the X axis and also
     * the label count, yMaxData fixes the top of the Y axis, and yNumber is the Y label count.
     */
    public static void lineChart(Context context, LineChart mLineChar, List<Entry> zhexian, int xNumber, float yMaxData, int yNumber) {
        initLineChar(mLineChar, context);
        initXAxis(mLineChar, xNumber);
        initYAxis(mLineChar, yMaxData, yNumber);
        setData(zhexian, mLineChar);
    }

    private static void initLineChar(LineChart mLineChar, Context context) {
        // Background is white with alpha 0x30, so it is mostly transparent.
        mLineChar.setBackgroundColor(0x30FFFFFF);
        mLineChar.setDrawGridBackground(false);
        // no description text
        mLineChar.getDescription().setEnabled(false);
        // enable touch gestures
        mLineChar.setTouchEnabled(true);
        // enable scaling and dragging
        mLineChar.setDragEnabled(true);
        mLineChar.setScaleEnabled(true);
        // if disabled, scaling can be done on x- and y-axis separately
        mLineChar.setPinchZoom(true);
        // Only the left Y axis shows values; the right axis and the legend are hidden.
        mLineChar.getAxisRight().setEnabled(false);
        // Granularity 1 keeps X labels on whole steps, so the month formatter receives integer
        // values.
        mLineChar.getXAxis().setGranularity(1f); // minimum axis-step (interval) is 1
        mLineChar.getLegend().setEnabled(false);
        mLineChar.setExtraOffsets(0, 0, 0, 0);//额外偏移值

        // 禁用缩放
        mLineChar.setScaleEnabled(false);

        //模拟集成MarkView类
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        // Linking the marker to the chart lets it keep itself inside the chart bounds when it
        // appears on a tap.
        mv.setChartView(mLineChar); // For bounds control
        mLineChar.setMarker(mv); // Set the marker to the chart

    }

    private static void initXAxis(LineChart mLineChar, final int xNumber) {
        final XAxis xAxis = mLineChar.getXAxis();
        xAxis.setDrawAxisLine(true);//是否绘制坐标轴的线
        xAxis.setDrawGridLines(false);//是否绘制网格线
        xAxis.setAxisMaximum(xNumber);//X轴最大值
        // The X range is fixed from 1 to xNumber; for example, xNumber 12 shows months 1 to 12,
        // whatever x values the entries hold.
        xAxis.setAxisMinimum(1f);//X轴最小值
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 整数刻度显示为"n月"，其余不显示
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Returns "a月" only when value exactly equals an integer a from 0 to xNumber; 3.0
                // gives "3月", while 2.5 or xNumber+1 give an empty label.
                for (int a = 0; a < xNumber + 1; a++) {
                    if (a == value) {
                        return (a) + "月";
                    }
                }
                return "";
            }
        });
        // With force set to false, the library may choose rounder steps, so the number of labels
        // drawn can differ from xNumber.
        xAxis.setLabelCount(xNumber,false);//X坐标轴柱数
    }

    private static void initYAxis(LineChart mLineChar, float yMaxData, int yNumber) {
        YAxis leftAxis = mLineChar.getAxisLeft();
        // The same axis object is reused on every call, so any earlier limit lines are cleared
        // first.
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setTextSize(12f);
        // Grid lines are dashed: 10 drawn, 10 blank, no phase.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setGridLineWidth(0);//设置Y轴网格格宽度
        leftAxis.setAxisMinimum(0f);
        // Y bounds are fixed from 0 to yMaxData and do not adjust to the data, so the caller must
        // pass a maximum that fits the values.
        leftAxis.setAxisMaximum(yMaxData);
        leftAxis.setLabelCount(yNumber,false);//Y坐标轴柱数

    }

    private static void setData(List<Entry> values, LineChart mLineChar) {

        // If the chart already holds a data set, its values are replaced and its styling is kept.
        // Both notify calls are needed so that the data bounds and the chart are recomputed. The
        // styling in the else branch applies only the first time.
        if (mLineChar.getData() != null &&
                mLineChar.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChar.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mLineChar.getData().notifyDataChanged();
            mLineChar.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");
            // Zero dash lengths are passed for both the line and the highlight line.
            set1.enableDashedLine(0f, 0f, 0f);
            set1.enableDashedHighlightLine(0f, 0f, 0f);
            int red = Color.parseColor("#025FD8");
            set1.setColor(red);
            // line thickness and point size
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(2f);
            // Circles have radius 0 and are also disabled below, so only the smooth cubic line is
            // drawn.
            set1.setCircleRadius(0f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);

            // customize legend entry
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);

            // hide values
            set1.setDrawValues(false);

            //线模式
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawFilled(false);//设置范围背景填充
            set1.setDrawCircles(false);
            // The fill color depends on the SDK level; it is used only if setDrawFilled is turned
            // on.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillColor(Color.YELLOW);
            } else {
                set1.setFillColor(Color.BLACK);
            }
            // The chart gets a list holding just this one data set.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mLineChar.setData(data);
        }
    }


    /**
     * 根据传递来的月数和金额显示竖柱状图
     */
    public static void barVerticalChart(Context context, BarVerticalChart barVerticalChart, List<BarBean> zhuzhuang, int yNumber) {
        barVerticalChart.setShowEnd(false);
        barVerticalChart.setLoading(true);
        // One bar per group; the bar count also sets the bar width.
        barVerticalChart.setBarNum(1);//预计可见数量 由数量决定宽度
        // yNumber sets how many Y-axis mark intervals are drawn.
        barVerticalChart.setYMARK_NUM(yNumber);//间隔数量
        barVerticalChart.setBarItemSpace(DensityUtil.dip2px(context, 10));//柱间距
        barVerticalChart.setBarColor(new int[]{Color.parseColor("#025FD8")});


        List<String> strXList = new ArrayList<>();
        List<List<BarBean>> barYList = new ArrayList<>();
        // Each BarBean becomes its own one-item list, so each month gets one bar with value
        // getNum() and X label getName(); an empty list gives no bars.
        for (int i = 0; i < zhuzhuang.size(); i++) {//多少个月
            List<BarBean> dataList = new ArrayList<>();
            int salesmanAchieve = zhuzhuang.get(i).getNum();
            dataList.add(new BarBean(salesmanAchieve, "月销售"));//数据
            barYList.add(dataList);
            strXList.add(zhuzhuang.get(i).getName());
        }
        // Loading is cleared just before the converted data is handed over.
        barVerticalChart.setLoading(false);
        barVerticalChart.setData(barYList, strXList);
    }


}
