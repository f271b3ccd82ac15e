/*
 * Shows the detail screen for one recipe, using this package's R resources together with the
 * database and preference helpers from com.gd.sweetrecipes.Utils. The recipe id and title come
 * from the launching Intent. The recipe row and favorite flag are loaded from two SQLite helpers,
 * and the image plus an ingredients-and-directions HTML block are rendered. A floating button adds
 * the recipe to or removes it from favorites, and setFavIcon keeps its icon matched to the stored
 * state. A lifecycle-bound banner ad and a preferences counter that shows an interstitial every
 * fourth visit complete the screen, and both helpers are closed on back press and on destroy.
 */
package com.gd.urdudalrecipes.Activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gd.urdudalrecipes.R;
import com.gd.sweetrecipes.Utils.DBHelperFavorites;
import com.gd.sweetrecipes.Utils.DBHelperRecipes;
import com.gd.sweetrecipes.Utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class RDetailActivity extends AppCompatActivity {

    /**
     * Recipe database helper; it is null until setDBData runs inside onCreate.
     */
    DBHelperRecipes db;
    /**
     * Set from the recipe row in setDBData and reused by favButtonClick when saving a favorite;
     * recId is the trimmed "RecId" extra.
     */
    String recId, recName,ingredients,directions,img;
    FloatingActionButton btnFavorite;
    AdView mAdView;
    private DBHelperFavorites dbhelperFavorites;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rdetail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        btnFavorite = (FloatingActionButton) findViewById(R.id.fab);


        bannerAdView();

        Intent i = getIntent();
        // Both "RecName" and "RecId" extras are required; without "RecId" the trim() call throws a
        // NullPointerException.
        String txt=i.getExtras().getString("RecName");
        recId = i.getExtras().getString("RecId").trim();

        // The title shown is the Intent's "RecName", not the name column of the row.
        this.getSupportActionBar().setTitle(txt);

        // Database Data
        setDBData();


        // The listener is attached only after setDBData has set the helpers and recipe fields that
        // favButtonClick reads.
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favButtonClick(view);
            }
        });

        // Interstitial ad on every fourth visit
        interstitialAd = new InterstitialAd(this);
        // Stored values 0, 1 and 2 are incremented with no ad. A stored 3 loads the interstitial
        // and writes 0, starting the cycle again.
        int interstitialTrigger = Utils.loadPreferences("trigger",this);
        if(interstitialTrigger==3) {
            Utils.loadAdmobInterstitial(interstitialAd, this);
            Utils.savePreferences("trigger",0,this);
        } else {
            Utils.savePreferences("trigger",interstitialTrigger+1,this);
        }

    }


    /**
     * Builds and opens both helpers, sets the favorite icon, then reads the recipe row into the
     * header image and the WebView. An IOException from either createDataBase becomes an Error, so
     * setup halts rather than showing an empty screen.
     */
    void setDBData() {

        try{


            db = new DBHelperRecipes(this);
            db.createDataBase();


            dbhelperFavorites = new DBHelperFavorites(this);
            dbhelperFavorites.createDataBase();


            Log.i("DBJi", "DB Open");
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        // Favorites must be opened before isDataAvailable can query it.
        dbhelperFavorites.openDataBase();

        // Saved recipes show the outline icon and unsaved ones the filled icon, the same mapping
        // favButtonClick applies after an add or a remove.
        if(dbhelperFavorites.isDataAvailable(recId)) {
            setFavIcon(R.mipmap.ic_favorite_outline_white_36dp);
        } else {
            setFavIcon(R.mipmap.ic_favorite_white_36dp);
        }
        // Fields come from fixed positions (1 name, 7 ingredients, 8 directions, 9 image name); a
        // shorter row makes get throw IndexOutOfBoundsException.
        db.openDataBase();
        ArrayList<Object> row = db.getRecipeDetail(recId);
        Log.i("JInfoq","rec id "+recId);
        Log.i("JInfoq","row count "+row.size());
        recName=row.get(1).toString();
        ingredients=row.get(7).toString();
        directions=row.get(8).toString();
        img=row.get(9).toString();
        // Column 9 holds a drawable name looked up at run time; getIdentifier returns 0 if no
        // drawable has that name.
        int image = getResources().getIdentifier(row.get(9).toString(), "drawable", getPackageName());
        ImageView topimg = (ImageView) findViewById(R.id.topimg);
        topimg.setImageResource(image);
        // Stored ingredient and direction text goes into the HTML unchanged, so any tags in it are
        // rendered.
        String txt=  "<span style=\"color:#4d4d4d;\"><h4>Ingredients</h4>"+row.get(7).toString()+"<br/><h4>Directions</h4>"+row.get(8).toString()+"<br/></span>";
        WebView detailText = (WebView) findViewById(R.id.detailtext);
        detailText.getSettings().setJavaScriptEnabled(true);
        detailText.loadDataWithBaseURL("", txt, "text/html", "UTF-8", "");
    }



    /**
     * Returns true only when an immediate add succeeds. The remove path opens a dialog whose
     * callback runs later, so it returns false right away, as a failed insert does.
     */
    Boolean favButtonClick(final View view) {
        if(dbhelperFavorites.isDataAvailable(recId)) {
            // remove from favorites
            new MaterialDialog.Builder(this)  .title(R.string.confirm)  .content(R.string.confirm_message)  .positiveText(R.string.remove) .negativeText(R.string.cancel) .positiveColorRes(R.color.colorPrimary) .negativeColorRes(R.color.colorPrimary)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) { boolean removed = dbhelperFavorites.deleteRecipeFromFavorites(recId);
                            // The Snackbar, icon change and dismiss happen only when the delete
                            // succeeds.
                            if(removed) {
                                Snackbar.make(view, getString(R.string.success_remove), Snackbar.LENGTH_LONG) .setAction("Action", null).show();
                                setFavIcon(R.mipmap.ic_favorite_white_36dp);
                                dialog.dismiss(); }
                        }
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                    }).show();
        } else {
            // Columns this screen never loads are filled with empty strings; the id, name,
            // ingredients, directions and image come from the loaded row.
            boolean result = dbhelperFavorites.addRecipeToFavorites(recId,"",recName,"","","",ingredients,directions,img);
            if(result) {
                setFavIcon(R.mipmap.ic_favorite_outline_white_36dp);
                Snackbar.make(view, "Recipe added to favorites ", Snackbar.LENGTH_LONG) .setAction("Action", null).show();
                return true;
            }
        }
        return false;
    }

    void setFavIcon(int id) {
        // API 21 and later take the Theme overload of getDrawable; earlier versions use the
        // single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnFavorite.setImageDrawable(getResources().getDrawable(id, getTheme()));
        } else {
            btnFavorite.setImageDrawable(getResources().getDrawable(id));
        }
    }


    @Override
    public void onBackPressed() {
        // Both helpers are closed after the default back handling; onDestroy closes them again.
        super.onBackPressed();
        db.close();
        dbhelperFavorites.close();
        Log.i("DBJi", "DB Close");
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    //Admob top Banner
    void bannerAdView() {

        mAdView =(AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Registered after loadAd; a successful load makes the banner visible.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Then show the ad.
                if(mAdView != null) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });

        Log.i("J21", "ad request");

    }



    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // Banner pause and resume track the activity's own pause and resume.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        // The banner is destroyed and both database helpers are closed before super.onDestroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        db.close();
        dbhelperFavorites.close();
        super.onDestroy();
    }

}
