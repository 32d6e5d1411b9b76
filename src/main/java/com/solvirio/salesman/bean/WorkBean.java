/*
 * Serializable value holder for one work entry, made of a title, content, an int image value and
 * two further title strings. The constructor sets all five fields at once, and the setters allow
 * later changes. Implementing Serializable lets instances travel in an Intent or Bundle.
 */
package com.solvirio.salesman.bean;

import java.io.Serializable;

public class WorkBean implements Serializable {
	private String workTitle;
	private String workContent;
	private int workImage;
	private String workTitleTv;
	private String workTitleTag;


	/**
	 * Arguments go to the fields in declaration order; super() only runs Object's constructor.
	 */
	public WorkBean(String workTitle, String workContent, int workImage,
			String workTitleTv, String workTitleTag) {
		super();
		this.workTitle = workTitle;
		this.workContent = workContent;
		this.workImage = workImage;
		this.workTitleTv = workTitleTv;
		this.workTitleTag = workTitleTag;
	}

	public String getWorkTitle() {
		return workTitle;
	}

	public void setWorkTitle(String workTitle) {
		this.workTitle = workTitle;
	}

	public String getWorkContent() {
		return workContent;
	}

	public void setWorkContent(String workContent) {
		this.workContent = workContent;
	}

	public int getWorkImage() {
		return workImage;
	}

	public void setWorkImage(int workImage) {
		this.workImage = workImage;
	}

	public String getWorkTitleTv() {
		return workTitleTv;
	}

	public void setWorkTitleTv(String workTitleTv) {
		this.workTitleTv = workTitleTv;
	}

	public String getWorkTitleTag() {
		return workTitleTag;
	}

	public void setWorkTitleTag(String workTitleTag) {
		this.workTitleTag = workTitleTag;
	}


}
