// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;
    public MPPointF() {}
    public MPPointF(float x, float y) { this.x = x; this.y = y; }
    public static MPPointF getInstance(float x, float y) { return new MPPointF(x, y); }
    public static MPPointF getInstance() { return new MPPointF(); }
    public static void recycleInstance(MPPointF p) {}
}
