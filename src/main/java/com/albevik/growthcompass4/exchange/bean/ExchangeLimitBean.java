package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** How many times a grade (NJ) may exchange an article (DHSL; 0 is no limit). */
public class ExchangeLimitBean implements Serializable {

    private int NJ;
    private int DHSL;

    public int getNJ() {
        return NJ;
    }

    public void setNJ(int NJ) {
        this.NJ = NJ;
    }

    public int getDHSL() {
        return DHSL;
    }

    public void setDHSL(int DHSL) {
        this.DHSL = DHSL;
    }
}
