/*
 * Drives the recipe detail screen under Robolectric as a user would: opening a recipe, toggling it
 * as a favourite with a confirm step for removal, counting visits toward a full-screen ad, showing
 * the banner, and closing the databases on back. Recent search suggestions are queried as well.
 * Views, drawables and animations are found by resource name and checked through Robolectric
 * shadows. The protected fields hold the app-specific values, so a subclass can rerun the tests
 * against another app's activity and data.
 */
package com.gd.sweetrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gd.sweetrecipes.Activities.RDetailActivity;
import com.gd.sweetrecipes.Utils.DBHelperFavorites;
import com.gd.sweetrecipes.Utils.DBHelperRecipes;
import com.gd.sweetrecipes.Utils.Utils;
import com.gd.sweetrecipes.providers.ProviderSuggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

// The jobs of the sweet recipes app, each as the app runs it
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    /**
     * A subclass constructor overwrites these to aim the tests at another app.
     */
    protected Class<? extends AppCompatActivity> activityClass = RDetailActivity.class;
    protected String recipeId = "2", recipeName = "Kheer", picture = "kheer", ingredient = "1/4 cup rice", direction = "Simmer until thick";
    protected String authority = ProviderSuggestion.AUTHORITY;
    protected int mode = ProviderSuggestion.MODE;
    /**
     * The two drawable names the floating button shows, one for each favourite state, as the tests
     * expect them.
     */
    static final String FAVORITE = "ic_favorite_outline_white_36dp", NOT_FAVORITE = "ic_favorite_white_36dp";

    ActivityController<? extends AppCompatActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass)
                .putExtra("RecName", recipeName).putExtra("RecId", " " + recipeId + " ");
        return Robolectric.buildActivity(activityClass, intent);
    }

    AppCompatActivity open() {
        return start().setup().get();
    }

    static void idle() {
        // Runs everything posted to the main looper, such as ad-load callbacks, which otherwise
        // stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends View> T view(Activity activity, String name) {
        // Resolves the id by name at run time, so the same code works with each app's own R class.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    static String drawableName(Activity activity, ImageView image) {
        // Compares the resource the drawable was created from, by entry name, instead of pixels.
        return activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    static String icon(Activity activity) {
        return drawableName(activity, view(activity, "fab"));
    }

    static String snackbar(Activity activity) {
        idle();
        // Idles first so that work posted by the click has run before the text is read.
        return ((TextView) view(activity, "snackbar_text")).getText().toString().trim();
    }

    @Test
    public void opensRecipe() {
        AppCompatActivity activity = open();
        assertEquals(recipeName, activity.getSupportActionBar().getTitle());
        assertEquals(picture, drawableName(activity, view(activity, "topimg")));
        String html = shadowOf((WebView) view(activity, "detailtext")).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(ingredient) && html.contains(direction));
        assertEquals(NOT_FAVORITE, icon(activity));
    }

    @Test
    public void addsToFavorites() {
        Activity activity = open();
        view(activity, "fab").performClick();
        assertEquals(FAVORITE, icon(activity));
        assertEquals("Recipe added to favorites", snackbar(activity));
        // A newly opened activity shows that the favourite was stored in the database, not only
        // held on the first screen.
        assertEquals(FAVORITE, icon(open()));
    }

    @Test
    public void removesFromFavoritesOnlyWhenConfirmed() {
        Activity activity = open();
        View fab = view(activity, "fab");
        fab.performClick();
        // A second click on a favourite asks for confirmation instead of removing it.
        fab.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Confirm", dialog.getTitleView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // Cancelling closes the dialog, and the fresh activity below shows the favourite is kept.
        assertFalse(dialog.isShowing());
        assertEquals(FAVORITE, icon(open()));

        // A third click opens a new dialog, and confirming it removes the row.
        fab.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Recipe removed from favorites", snackbar(activity));
        assertEquals(NOT_FAVORITE, icon(activity));
        assertEquals(NOT_FAVORITE, icon(open()));
    }

    @Test
    public void showsInterstitialOnEveryFourthVisit() {
        for (int visit = 1; visit <= 4; visit++) {
            Activity activity = open();
            // The trigger preference counts visits modulo 4 and persists across activities within
            // one test. Visits 1, 2 and 3 store 1, 2 and 3, and visit 4 wraps to 0.
            assertEquals(visit % 4, Utils.loadPreferences("trigger", activity));
            Dialog interstitial = ShadowDialog.getLatestDialog();
            // Only on the wrapping visit is a dialog, the full-screen ad, showing.
            assertEquals(visit == 4, interstitial != null && interstitial.isShowing());
        }
    }

    @Test
    public void showsBannerOnceItsAdLoads() {
        // Only create runs, and the banner stays hidden until the looper delivers the posted ad
        // load.
        View banner = view(start().create().get(), "adView2");
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void backClosesDatabasesWithTransition() {
        Activity activity = open();
        // Both helpers are read by field name before back is pressed, so they can be used
        // afterwards.
        DBHelperRecipes recipes = ReflectionHelpers.getField(activity, "db");
        DBHelperFavorites favorites = ReflectionHelpers.getField(activity, "dbhelperFavorites");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("open_main", activity.getResources().getResourceEntryName(shadowOf(activity).getPendingTransitionEnterAnimationResourceId()));
        assertEquals("close_next", activity.getResources().getResourceEntryName(shadowOf(activity).getPendingTransitionExitAnimationResourceId()));
        // SQLite throws IllegalStateException on a closed database, so these calls prove back
        // closed both helpers.
        assertThrows(IllegalStateException.class, () -> recipes.getRecipeDetail(recipeId));
        assertThrows(IllegalStateException.class, () -> favorites.isDataAvailable(recipeId));
    }

    @Test
    public void suggestsRecentSearches() {
        Context context = RuntimeEnvironment.getApplication();
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(context, authority, mode);
        for (String query : new String[]{"kheer", "halwa"}) {
            suggestions.saveRecentQuery(query, null);
            // saveRecentQuery writes on a background thread. The hidden waitForSave blocks until
            // that write is done, so the query below sees both rows.
            ReflectionHelpers.callInstanceMethod(suggestions, "waitForSave");
        }
        Uri uri = Uri.parse("content://" + authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // The typed text goes in as the first selection argument. Of the two saved queries, kh
        // matches only kheer.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"kh"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("kheer", cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
        }
    }
}
