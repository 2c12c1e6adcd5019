// Stand-in for MPAndroidChart's YAxis: its minimum and maximum scale the stand-in chart's line;
// labels and grid are not drawn, so their settings are not kept.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private float axisMinimum = 0f;
    private float axisMaximum = 1f;

    public void setTextColor(int textColor) {
    }

    public void setTextSize(float textSize) {
    }

    public void setAxisLineColor(int axisLineColor) {
    }

    public void setGridColor(int gridColor) {
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
    }

    public void setGranularity(float granularity) {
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
