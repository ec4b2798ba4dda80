// Stand-in for the com.quinny898.library.persistentsearch library: only what this app calls.
package com.quinny898.library.persistentsearch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar: a menu button, a logo text and a field for the search term. The logo shows while
 * the search is closed and the term is empty; otherwise the field shows. "Open" means the user is
 * typing; a submitted search closes it but leaves the bar visible with the term.
 */
public class SearchBox extends LinearLayout {

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        void onSearchOpened();

        void onSearchClosed();

        void onSearchTermChanged(String term);

        void onSearch(String term);

        void onResultClick(SearchResult result);
    }

    private final TextView logo;
    private final EditText search;
    private MenuListener menuListener;
    private SearchListener searchListener;
    private boolean searchOpen;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The bar covers the toolbar, so it needs its own background unless the layout gives one.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        ImageButton menuButton = new ImageButton(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        menuButton.setBackgroundColor(Color.TRANSPARENT);
        menuButton.setContentDescription("Menu");
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.onMenuClick();
                }
            }
        });
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        logo = new TextView(context);
        logo.setTextColor(Color.BLACK);
        logo.setTextSize(18);
        addView(logo, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        search = new EditText(context);
        search.setTextColor(Color.BLACK);
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchListener != null) {
                    searchListener.onSearchTermChanged(s.toString());
                }
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                    return true;
                }
                // A hardware Enter arrives twice, as key down and key up; submit once.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        submit();
                    }
                    return true;
                }
                return false;
            }
        });
        addView(search, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        updateViews();
    }

    public void setLogoText(String text) {
        logo.setText(text);
    }

    public void setMenuListener(MenuListener listener) {
        menuListener = listener;
    }

    public void setSearchListener(SearchListener listener) {
        searchListener = listener;
    }

    /**
     * Shows the bar and opens the search. The arguments are not used.
     */
    public void revealFromMenuItem(int id, Activity activity) {
        setVisibility(VISIBLE);
        searchOpen = true;
        updateViews();
        search.requestFocus();
        showKeyboard(true);
        if (searchListener != null) {
            searchListener.onSearchOpened();
        }
    }

    /**
     * Closes the search (Back while it shows). Does nothing when the bar is hidden.
     */
    public void d() {
        if (getVisibility() == VISIBLE) {
            close();
        }
    }

    /**
     * Clears the typed term.
     */
    public void a() {
        search.setText("");
        updateViews();
    }

    /**
     * Hides the bar and closes the search. Does nothing when already hidden, so it may be called
     * from onSearchClosed without reporting again.
     */
    public void hideCircularly(Activity activity) {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            close();
        }
    }

    private void submit() {
        if (searchListener != null) {
            searchListener.onSearch(search.getText().toString());
        }
        close();
    }

    private void close() {
        searchOpen = false;
        updateViews();
        showKeyboard(false);
        if (searchListener != null) {
            searchListener.onSearchClosed();
        }
    }

    private void updateViews() {
        boolean showLogo = !searchOpen && search.length() == 0;
        logo.setVisibility(showLogo ? VISIBLE : GONE);
        search.setVisibility(showLogo ? GONE : VISIBLE);
    }

    private void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
        }
    }
}
