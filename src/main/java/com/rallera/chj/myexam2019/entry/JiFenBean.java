/*
 * Mutable holder of three strings, all starting empty, so the getters return non-null values until
 * a setter is given null.
 */
package com.rallera.chj.myexam2019.entry;

public class JiFenBean {
	String dem = "";
	String jifen = "";
	String mydate = "";

	public String getDem() {
		return dem;
	}

	public String getJifen() {
		return jifen;
	}

	public String getMydate() {
		return mydate;
	}

	public void setDem(String dem) {
		this.dem = dem;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public void setMydate(String mydate) {
		this.mydate = mydate;
	}
}
