/*
 * Saves recent search queries so the platform search box can offer them again as suggestions.
 */
package com.gd.urdudalrecipes.providers;

import android.content.SearchRecentSuggestionsProvider;

public class ProviderSuggestion extends SearchRecentSuggestionsProvider {
    public ProviderSuggestion(){
        setupSuggestions(AUTHORITY,MODE);
    }

    public final static String AUTHORITY = "ProviderSuggestion";
    /**
     * Query mode stores only the query text, with no second display line.
     */
    public final static int MODE = DATABASE_MODE_QUERIES;
}
