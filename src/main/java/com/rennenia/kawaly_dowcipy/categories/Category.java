/*
 * Holds a category's database id and name, plus a selected flag that the list adapter uses to pick
 * the text color.
 */
package com.rennenia.kawaly_dowcipy.categories;

public class Category {

	private int id;
	private String name ="";
	private boolean selected;

	public Category(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

    public boolean isSelected() {
        return selected;
    }
}
