// Stand-in for cn.caltelio.lib's ChartView: a vertical line chart whose axes are the app's BottomAxisController (x,
// entry labels) and LeftAxisController (y, values); each series of getData() is drawn as a line.
package cn.caltelio.lib.widget.chartview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.caltelio.lib.widget.chartview.model.ChartEntry;
import cn.caltelio.lib.widget.chartview.model.ChartSeries;

import com.ixlebex.face3d.BottomAxisController;
import com.ixlebex.face3d.LeftAxisController;

import java.util.ArrayList;

public class ChartView extends View {

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public static class Style {
        public float axisThickness;
        public Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Paint xLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Paint yLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public final Style style = new Style();
    public final BottomAxisController xAxis;
    public final LeftAxisController yAxis;

    private final ArrayList<ChartSeries> data = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean measured;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        style.axisThickness = density;
        style.axisPaint.setColor(Color.GRAY);
        style.axisPaint.setStrokeWidth(style.axisThickness);
        style.xLabelsPaint.setColor(Color.GRAY);
        style.xLabelsPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        style.yLabelsPaint.set(style.xLabelsPaint);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.DKGRAY);
        xAxis = new BottomAxisController(this, null);
        yAxis = new LeftAxisController(this, null);
        yAxis.usesValues = true;
    }

    public ArrayList<ChartSeries> getData() {
        return data;
    }

    public Orientation getOrientation() {
        return Orientation.VERTICAL;
    }

    public float getChartLeft() {
        return getPaddingLeft();
    }

    public float getChartTop() {
        return getPaddingTop();
    }

    public float getChartRight() {
        return getWidth() - getPaddingRight();
    }

    public float getChartBottom() {
        return getHeight() - getPaddingBottom();
    }

    public float getInnerChartLeft() {
        return yAxis.getInnerChartLeft();
    }

    public float getInnerChartTop() {
        return getChartTop();
    }

    public float getInnerChartRight() {
        return xAxis.getInnerChartRight();
    }

    public float getInnerChartBottom() {
        return yAxis.getInnerChartBottom();
    }

    /** The y labels are evenly spaced, inside and at the borders alike. */
    public float getMiddleOffset() {
        return yAxis.screenStep;
    }

    public float getBorderOffset() {
        return yAxis.screenStep;
    }

    /** The y pixel of the value 0. */
    public float getZeroPosition() {
        return yAxis.getPixelPosition(0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measured = false;
    }

    /** Lays out the axes and puts each entry at its place (an animation may move them afterwards). */
    private void measureChart() {
        xAxis.axisPosition = 0;
        yAxis.axisPosition = 0;
        yAxis.defineLabels();
        xAxis.measureLabels();
        yAxis.measureLabels();
        for (ChartSeries series : data) {
            for (int i = 0; i < series.size() && i < xAxis.labelCount; i++) {
                ChartEntry entry = series.getEntry(i);
                entry.setCoordinates(xAxis.getPixelPosition(i, 0), yAxis.getPixelPosition(i, entry.getValue()));
            }
        }
        measured = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty() || data.get(0).size() == 0) {
            return;
        }
        if (!measured) {
            measureChart();
        }
        xAxis.draw(canvas);
        yAxis.draw(canvas);
        for (ChartSeries series : data) {
            linePaint.setAlpha((int) (255 * series.getAlpha()));
            for (int i = 1; i < series.size(); i++) {
                canvas.drawLine(series.getEntry(i - 1).getX(), series.getEntry(i - 1).getY(),
                        series.getEntry(i).getX(), series.getEntry(i).getY(), linePaint);
            }
        }
    }
}
