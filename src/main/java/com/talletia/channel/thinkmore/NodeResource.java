package com.talletia.channel.thinkmore;

/**
 * One entry of the fault catalogue as ThinkmoreActivity declares it: its parent's id ("0" for a heading), its own
 * id, its title and the key of its icon.
 */
public class NodeResource {
    private final String parentId;
    private final String curId;
    private final String title;
    private final String iconKey;

    public NodeResource(String parentId, String curId, String title, String iconKey) {
        this.parentId = parentId;
        this.curId = curId;
        this.title = title;
        this.iconKey = iconKey;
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

    public String getIconKey() {
        return iconKey;
    }
}
