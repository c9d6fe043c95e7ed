package com.rallera.chj.myexam2019.entry;

/**
 * One news item of the list served by dt/sjnew.asp; Gson fills the fields from the JSON keys of
 * the same names. Fields the server leaves out stay null.
 */
public class MesNew {

	/**
	 * Each field name must match its JSON key exactly. A renamed field stays null after parsing.
	 */
	String id;
	String title;
	String titleurl;
	String imgurl;
	String createtime;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleurl() {
		return titleurl;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getCreatetime() {
		return createtime;
	}
}
