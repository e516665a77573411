package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** One article in the exchange query: its id (WPId), name (WPMC) and how many exchanges of it are not yet handed over (JYSL). */
public class ExchangeQueryRecordBean implements Serializable {
    public String WPId;
    public String WPMC;
    public int JYSL;
}
