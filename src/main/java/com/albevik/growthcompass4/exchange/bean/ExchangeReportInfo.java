/*
 * Holds one row of an exchange report as a plain serializable value: an article name and two int
 * counts, stored and returned unchanged by their getters and setters.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** How often one article was exchanged and traded in the term. */
public class ExchangeReportInfo implements Serializable {

    private String ExchangeArticleName;
    /**
     * Both counts are ints that start at 0, so a row whose counts are never set reads as zero
     * exchanges and zero trades. Nothing here keeps the two counts in any relation to each other.
     */
    private int ExchangeCount;
    private int TransactionCount;

    public String getExchangeArticleName() {
        return ExchangeArticleName;
    }

    public void setExchangeArticleName(String ExchangeArticleName) {
        this.ExchangeArticleName = ExchangeArticleName;
    }

    public int getExchangeCount() {
        return ExchangeCount;
    }

    public void setExchangeCount(int ExchangeCount) {
        this.ExchangeCount = ExchangeCount;
    }

    public int getTransactionCount() {
        return TransactionCount;
    }

    public void setTransactionCount(int TransactionCount) {
        this.TransactionCount = TransactionCount;
    }
}
