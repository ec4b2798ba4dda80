/*
 * Builds one PartFragment per ViewPager page from values stored through its setters. The page
 * count is whatever setCount received, whatever the sizes of the lists. getItem reads the fields
 * at the moment a page is created, so the setters must run before the adapter is attached to a
 * pager. Every page gets the same joke and sender lists, feature map and ids, and only the
 * "object" argument differs between pages.
 */
package com.rennenia.kawaly_dowcipy.switcher;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class PartsPagerAdapter extends FragmentStatePagerAdapter {

	private int count;
	private int categoryId;
	private HashMap<String, String> featureMap;
	private ArrayList<PartItem> partItems;
	private ArrayList<DataItem> dataItems;
	private int dataId;
	private int languageId;
	private boolean userCategory;
	private boolean autoLoad = false;
	
	public PartsPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are 1-based: position 0 gives "OBJECT 1".
		return "OBJECT " + (position + 1);
	}
	
	public void setContext(Context context) {
		
	}
	
	public void setDataItems(ArrayList<DataItem> dataItems) {
		this.dataItems = dataItems;
	}
	
	public void setFeatureMap(HashMap<String, String> featureMap) {
		this.featureMap = featureMap;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
	
	public void setPartItems(ArrayList<PartItem> partItems) {
		this.partItems = partItems;
	}
	
	public void setUserCategory(boolean userCategory) {
		this.userCategory = userCategory;
	}

	@Override
	public Fragment getItem(int position) {
		PartFragment partFragment = new PartFragment();
		partFragment.setExtras(featureMap);
		partFragment.setJokes(partItems);
		partFragment.setSenders(dataItems);
		partFragment.setSenderVisible(userCategory);
		// With autoLoad set, handleVisibility(true) is called on the new fragment before its
		// arguments are set.
		if (autoLoad)
			partFragment.handleVisibility(true);
		Bundle args = new Bundle();
		// The page index is stored 1-based, so position 4 becomes object 5; the other arguments
		// are the same for every page.
		args.putInt("object", position + 1);
		args.putInt("DATA_ID", dataId);
		args.putInt("LANGUAGE_ID", languageId);
		args.putInt("CATEGORY_ID", categoryId);
		partFragment.setArguments(args);
		return partFragment;
	}
	
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
	public void setDataId(int dataId) {
		this.dataId = dataId;
	}
	
	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}
	
	public void setStartPosition(int position) {
		
	}
}
