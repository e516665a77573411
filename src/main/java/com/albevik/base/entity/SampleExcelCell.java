/*
 * Pairs a sheet name with a list of cell items so SheetData users read them through sheetName and
 * cellList, which return the stored name and the same list reference passed to the constructor or
 * setter.
 */
package com.albevik.base.entity;

import excel.SheetData;

import java.util.List;

public class SampleExcelCell<T> implements SheetData {
    public String name;

    public List<T> cells;

    public SampleExcelCell(String name, List<T> cells) {
        this.name = name;
        this.cells = cells;
    }

    @Override
    public String sheetName() {
        return name;
    }

    @Override
    public List<T> cellList() {
        return cells;
    }

    public String getName() {
        return name;
    }

    public List<T> getCells() {
        return cells;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCells(List<T> cells) {
        this.cells = cells;
    }
}
