/*
 * Parcelable record of seven strings and a float version that can be passed between Android
 * components. writeToParcel and CREATOR.createFromParcel must keep the same field order, because a
 * Parcel holds values by position, not by name. The constructors fill different subsets of fields,
 * so how complete an instance is depends on which constructor built it.
 */
package com.rallera.chj.myexam2019.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class smsItem implements Parcelable {

	/**
	 * The only constructor that sets every field, giving empty strings and a version of 1.0.
	 */
	public smsItem() {
		this.info = "";
		this.renqi = "";
		this.downurl = "";
		this.kmname = "";
		this.ads ="";
		this.author="";
		this.tmver=1.0f;
		this.tmdate="";
	}

	/**
	 * Field initialisers run before this body, so downurl, kmname and ads are empty, while author
	 * and tmdate stay null and tmver stays 0.0.
	 */
	public smsItem(String info, String renqi) {
		this.info = info;
		this.renqi = renqi;
	}

	/**
	 * As with the two-argument form, author and tmdate remain null and tmver remains 0.0.
	 */
	public smsItem(String info, String renqi, String downurl, String kmname) {
		this.info = info;
		this.renqi = renqi;
		this.downurl = downurl;
		this.kmname = kmname;
		this.ads ="";
	}

	public smsItem(String info, String renqi, String downurl, String kmname, String ads) {
		this.info = info;
		this.renqi = renqi;
		this.downurl = downurl;
		this.kmname = kmname;
		this.ads = ads;
	}

	String info = "";
	String renqi = "";
	String downurl = "";
	/**
	 * Public, so other code can change it directly as well as through setKmname or setkmname.
	 */
	public String kmname = "";
	String ads ="";

	String author;
	float tmver;
	String tmdate;



	public String getAds() {
		return ads;
	}

	public String getAuthor() {
		return author;
	}

	public String getDownurl() {
		return downurl;
	}

	public String getInfo() {
		return info;
	}

	public String getKmname() {
		return kmname;
	}

	public String getRenqi() {
		return renqi;
	}

	public String getTmdate() {
		return tmdate;
	}

	public float getTmver() {
		return tmver;
	}

	/**
	 * Returns the same field as getAds; both spellings read and write one value.
	 */
	public String getads() {
		return ads;
	}

	public String getdownurl() {
		return downurl;
	}

	public String getkmname() {
		return kmname;
	}

	public void setAds(String ads) {
		this.ads = ads;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setKmname(String kmname) {
		this.kmname = kmname;
	}

	public void setRenqi(String renqi) {
		this.renqi = renqi;
	}

	public void setTmdate(String tmdate) {
		this.tmdate = tmdate;
	}

	public void setTmver(float tmver) {
		this.tmver = tmver;
	}

	public void setads(String ads) {
		this.ads = ads;
	}

	public void setdownurl(String downurl) {
		this.downurl = downurl;
	}

	public void setkmname(String kmname) {
		this.kmname = kmname;
	}

	/**
	 * Returns 0 because the parcel carries only strings and a float, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is info, renqi, downurl, kmname, ads, author, tmver, tmdate;
		// createFromParcel reads in exactly this order, so adding a field means changing both
		// places together.
		dest.writeString(info);
		dest.writeString(renqi);
		dest.writeString(downurl);
		dest.writeString(kmname);
		dest.writeString(ads);
		dest.writeString(author);
		dest.writeFloat(tmver);
		dest.writeString(tmdate);

	}

	public static final Parcelable.Creator<smsItem> CREATOR =new Parcelable.Creator<smsItem>() {
		@Override
		public smsItem createFromParcel(Parcel source) {
			// Built with empty strings and then overwritten from the parcel, so any null written
			// for a field is read back as null.
			smsItem tmpitem= new smsItem("","","","","");
			tmpitem.info =source.readString();
			tmpitem.renqi=source.readString();
			tmpitem.downurl=source.readString();
			tmpitem.kmname=source.readString();
			tmpitem.ads=source.readString(); //广告
			tmpitem.author=source.readString();  //作者
			tmpitem.tmver=source.readFloat();  //题目版本
			tmpitem.tmdate=source.readString(); //题目版本更新日期
			return tmpitem;
		}

		@Override
		public smsItem[] newArray(int size) {
			return new smsItem[size];
		}
	};
}
