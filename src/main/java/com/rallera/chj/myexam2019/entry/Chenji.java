/*
 * Mutable record of four strings and one boxed flag, each initialised so that a fresh instance
 * returns empty strings and false rather than null.
 */
package com.rallera.chj.myexam2019.entry;

public class Chenji {
	String cheji="";
	String date="";
	String mytype="";
	/**
	 * Boxed Boolean, so setOperation(null) is accepted and getOperation can then return null;
	 * unboxing that result would throw.
	 */
	private Boolean operation=false;
	String attribute1="";

    public String getAttribute1() {
        return attribute1;
    }

    public String getCheji() {
		return cheji;
	}

	public String getDate() {
		return date;
	}

	public String getMytype() {
		return mytype;
	}

	public Boolean getOperation() {
		return operation;
	}

	public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

	public void setCheji(String cheji) {
		this.cheji = cheji;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMytype(String mytype) {
		this.mytype = mytype;
	}

	public void setOperation(Boolean operation) {
		this.operation = operation;
	}



}
