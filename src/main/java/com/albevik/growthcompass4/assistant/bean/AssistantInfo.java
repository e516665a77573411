package com.albevik.growthcompass4.assistant.bean;

/**
 * What a teacher's new assistants may do (XZSSZInfo of TeacherAddAssistant): the class and its grade, the course,
 * the activity (GLID) and its child (ZHDId), the kind (QXLX, the screen's evaType) and the school (SSXX).
 */
public class AssistantInfo {
    public String BJId;
    public String NJId;
    private String KCId;
    private String GLID;
    private String ZHDId;
    private int QXLX;
    private String SSXX;

    public void setKCId(String KCId) {
        this.KCId = KCId;
    }

    public void setGLID(String GLID) {
        this.GLID = GLID;
    }

    public void setZHDId(String ZHDId) {
        this.ZHDId = ZHDId;
    }

    public void setQXLX(int QXLX) {
        this.QXLX = QXLX;
    }

    public void setSSXX(String SSXX) {
        this.SSXX = SSXX;
    }
}
