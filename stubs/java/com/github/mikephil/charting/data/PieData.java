// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData extends ChartData<IPieDataSet> {
    public PieData() { super(); }
    public PieData(IPieDataSet dataSet) { super(dataSet); }
    public IPieDataSet getDataSet() { return getDataSetByIndex(0); }
    public void setDataSet(IPieDataSet dataSet) { mDataSets.clear(); mDataSets.add(dataSet); }
}
