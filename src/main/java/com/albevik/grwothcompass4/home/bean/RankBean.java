/*
 * Holds one growth item's result within a member's ranking, parsed by Gson, and serves as a
 * spreadsheet cell. valueId returns GrowthId and valueName renders Count as text. Because the JSON
 * key "TotalStarNumber" fills Count, the cell shows star totals, and isStar reads IsStandard as a
 * flag.
 */
package com.albevik.grwothcompass4.home.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import excel.CellValue;

public class RankBean implements CellValue{
    private String GrowthId;
    private String Logo;
    @SerializedName("TotalStarNumber")
    private int Count;

   /**
    * These three fields match JSON keys by their exact field names.
    */
   private double TotalScore;
   private int IsStandard;
   private int orderNum;

    public static RankBean objectFromData(String str) {

        return new Gson().fromJson(str, RankBean.class);
    }

    public int getCount() {
        return Count;
    }

    public String getGrowthId() {
        return GrowthId;
    }

    public int getIsStandard() {
        return IsStandard;
    }

    public String getLogo() {
        return Logo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public double getTotalScore() {
        return TotalScore;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or any other number gives false.
     */
    public boolean isStar(){
        return IsStandard==1;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setGrowthId(String growthId) {
        GrowthId = growthId;
    }

    public void setIsStandard(int isStandard) {
        IsStandard = isStandard;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setTotalScore(double totalScore) {
        TotalScore = totalScore;
    }

    @Override
    public String toString() {
        return "RankBean{" +
                "GrowthId='" + GrowthId + '\'' +
                ", Logo='" + Logo + '\'' +
                ", Count=" + Count +
                ", TotalScore=" + TotalScore +
                ", IsStandard=" + IsStandard +
                ", orderNum=" + orderNum +
                '}';
    }

    /**
     * Returns GrowthId as it is stored; the annotation adds no check.
     */
    @NonNull
    @Override
    public String valueId() {
        return GrowthId;
    }

    @NonNull
    @Override
    public String valueName() {
        // Concatenation always produces a string, so a Count of 12 gives "12" and an absent Count
        // gives "0".
        return Count+"";
    }

}
