package com.talletia.channel.bean;

/**
 * A warranty claim for an engine (repair/showRepair) as a list of claims shows it: number, plate, owner, state, time.
 */
public class WarrantyBean {
    private String repairNumber;
    private String licensePlate;
    private String name;
    private String state;
    private String rtime;

    public String getRepairNumber() {
        return repairNumber;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public String getRtime() {
        return rtime;
    }
}
