package com.gd.sweetrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gd.sweetrecipes.Activities.RDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The jobs of the sweet recipes app, each as the app runs it
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {

    protected Class<? extends AppCompatActivity> activityClass = RDetailActivity.class;
    protected String recipeId = "2", recipeName = "Kheer", picture = "kheer", ingredient = "1/4 cup rice", direction = "Simmer until thick";

    AppCompatActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass)
                .putExtra("RecName", recipeName).putExtra("RecId", " " + recipeId + " ");
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    String drawableName(Activity activity, ImageView image) {
        return activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void opensRecipe() {
        AppCompatActivity activity = open();
        assertEquals(recipeName, activity.getSupportActionBar().getTitle());
        assertEquals(picture, drawableName(activity, view(activity, "topimg")));
        String html = shadowOf((WebView) view(activity, "detailtext")).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(ingredient) && html.contains(direction));
        assertEquals("ic_favorite_white_36dp", drawableName(activity, view(activity, "fab")));
    }
}
