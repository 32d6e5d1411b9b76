package com.solvirio.salesman.domain;

/**
 * A salesman to choose in RoundAdapter's list, with his alias and whether he is checked.
 */
public class RoundBean {
    private String name;
    private String alias;
    private boolean isRoundCheck;

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public boolean getIsRoundCheck() {
        return isRoundCheck;
    }

    public void setIsRoundCheck(boolean isRoundCheck) {
        this.isRoundCheck = isRoundCheck;
    }
}
