// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** The chart's zoom and pan: a touch matrix whose x scale and translation the chart shows. */
public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();
    private final float[] values = new float[9];

    public Matrix getMatrixTouch() { return matrixTouch; }

    public float getScaleX() { matrixTouch.getValues(values); return values[Matrix.MSCALE_X]; }

    public float getTransX() { matrixTouch.getValues(values); return values[Matrix.MTRANS_X]; }

    /** Takes the new matrix and redraws the chart. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return matrixTouch;
    }
}
