/*
 * Generic reply envelope; T is the type the response object is read into.
 */
package com.solvirio.salesman.domain;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the business-link, purchase and goods services:
 * {"code":"1","msg":"...","response":{"body":...}}.
 */
public class ResponseMessage<T> {

    /**
     * The annotations tie each field to its JSON key, so the Java field names can change without
     * breaking parsing.
     */
    @SerializedName("code")
    private String statusCode;
    @SerializedName("msg")
    private String statusMessage;
    @SerializedName("response")
    private T data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public T getData() {
        return data;
    }
}
