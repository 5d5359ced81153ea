/*
 * Shows one recipe in detail: header image, timing and serving text, name, and a list of its
 * contents with sticky headers, plus buttons to go back, toggle favorite, toggle the shopping list
 * and share by email. onCreate binds the views, registers with the default EventBus and takes the
 * recipe from IntentHelper under "recipe". If no recipe is found there, LoadDataTask reads it from
 * SqliteManager by "recipeId" and fills the layout afterwards. The recipe field is shared state:
 * the click handlers flip its liked and addedToList flags, write them to the database and refresh
 * the icons.
 */
package vn.zenvodor.foodrecipes.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppSDK;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.adapter.DetailAdapter;
import vn.zenvodor.foodrecipes.base.BaseActivity;
import vn.zenvodor.foodrecipes.data.Direction;
import vn.zenvodor.foodrecipes.data.Ingredient;
import vn.zenvodor.foodrecipes.data.Recipe;
import vn.zenvodor.foodrecipes.data.ShoppingIngredient;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.eventbus.EventData;
import vn.zenvodor.foodrecipes.utils.Configs;
import vn.zenvodor.foodrecipes.utils.IntentHelper;
import vn.zenvodor.foodrecipes.utils.Utility;

public class DetailActivity extends BaseActivity {

    /**
     * Created in updateLayout for the loaded recipe. It also serves as the source for the sticky
     * header decoration.
     */
    DetailAdapter adapter;
    /**
     * Null until it is found in IntentHelper or loaded by LoadDataTask. The handlers return early
     * while it is still null.
     */
    Recipe recipe;

    @Bind(R.id.detailRecyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.htab_toolbar)
    Toolbar toolbar;

    @Bind(R.id.htab_header)
    ImageView imgHeader;

    @Bind(R.id.btnBack)
    ImageButton btnBack;

    @Bind(R.id.btnLove)
    ImageButton btnLove;

    @Bind(R.id.btnShare)
    ImageButton btnShare;

    @Bind(R.id.htab_collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Stays null in pro mode because showBanner skips the lookup, which is why onEvent checks it
     * before use.
     */
    private AdView mAdView;

    @Bind(R.id.btnAdd)
    FloatingActionButton btnAdd;

    @Bind(R.id.txtPreTime)
    TextView txtPreTime;

    @Bind(R.id.txtTotalTime)
    TextView txtTotalTime;

    @Bind(R.id.txtServing)
    TextView txtServing;

    @Bind(R.id.txtRecipeName)
    TextView txtRecipeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, since bind looks the ids up in it.
        // A missing id would throw there.
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        showBanner();
        // Registration is matched by the unregister in onDestroy. While registered, onEvent
        // receives EventData posts.
        EventBus.getDefault().register(this);

        // The activity itself is the listener. Its onClick override tells the buttons apart by
        // view id.
        btnBack.setOnClickListener(this);
        btnLove.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        configToolBar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // A recipe handed over in memory is shown at once. Otherwise the layout stays empty until
        // the background load finishes.
        recipe = (Recipe) IntentHelper.getObjectForKey("recipe");
        if (recipe != null) {
            updateLayout();
        } else {
            new LoadDataTask().execute();
        }
    }

