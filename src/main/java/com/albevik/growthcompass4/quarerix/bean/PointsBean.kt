package com.albevik.growthcompass4.quarerix.bean

import java.io.Serializable

/** A student's points (JF, the balance), the points gained (JFList) and the articles exchanged (ArticleList). */
class PointsBean : Serializable {
    private var JF: Int = 0
    private var JFList: List<PointsItem>? = null
    private var ArticleList: List<ArticleItem>? = null

    fun getJF(): Int = JF

    fun getJFList(): List<PointsItem>? = JFList

    fun getArticleList(): List<ArticleItem>? = ArticleList

    /** Points gained (ScoreChange) and what for (Name). */
    class PointsItem : Serializable {
        var Name: String? = null
        var ScoreChange: Int = 0
    }

    /** An article exchanged (ExchangeArticleName) and how many (ChangeNumber). */
    class ArticleItem : Serializable {
        var ExchangeArticleName: String? = null
        var ChangeNumber: Int = 0
    }
}
