package com.albevik.growthcompass4.report.bean;

import com.albevik.base.entity.Attachment;

import java.util.List;

/**
 * Report bean (ReportPersonalRecordInfo): one evaluation record of a student's personal report. The index fields are
 * written by the model as zBId/zBMC/zBTB and read by the screens as zbId/zbmc/zbtb (the getters); Gson names as the
 * school server uses them.
 */
public class ReportPersonalRecordInfo implements java.io.Serializable {
    public String zBId;
    public String zBMC;
    public String zBTB;
    public int zbxs;
    public int userType;
    public String PJR;
    public String userName;
    public String fjid;
    public String courseName;
    public String sjglbsId;
    public double df;
    public String pjsj;
    public String qm;
    public String bz;
    public int hdxs;
    public List<Attachment> fjList;

    public String getZBId() { return zBId; }
    public String getZBMC() { return zBMC; }
    public String getZBTB() { return zBTB; }
    public int getZbxs() { return zbxs; }
    public int getUserType() { return userType; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getFjid() { return fjid; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getSjglbsId() { return sjglbsId; }
    public double getDf() { return df; }
    public String getPjsj() { return pjsj; }
    public String getQm() { return qm; }
    public String getBz() { return bz; }
    public int getHdxs() { return hdxs; }
    public List<Attachment> getFjList() { return fjList; }
}
