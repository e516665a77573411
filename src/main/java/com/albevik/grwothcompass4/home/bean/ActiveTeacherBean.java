package com.albevik.grwothcompass4.home.bean;

import java.util.List;

/**
 * The teachers (ids) who evaluate in one activity (its id or code).
 */
public class ActiveTeacherBean {
    private String EvaIdOrCode;
    private List<String> EvaTeacherS;

    public ActiveTeacherBean() {
    }

    public String getEvaIdOrCode() {
        return EvaIdOrCode;
    }

    public List<String> getEvaTeacherS() {
        return EvaTeacherS;
    }
}
