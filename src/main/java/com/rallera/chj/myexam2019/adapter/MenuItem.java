package com.rallera.chj.myexam2019.adapter;

/**
 * One menu entry: its title, icon, the screen class it opens (by name), who may use it, and its
 * menu number and function id.
 */
public class MenuItem {
    /**
     * Values are fixed at construction. className holds the screen class's name as text.
     */
    private String title;
    private int iconResId;
    private String className;
    private String access;
    private int menuNo;
    private int functionId;

    public MenuItem(String title, int iconResId, String className, String access, int menuNo, int functionId) {
        this.title = title;
        this.iconResId = iconResId;
        this.className = className;
        this.access = access;
        this.menuNo = menuNo;
        this.functionId = functionId;
    }
}
