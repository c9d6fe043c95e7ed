/*
 * Mutable record of one int, one float and five strings, defaulting to 0, 1.0 and empty strings,
 * so an unfilled instance has no null field. It carries the same author, tmver and tmdate trio
 * that smsItem and kmitem hold, so values can be copied field for field between them.
 */
package com.rallera.chj.myexam2019.entry;

public class MyNewKmItem {
    int pay = 0;
    String tip = "";
    String title = "";
    String url = "";
    String author = "";
    /**
     * Defaults to 1.0 rather than 0, matching the value the kmitem and smsItem no-author
     * constructors assign.
     */
    float tmver =1f;
    String tmdate = "";

    public String getAuthor() {
        return author;
    }

    public int getPay() {
        return pay;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getTmdate() {
        return tmdate;
    }

    public float getTmver() {
        return tmver;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTmdate(String tmdate) {
        this.tmdate = tmdate;
    }

    public void setTmver(float tmver) {
        this.tmver = tmver;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
