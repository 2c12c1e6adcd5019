// Stand-in for MPAndroidChart's LineData: the data set a LineChart shows (values are not drawn).
package com.github.mikephil.charting.data;

public class LineData {

    private final LineDataSet dataSet;

    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /** Holds one data set, so only index 0 gives one. */
    public LineDataSet getDataSetByIndex(int index) {
        return index == 0 ? dataSet : null;
    }

    public void setDrawValues(boolean drawValues) {
    }
}
