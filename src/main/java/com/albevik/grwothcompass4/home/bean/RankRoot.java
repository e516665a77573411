/*
 * Holds one member's ranking record, parsed by Gson, and serves as a table row whose label is
 * MemberName and whose cells are its RankBean items. The growth list is read from whichever of
 * "dataList", "GrowthDataList" or "GrowthSystemList" the JSON holds, so one class fits several
 * response shapes. Each RankBean returned by lables then renders its own GrowthId and star count
 * as a cell.
 */
package com.albevik.grwothcompass4.home.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import excel.TableRow;

import java.util.List;

public class RankRoot implements TableRow {

    private String MemberId;
    private String MemberName;
    private String OrgId;
    private String OrgName;
    /**
     * Gson creates instances through the implicit no-argument constructor, so this empty default
     * remains when the JSON has no studentCode key.
     */
    private String studentCode="";
    private String photo;

    private int gender;

    private  int TotalStarNumber;
    private  double TotalScore;

    /**
     * Any one of the three keys fills the list. If the JSON holds several of them, Gson keeps the
     * value of the last one it reads.
     */
    @SerializedName(value = "dataList",alternate = {"GrowthDataList","GrowthSystemList"})
    private   List<RankBean> growthSystemList;
    private int order;
    private boolean isStar;


    public static RankRoot objectFromData(String str) {

        return new Gson().fromJson(str, RankRoot.class);
    }
    /**
     * Returns MemberName as it is stored; the annotation adds no check.
     */
    @NonNull
    @Override
    public String cellName() {
        return MemberName;
    }

    public int getGender() {
        return gender;
    }

    public List<RankBean> getGrowthSystemList() {
        return growthSystemList;
    }

    public String getMemberId() {
        return MemberId;
    }

    public String getMemberName() {
        return MemberName;
    }

    public int getOrder() {
        return order;
    }

    public String getOrgId() {
        return OrgId;
    }

    public String getOrgName() {
        return OrgName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    public int getTotalStarNumber() {
        return TotalStarNumber;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrowthSystemList(List<RankBean> growthSystemList) {
        this.growthSystemList = growthSystemList;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public void setTotalScore(double totalScore) {
        TotalScore = totalScore;
    }

    public void setTotalStarNumber(int totalStarNumber) {
        TotalStarNumber = totalStarNumber;
    }

    /**
     * Printing growthSystemList calls RankBean.toString on each element, so the output nests every
     * item's fields inside this record.
     */
    @Override
    public String toString() {
        return "RankRoot{" +
                "MemberId='" + MemberId + '\'' +
                ", MemberName='" + MemberName + '\'' +
                ", studentCode='" + studentCode + '\'' +
                ", photo='" + photo + '\'' +
                ", OrgId='" + OrgId + '\'' +
                ", OrgName='" + OrgName + '\'' +
                ", TotalStarNumber=" + TotalStarNumber +
                ", TotalScore=" + TotalScore +
                ", gender=" + gender +
                ", growthSystemList=" + growthSystemList +
                ", order=" + order +
                ", isStar=" + isStar +
                '}';
    }

    /**
     * Returns the list object itself, the same one getGrowthSystemList gives, so edits made
     * through either show in the table cells.
     */
    @NonNull
    @Override
    public List<RankBean> lables() {
        return growthSystemList;
    }


}
