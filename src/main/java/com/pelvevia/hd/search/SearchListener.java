package com.pelvevia.hd.search;

/**
 * Told by SearchBox when a search is made and when the box is closed.
 */
public interface SearchListener {

	void onSearch(String searchText);

	void onSearchClosed(boolean closed);
}
