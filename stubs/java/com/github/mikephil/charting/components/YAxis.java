// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }
    private boolean inverted;
    private boolean drawZeroLine;
    private final AxisDependency dependency;
    public YAxis() { this(AxisDependency.LEFT); }
    public YAxis(AxisDependency dependency) { this.dependency = dependency; }
    public AxisDependency getAxisDependency() { return dependency; }
    public void setInverted(boolean enabled) { inverted = enabled; }
    public void setDrawZeroLine(boolean enabled) { drawZeroLine = enabled; }
    public void setStartAtZero(boolean startAtZero) { if (startAtZero) setAxisMinimum(0f); else resetAxisMinimum(); }
    /**
     * Ignored; the library stores whether labels go inside or outside the chart.
     */
    public void setPosition(YAxisLabelPosition p) {}
}
