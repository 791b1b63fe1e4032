/*
 * Lays out and draws a vertical axis at the chart's left, tied to the bottom axis. The inner chart
 * bottom and the value mapping both start from chartView.xAxis.getAxisLineY(), so that line must
 * be computable first. measureLabels fills label y positions from the inner top down to that line,
 * then reverses them so index 0 is the lowest label. The axis x is cached in axisPosition and is
 * shifted right past the widest label when labels sit outside.
 */
package com.ixlebex.face3d;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.caltelio.lib.widget.chartview.view.AxisController;
import cn.caltelio.lib.widget.chartview.view.ChartView;

import java.util.ArrayList;
import java.util.Collections;

public class LeftAxisController extends AxisController {

    public LeftAxisController(ChartView chartView, TypedArray attrs) {
        super(chartView, attrs);
    }

    public float getPixelPosition(int index, double zeroPosition) {
        float position;
        if (usesValues) {
            // Values grow upward from the x-axis line; e.g. min 0, second label 10, screenStep 30
            // and value 20 give axisY - 60.
            position = (float) (chartView.xAxis.getAxisLineY()
                    - (zeroPosition - minLabelValue) * screenStep
                    / (labelValues.get(1) - minLabelValue));
        } else {
            position = labelPositions.get(index);
        }

        return position;
    }

    public void measureLabels() {
        defineLabels();

        defineBorderSpacing(chartView.getInnerChartTop(), chartView.getChartBottom());
        defineLabelPositions(chartView.getInnerChartTop(), getInnerChartBottom());
    }

    @Override
    public void defineLabelPositions(float chartTop, float chartBottom) {
        labelPositions = new ArrayList<>(labelCount);

        float maxPosition = chartBottom - chartTop - extraSpacing
                - borderSpacing * 2
                - axisSpacing * 2;

        // Even pixel step used by getPixelPosition; the stored label positions below use the
        // chart's border and middle offsets instead.
        screenStep = maxPosition / (labelCount - 1);

        float innerEntrySpacing = chartView.getMiddleOffset();
        float outerEntrySpacing = chartView.getBorderOffset();
        float position = chartTop + borderSpacing + axisSpacing;
        for (int i = 0; i < labelCount; i++) {
            labelPositions.add(position);
            // The first gap and the gap before the last label use the border offset, and the inner
            // gaps use the middle offset; e.g. 4 labels get border, middle, border.
            if (i == 0 || i == labelCount - 2) {
                position += outerEntrySpacing;
            } else {
                position += innerEntrySpacing;
            }
        } // 得到纵坐标的刻度所在的像素点

        // Reversed so the positions run bottom to top, matching the order of label indices.
        Collections.reverse(labelPositions);
    }

    private float getAxisLineX() {
        // Computed once while axisPosition is 0; OUTSIDE labels move it right by the widest label
        // plus the margin, so right-aligned text fits left of the line.
        if (axisPosition == 0) {
            float axisX = chartView.getChartLeft();
            axisPosition = hasAxis
                    ? axisX + chartView.style.axisThickness / 2
                    : axisX;

            if (labelPosition == LabelPosition.OUTSIDE) {
                float longestLabel = 0;
                for (String label : labels) {
                    float labelLength = chartView.style.yLabelsPaint.measureText(label);
                    if (labelLength > longestLabel) {
                        longestLabel = labelLength;
                    }
                }

                axisPosition += longestLabel + labelMargin;
            }
        }

        return axisPosition;
    }

    private float getLabelX() {
        float labelX = getAxisLineX();

        // INSIDE text starts right of the axis and OUTSIDE text ends left of it, clear of half the
        // axis stroke either way; this matches the alignment set in draw.
        if (labelPosition == LabelPosition.INSIDE) {
            labelX += labelMargin;
            if (hasAxis) {
                labelX += chartView.style.axisThickness / 2;
            }
        } else if (labelPosition == LabelPosition.OUTSIDE) {
            labelX -= labelMargin;
            if (hasAxis) {
                labelX -= chartView.style.axisThickness / 2;
            }
        }

        return labelX;
    }


    @Override
    public void draw(Canvas canvas) {
        if (hasAxis) {
            float axisTop = chartView.getChartTop();
            float axisBottom = chartView.xAxis.getAxisLineY();
            // Extended by half the x-axis thickness so that both lines meet at the corner.
            axisBottom = chartView.xAxis.hasAxis
                    ? axisBottom + chartView.style.axisThickness / 2
                    : axisBottom;
            canvas.drawLine(getAxisLineX(), axisTop, getAxisLineX(), axisBottom, chartView.style.axisPaint);
        }

        if (labelPosition != LabelPosition.NONE) {
            chartView.style.yLabelsPaint.setTextAlign(labelPosition == LabelPosition.OUTSIDE
                    ? Paint.Align.RIGHT : Paint.Align.LEFT);
            // the first and the last label are not drawn
            for (int i = 1; i < labelCount - 1; i++) {
                // The baseline is lowered by half the label height so the text straddles its tick.
                canvas.drawText(labels.get(i), getLabelX(),
                        labelPositions.get(i) + labelHeight() / 2, chartView.style.yLabelsPaint);
            }
        }
    }

    /**
     * The bottom of the inner chart is the line of the x-axis.
     */
    public float getInnerChartBottom() {
        return chartView.xAxis.getAxisLineY();
    }

    public float getInnerChartLeft() {
        return hasAxis
                ? getAxisLineX() + chartView.style.axisThickness / 2
                : getAxisLineX();
    }

}
