package com.rallera.chj.myexam2019.adapter;

/**
 * One row of the chapter, favourite and past-paper lists: an id (chapter id or question number),
 * a name (chapter or paper title, empty for favourites) and a number kept as text (the question
 * count of a chapter, or the question number of a favourite).
 */
public class QuestionItem {
    private int id;
    private String name;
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
     * The name; the past-paper list calls it the title.
     */
    public String getTitle() {
        return name;
    }

    public String getNum() {
        return num;
    }

    /**
     * The number; the chapter lists read it as the question count.
     */
    public String getCount() {
        return num;
    }

    /**
     * The number; the favourite lists read it as the question number.
     */
    public String getQuestion() {
        return num;
    }
}
