/*
 * Holds one class zone entry: its subject (activity or award level, with ids, logo and names),
 * content and time, like and collect counts and flags, and index data. ZoneAdapter shows the
 * activity name, falls back to the award level name, then to an empty string, so either name may
 * be null. Every field is plain state changed only through its setter, with no cross-checks.
 */
package com.albevik.grwothcompass4.zone.bean;

import java.util.List;

public class ZoneBean {
    private String id;
    private String classId;
    /**
     * An int, so an unset type reads 0.
     */
    private int msgType;
    private List<String> snowFlakeIds;
    private String activityLogo;
    private String activityName;
    private String awardLevelName;
    private String content;
    private String createTime;
    /**
     * The counts are ints that the adapter prints with toString, so an unset count shows "0".
     * Nothing here keeps a count in step with its flag.
     */
    private int collectCount;
    private int likeCount;
    private boolean isCollect;
    private boolean isLike;
    private String activityId;
    private String awardLevelId;
    /**
     * indexDataList and indexData are separate fields, a list of IndexData and a string; setting
     * one leaves the other as it was.
     */
    private List<IndexData> indexDataList;
    private String indexData;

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

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public List<String> getSnowFlakeIds() {
        return snowFlakeIds;
    }

    public void setSnowFlakeIds(List<String> snowFlakeIds) {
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

    /**
     * Named after the field, so Kotlin reads it as bean.isCollect; ZoneAdapter picks the hover
     * drawable when it is true.
     */
    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * The doubled Is makes Kotlin see this getter as bean.isIsLike, the name ZoneAdapter uses, so
     * renaming it breaks that read.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getAwardLevelId() {
        return awardLevelId;
    }

    public void setAwardLevelId(String awardLevelId) {
        this.awardLevelId = awardLevelId;
    }

    public List<IndexData> getIndexDataList() {
        return indexDataList;
    }

    public void setIndexDataList(List<IndexData> indexDataList) {
        this.indexDataList = indexDataList;
    }

    public String getIndexData() {
        return indexData;
    }

    public void setIndexData(String indexData) {
        this.indexData = indexData;
    }

    /** One evaluation index of a msgType 7 item. */
    public static class IndexData {
        /**
         * Both IndexData fields stay null until set, since the nested class has only its default
         * constructor.
         */
        private String indexId;
        private String indexName;

        public String getIndexId() {
            return indexId;
        }

        public void setIndexId(String indexId) {
            this.indexId = indexId;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }
    }
}
