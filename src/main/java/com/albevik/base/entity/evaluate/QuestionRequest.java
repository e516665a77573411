/*
 * Carries a list of questionnaire ids; nothing sets a default, so an unset list stays null.
 */
package com.albevik.base.entity.evaluate;

import java.util.List;

public class QuestionRequest {
    private List<String> questionnaireIds;

    public QuestionRequest() {
    }

    public List<String> getQuestionnaireIds() {
        return questionnaireIds;
    }

    public void setQuestionnaireIds(List<String> questionnaireIds) {
        this.questionnaireIds = questionnaireIds;
    }
}
