package com.albevik.base.entity.evaluate;

/** A describe template a teacher picks to fill the evaluation text. */
public class TemplateInfo {
    private String id;
    private String describe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
