/*
 * Shows the recipes of one category in a staggered grid. The first time its view is built, it
 * loads them once from SQLite by catId on a background task 250 ms later. The locked flag is read
 * when the adapter is built in onCreateView, so setCatId or setLocked called after that does not
 * reach the existing adapter. Search works as in FavoriteFragment: a filtered copy is swapped into
 * the adapter, and endSearch swaps dataArray back. EventBus events update the liked and
 * addedToList flags on the loaded recipes in place.
 */
package vn.zenvodor.foodrecipes.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.activity.DetailActivity;
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.adapter.HomeAdapter;
import vn.zenvodor.foodrecipes.adapter.SpacesItemDecoration;
import vn.zenvodor.foodrecipes.base.BaseFragment;
import vn.zenvodor.foodrecipes.data.Recipe;
import vn.zenvodor.foodrecipes.data.ShoppingIngredient;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.eventbus.EventData;
import vn.zenvodor.foodrecipes.utils.Configs;
import vn.zenvodor.foodrecipes.utils.IntentHelper;

public class HomeFragment extends BaseFragment implements HomeAdapter.OnHomeItemClickListener {
    RecyclerView mRecyclerView;
    HomeAdapter adapter;
    ArrayList<Recipe> dataArray = new ArrayList<>();
    ArrayList<Recipe> filterDataArray = new ArrayList<>();
    private LinearLayout progressLayout;
    /**
     * Category whose recipes LoadDataTask loads; it stays 0 if setCatId is never called.
     */
    private int catId;
    public Boolean initialized = false;
    /**
     * Passed to HomeAdapter's constructor.
     */
    private boolean locked;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onCreateView(View rootView) {
        progressLayout = rootView.findViewById(R.id.progressLayout);
        mRecyclerView = rootView.findViewById(R.id.homeGridView);
        // Three columns on tablets, two otherwise.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(isTablet(getBaseActivity())?3:2,StaggeredGridLayoutManager.VERTICAL));
        adapter = new HomeAdapter(getBaseActivity(), dataArray, locked);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
        mRecyclerView.addItemDecoration(decoration);
        // Loading and EventBus registration happen only for the first view of this instance; a
        // rebuilt view gets a new adapter over the existing dataArray.
        if (!initialized) {
            initialized = true;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new LoadDataTask().execute();
                }
            }, 250);
            EventBus.getDefault().register(this);
        }
        ((MainActivity) getBaseActivity()).setListener(new MainActivity.searchListener() {
            @Override
            public void didSearchWithString(String searchStr) {
                new FilterDataTask(searchStr).execute();
            }

            @Override
            public void endSearch() {
                adapter.setDataArray(dataArray);
                adapter.notifyDataSetChanged();
                filterDataArray.clear();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * locked is true only when the app is not pro and lockCategories contains the id as a decimal
     * string. For example, catId 7 in a non-pro app with "7" listed gives locked true.
     */
    public void setCatId(int catId) {
        this.catId = catId;
        this.locked = !Configs.getInstance().isPro && Configs.lockCategories.contains(""+catId);
    }

    @Override
    public void onHomeItemClick(Recipe recipe) {
        Intent intent = new Intent(getBaseActivity(), DetailActivity.class);
        IntentHelper.addObjectForKey(recipe, "recipe");
        startActivity(intent);
        ((MainActivity)getBaseActivity()).showInterstitialAd();
    }

    /**
     * Resets the toolbar on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getBaseActivity()).setToolbarType(MainActivity.ToolBarType.TOOLBAR_HOME_TYPE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class FilterDataTask extends AsyncTask<Void, Long, Void> {
        String searchStr;
        ProgressDialog progDailog;
        ArrayList<Recipe> recipes;
        ArrayList<Recipe> foundRecipes = new ArrayList<>();

        public FilterDataTask(String searchStr) {
            this.searchStr = searchStr;
            this.recipes = new ArrayList<>(dataArray);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
            progDailog = new ProgressDialog(getBaseActivity());
            progDailog.setMessage("Loading...");
            progDailog.setIndeterminate(false);
            progDailog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDailog.setCancelable(true);
            progDailog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Fills a new list from a copy of dataArray, so the list the adapter shows is not
            // changed off the main thread.
            for (Recipe recipe: recipes) {
                if (recipe.name.toLowerCase().contains(searchStr.toLowerCase())) {
                    foundRecipes.add(recipe);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            filterDataArray = foundRecipes;
            adapter.setDataArray(filterDataArray);
            adapter.notifyDataSetChanged();
            progressLayout.setVisibility(View.GONE);
            progDailog.dismiss();
        }
    }

    /**
     * Changes only the field, so it affects an adapter built afterwards.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Updates the flags of matching loaded recipes in place. Only the 1000 and 1004 branches
     * refresh the adapter; the shopping-list branches change addedToList without a redraw.
     */
    @Subscribe
    public void onEvent(EventData eventData) {
        Log.i("Seven", "onEvent");
        // 1000: a recipe's like state changed
        if (eventData.getType() == 1000) {
            Recipe changedRecipe = (Recipe) eventData.getData();
            for (Recipe recipe : dataArray) {
                if (recipe.id == changedRecipe.id) {
                    recipe.liked = changedRecipe.liked;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // 1003: the given recipe ids were taken off the shopping list
        else if (eventData.getType() == 1003) {
            // Several recipes can be affected, so this loop has no break and clears every match.
            ArrayList<Integer> changedIds = (ArrayList<Integer>) eventData.getData();
            for (Recipe recipe : dataArray) {
                if (changedIds.contains(recipe.id)) {
                    recipe.addedToList = 0;
                }
            }
        }
        // 1001: a recipe's shopping list state changed
        else if(eventData.getType() == 1001) {
            Recipe changedRecipe = (Recipe) eventData.getData();
            // Only removals are handled here; additions arrive as type 1002.
            if (changedRecipe.addedToList == 0) {
                for (Recipe recipe : dataArray) {
                    if (recipe.id == changedRecipe.id) {
                        recipe.addedToList = 0;
                        break;
                    }
                }
            }
        }
        // 1002: ingredients of a recipe were added to the shopping list
        else if(eventData.getType() == 1002) {
            ArrayList<ShoppingIngredient> addedArray = (ArrayList<ShoppingIngredient>) eventData.getData();
            // The whole batch is taken to belong to one recipe, so only the first ingredient's
            // recipeId is matched; for example, a batch for recipe 12 marks recipe 12 as added.
            ShoppingIngredient sp = addedArray.get(0);
            for (Recipe recipe : dataArray) {
                if (recipe.id == sp.recipeId) {
                    recipe.addedToList = 1;
                    break;
                }
            }
        }
        else if (eventData.getType() == 1004) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the category's recipes from SQLite, with dataArray reassigned off the main thread. The
     * new list reaches the adapter only in onPostExecute, which also hides the progress layout.
     */
    private class LoadDataTask extends AsyncTask<Void, Long, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            dataArray = SqliteManager.getInstance().getmTbRecipe().getAllRecipeByCategoryId(catId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter.setDataArray(dataArray);
            adapter.notifyDataSetChanged();
            progressLayout.setVisibility(View.GONE);
        }
    }
}
