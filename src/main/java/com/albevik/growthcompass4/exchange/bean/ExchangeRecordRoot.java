/*
 * Holds a class's exchange records together with their counts, each with a plain getter and
 * setter. The int counts default to 0. None of them is worked out from the list, so they show
 * whatever was set.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.util.List;
import java.io.Serializable;

/** A class's exchange records with their counts. */
public class ExchangeRecordRoot implements Serializable {

    /**
     * Null until set, so callers iterating it need a null check.
     */
    private List<ExchangeRecordBean> ExchangeRecordList;
    private int StudentNumber;
    /**
     * Stored as set; nothing here relates it to StudentNumber or to the list's size.
     */
    private int SunNumber;
    private int ExchangeNotFinish;
    private int Complete;
    private int Notcomplete;
    private int ExchangeCancel;

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<ExchangeRecordBean> getExchangeRecordList() {
        return ExchangeRecordList;
    }

    public void setExchangeRecordList(List<ExchangeRecordBean> ExchangeRecordList) {
        this.ExchangeRecordList = ExchangeRecordList;
    }

    public int getStudentNumber() {
        return StudentNumber;
    }

    public void setStudentNumber(int StudentNumber) {
        this.StudentNumber = StudentNumber;
    }

    public int getSunNumber() {
        return SunNumber;
    }

    public void setSunNumber(int SunNumber) {
        this.SunNumber = SunNumber;
    }

    public int getExchangeNotFinish() {
        return ExchangeNotFinish;
    }

    public void setExchangeNotFinish(int ExchangeNotFinish) {
        this.ExchangeNotFinish = ExchangeNotFinish;
    }

    public int getComplete() {
        return Complete;
    }

    public void setComplete(int Complete) {
        this.Complete = Complete;
    }

    public int getNotcomplete() {
        return Notcomplete;
    }

    public void setNotcomplete(int Notcomplete) {
        this.Notcomplete = Notcomplete;
    }

    public int getExchangeCancel() {
        return ExchangeCancel;
    }

    public void setExchangeCancel(int ExchangeCancel) {
        this.ExchangeCancel = ExchangeCancel;
    }
}
