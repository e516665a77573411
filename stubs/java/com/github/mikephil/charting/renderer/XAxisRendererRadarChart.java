// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;

public class XAxisRendererRadarChart extends XAxisRenderer {
    private final RadarChart mChart;
    public XAxisRendererRadarChart(XAxis xAxis, RadarChart chart) { super(xAxis); mChart = chart; }
}
