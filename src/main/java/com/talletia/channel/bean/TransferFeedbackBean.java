/*
 * Holds transfer, content and distribution strings plus a long ytime. It implements Serializable
 * so instances can pass through Java serialization.
 */
package com.talletia.channel.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing a field makes earlier serialized copies fail to deserialize.
 */
public class TransferFeedbackBean implements Serializable {

    private String transfer;
    private String content;
    private String distribution;
    private long ytime;

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDistribution() {
        return distribution;
    }

    public void setDistribution(String distribution) {
        this.distribution = distribution;
    }

    public long getYtime() {
        return ytime;
    }

    public void setYtime(long ytime) {
        this.ytime = ytime;
    }

    @Override
    public String toString() {
        // Prints ytime unquoted as a number and the three String fields in single quotes.
        return "TransferFeedbackBean{" +
                "transfer='" + transfer + '\'' +
                ", content='" + content + '\'' +
                ", distribution='" + distribution + '\'' +
                ", ytime=" + ytime +
                '}';
    }
}
