/*
 * Holds a category's id and display name, each with a plain getter and setter, and can be
 * serialized.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** An article category of the exchange. */
public class ExchangeCategory implements Serializable {

    private String Id;
    private String ArticleCategoryName;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getArticleCategoryName() {
        return ArticleCategoryName;
    }

    public void setArticleCategoryName(String ArticleCategoryName) {
        this.ArticleCategoryName = ArticleCategoryName;
    }
}
