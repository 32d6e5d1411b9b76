package com.drarilor.business.supply;

import java.io.Serializable;

/********** 物流轨迹: one step of a parcel's trace (getLogisticsData's body.data) *************/
public class WlInfo implements Serializable {
	/** 时间 **/
	public String time;
	/** 物流描述 **/
	public String context;

	public String getTime() {
		return time;
	}

	public String getContext() {
		return context;
	}
}
