// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }
    /** The library's older single setting of where the legend goes. */
    public enum LegendPosition { RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE, LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER, ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER, PIECHART_CENTER }
    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private boolean wordWrap;
    private float formSize = 8f;
    private float xEntrySpace = 6f;
    private float yEntrySpace;
    public void setForm(LegendForm f) { form = f; }
    public LegendForm getForm() { return form; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public void setOrientation(LegendOrientation o) { orientation = o; }
    public void setDrawInside(boolean inside) { drawInside = inside; }
    public void setWordWrapEnabled(boolean enabled) { wordWrap = enabled; }
    public void setFormSize(float size) { formSize = size; }
    public void setXEntrySpace(float space) { xEntrySpace = space; }
    public void setYEntrySpace(float space) { yEntrySpace = space; }
    /**
     * Ignored here; the library stores this gap between form and label.
     */
    public void setFormToTextSpace(float space) {}
    /**
     * Sets only the alignments: RIGHT_OF_CHART ends up vertically centred and
     * RIGHT_OF_CHART_CENTER horizontally centred, while the library puts them top and right and
     * also sets orientation and drawInside.
     */
    public void setPosition(LegendPosition position) {
        this.position = position;
        if (position.name().startsWith("BELOW")) verticalAlignment = LegendVerticalAlignment.BOTTOM;
        else if (position.name().startsWith("ABOVE")) verticalAlignment = LegendVerticalAlignment.TOP;
        else verticalAlignment = LegendVerticalAlignment.CENTER;
        if (position.name().endsWith("CENTER")) horizontalAlignment = LegendHorizontalAlignment.CENTER;
        else if (position.name().endsWith("RIGHT") || position.name().startsWith("RIGHT")) horizontalAlignment = LegendHorizontalAlignment.RIGHT;
        else horizontalAlignment = LegendHorizontalAlignment.LEFT;
    }
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    public LegendPosition getPosition() { return position; }
}
