package com.gd.urdudalrecipes;

import com.gd.urdudalrecipes.Activities.RDetailActivity;
import com.gd.urdudalrecipes.providers.ProviderSuggestion;

// The same jobs in the Urdu dal recipes app, on its own activity and data
public class RecipesTest extends com.gd.sweetrecipes.RecipesTest {

    /**
     * Runs every parent test with these values; recipeId stays "2", so recipe 2 here must be
     * Masoor Dal.
     */
    public RecipesTest() {
        activityClass = RDetailActivity.class;
        recipeName = "Masoor Dal";
        picture = "masoor_dal";
        ingredient = "1 cup masoor dal";
        direction = "Mash lightly";
        authority = ProviderSuggestion.AUTHORITY;
        mode = ProviderSuggestion.MODE;
    }
}
