/*
 * Reads the category id and name from the starting intent, then lists the chosen collection's
 * jokes from the database. Each tapped row hands the collection, list size, position and data id
 * to the pager. The radio group switches the collection and reloads at once, and onResume reloads
 * as well, so the list is built again on every return.
 */
package com.rennenia.kawaly_dowcipy.elements;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rennenia.kawaly_dowcipy.R;
import com.rennenia.kawaly_dowcipy.database.JokesDatabaseHelper;
import com.rennenia.kawaly_dowcipy.switcher.PartItem;
import com.rennenia.kawaly_dowcipy.switcher.PartsListAdapter;
import com.rennenia.kawaly_dowcipy.switcher.PartsSwitcherActivity;

import java.util.ArrayList;

/**
 * The jokes of one category, all, read or unread (CATEGORY_COLLECTION 100, 101, 102), listed in
 * the order that PartsSwitcherActivity reads them, so a row opens the pager at the same joke.
 */
public class CategoryElementsActivity extends AppCompatActivity {

    private int categoryId;
    private String categoryName;
    /**
     * 100 lists all jokes, 101 read ones and 102 unread ones; the value also goes to the pager as
     * CATEGORY_COLLECTION.
     */
    private int collection = 100;
    private ArrayList<PartItem> parts = new ArrayList<PartItem>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_elements_layout);
        categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
        categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        ((TextView) findViewById(R.id.category_title)).setText(categoryName);

        ((RadioGroup) findViewById(R.id.collection_choice)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id, including -1 when the group is cleared, falls back to 100.
                collection = checkedId == R.id.show_read ? 101 : checkedId == R.id.show_unread ? 102 : 100;
                loadParts();
            }
        });

        listView = (ListView) findViewById(R.id.category_elements_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CategoryElementsActivity.this, PartsSwitcherActivity.class);
                intent.putExtra("_COLLECTION", 10);
                intent.putExtra("CATEGORY_COLLECTION", collection);
                intent.putExtra("CATEGORY_ID", categoryId);
                intent.putExtra("CATEGORY_NAME", categoryName);
                // COUNT, POSITION and DATA_ID describe the list as loaded: tapping the third of 12
                // rows sends 12, 2 and that joke's id.
                intent.putExtra("COUNT", parts.size());
                intent.putExtra("POSITION", position);
                intent.putExtra("DATA_ID", parts.get(position).getDataId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read marks change while the pager shows the jokes, so the list is read again on return.
        loadParts();
    }

    /**
     * Opens a new helper on every call, reads the app language's id, loads the current collection
     * for this category, closes the helper and sets a new adapter.
     */
    private void loadParts() {
        JokesDatabaseHelper database = new JokesDatabaseHelper(this, "database", null, 1);
        database.openDatabase();
        int languageId = database.getLanguageIdByName(getString(R.string.app_language));
        // Only the category whose name equals this literal is read in descending order; the flag
        // is set before the query, so whichever of the three queries runs uses it.
        database.setDescending(categoryName.equals("Od użytkowników"));
        if (collection == 101) {
            parts = database.getReadParts(languageId, categoryId);
        } else if (collection == 102) {
            parts = database.getUnreadParts(languageId, categoryId);
        } else {
            parts = database.getPartsByLanguageAndCategory(languageId, categoryId);
        }
        // Closed before the adapter is set; the parts are already held in memory.
        database.close();
        listView.setAdapter(new PartsListAdapter(this, R.layout.abstract_layout, parts));
    }
}
