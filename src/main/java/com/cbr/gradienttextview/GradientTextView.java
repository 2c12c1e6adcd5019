package com.cbr.gradienttextview;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text is painted with a left-to-right gradient across its width.
 */
public class GradientTextView extends AppCompatTextView {

    /**
     * ARGB values with alpha FF, so both ends of the gradient are fully opaque.
     */
    private static final int START_COLOR = 0xFFFFD54F;
    private static final int END_COLOR = 0xFFFF5252;

    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CLAMP repeats the end colours past 0 and w. Glyphs drawn outside that span take the nearest
     * end colour.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient is rebuilt for the new width, so it always spans the whole view.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }
}
