/*
 * A plain holder for one exam's figures, filled by setters. For index, total, correct, limit and
 * rank, -1 means not set. level starts at 1, progress and errors at 0, and favorite at false. The
 * fields are package-private, so other adapter classes can read them directly.
 */
package com.rallera.chj.myexam2019.adapter;

public class ExamStats {
    int index =-1;
    String title;
    int level = 1;
    int errors;
    int total =-1;
    int correct=-1;
    int limit =-1;
    int progress=0;
    int rank =-1;
    /**
     * Boxed, so setFavorite(null) is stored as given and isFavorite then returns null.
     */
    Boolean favorite = false;
    String info = "";
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    public void setFavorite(Boolean isfav){
        favorite = isfav;
    }
    public void setTitle(String title){
     this.title =title;
    }
    public int  getRank(){
        return rank;
    }

    public void setRank(int rank){
        this.rank = rank;
    }

    public void setInfo(String info){
        this.info = info;
    }
    public  Boolean isFavorite(){
        return this.favorite;
    }
    public void setProgress(int progress){
        this.progress = progress;
    }

    public String getTitle(){
        return title;
    }
    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return this.index;
    }
    public void setErrors(int errors){
        this.errors= errors;
    }

    public int getErrors(){
        return this.errors;
    }

    public void setTotal(int total){
        this.total = total;
    }

    public int getTotal(){
        return this.total;
    }
    public void setCorrect(int correct){
        this.correct= correct;
    }

    public int getCorrect(){
        return this.correct;
    }

    public void setLimit(int limit){
        this.limit = limit;
    }
    public String getInfo(){
        return info;
    }
    public int getLimit(){
        return this.limit;
    }
    /**
     * Repeats the field defaults, and also sets title to an empty string; without this, getTitle
     * would return null until setTitle is called.
     */
    public ExamStats(){
        index =-1;
        total=-1;
        correct=-1;
        limit =-1;
        progress=0;
        favorite = false;
        title = "";
        rank =-1;
        level = 1;
        info = "";
    }
}
