/*
 * Lays out and draws a horizontal axis along the chart bottom. measureLabels defines the labels
 * and measures the first and last label widths. It then spaces the label x positions evenly
 * between the inner left edge plus half the first label and an inner right edge pulled in so the
 * last label fits. draw renders the axis line at the y cached by getAxisLineY and the labels
 * centred on their positions.
 */
package com.ixlebex.face3d;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.caltelio.lib.widget.chartview.view.AxisController;
import cn.caltelio.lib.widget.chartview.view.ChartView;

import java.util.ArrayList;

public class BottomAxisController extends AxisController {

    private float firstLabelWidth;
    /**
     * Pixel width of the last label, 0 when there are no labels; measureLabels sets it before
     * getInnerChartRight reads it.
     */
    private float lastLabelWidth;

    public BottomAxisController(ChartView chartView, TypedArray attrs) {
        super(chartView, attrs);
    }

    private float getLabelY() {
        float labelY = chartView.getChartBottom();

        // INSIDE labels sit above the margin and, when shown, the axis stroke; OUTSIDE labels are
        // raised by the paint descent so descenders end at the chart bottom.
        if (labelPosition == LabelPosition.INSIDE) {
            labelY -= labelMargin;
            if (hasAxis) {
                labelY -= chartView.style.axisThickness;
            }
        }

        if (labelPosition == LabelPosition.OUTSIDE) {
            labelY -= chartView.style.xLabelsPaint.descent();
        }

        return labelY;
    }

    public float getPixelPosition(int index, double zeroPosition) {
        float position;
        // Needs at least two label values, since screenStep is the pixel size of one value step;
        // e.g. min 0, second label 10, screenStep 40 and value 25 give innerLeft + 100.
        if (usesValues) {
            position = (float) (chartView.getInnerChartLeft()
                    + (zeroPosition - minLabelValue) * screenStep
                    / (labelValues.get(1) - minLabelValue));
        } else {
            position = labelPositions.get(index);
        }

        return position;
    }

    public void measureLabels() {
        defineLabels();
        if (labelCount > 0) {
            lastLabelWidth = chartView.style.xLabelsPaint.measureText(labels.get(labelCount - 1));
        } else {
            lastLabelWidth = 0;
        }

        if (labelCount > 0) {
            firstLabelWidth = chartView.style.xLabelsPaint.measureText(labels.get(0));
        } else {
            firstLabelWidth = 0;
        }

        defineBorderSpacing(chartView.getInnerChartLeft(), chartView.getChartRight());
        defineLabelPositions(chartView.getInnerChartLeft() + (firstLabelWidth / 2), getInnerChartRight());
    }

    @Override
    public void defineLabelPositions(float chartLeft, float chartRight) {
        labelPositions = new ArrayList<>(labelCount);

        float maxPosition = chartRight - chartLeft - extraSpacing
                - borderSpacing * 2
                - axisSpacing * 2;

        // e.g. left 20, right 420 and 10 px border spacing leave 380 px, so 5 labels land at x =
        // 30, 125, 220, 315 and 410. One label gives an infinite spacing, but only its first
        // position is stored.
        float spacing = maxPosition / (labelCount - 1);
        float position = chartLeft + borderSpacing + axisSpacing;
        for (int i = 0; i < labelCount; i++) {
            labelPositions.add(position);
            position += spacing;
        }
    }

    float getAxisLineY() {        final float axisY;
        // Computed once while axisPosition is 0 and then reused; OUTSIDE labels raise the line by
        // one label height plus margin.
        if (axisPosition == 0) {
            axisY = chartView.getChartBottom();
            axisPosition = hasAxis
                    ? axisY - chartView.style.axisThickness / 2
                    : axisY;

            if (labelPosition == LabelPosition.OUTSIDE) {
                axisPosition -= labelHeight() + labelMargin;
            }
        }

        return axisPosition;
    }

    @Override
    public void draw(Canvas canvas) {
        if (hasAxis) {
            canvas.drawLine(chartView.getInnerChartLeft(), getAxisLineY(),
                    chartView.getChartRight(), getAxisLineY(), chartView.style.axisPaint);
        }

        if (labelPosition != LabelPosition.NONE) {
            chartView.style.xLabelsPaint.setTextAlign(Paint.Align.CENTER);
            float labelY = getLabelY();

            for (int i = 0; i < labelCount; i++) {
                canvas.drawText(labels.get(i), labelPositions.get(i), labelY, chartView.style.xLabelsPaint);
            }
        }
    }

    /**
     * Right edge of the inner chart, leaving room for the last axis label.
     */
    public float getInnerChartRight() {
        float amount = 0;

        if (labelPosition != LabelPosition.NONE) {
            // not enough room on the right for last label so we have to shift the right edge
            if (borderSpacing + axisSpacing < lastLabelWidth / 2) {
                // e.g. a 60 px last label with 10 px of border and axis spacing moves the right
                // edge in by 20 px.
                amount = lastLabelWidth / 2 - (borderSpacing + axisSpacing);
            }
        }

        return chartView.getChartRight() - amount;
    }

}
