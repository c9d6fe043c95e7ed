/*
 * Holder of a title, an id and a count, all fixed at construction. Only the count can change
 * afterwards, through setttnum.
 */
package com.rallera.chj.myexam2019.entry;

public class Myhisdata {
    String title;
    int id;
    int ttnum;
    public Myhisdata(String atitle, int aid, int attnum) {
        title = atitle;
        id = aid;
        ttnum = attnum;

    }

    public int getid() {
        return this.id;
    }

    public String gettitle() {
        return this.title;
    }

    public int getttnum() {
        return this.ttnum;
    }

    /**
     * The only mutator, so title and id stay as the constructor set them.
     */
    public void setttnum(int newTtnum) {
        ttnum = newTtnum;
    }

}
