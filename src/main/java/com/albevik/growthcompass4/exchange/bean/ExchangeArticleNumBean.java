package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** How many times the student has exchanged an article (WPId) this term. */
public class ExchangeArticleNumBean implements Serializable {

    private String WPId;
    private int Num;

    public String getWPId() {
        return WPId;
    }

    public void setWPId(String WPId) {
        this.WPId = WPId;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }
}
