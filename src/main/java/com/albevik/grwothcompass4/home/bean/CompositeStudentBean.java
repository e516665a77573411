/*
 * Carries a student's profile for a letter-indexed list and is built either by Gson from JSON or
 * by the five-argument constructor. getSuspensionTag passes on the index tag inherited from
 * IndexBean. getOrderName supplies xmpy as the ordering key, so the constructor's last argument
 * decides where the student sorts. isShowSuspension reports true for every instance.
 */
package com.albevik.grwothcompass4.home.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.listener.ISuspension;

import java.util.List;

import index.IndexBean;

public class CompositeStudentBean extends IndexBean implements ISuspension {
   private  int level;
   private  int gender;
   private String logo;
   private  String photo;
    /**
     * Only the JSON key "Score" fills this field, so getStars and setStars read and write that
     * score; a JSON key named "Stars" would not map here.
     */
    @SerializedName("Score")
    private  double Stars;
   /**
    * Gson maps the JSON key "isAdvance" to this field, while the accessor is isAdvance and the
    * setter is setAdvance.
    */
   private boolean isAdvance;

    public static CompositeStudentBean objectFromData(String str) {

        return new Gson().fromJson(str, CompositeStudentBean.class);
    }
    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public String getOrderName() {
        return xmpy;
    }

    public String getPhoto() {
        return photo;
    }

    public double getStars() {
        return Stars;
    }

    public String getStudentId() {
        return StudentId;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public String getSuspensionTag() {
        return getIndexTag();
    }

    public List<CompositeStudentInfoBean> getTXFSList() {
        return TXFSList;
    }

    public int getWeekStart() {
        return WeekStart;
    }

    public boolean isAdvance() {
        return isAdvance;
    }

    public void setAdvance(boolean advance) {
        isAdvance = advance;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStars(double stars) {
        Stars = stars;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setTXFSList(List<CompositeStudentInfoBean> TXFSList) {
        this.TXFSList = TXFSList;
    }


    public void setWeekStart(int weekStart) {
        WeekStart = weekStart;
    }

    /**
     * Gson maps these fields by their exact names even though they are declared after the
     * accessors, so StudentId and WeekStart keep their capitals as JSON keys.
     */
    private String StudentId;
    private  String studentName;
    private String xmpy;
    private  int WeekStart;
    private  List<CompositeStudentInfoBean> TXFSList;

    /**
     * Leaves level, Stars, WeekStart, logo and TXFSList at their defaults: 0, 0.0, 0, null and
     * null.
     */
    public CompositeStudentBean(String studentId, String studentName, String photo, int gender,String xmpy) {
        StudentId = studentId;
        this.studentName = studentName;
        this.photo = photo;
        this.gender = gender;
        this.xmpy = xmpy;
    }

    /**
     * Gives an empty bean for callers that fill it through the setters.
     */
    public CompositeStudentBean() {
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}
