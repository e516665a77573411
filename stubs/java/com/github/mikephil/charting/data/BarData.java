// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    public BarData() { super(); }
    public BarData(IBarDataSet... dataSets) { super(dataSets); }
    public BarData(List<IBarDataSet> dataSets) { super(dataSets); }
    private float barWidth = 0.85f;
    public void setBarWidth(float w) { barWidth = w; }
    public float getBarWidth() { return barWidth; }
    /** The width of one group: a bar (and its space) of each data set, and the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) { return mDataSets.size() * (barWidth + barSpace) + groupSpace; }
    /** Places entry i of each data set side by side in group i, the groups one group width apart from fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float group = getGroupWidth(groupSpace, barSpace);
        for (int k = 0; k < mDataSets.size(); k++) {
            IBarDataSet set = mDataSets.get(k);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * group + groupSpace / 2f + k * (barWidth + barSpace) + (barSpace + barWidth) / 2f);
            }
        }
    }
}
