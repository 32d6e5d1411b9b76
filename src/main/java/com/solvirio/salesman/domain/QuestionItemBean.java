package com.solvirio.salesman.domain;

/**
 * A question the user asked (feedback.do?queryQuestionList): its text, images (comma-joined), state ("inhand" while
 * unanswered) and time.
 */
public class QuestionItemBean {
    private int id;
    private String questionBody;
    private String questionBodyImageUrl;
    private String state;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getQuestionBody() {
        return questionBody;
    }

    public String getQuestionBodyImageUrl() {
        return questionBodyImageUrl;
    }

    public String getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }
}
