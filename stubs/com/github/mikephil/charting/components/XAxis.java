// Stand-in for MPAndroidChart's XAxis (not drawn by the stand-in chart).
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}
