package com.ralrorio.s600.common.print.util;

/**
 * 电池电量信息
 *
 */

public class BaseBatInfo {

    /**
     * The value is in millivolts: 7000 stands for the 7 V limit named beside it.
     */
    public static final int MIN_WORK_VOLTAGE = 7000; //7V的电压 判断是否可以打印，不然可能打印一半电量不够停了

    public String errMsg;
    public int baseVoltage; // 底座电池电压
    public int basePowerSwitch; // 底座电源开关
    public int baseChargStatus; // 底座充电状态
    public int extVoltage; // 外接电池电压
    public int handheldPowerSwitch; // 手持机电源开关
    public int reserve; // 保留位
}
