// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) { super(0f, value); }
    public RadarEntry(float value, Object data) { super(0f, value, data); }
    public float getValue() { return getY(); }
}
