/*
 * Fills hellocharts column and line charts from lists of values and day labels. The column chart
 * draws one group per label with a long and a short value side by side, fixed and non-interactive;
 * the line chart plots one point per value and scrolls horizontally. Both set the data first, then
 * raise the maximum viewport top 50 above the largest value from zero, and show a window of about
 * seven x positions.
 */
package com.lorvavan.tools;

import android.graphics.Color;
import android.view.View;

import com.lorvavan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.formatter.ColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 线性表、柱状表类
 */
public class chartTool {

    /**
     * 柱状表
     * @param longList
     * @param shortList
     * @param labelList
     */
    public static void setChartViewData(ColumnChartView chart,
                                        List<Float> longList,
                                        List<Float> shortList,
                                        List<String> labelList) {

        // Holds the two subcolumn colors, index 0 for longList values and index 1 for shortList
        // values.
        List<Integer> color = new ArrayList<>();
        List<AxisValue> axisXValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();
        Column col;
        List<SubcolumnValue> subcolumnValues;
        int itemNumInGroup = 2;
        // Y ceiling is 50 above the larger of the two maxima, e.g. long max 120 and short max 80
        // give 170.
        float top;
        // Empty lists, a period with no data, draw no columns under a ceiling of 50.
        if (longList.isEmpty() || shortList.isEmpty()) {
            top = 50;
        } else if (Collections.max(longList) < Collections.max(shortList)) {
            top = Collections.max(shortList) + 50;
        } else {
            top = Collections.max(longList) + 50;
        }
        color.add(0x99FF8836);
        color.add(0xFFFA7037);
        // labelList sets the group count; both value lists must be at least as long or get(i)
        // throws.
        for (int i = 0; i < labelList.size(); i++) {
            // Each label gets the suffix 号 and sits at x equal to its index.
            axisXValues.add(new AxisValue(i).setLabel(labelList.get(i) + "号"));
            subcolumnValues = new ArrayList<SubcolumnValue>();
            // Two subcolumns per group, j 0 from longList and j 1 from shortList, drawn in that
            // order.
            for (int j = 0; j < itemNumInGroup; j++) {
                if (j == 0) {
                    subcolumnValues.add(new SubcolumnValue(longList.get(i), color.get(j)));
                } else {
                    subcolumnValues.add(new SubcolumnValue(shortList.get(i), color.get(j)));
                }
            }
            col = new Column(subcolumnValues);
            // The formatter shows each value label with one decimal digit.
            ColumnChartValueFormatter chartValueFormatter = new SimpleColumnChartValueFormatter(1);
            col.setFormatter(chartValueFormatter);
            col.setHasLabels(true);
            col.setHasLabelsOnlyForSelected(false); //始终显示数值
            columns.add(col);
        }
        // MARK: - 柱状数据
        ColumnChartData columnData = new ColumnChartData(columns);
        // MARK: - X轴坐标数据
        Axis axisBottom = new Axis(axisXValues);
        axisBottom.setHasLines(false);
        axisBottom.setLineColor(Color.parseColor("#ff0000"));
        axisBottom.setTextColor(chart.getResources().getColor(R.color.gray_));
        axisBottom.setTextSize(10);
        axisBottom.setHasTiltedLabels(false);
        // Sizes axis labels for two characters.
        axisBottom.setMaxLabelChars(2);
        axisBottom.setHasSeparationLine(true);
        columnData.setAxisXBottom(axisBottom);
        // MARK: - Y轴坐标数据
        Axis axisLeft = new Axis();
        axisLeft.setHasLines(false);
        axisLeft.setHasTiltedLabels(false);
        axisLeft.setTextColor(chart.getResources().getColor(R.color.gray_));
        columnData.setAxisYLeft(axisLeft);
        columnData.setValueLabelTextSize(10);
        //数值标签白色
        columnData.setValueLabelsTextColor(Color.WHITE);
        //柱状条间距比例
        columnData.setFillRatio(0.7f);
        // The viewports below copy the chart's maximum viewport, so the data is set first and only
        // then are its bounds changed.
        chart.setColumnChartData(columnData);
        //是否允许缩放
        chart.setZoomEnabled(false);
        //是否允许互动
        chart.setInteractive(false);
        // With zoom and interaction off, the viewport set below is what stays on screen.
        chart.setZoomType(null);
        {//调整Y轴高度
            Viewport v = new Viewport(chart.getMaximumViewport());
            // Only the vertical range changes; left and right keep the bounds the chart holds.
            v.top = top;
            v.bottom = 0;
            chart.setMaximumViewport(v);
        }
        {
            Viewport v = new Viewport(chart.getMaximumViewport());
            // The visible window runs from x -1 to 7, so the first group starts one unit in from
            // the left edge and groups past x 7 fall outside it.
            v.left = -1;
            v.right = 7;
            chart.setCurrentViewport(v);
        }
    }


    /**
     * 线性表
     *
     * @param lineChart
     */
    public static void setLineChartView(LineChartView lineChart, List<Float> valueList, List<String> dateList, int type) {
        // dateList and valueList are read separately, so labels and points can differ in count;
        // points sit at x equal to their index.
        List<PointValue> mPointValues = new ArrayList<PointValue>();
        List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();

        //根据时间设置单位与点数

        for (int i = 0; i < dateList.size(); i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(dateList.get(i) + "号"));
        }
        for (int i = 0; i < valueList.size(); i++) {
            mPointValues.add(new PointValue(i, valueList.get(i)));
        }
        Line line = new Line(mPointValues).setColor(Color.parseColor("#FF8836"));
        List<Line> lines = new ArrayList<Line>();
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);
        line.setFilled(true);
        // Each point shows its value as a label, formatted with one decimal digit by the formatter
        // set below.
        line.setHasLabels(true);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setStrokeWidth(2);//#线的宽度
        line.setPointRadius(3);//#点的大小
        LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
        line.setFormatter(chartValueFormatter);
        lines.add(line);
        LineChartData data = new LineChartData();
        data.setValueLabelTextSize(10);
        data.setLines(lines);
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextColor(lineChart.getResources().getColor(R.color.gray_));
        axisX.setTextSize(10);
        axisX.setValues(mAxisXValues);
        data.setAxisXBottom(axisX);
        axisX.setHasLines(false);
        Axis axisY = new Axis();
        axisY.setName("");
        axisY.setTextSize(10);
        axisY.setHasLines(true);
        axisY.setTextColor(lineChart.getResources().getColor(R.color.gray_));
        data.setAxisYLeft(axisY);
        // Interaction stays on without zoom, so the chart can be scrolled sideways; container
        // scroll is enabled for horizontal swipes inside a scrolling parent.
        lineChart.setInteractive(true);
        lineChart.setZoomType(null);
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(data);
        // The view is made visible once its data is set.
        lineChart.setVisibility(View.VISIBLE);

        {//调整Y轴高度
            Viewport v = new Viewport(lineChart.getMaximumViewport());
            // 类型3时Y轴上限固定为100
            if (type == 3) {
                v.top = 100;
            } else {
                // e.g. a max of 30 gives a top of 80; an empty value list gives 50.
                v.top = valueList.isEmpty() ? 50 : Collections.max(valueList) + 50;
            }
            // Bottom is pinned at 0 whatever the type.
            v.bottom = 0;
            lineChart.setMaximumViewport(v);
        }

        {
            Viewport v = new Viewport(lineChart.getMaximumViewport());
            // The visible window spans x 0 to 7, about eight points; later points lie outside the
            // first window.
            v.left = 0;
            v.right = 7;
            lineChart.setCurrentViewport(v);
        }
    }
}
