/*
 * Holds one delivery address (receiver, phone, sex code, address text, coordinates, default flag)
 * and implements Parcelable so it can be passed between screens. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order. Android uses CREATOR to rebuild
 * instances from a parcel.
 */
package com.drarilor.business.supply.bean;

import android.os.Parcel;
import android.os.Parcelable;

/********** 收货地址 (addressController rows; handed between screens as the extra "address") *************/
public class SupplyAddress implements Parcelable {
	/**
	 * The only int field, and the first one written and read; all other fields are strings that
	 * may be null.
	 */
	private int id;
	private String receiverName;
	private String receiverMobile;
	/** 0 先生, else 女士 **/
	private String receiverSex;
	private String receiverAddress;
	private String receiverDetailAddress;
	private String longitude;
	private String latitude;
	/** "Y" 默认地址 **/
	private String isDefault;

	/**
	 * Leaves every field at its default: id 0 and all strings null.
	 */
	public SupplyAddress() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, dropping or moving a
	 * field in one method but not the other shifts every later value into the wrong field.
	 */
	protected SupplyAddress(Parcel in) {
		id = in.readInt();
		receiverName = in.readString();
		receiverMobile = in.readString();
		receiverSex = in.readString();
		receiverAddress = in.readString();
		receiverDetailAddress = in.readString();
		longitude = in.readString();
		latitude = in.readString();
		isDefault = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with the Parcel constructor: id, name, mobile, sex, address,
		// detail address, longitude, latitude, default flag.
		dest.writeInt(id);
		dest.writeString(receiverName);
		dest.writeString(receiverMobile);
		dest.writeString(receiverSex);
		dest.writeString(receiverAddress);
		dest.writeString(receiverDetailAddress);
		dest.writeString(longitude);
		dest.writeString(latitude);
		dest.writeString(isDefault);
	}

	@Override
	public int describeContents() {
		// 0 because none of the fields is a file descriptor.
		return 0;
	}

	/**
	 * Must be a public static final field named CREATOR so Android can find it when unparcelling.
	 */
	public static final Creator<SupplyAddress> CREATOR = new Creator<SupplyAddress>() {
		@Override
		public SupplyAddress createFromParcel(Parcel in) {
			return new SupplyAddress(in);
		}

		@Override
		public SupplyAddress[] newArray(int size) {
			// Returns an array of nulls of the requested size, for the framework to fill.
			return new SupplyAddress[size];
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public String getReceiverSex() {
		return receiverSex;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverDetailAddress() {
		return receiverDetailAddress;
	}

	public void setReceiverDetailAddress(String receiverDetailAddress) {
		this.receiverDetailAddress = receiverDetailAddress;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getIsDefault() {
		return isDefault;
	}
}
