package com.solvirio.salesman.bean;

/**
 * A page of a sales-center list: the "datas" object of the reply, whose "data" holds the records.
 */
public class BaseBean<T> {
    private T data;

    public T getData() {
        return data;
    }
}
