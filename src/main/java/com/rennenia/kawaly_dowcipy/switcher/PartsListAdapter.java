/*
 * Fills each list row's abstract_title text view with the text of the joke at that row's position,
 * taken from the list given to the constructor. A row is inflated only when no recycled view is
 * offered. A ViewHolder stored as the view's tag keeps the text view it looked up, so recycled
 * rows skip findViewById.
 */
package com.rennenia.kawaly_dowcipy.switcher;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennenia.kawaly_dowcipy.R;

import java.util.ArrayList;

public class PartsListAdapter extends ArrayAdapter<PartItem> {
    private Context context;
    private int layoutResId;
    private ArrayList<PartItem> items = null;

    public PartsListAdapter(Context context, int layoutResId, ArrayList<PartItem> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Log.d("DATABASE_STATE", "pos: " + position);
        
        if (convertView == null) {
            // The context is cast to Activity to get its inflater, so the adapter must be built
            // with an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.abstract_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // With a null list the row is returned unchanged, so a recycled row keeps its previous
        // text.
        if (items != null) {
            PartItem item = items.get(position);
            holder.titleView.setText(item.getText());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView titleView;
    }
}
