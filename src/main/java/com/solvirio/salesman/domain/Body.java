package com.solvirio.salesman.domain;

/**
 * The "response" part of a ResponseMessage: the payload under "body".
 */
public class Body<T> {

    private T body;

    public T getBody() {
        return body;
    }
}
