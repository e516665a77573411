// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }
    /**
     * Nothing measures labels in this stub, so these stay 1; in MPAndroidChart the axis renderer
     * sets them.
     */
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    public int mLabelRotatedWidth = 1;
    public int mLabelRotatedHeight = 1;
    private float labelRotationAngle;
    private boolean avoidFirstLastClipping;
    private XAxisPosition position = XAxisPosition.TOP;
    public void setPosition(XAxisPosition p) { position = p; }
    public XAxisPosition getPosition() { return position; }
    public void setLabelRotationAngle(float angle) { labelRotationAngle = angle; }
    public float getLabelRotationAngle() { return labelRotationAngle; }
    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }
}
