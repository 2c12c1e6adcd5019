// Stand-in for MPAndroidChart's YAxis: its minimum and maximum scale the stand-in chart's line;
// the label and grid settings are kept but not drawn.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private int textColor;
    private float textSize;
    private int axisLineColor;
    private int gridColor;
    private boolean granularityEnabled;
    private float granularity;
    private float axisMinimum = 0f;
    private float axisMaximum = 1f;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
