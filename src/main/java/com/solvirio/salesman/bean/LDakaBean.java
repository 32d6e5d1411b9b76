package com.solvirio.salesman.bean;

import java.io.Serializable;

/**
 * 打卡
 */
public class LDakaBean implements Serializable {
}
