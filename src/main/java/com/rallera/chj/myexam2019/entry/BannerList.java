/*
 * Plain mutable holder for three strings: an image address, its title and an address to open.
 * Fields start as null, and nothing checks the values that are set.
 */
package com.rallera.chj.myexam2019.entry;

public class BannerList {

	String imgurl ;
	String imgtitle ;
	String openurl ;

	public String getImgtitle() {
		return imgtitle;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getOpenurl() {
		return openurl;
	}
	public void setImgtitle(String imgtitle) {
		this.imgtitle = imgtitle;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setOpenurl(String openurl) {
		this.openurl = openurl;
	}
}
