/*
 * Serializable pair of strings with a usage flag, an author and a float version. The
 * three-argument constructor sets author to an empty string and version to 1.0; the five-argument
 * one takes both from the caller.
 */
package com.rallera.chj.myexam2019.entry;

import java.io.Serializable;

public class kmitem implements Serializable{

	/**
	 * Fixed so that serialized instances still deserialize after compatible edits to the class;
	 * changing it makes previously written streams unreadable.
	 */
	private static final long serialVersionUID =1L;
	String kmString;
	String dbString;
	boolean isuse=false;
	String author;
	float tmver;
	public kmitem(String kmString, String dbString,boolean isuse) {
		this.kmString = kmString;
		this.dbString = dbString;

		this.isuse = isuse;
		this.author = "";
		this.tmver = 1.0f;
	}
	public kmitem(String kmString, String dbString,boolean isuse,String author,float tmver ) {
		this.kmString = kmString;
		this.dbString = dbString;
		this.isuse = isuse;
		this.author = author;
		this.tmver = tmver;
	}


	public String getAuthor() {
		return author;
	}


	public float getTmver() {
		return tmver;
	}
	public String getdb() {
		return dbString;
	}

	public String getkm() {
		return kmString;
	}

	public boolean isuse() {
		return isuse;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setTmver(float tmver) {
		this.tmver = tmver;
	}

	public void setdb(String s) {
		this.dbString = s;
	}

	public void setkm(String km) {
		this.kmString = km;
	}

	/**
	 * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws.
	 */
	public void setuse(Boolean b) {
		this.isuse = b;
	}

	@Override
	public String toString(){
		return this.kmString+":"+this.dbString;
	}
}
