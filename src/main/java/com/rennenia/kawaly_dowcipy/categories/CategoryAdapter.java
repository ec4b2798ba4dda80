/*
 * Binds Category objects to list rows and reuses recycled rows through a holder stored in the view
 * tag, so the name TextView is looked up once per inflated row. The name is colored red for a
 * selected category and white otherwise.
 */
package com.rennenia.kawaly_dowcipy.categories;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennenia.kawaly_dowcipy.R;

public class CategoryAdapter extends ArrayAdapter {

	private Context context;
	private Category[] categories = null;
	private int layoutId;

	static class ViewHolder {
		TextView nameView;
	}

	public CategoryAdapter(Context context, int resource,
			Category[] objects) {
		super(context, resource, objects);
		this.context = context;
		this.layoutId = resource;
		this.categories = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder = null;

		Category category = categories[position];

		if (view == null) {
			// The context given to the constructor must be an Activity, or this cast fails.
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			view = inflater.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView)view.findViewById(R.id.category_name_text_view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}

		if(category == null) {
			return view;
		}

		// Both branches set a color, so a recycled row that showed a selected category does not
		// keep red text.
		if(category.isSelected()) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.textRed));
			Log.d("DATABASE_STATE", "set color - RED");
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.textWhite));
			Log.d("DATABASE_STATE", "set color - selector");
		}

		holder.nameView.setText(category.getName());

		return view;
	}
}
