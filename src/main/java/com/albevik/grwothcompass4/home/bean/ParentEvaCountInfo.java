/*
 * Holds one class's parent-evaluation statistic as a table row. Gson maps the JSON keys "BJId",
 * "PJL" and "NJId" onto the lower-case fields, while className and state match their own names.
 * cellName returns the class name as the row label, and lables returns null, so the row carries no
 * list of cells.
 */
package com.albevik.grwothcompass4.home.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import excel.TableRow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 家长参与评价统计
 */
public class ParentEvaCountInfo implements TableRow {

    // 1-已启用 2-删除 3-未启用
    public static final int STATUS_USE = 1;
    public static final int STATUS_DELETE = 2;
    public static final int STATUS_UNENABLE = 3;
    /**
     * The annotation is kept only in source and has no members, so it marks int values for readers
     * but nothing checks them at compile time or run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status{}

    @SerializedName("BJId")
    private String bJId;
    @SerializedName("PJL")
    private int pjl;
    @SerializedName("NJId")
    private String nJId;
    private String className;
    /**
     * Meant to hold one of the STATUS_ constants, but it is a plain int, so any value is accepted
     * and 0 means the JSON gave no state.
     */
    private int state ;

    public static ParentEvaCountInfo objectFromData(String str) {
        return new Gson().fromJson(str, ParentEvaCountInfo.class);
    }

    @Override
    public String cellName() {
        return className;
    }

    public String getBJId() {
        return bJId;
    }

    public String getClassName() {
        return className;
    }

    public String getNJId() {
        return nJId;
    }

    public int getPjl() {
        return pjl;
    }

    public int getState() {
        return state;
    }

    public void setBJId(String bJId) {
        this.bJId = bJId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setNJId(String nJId) {
        this.nJId = nJId;
    }

    public void setPjl(int pjl) {
        this.pjl = pjl;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public List lables() {
        return null;
    }


}
