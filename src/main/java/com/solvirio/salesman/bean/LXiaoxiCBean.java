package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * 消息数量：每类消息的未读条数（message/count，按类型1、2、3的顺序）
 */
public class LXiaoxiCBean implements Serializable {
    private String type;
    private String name;
    /**
     * 未读条数
     */
    private String count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
