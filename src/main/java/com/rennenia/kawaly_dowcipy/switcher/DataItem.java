package com.rennenia.kawaly_dowcipy.switcher;

/**
 * Holds a sender entry: title plus the DATA row's id and its is_favourite and is_read flags.
 * setCategoryId stores nothing.
 */
public class DataItem {
    private String title;
    private int favourite;
    private int read;
    private int dataId;

    public int getFavourite() {
        return favourite;
    }

    public void setCategoryId(int categoryId) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRead() {
        return read;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public String getTitle() {
        return this.title;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getDataId() {
        return this.dataId;
    }

    public void setDataId(int id) {
        this.dataId = id;
    }
}
