/*
 * Holds the term's exchange report: the total exchange and transaction counts and a list of
 * per-article counts. Each has a plain getter and setter, and the totals are stored as given
 * rather than summed from the list. ExchangeReportAdapter shows the list's rows.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.util.List;
import java.io.Serializable;

/** The term's exchange report: totals and the count per article. */
public class ExchangeReportBean implements Serializable {

    /**
     * Null until set; its elements are the rows that ExchangeReportAdapter binds.
     */
    private List<ExchangeReportInfo> ExchangeArticleRecordCountList;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int TotalExchangeCount;
    private int TotalTransactionCount;

    public List<ExchangeReportInfo> getExchangeArticleRecordCountList() {
        return ExchangeArticleRecordCountList;
    }

    public void setExchangeArticleRecordCountList(List<ExchangeReportInfo> ExchangeArticleRecordCountList) {
        this.ExchangeArticleRecordCountList = ExchangeArticleRecordCountList;
    }

    public int getTotalExchangeCount() {
        return TotalExchangeCount;
    }

    public void setTotalExchangeCount(int TotalExchangeCount) {
        this.TotalExchangeCount = TotalExchangeCount;
    }

    public int getTotalTransactionCount() {
        return TotalTransactionCount;
    }

    public void setTotalTransactionCount(int TotalTransactionCount) {
        this.TotalTransactionCount = TotalTransactionCount;
    }
}
