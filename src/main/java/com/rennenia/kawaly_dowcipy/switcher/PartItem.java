package com.rennenia.kawaly_dowcipy.switcher;

/**
 * Holds a joke's text and the id of its DATA row. The id, category, graphic, language and
 * position setters store nothing.
 */
public class PartItem {
    private String text;
    private int dataId;

    public int getDataId() {
        return this.dataId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCategoryId(int categoryId) {
    }

    public String getText() {
        return text;
    }

    public void setDataId(int id) {
        this.dataId = id;
    }

    public void setGraphicId(int graphicId) {
    }

    public void setId(int id) {
    }

    public void setLanguageId(int languageId) {
    }

    public void setPositionNumber(int positionNumber) {
    }
}
