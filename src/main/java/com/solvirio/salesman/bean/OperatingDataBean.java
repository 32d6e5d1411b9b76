/*
 * Holds one snapshot of operating figures for display, with monthly and yearly in/out values, the
 * in and out maxima, and three chart lists. Callers fill it through the setters and read it back
 * through the getters; there is no other logic. sizeList holds BingData name/value pairs, inList
 * holds InData pairs of floats, and outList holds ready-made BarBean items from the chart library.
 * Both nested data classes are non-static inner classes, so each instance needs an enclosing
 * OperatingDataBean to be created.
 */
package com.solvirio.salesman.bean;

import com.openxu.cview.chart.bean.BarBean;

import java.util.List;

public class OperatingDataBean {
	
	private String monthIn;
	
	private String monthOut;
	
	private String yearIn;
	
	/**
	 * inMax is a float while outMax is held as a String, so callers must parse outMax before any
	 * numeric use.
	 */
	private float inMax;
	
	private String yearOut;
	
	private String outMax;
	
	private List<BingData> sizeList;
	
	private List<InData> inList;
	
	/**
	 * Unlike the other two lists, this one holds the chart library's own bar type, so it can be
	 * handed to the chart without conversion.
	 */
	private List<BarBean> outList;
	
	
	
	public String getMonthIn() {
		return monthIn;
	}

	public void setMonthIn(String monthIn) {
		this.monthIn = monthIn;
	}

	public String getMonthOut() {
		return monthOut;
	}

	public void setMonthOut(String monthOut) {
		this.monthOut = monthOut;
	}

	public String getYearIn() {
		return yearIn;
	}

	public void setYearIn(String yearIn) {
		this.yearIn = yearIn;
	}

	public float getInMax() {
		return inMax;
	}

	public void setInMax(float inMax) {
		this.inMax = inMax;
	}

	public String getYearOut() {
		return yearOut;
	}

	public void setYearOut(String yearOut) {
		this.yearOut = yearOut;
	}

	public String getOutMax() {
		return outMax;
	}

	public void setOutMax(String outMax) {
		this.outMax = outMax;
	}

	public List<BingData> getSizeList() {
		return sizeList;
	}

	public void setSizeList(List<BingData> sizeList) {
		this.sizeList = sizeList;
	}

	public List<InData> getInList() {
		return inList;
	}

	public void setInList(List<InData> inList) {
		this.inList = inList;
	}

	public List<BarBean> getOutList() {
		return outList;
	}

	public void setOutList(List<BarBean> outList) {
		this.outList = outList;
	}
	
	/**
	 * Pairs a text label with a float value; as a non-static inner class it can only be built
	 * through an OperatingDataBean instance.
	 */
	public class BingData {

		private String name;

		private float num;

		public float getNum() {
			return num;
		}

		public void setNum(float num) {
			this.num = num;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}
	
	/**
	 * Both fields are floats, so unlike BingData the name here is a number rather than text.
	 */
	public class InData {

		private float name;

		private float num;

		public float getNum() {
			return num;
		}

		public void setNum(float num) {
			this.num = num;
		}

		public float getName() {
			return name;
		}

		public void setName(float name) {
			this.name = name;
		}

	}
	
}
