/*
 * Records each submitted search query as a recent suggestion under the ProviderSuggestion
 * authority.
 */
package com.gd.sweetrecipes.providers;

import android.content.SearchRecentSuggestionsProvider;

public class ProviderSuggestion extends SearchRecentSuggestionsProvider{
    public final static String AUTHORITY = "ProviderSuggestion";
    public final static int MODE = DATABASE_MODE_QUERIES;
    public ProviderSuggestion() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
