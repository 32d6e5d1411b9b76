package com.talletia.channel.bean;

/**
 * One field of the feedback form (SubmitIssueActivity): its label, the parameter it is sent as, hint, input
 * type, length limit, whether it is required, and what the user typed.
 */
public class SubmitIssueBean {
    private String name;
    private String parameter;
    private String hint;
    private int inputType;
    private int length;
    private boolean required;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
