package com.talletia.channel.thinkmore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A heading or item of the fault tree: its ids, title, depth, whether it is opened (a heading) or picked (an
 * item), and its items. Picked items are handed back to the caller, so a node is Serializable.
 */
public class Node implements Serializable {
    private final String parentId;
    private final String curId;
    private final String title;
    private final int level;
    private boolean expanded;
    private boolean checked;
    private final List<Node> children = new ArrayList<>();

    public Node(NodeResource resource, int level) {
        parentId = resource.getParentId();
        curId = resource.getCurId();
        title = resource.getTitle();
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCurId() {
        return curId;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public boolean isLeaf() {
        return children.isEmpty() && level > 0;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<Node> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return "Node{curId='" + curId + "', title='" + title + "', checked=" + checked + "}";
    }
}
