package com.albevik.grwothcompass4.zone.bean;

public class ZoneBean {
    private String id;
    private String classId;
    private String msgType;
    private String snowFlakeIds;
    private String activityLogo;
    private String activityName;
    private String awardLevelName;
    private String content;
    private String createTime;
    private int collectCount;
    private int likeCount;
    private boolean isCollect;
    private boolean isLike;

    public ZoneBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSnowFlakeIds() {
        return snowFlakeIds;
    }

    public void setSnowFlakeIds(String snowFlakeIds) {
        this.snowFlakeIds = snowFlakeIds;
    }

    public String getActivityLogo() {
        return activityLogo;
    }

    public void setActivityLogo(String activityLogo) {
        this.activityLogo = activityLogo;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAwardLevelName() {
        return awardLevelName;
    }

    public void setAwardLevelName(String awardLevelName) {
        this.awardLevelName = awardLevelName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean isIsLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }
}
