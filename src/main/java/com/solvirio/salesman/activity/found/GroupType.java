package com.solvirio.salesman.activity.found;

/**
 * A group type; its teams are the rows of GroupTypeAdapter, which binds nothing from them.
 */
public class GroupType {

    public static class GroupTeam {
    }
}
