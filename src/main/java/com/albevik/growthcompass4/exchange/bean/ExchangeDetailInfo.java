package com.albevik.growthcompass4.exchange.bean;

/** One row of an exchange's detail: a label and its value. */
public class ExchangeDetailInfo {
    private String title;
    private String content;

    public ExchangeDetailInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
