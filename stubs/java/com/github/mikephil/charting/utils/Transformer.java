// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.utils;

/** Maps an axis's values to pixels of the chart's view port (the stand-in draws no axes, so it only holds it). */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }
}
