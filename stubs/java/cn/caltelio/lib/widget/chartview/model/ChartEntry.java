// Stand-in for cn.caltelio.lib's chart entry: a labelled value and where it is drawn.
package cn.caltelio.lib.widget.chartview.model;

public class ChartEntry {
    private final String label;
    private final float value;
    private float x;
    private float y;

    public ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setCoordinates(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
