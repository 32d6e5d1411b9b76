/*
 * Holds a string id and a Node together, with plain getters, setters and a toString that prints
 * both fields.
 */
package com.talletia.channel.thinkmore;

public class NodeTest {

    private String curId;
    private Node node;

    @Override
    public String toString() {
        // The node is printed with its own toString; a null field prints as "null".
        return "NodeTest{" +
                "curId='" + curId + '\'' +
                ", node=" + node +
                '}';
    }

    public String getCurId() {
        return curId;
    }

    public void setCurId(String curId) {
        this.curId = curId;
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }
}
