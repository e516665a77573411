package com.albevik.base.entity.quarerix;

import java.io.Serializable;

/** A remark of a study model's template for a level (of the model, or of one of its parts by id). */
public class CourseCommentBean implements Serializable {
    private String id;
    private String level;
    private String remark;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
