/*
 * Reads category rows from the jokes database, drops those whose name contains a fixed word,
 * reorders them for display and lists them. Tapping a row opens the category's elements screen
 * with its id and name. onActivityCreated sets the order: loadCategories fills the shared
 * categories field, rotateCategories builds the display order from it, and the click handler
 * matches rows back to that field by name.
 */
package com.rennenia.kawaly_dowcipy.categories;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.database.JokesDatabaseHelper;
import com.rennenia.kawaly_dowcipy.elements.CategoryElementsActivity;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment {
	private View rootView;
	private OnItemClickListener itemClickListener;
	/**
	 * Filtered categories in load order, read by both the rotation and the click handler.
	 */
	private Category[] categories;

	private void initListener() {
		Log.d("DATABASE_STATE", "Tab1: initListener");
		itemClickListener = new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (categories == null || categories.length == 0) {
					return;
				}

				// The row's first child must be the name TextView; the shown name is the only link
				// back to a Category.
				RelativeLayout item = (RelativeLayout) view;
				Log.d("DATABASE_STATE",
						((TextView) item.getChildAt(0)).getText() + " selected.");
				Intent intent = new Intent(getView().getContext(),
						CategoryElementsActivity.class);
				String name = "";
				int selectedCategoryId = 0;
				// Rows are matched by name because the list shows the rotated order. The loop does
				// not stop at a match, so duplicate names resolve to the last one, and no match
				// sends id 0 with an empty name.
				for (int i = 0; i < categories.length; i++) {
					if (categories[i] != null
							&& categories[i].getName().equals(
									((TextView) item.getChildAt(0)).getText()
											.toString())) {
						selectedCategoryId = categories[i].getId();
						name = categories[i].getName();
					}
				}
				Log.d("DATABASE_STATE", "" + selectedCategoryId);
				intent.putExtra("CATEGORY_ID", selectedCategoryId);
				intent.putExtra("CATEGORY_NAME", name);
				startActivity(intent);
			}
		};

	}

	/**
	 * Needs getView() to be non-null, so it can only run after onCreateView. A failure in
	 * ensureDatabase is printed and opening continues.
	 */
	private Category[] loadCategories() {
		Category category;
		ArrayList<Category> buffer = new ArrayList<Category>();
		JokesDatabaseHelper dbHelper = new JokesDatabaseHelper(getView().getContext(),
				"database", null, 1);
		try {
			dbHelper.ensureDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbHelper.openDatabase();
		Cursor cursor = dbHelper.getCategoriesCursor();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			category = new Category(cursor.getInt(cursor
					.getColumnIndex("_id")),
					cursor.getString(cursor
							.getColumnIndex("name")));
            String categoryName = category.getName().toLowerCase();
            if (!categoryName.contains("dorosłych")) {
                buffer.add(category);
            }
            cursor.moveToNext();
		}
		cursor.close();
		categories = buffer.toArray(new Category[buffer.size()]);
		dbHelper.close();
		Log.d("DATABASE_STATE", "Tab1: loadCategories");
		return categories;
	}

	/**
	 * Example with loaded [A, B, C]: for "Polski" the result is reversed to [C, B, A] and C, the
	 * last loaded, is marked selected. Otherwise each element shifts right by one and the last
	 * wraps to the front, giving [C, A, B].
	 */
	private Category[] rotateCategories() {
		Category[] rotatedCategories = new Category[categories.length];
		String appLang = getString(R.string.app_language);
		if (appLang.equals("Polski")) {// PL
			int x = 0;
			for (int i = categories.length - 1; i >= 0; i--) {
				if (i == categories.length - 1) {
					categories[i].setSelected(true);
				}
				rotatedCategories[x] = categories[i];
				x++;
			}
		} else {
			for (int i = 0; i < categories.length; i++) {
				if (i == 0) {
					rotatedCategories[i] = categories[categories.length - 1];
				} else {
					rotatedCategories[i] = categories[i - 1];
				}
			}
		}
		return rotatedCategories;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.categories_layout, container,
				false);
		Log.d("DATABASE_STATE", "Tab1: onCreateView");
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must come before rotateCategories, which reads the field this fills.
		categories = loadCategories();
		CategoryAdapter adapter = new CategoryAdapter(getView().getContext(),
				R.layout.list_item, rotateCategories());

		((ListView) rootView.findViewById(android.R.id.list))
				.setAdapter(adapter);
		initListener();
		((ListView) rootView.findViewById(android.R.id.list))
				.setOnItemClickListener(itemClickListener);
		Log.d("DATABASE_STATE", "Tab1: onActivityCreated");

	}

}
