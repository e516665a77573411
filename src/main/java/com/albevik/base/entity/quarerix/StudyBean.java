package com.albevik.base.entity.quarerix;

import java.io.Serializable;
import java.util.List;

/**
 * The study part of the growth report template: the courses shown and how their data is given.
 */
public class StudyBean implements Serializable {
    private int dataType;
    private List<StudyCourseInfo> courseInfos;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public List<StudyCourseInfo> getCourseInfos() {
        return courseInfos;
    }

    public void setCourseInfos(List<StudyCourseInfo> courseInfos) {
        this.courseInfos = courseInfos;
    }

    /** The study questionnaires, each shown under the models (mKId) it belongs to. */
    private List<QuestionnaireBean> wjxq;

    public List<QuestionnaireBean> getWjxq() { return wjxq; }
    public void setWjxq(List<QuestionnaireBean> wjxq) { this.wjxq = wjxq; }

    /** A questionnaire: its name, the models it belongs to and its items. */
    public static class QuestionnaireBean implements Serializable {
        private String id;
        private String name;
        private List<String> mKId;
        private List<StudyQuestionBean> questions;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<String> getmKId() { return mKId; }
        public void setmKId(List<String> mKId) { this.mKId = mKId; }
        public List<StudyQuestionBean> getQuestions() { return questions; }
        public void setQuestions(List<StudyQuestionBean> questions) { this.questions = questions; }
    }
}
