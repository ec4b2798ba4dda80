// Stand-in for the com.quinny898.library.persistentsearch library: only what this app calls.
package com.quinny898.library.persistentsearch;

/**
 * One suggestion of the search box; its text is the title.
 */
public class SearchResult {
    private final String title;

    public SearchResult(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
