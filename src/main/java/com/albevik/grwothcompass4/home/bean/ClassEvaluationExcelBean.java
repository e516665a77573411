/*
 * Forms one table row per class. cellName supplies the class name as the row label, and lables
 * hands back the list of ClassEvaluationCountRecordBean cells, each of which renders its own
 * count.
 */
package com.albevik.grwothcompass4.home.bean;

import excel.TableRow;

import java.util.List;

public class ClassEvaluationExcelBean implements TableRow {
    public String className;
    public List<ClassEvaluationCountRecordBean> list;


    @Override
    public String cellName() {
        return className;
    }

    public String getClassName() {
        return this.className;
    }

    public List<ClassEvaluationCountRecordBean> getList() {
        return this.list;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setList(List<ClassEvaluationCountRecordBean> list) {
        this.list = list;
    }

    /**
     * Returns the same list object that getList returns, not a copy, so edits made through either
     * show in the row; it is null until it is set.
     */
    @Override
    public List lables() {
        return list;
    }
}
