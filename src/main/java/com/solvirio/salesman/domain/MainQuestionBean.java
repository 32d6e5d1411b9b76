package com.solvirio.salesman.domain;

/**
 * A common question in the help list (feedback.do?queryQuestionList).
 */
public class MainQuestionBean {
    private int id;
    private String questionBody;

    public int getId() {
        return id;
    }

    public String getQuestionBody() {
        return questionBody;
    }
}
