package com.albevik.base.entity.request;

import com.albevik.base.entity.Attachment;

import java.util.List;

/**
 * One index (or questionnaire answer) of an evaluation being submitted, sent in
 * EvaluateInfo.ealvtionindexList.
 */
public class EvalutionIndex {
    public String id;
    public String pIndexId;
    public String indexName;
    public String indexPicture;
    public String objectId;
    /** The questionnaire and its course, for questionnaire answers. */
    public String wjId;
    public String wjCourseId;
    public String Description;
    /** 1 add, 2 deduct (the index's type). */
    public int MarkType;
    /** The index's classify. */
    public int indexType;
    public double Score;
    /** A star index's score of one star. */
    public double starScore;
    public List<Attachment> AattachmentList;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }
}
