// Stand-in for MPAndroidChart's LineDataSet: the entries of one line and how it is drawn
// (the stand-in chart draws a plain polyline whatever the mode).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {

    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private final List<Entry> values;
    private final String label;
    private boolean drawCircles = true;
    private Mode mode;
    private float lineWidth = 1f;
    private int color = 0xFF8CEAFF;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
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
