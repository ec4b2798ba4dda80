package com.rennenia.kawaly_dowcipy.switcher;

/**
 * Holds a sender entry: title plus data, category and language ids. clearDataId stores nothing.
 */
public class DataItem {
    private String title;
    private int languageId;
    private int categoryId;
    private int dataId;

    public int getLanguageId() {
        return languageId;
    }

    public void clearDataId(int id) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setLanguageId(int id) {
        this.languageId = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCategoryId(int id) {
        this.categoryId = id;
    }

    public int getDataId() {
        return this.dataId;
    }

    public void setDataId(int id) {
        this.dataId = id;
    }
}