    private void showBanner() {
        // In pro mode no banner is requested at all.
        if (!Configs.getInstance().isPro) {
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("B883BA65A8A5933E63D76179BB208F80")
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner is made visible only once an ad has actually loaded.
                    mAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
    }

    /**
     * Requires recipe to be non-null. It runs on the UI thread, either straight from onCreate or
     * from LoadDataTask.onPostExecute. Each call adds another header decoration, so it runs once
     * per screen.
     */
    private void updateLayout() {
        // A flag value of 1 means set. Any other value shows the unselected icon.
        btnLove.setImageResource(recipe.liked == 1 ? R.drawable.btn_love_selected : R.drawable.btn_love_unselected);
        btnAdd.setImageResource(recipe.addedToList == 1 ? R.drawable.shopping_check : R.drawable.shopping_uncheck);

        // Null fields leave whatever text the layout already holds.
        if (recipe.preTime != null) txtPreTime.setText(recipe.preTime);
        if (recipe.totalTime != null) txtTotalTime.setText(recipe.totalTime);
        if (recipe.serving != null) txtServing.setText(recipe.serving);
        txtRecipeName.setText(recipe.name);

        // The stored image value is prefixed before lookup, so a recipe whose image is "12" loads
        // "image_12". With no image, the header keeps its default content.
        String imageName = (recipe.image != null ? ("image_" + recipe.image) : null);
        if (imageName != null) {
            imgHeader.setImageBitmap(Utility.getBitmap(imageName, 1));
        }
        adapter = new DetailAdapter(this, recipe);
        recyclerView.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
    }

    /**
     * Clears the action bar title, hides the up arrow and disables the collapsing title, so the
     * toolbar draws no title text of its own.
     */
    private void configToolBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        collapsingToolbarLayout.setTitleEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. Ids not listed below get no extra action here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnShare:
                shareTouched();
                break;
            case R.id.btnLove:
                loveTouched();
                break;
            case R.id.btnAdd:
                addToListTouched();
                break;
        }
    }

    /**
     * Turning the favorite on is gated by canAddToFavorite. When that returns false,
     * PurchaseActivity opens and the flag stays 0. Turning it off is always allowed. In both
     * branches the flag change, icon, database write and toast happen in that order.
     */
    private void loveTouched() {
        if(recipe == null)
            return;
        if (recipe.liked == 0) {
            if (Configs.getInstance().canAddToFavorite()) {
                recipe.liked = 1;
                btnLove.setImageResource(recipe.liked == 1 ? R.drawable.btn_love_selected : R.drawable.btn_love_unselected);
                SqliteManager.getInstance().getmTbRecipe().updateRecipeLoved(recipe, recipe.liked);
                Toast.makeText(this, recipe.liked == 1 ? "Favorite added" : "Favorite removed", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, PurchaseActivity.class);
                startActivity(intent);
            }
        } else {
            recipe.liked = 0;
            btnLove.setImageResource(recipe.liked == 1 ? R.drawable.btn_love_selected : R.drawable.btn_love_unselected);
            SqliteManager.getInstance().getmTbRecipe().updateRecipeLoved(recipe, recipe.liked);
            Toast.makeText(this, recipe.liked == 1 ? "Favorite added" : "Favorite removed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles addedToList, saves the flag, then mirrors it in the shopping table. For example,
     * going from 0 to 1 inserts one ShoppingIngredient list built from the recipe, while going
     * from 1 to 0 deletes every shopping row for recipe.id.
     */
    private void addToListTouched() {
        if(recipe == null)
            return;
        if (recipe.addedToList == 1)
            recipe.addedToList = 0;
        else recipe.addedToList = 1;
        SqliteManager.getInstance().getmTbRecipe().updateRecipeAddToList(recipe, recipe.addedToList);

        if (recipe.addedToList == 1) {
            SqliteManager.getInstance().getmTbShoppingList().insertShoppingIngredients(ShoppingIngredient.shoppingIngredientArrayList(recipe));
        } else {
            SqliteManager.getInstance().getmTbShoppingList().deleteAll(recipe.id);
        }

        btnAdd.setImageResource(recipe.addedToList == 1 ? R.drawable.shopping_check : R.drawable.shopping_uncheck);
        Toast.makeText(this, recipe.addedToList == 1 ? "Added to card" : "Removed from card", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends an email intent with empty To and Cc lists, a fixed subject and the HTML body
     * converted by Html.fromHtml. The send goes through a chooser, and a toast replaces the crash
     * if no app can handle it.
     */
    private void shareTouched() {
        if(recipe == null)
            return;
        String[] TO = {""};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/html");
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Try this recipe i found...");
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareRecipeString()));
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the HTML body: an intro with two links to this app's store page built from its
     * package name, then an Ingredients heading with one paragraph per ingredient name. A
     * Directions heading follows, with one paragraph per step, so a step with order 2 and text
     * "Bake" renders as "2. Bake" with the number in the accent color.
     */
    private String shareRecipeString() {
        String appPackageName = this.getPackageName();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<p>Hi, I found this easy and delicious Chicken Recipes using the ");
        stringBuilder.append("<a href=" + "\"https://play.google.com/store/apps/details?id=" + appPackageName + "\">Chicken recipes android app</a>");
        stringBuilder.append(" This app is the collection of best delicious chicken recipes with 2000+ recipes. All recipes are broken down into convenient categories according to they type of dish it is. You should definitely ");
        stringBuilder.append("<a href=" + "\"https://play.google.com/store/apps/details?id=" + appPackageName + "\">try it out.</a>");
        stringBuilder.append("<div><b><font color=\"#e24203\">Ingredients</font></b></div>");
        for (Ingredient igre : recipe.ingredients) {
            stringBuilder.append("<p><font color=\"#707070\">" + igre.name + "</font></p>");
        }

        stringBuilder.append("<div><b><font color=\"#e24203\">Directions</font></b></div>");
        for (Direction direc : recipe.directions) {
             stringBuilder.append("<p><font color=\"#e24203\">" + direc.order + ". </font><font color=\"#707070\">" + direc.des + "</font></p>");
        }
        Log.i("seven", "shareRecipeString: " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called by EventBus for each posted EventData. Only type 1004 is acted on.
     */
    @Subscribe
    public void onEvent(EventData eventData) {
        Log.i("Seven", "onEvent");
        if (eventData.getType() == 1004) {
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
            // Besides hiding the banner, this turns off return ads from the StartApp SDK.
            StartAppSDK.enableReturnAds(false);
        }
    }

    /**
     * Loads the recipe by id off the UI thread, then fills the layout on the UI thread. Until it
     * finishes, recipe stays null and the buttons do nothing.
     */
    private class LoadDataTask extends AsyncTask<Void, Long, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The id is stored as an object, so it is unboxed to int here.
            int recipeId = (int) IntentHelper.getObjectForKey("recipeId");
            recipe = SqliteManager.getInstance().getmTbRecipe().getRecipeById(recipeId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread, which is why the views are touched here rather than in
            // doInBackground.
            updateLayout();
        }
    }
}
