/*
 * Serializable holder of one count kept as text; parse count before doing any arithmetic with it.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * 消息数量：每类消息的未读条数（message/count，按类型1、2、3的顺序）
 */
public class LXiaoxiCBean implements Serializable {
    /**
     * 未读条数
     */
    private String count;

    public String getCount() {
        return count;
    }
}
