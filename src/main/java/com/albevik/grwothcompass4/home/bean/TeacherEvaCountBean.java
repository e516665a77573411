/*
 * Holds one teacher's evaluation total and acts as a table row labelled by TeacherName. Gson
 * parses it with JSON keys that match the capitalised field names. lables returns null, so the row
 * offers no cell list, even though ActivityEvaCount holds a list of ActivityEvaCountBean entries.
 */
package com.albevik.grwothcompass4.home.bean;

import com.google.gson.Gson;

import excel.TableRow;

import java.util.List;

public class TeacherEvaCountBean implements TableRow{

    private String TeacherId;
    private String TeacherName;
    private int Count;
   /**
    * Both lists stay null when the JSON lacks their keys, so their getters can return null.
    */
   private List<String> GroupIds;
   private List<ActivityEvaCountBean> ActivityEvaCount;

    /**
     * Builds a new Gson on each call. Absent keys leave the names and lists null and Count at 0.
     */
    public static TeacherEvaCountBean objectFromData(String str) {
        return new Gson().fromJson(str, TeacherEvaCountBean.class);
    }

    @Override
    public String cellName() {
        return TeacherName;
    }

    public List<ActivityEvaCountBean> getActivityEvaCount() {
        return ActivityEvaCount;
    }

    public int getCount() {
        return Count;
    }

    public List<String> getGroupIds() {
        return GroupIds;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setActivityEvaCount(List<ActivityEvaCountBean> activityEvaCount) {
        ActivityEvaCount = activityEvaCount;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setGroupIds(List<String> groupIds) {
        GroupIds = groupIds;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    /**
     * The lists print through their own toString, so each ActivityEvaCountBean appears in the form
     * its class defines.
     */
    @Override
    public String toString() {
        return "TeacherEvaCountBean{" +
                "TeacherId='" + TeacherId + '\'' +
                ", TeacherName='" + TeacherName + '\'' +
                ", Count=" + Count +
                ", GroupIds=" + GroupIds +
                ", ActivityEvaCount=" + ActivityEvaCount +
                '}';
    }

    @Override
    public List lables() {
        return null;
    }

}
