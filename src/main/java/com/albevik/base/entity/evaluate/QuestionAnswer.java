/*
 * Holds one answer option of a question and is passed between components as a Parcel. The Parcel
 * constructor and writeToParcel handle the nine fields in one fixed order, and CREATOR is what
 * QuestionInfo uses to rebuild its answers list.
 */
package com.albevik.base.entity.evaluate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of a questionnaire question: damc its text, fxlx 1 a plain choice and 2 a choice that
 * takes a written answer (inputText), df its score, tb its picture, orderNum its place.
 */
public class QuestionAnswer implements Parcelable {
    private String id;
    private String damc;
    private int fxlx;
    /**
     * Kept per option, so each option that takes a written answer carries its own text; null until
     * set.
     */
    private String inputText;
    /**
     * A double, so a fractional score survives the Parcel round trip unchanged.
     */
    private double df;
    private String tb;
    private int orderNum;
    /** The option's prefix (A, B, ...) and its place when shown (xssx). */
    private String tmqz;
    private String xssx;

    /**
     * Leaves strings null, fxlx and orderNum 0 and df 0.0, so an unset option has fxlx 0, which is
     * neither 1 nor 2.
     */
    public QuestionAnswer() {
    }

    /**
     * Reads in the same order writeToParcel writes; tmqz and xssx come last, so any new field must
     * be added at the same point on both sides.
     */
    protected QuestionAnswer(Parcel in) {
        id = in.readString();
        damc = in.readString();
        fxlx = in.readInt();
        inputText = in.readString();
        df = in.readDouble();
        tb = in.readString();
        orderNum = in.readInt();
        tmqz = in.readString();
        xssx = in.readString();
    }

    public static final Creator<QuestionAnswer> CREATOR = new Creator<QuestionAnswer>() {
        @Override
        public QuestionAnswer createFromParcel(Parcel in) {
            return new QuestionAnswer(in);
        }

        @Override
        public QuestionAnswer[] newArray(int size) {
            return new QuestionAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null String is written as null and reads back as null rather than as an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(damc);
        dest.writeInt(fxlx);
        dest.writeString(inputText);
        dest.writeDouble(df);
        dest.writeString(tb);
        dest.writeInt(orderNum);
        dest.writeString(tmqz);
        dest.writeString(xssx);
    }

    public String getTmqz() {
        return tmqz;
    }

    public void setTmqz(String tmqz) {
        this.tmqz = tmqz;
    }

    public String getXssx() {
        return xssx;
    }

    public void setXssx(String xssx) {
        this.xssx = xssx;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDamc() {
        return damc;
    }

    public void setDamc(String damc) {
        this.damc = damc;
    }

    public int getFxlx() {
        return fxlx;
    }

    public void setFxlx(int fxlx) {
        this.fxlx = fxlx;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public double getDf() {
        return df;
    }

    public void setDf(double df) {
        this.df = df;
    }

    public String getTb() {
        return tb;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
