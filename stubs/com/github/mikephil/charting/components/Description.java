// Stand-in for MPAndroidChart's Description (not drawn by the stand-in chart).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
