// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private float y;
    private Object data;
    public BaseEntry() {}
    public BaseEntry(float y) { this.y = y; }
    public BaseEntry(float y, Object data) { this.y = y; this.data = data; }
    public float getY() { return y; }
    public void setY(float y) { this.y = y; }
    public Object getData() { return data; }
    public void setData(Object data) { this.data = data; }
}
