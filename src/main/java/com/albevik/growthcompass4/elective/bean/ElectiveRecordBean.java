package com.albevik.growthcompass4.elective.bean;

/**
 * One row of an elective's evaluation records: a date header (type 11) or a record (type 22) with
 * the evaluated member, the index, the score, the number evaluated together (PJRC) and the
 * evaluation batch (SJBS).
 */
public class ElectiveRecordBean implements Comparable<ElectiveRecordBean> {
    private int type;
    private String createTime;
    private String evaluationId;
    private String memberId;
    private String memberName;
    private String indexName;
    private double score;
    private int PJRC;
    private String SJBS;
    private boolean check;
    /** The record's id in the server's paging: the next page starts after it. */
    private String dataId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEvaluationId() {
        return evaluationId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getDataId() {
        return dataId;
    }

    public String getIndexName() {
        return indexName;
    }

    public double getScore() {
        return score;
    }

    public int getPJRC() {
        return PJRC;
    }

    public String getSJBS() {
        return SJBS;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /** A copy of this record, for the date row put before it. */
    public ElectiveRecordBean deepClone() {
        ElectiveRecordBean copy = new ElectiveRecordBean();
        copy.type = type;
        copy.createTime = createTime;
        copy.evaluationId = evaluationId;
        copy.memberId = memberId;
        copy.memberName = memberName;
        copy.indexName = indexName;
        copy.score = score;
        copy.PJRC = PJRC;
        copy.SJBS = SJBS;
        copy.check = check;
        copy.dataId = dataId;
        return copy;
    }

    /** Newest first. */
    @Override
    public int compareTo(ElectiveRecordBean other) {
        return String.valueOf(other.createTime).compareTo(String.valueOf(createTime));
    }
}
