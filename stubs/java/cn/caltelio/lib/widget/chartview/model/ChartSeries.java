// Stand-in for cn.caltelio.lib's ChartSeries: one line of a ChartView, its entries and its alpha.
package cn.caltelio.lib.widget.chartview.model;

import java.util.ArrayList;

public class ChartSeries {
    private final ArrayList<ChartEntry> entries = new ArrayList<>();
    private float alpha = 1f;

    public void addEntry(String label, float value) {
        entries.add(new ChartEntry(label, value));
    }

    public int size() {
        return entries.size();
    }

    public ChartEntry getEntry(int index) {
        return entries.get(index);
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
