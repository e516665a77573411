// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.XAxis;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;
    protected com.github.mikephil.charting.utils.ViewPortHandler mViewPortHandler;
    protected com.github.mikephil.charting.utils.Transformer mTrans;
    public XAxisRenderer(XAxis xAxis) { super(xAxis); mXAxis = xAxis; }
    public XAxisRenderer(com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler, XAxis xAxis, com.github.mikephil.charting.utils.Transformer trans) {
        this(xAxis); mViewPortHandler = viewPortHandler; mTrans = trans;
    }
}
