/*
 * Shows a fixed list of other recipe apps in a vertical RecyclerView, with a banner ad for users
 * who are not pro. onCreate inflates the layout, binds the list view, sets up the action bar and
 * the banner, builds the entries in memory and hands them to MoreRecipeAdapter. Nothing is read
 * from storage, and the list is rebuilt on every creation. The up arrow in the action bar is
 * routed to the back action.
 */
package vn.zenvodor.foodrecipes.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.adapter.MoreRecipeAdapter;
import vn.zenvodor.foodrecipes.base.BaseActivity;
import vn.zenvodor.foodrecipes.data.App;
import vn.zenvodor.foodrecipes.utils.Configs;

public class MoreRecipeActivity extends BaseActivity {
    /**
     * ButterKnife.bind fills this in onCreate from moreRecipesListView, and the matching unbind
     * clears it; it is null before binding.
     */
    @Bind(R.id.moreRecipesListView)
    RecyclerView recyclerView;

    /**
     * Entries for the list in display order; the adapter receives this same list object.
     */
    private ArrayList<App> dataArray;
    private MoreRecipeAdapter adapter;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_recipes);
        // Must follow setContentView, because the list view is looked up in the inflated layout;
        // before this recyclerView is still null.
        ButterKnife.bind(this);

        getSupportActionBar().setTitle("More Recipes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Also needs the inflated layout, because showBanner looks up the ad view in it.
        showBanner();

        // Each App takes a package-style id, a title, a recipe-count label and a drawable; entries
        // appear in the order they are added, 24 in all.
        dataArray = new ArrayList<App>();
        dataArray.add(new App("vn.zenvodor.slowcooker.free", "Slow Cooker Recipes", "1500+ Recipes", R.drawable.a1068053717));
        dataArray.add(new App("vn.zenvodor.paleorecipes.free", "Paleo Diet Recipes", "2000+ Recipes", R.drawable.a1073535598));
        dataArray.add(new App("vn.zenvodor.saladrecipes.free", "Salad Recipes", "1500+ Recipes", R.drawable.a1071498119));
        dataArray.add(new App("vn.zenvodor.souprecipes.free", "Soup & Stew Recipes", "1500+ Recipes", R.drawable.a1070724695));
        dataArray.add(new App("vn.zenvodor.grillrecipes.free", "Grill Recipes", "1000+ Recipes", R.drawable.a1070111163));
        dataArray.add(new App("vn.zenvodor.seafoodrecipes.free", "Fish & Seafood Recipes", "2000+ Recipes", R.drawable.a1073029657));
        dataArray.add(new App("vn.zenvodor.beefrecipes.free", "Beef Recipes", "700+ Recipes", R.drawable.a1073559577));
        dataArray.add(new App("vn.zenvodor.chilirecipes.free", "Chili Recipes", "500+ Recipes", R.drawable.a1074160243));
        dataArray.add(new App("vn.zenvodor.pastarecipes.free", "Pasta Recipes", "500+ Recipes", R.drawable.a1076049246));
        dataArray.add(new App("vn.zenvodor.eggsrecipes.free", "Eggs Recipes", "600+ Recipes", R.drawable.a1071724408));
        dataArray.add(new App("vn.zenvodor.vegetablerecipes.free", "Vegetable Recipes", "2000+ Recipes", R.drawable.a1071341242));
        dataArray.add(new App("vn.zenvodor.breakfastrecipes.free", "Easy Breakfast Recipes", "2000+ Recipes", R.drawable.a1072039218));
        dataArray.add(new App("vn.zenvodor.fruitrecipes.free", "Fruit Recipes", "2000+ Recipes", R.drawable.a1074636687));
        dataArray.add(new App("vn.zenvodor.sidedishrecipes.free", "Side Dish Recipes", "1000+ Recipes", R.drawable.a1081297688));
        dataArray.add(new App("vn.zenvodor.easyappetizer.free", "Easy Appetizer", "1200+ Recipes", R.drawable.a1079748371));
        dataArray.add(new App("vn.zenvodor.cakerecipes.free", "Cake Recipes", "2000+ Recipes", R.drawable.a1076462154));
        dataArray.add(new App("vn.zenvodor.pierecipes.free", "Delicious Pie Recipes", "1000+ Recipes", R.drawable.a1078805929));
        dataArray.add(new App("vn.zenvodor.easycupcake.free", "Easy Cupcake", "600+ Recipes", R.drawable.a1078191213));
        dataArray.add(new App("vn.zenvodor.cookierecipes.free", "Cookie Recipes", "2000+ Recipes", R.drawable.a1077242153));
        dataArray.add(new App("vn.zenvodor.christmascookie.free", "Christmas Cookies", "500+ Recipes", R.drawable.a1064355230));
        dataArray.add(new App("vn.zenvodor.christmasrecipes.free", "Christmas Recipes", "500+ Recipes", R.drawable.a1066627199));
        dataArray.add(new App("vn.zenvodor.italianrecipes.free", "Italian Recipes", "1500+ Recipes", R.drawable.a1087242088));
        dataArray.add(new App("vn.zenvodor.mexicanrecipes.free", "Mexican Recipes", "1500+ Recipes", R.drawable.a1087210550));
        dataArray.add(new App("vn.zenvodor.frenchrecipes.free", "French Recipes", "1000+ Recipes", R.drawable.a1087737090));

        adapter = new MoreRecipeAdapter(this, dataArray);
        // A LinearLayoutManager lays the items out as a single vertically scrolling column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Logs the entry count, which is 24 with the list above.
        Log.i("Seven", "onCreate: " + dataArray.size());
    }

    /**
     * Does nothing for pro users and leaves mAdView null. Otherwise it sends one banner request
     * and makes the view visible only when an ad arrives; a failed load leaves the view's
     * visibility as the layout set it.
     */
    private void showBanner() {
        if (!Configs.getInstance().isPro) {
            mAdView = findViewById(R.id.adView);
            // Requests from emulators and from the one listed device id are flagged as test
            // requests.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("B883BA65A8A5933E63D76179BB208F80").build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate, so it acts like the back key; the item
        // still goes to the superclass, and that result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
