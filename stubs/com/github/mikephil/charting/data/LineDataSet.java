// Stand-in for MPAndroidChart's LineDataSet: the entries of one line and how it is drawn
// (the stand-in chart draws a plain polyline: no label, circles or curve mode).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {

    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private final List<Entry> values;
    private float lineWidth = 1f;
    private int color = 0xFF8CEAFF;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setDrawCircles(boolean drawCircles) {
    }

    public void setMode(Mode mode) {
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
