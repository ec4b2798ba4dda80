package com.rennenia.kawaly_dowcipy.switcher;

/**
 * Holds a joke's text and id. clearPartId and the sort order, count, rating and visits setters
 * store nothing.
 */
public class PartItem {
    private String text;
    private int partId;

    public int getPartId() {
        return this.partId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void clearPartId(int id) {
    }

    public String getText() {
        return text;
    }

    public void setPartId(int id) {
        this.partId = id;
    }

    public void setSortOrder(int order) {
    }

    public void setCount(int count) {
    }

    public void setRating(int rating) {
    }

    public void setVisits(int visits) {
    }
}
