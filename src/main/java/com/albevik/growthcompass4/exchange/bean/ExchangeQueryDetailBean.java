/*
 * Holds one exchange of the queried article: the record id, XSId, BJId, the student's and class's
 * names, WPMC and a creation time. Each field has a plain getter and setter.
 * ExchangeQueryDetailAdapter displays the names and uses the id as its selection key.
 */
package com.albevik.growthcompass4.exchange.bean;

import java.io.Serializable;

/** One exchange of the queried article: the record, its student and class. */
public class ExchangeQueryDetailBean implements Serializable {

    private String Id;
    private String XSId;
    private String BJId;
    private String StudentName;
    private String ClazzName;
    private String WPMC;
    private String CreateTime;

    /**
     * ExchangeQueryDetailAdapter uses this value as the key for checked rows and for the ids it
     * returns, so equal ids count as one record there.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getXSId() {
        return XSId;
    }

    public void setXSId(String XSId) {
        this.XSId = XSId;
    }

    public String getBJId() {
        return BJId;
    }

    public void setBJId(String BJId) {
        this.BJId = BJId;
    }

    /**
     * Shown in the row's tv_name.
     */
    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    /**
     * Shown in the row's tv_class.
     */
    public String getClazzName() {
        return ClazzName;
    }

    public void setClazzName(String ClazzName) {
        this.ClazzName = ClazzName;
    }

    public String getWPMC() {
        return WPMC;
    }

    public void setWPMC(String WPMC) {
        this.WPMC = WPMC;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
