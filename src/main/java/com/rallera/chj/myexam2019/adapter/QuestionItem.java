package com.rallera.chj.myexam2019.adapter;

/**
 * One row of the chapter, favourite and past-paper lists: an id (chapter id or question number),
 * a name (chapter or paper title, empty for favourites) and a number kept as text (the question
 * count of a chapter, or the question number of a favourite).
 */
public class QuestionItem {
    private int id;
    private String name;
    /**
     * Kept as text, so any arithmetic on it needs parsing first.
     */
    private String num;

    public QuestionItem(int id, String name, String num) {
        this.id = id;
        this.name = name;
        this.num = num;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The number: a chapter's question count, or a favourite's question number.
     */
    public String getCount() {
        return num;
    }
}
