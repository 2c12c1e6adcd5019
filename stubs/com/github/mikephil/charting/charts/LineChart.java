// Stand-in for MPAndroidChart's LineChart: draws its data set as a plain polyline, x spread
// over the width and y scaled between the left axis minimum and maximum. No animation, zoom,
// legend, description or axis drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
        // No zoom in the stand-in.
    }

    public void setScaleEnabled(boolean enabled) {
        // No zoom in the stand-in.
    }

    public void setDragEnabled(boolean enabled) {
        // No dragging in the stand-in.
    }

    public void animateX(int durationMillis) {
        // No animation: the line is drawn in full at once.
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart shows its no-data text.
        if (data == null) {
            return;
        }
        // Only the first data set is drawn, as straight segments; MPAndroidChart draws every data
        // set and honours the curve mode.
        LineDataSet dataSet = data.getDataSetByIndex(0);
        List<Entry> entries = dataSet.getValues();
        if (entries.size() < 2) {
            return;
        }
        float minX = entries.get(0).getX();
        float maxX = minX;
        for (Entry entry : entries) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
        }
        // The y range comes only from the left axis's minimum and maximum (0 and 1 unless set),
        // while MPAndroidChart computes unset limits from the data.
        float minY = axisLeft.getAxisMinimum();
        float rangeY = Math.max(axisLeft.getAxisMaximum() - minY, Float.MIN_VALUE);
        float rangeX = Math.max(maxX - minX, Float.MIN_VALUE);
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();

        linePath.reset();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = left + (entry.getX() - minX) / rangeX * width;
            float y = bottom - (entry.getY() - minY) / rangeY * height;
            if (i == 0) {
                linePath.moveTo(x, y);
            } else {
                linePath.lineTo(x, y);
            }
        }
        linePaint.setColor(dataSet.getColor());
        // Line width is in dp, as in the library.
        linePaint.setStrokeWidth(dataSet.getLineWidth() * getResources().getDisplayMetrics().density);
        canvas.drawPath(linePath, linePaint);
    }
}
