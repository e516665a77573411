// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.XAxis;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;
    public XAxisRenderer(XAxis xAxis) { super(xAxis); mXAxis = xAxis; }
}
