// Stand-in for cn.caltelio.lib's AxisController: the labels and spacing of one chart axis, laid out and drawn by the
// app's BottomAxisController and LeftAxisController.
package cn.caltelio.lib.widget.chartview.view;

import android.content.res.TypedArray;
import android.graphics.Canvas;

import cn.caltelio.lib.widget.chartview.model.ChartEntry;
import cn.caltelio.lib.widget.chartview.model.ChartSeries;

import java.util.ArrayList;
import java.util.Locale;

public abstract class AxisController {
    private static final int VALUE_STEPS = 4;

    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }

    public ChartView chartView;
    public LabelPosition labelPosition = LabelPosition.OUTSIDE;
    public float labelMargin;
    public boolean hasAxis = true;
    /** The labels are values (a value axis) rather than the entries' labels. */
    public boolean usesValues;
    public float minLabelValue;
    public float screenStep;
    public ArrayList<Float> labelValues = new ArrayList<>();
    public ArrayList<Float> labelPositions = new ArrayList<>();
    public int labelCount;
    public ArrayList<String> labels = new ArrayList<>();
    public float extraSpacing;
    public float borderSpacing;
    public float axisSpacing;
    public float axisPosition;

    public AxisController(ChartView chartView, TypedArray attrs) {
        this.chartView = chartView;
        labelMargin = 4 * chartView.getResources().getDisplayMetrics().density;
    }

    /** Value axis: minLabelValue up to the largest value in even steps; else the first series' entry labels. */
    public void defineLabels() {
        labels = new ArrayList<>();
        labelValues = new ArrayList<>();
        if (usesValues) {
            float max = minLabelValue;
            for (ChartSeries series : chartView.getData()) {
                for (int i = 0; i < series.size(); i++) {
                    max = Math.max(max, series.getEntry(i).getValue());
                }
            }
            float step = max > minLabelValue ? (max - minLabelValue) / VALUE_STEPS : 1f;
            for (int i = 0; i <= VALUE_STEPS; i++) {
                float value = minLabelValue + i * step;
                labelValues.add(value);
                labels.add(value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value));
            }
        } else if (!chartView.getData().isEmpty()) {
            ChartSeries series = chartView.getData().get(0);
            for (int i = 0; i < series.size(); i++) {
                ChartEntry entry = series.getEntry(i);
                labels.add(entry.getLabel());
            }
        }
        labelCount = labels.size();
    }

    public float labelHeight() {
        return -chartView.style.xLabelsPaint.ascent();
    }

    /** Keeps the border spacing within the room between the two ends. */
    public void defineBorderSpacing(float innerStart, float innerEnd) {
        borderSpacing = Math.max(0, Math.min(borderSpacing, (innerEnd - innerStart) / 2));
    }

    public abstract void defineLabelPositions(float start, float end);

    public abstract void draw(Canvas canvas);
}
