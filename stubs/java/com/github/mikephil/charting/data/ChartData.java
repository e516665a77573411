// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, JitPack only, not served): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;
    public ChartData() { mDataSets = new ArrayList<>(); }
    @SafeVarargs
    public ChartData(T... dataSets) { mDataSets = new ArrayList<>(Arrays.asList(dataSets)); }
    public ChartData(List<T> sets) { mDataSets = sets == null ? new ArrayList<T>() : sets; }
    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return mDataSets.size(); }
    public T getDataSetByIndex(int index) { return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index); }
    public void addDataSet(T d) { mDataSets.add(d); }
    public T getMaxEntryCountSet() {
        T max = null;
        for (T s : mDataSets) if (max == null || s.getEntryCount() > max.getEntryCount()) max = s;
        return max;
    }
    public int getEntryCount() { int c = 0; for (T s : mDataSets) c += s.getEntryCount(); return c; }
    public float getYMax() { float m = -Float.MAX_VALUE; for (T s : mDataSets) for (int i = 0; i < s.getEntryCount(); i++) m = Math.max(m, s.getEntryForIndex(i).getY()); return m; }
    public float getYMin() { float m = Float.MAX_VALUE; for (T s : mDataSets) for (int i = 0; i < s.getEntryCount(); i++) m = Math.min(m, s.getEntryForIndex(i).getY()); return m; }
    /**
     * Hands null on to each set; the library ignores a null formatter.
     */
    public void setValueFormatter(ValueFormatter f) { for (T s : mDataSets) s.setValueFormatter(f); }
    public void setValueTextColor(int color) { for (T s : mDataSets) s.setValueTextColor(color); }
    public void setValueTextSize(float size) { for (T s : mDataSets) s.setValueTextSize(size); }
    public void setDrawValues(boolean enabled) { for (T s : mDataSets) s.setDrawValues(enabled); }
    /**
     * Empty, since getYMin and getYMax rescan the entries on each call instead of keeping the
     * cached bounds the library refreshes here.
     */
    public void notifyDataChanged() {}
}
