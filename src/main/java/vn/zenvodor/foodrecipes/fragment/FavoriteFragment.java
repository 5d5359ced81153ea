/*
 * Shows the user's favorite recipes in a staggered grid. The first time its view is built, it
 * loads them once from SQLite on a background task 250 ms later and registers on the default
 * EventBus; after that it keeps the list in step with like and unlike events of type 1000.
 * dataArray holds all favorites, while filterDataArray holds the current search result. The
 * adapter is pointed at one or the other, and isSearching and searchString decide which list an
 * event updates. An edit mode, toggled by the toolbar edit button or by tapping an item, swaps the
 * edit/done image and hides search, and updateEmptyViewVisible matches the toolbar and empty view
 * to the list size.
 */
package vn.zenvodor.foodrecipes.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.activity.DetailActivity;
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.adapter.FavoriteAdapter;
import vn.zenvodor.foodrecipes.adapter.SpacesItemDecoration;
import vn.zenvodor.foodrecipes.base.BaseFragment;
import vn.zenvodor.foodrecipes.data.Recipe;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.eventbus.EventData;
import vn.zenvodor.foodrecipes.utils.IntentHelper;

public class FavoriteFragment extends BaseFragment implements FavoriteAdapter.OnFavoriteItemClickListener {
    RecyclerView mRecyclerView;
    FavoriteAdapter adapter;
    ArrayList<Recipe> dataArray = new ArrayList<>();
    ArrayList<Recipe> filterDataArray = new ArrayList<>();
    private LinearLayout progressLayout;
    /**
     * Set true on the first onCreateView so loading and EventBus registration happen once per
     * fragment instance, even when the view is built again.
     */
    public Boolean initialized = false;
    private LinearLayout emptyLayout;
    /**
     * Reset to false whenever the view is rebuilt after the first time.
     */
    private Boolean isEditing = false;
    private Boolean isSearching = false;
    private String searchString = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected void onCreateView(View rootView) {
        ((MainActivity) getBaseActivity()).setToolbarType(MainActivity.ToolBarType.TOOLBAR_FAVORITE_EMPTY_TYPE);
        ((MainActivity) getBaseActivity()).setBtnEditListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnEditClick();
            }
        });
        progressLayout = rootView.findViewById(R.id.progressLayout);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        mRecyclerView = rootView.findViewById(R.id.favGridView);
        // Three columns on tablets, two otherwise.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(isTablet(getBaseActivity())?3:2,StaggeredGridLayoutManager.VERTICAL));
        adapter = new FavoriteAdapter(getBaseActivity(), dataArray);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
        SpacesItemDecoration decoration = new SpacesItemDecoration(8);
        mRecyclerView.addItemDecoration(decoration);
        if (!initialized) {
            initialized = true;
            // The Handler is created on the main thread, so the load task is started from there
            // 250 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new LoadDataTask().execute();
                }
            }, 250);
            EventBus.getDefault().register(this);
        }
        else {
            isEditing = false;
            updateEmptyViewVisible();
        }
        ((MainActivity) getBaseActivity()).setListener(new MainActivity.searchListener() {
            @Override
            public void didSearchWithString(String searchStr) {
                new FilterDataTask(searchStr).execute();
                isSearching = true;
                searchString = searchStr;
            }

            @Override
            public void endSearch() {
                adapter.setDataArray(dataArray);
                adapter.notifyDataSetChanged();
                isSearching = false;
                filterDataArray.clear();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A tap while editing only leaves edit mode. Otherwise the recipe is handed over through
     * IntentHelper under the key "recipe" before DetailActivity starts.
     */
    @Override
    public void onFavoriteItemClick(Recipe recipe) {
        if (isEditing) {
            btnEditClick();
        } else {
            Intent intent = new Intent(getBaseActivity(), DetailActivity.class);
            IntentHelper.addObjectForKey(recipe, "recipe");
            startActivity(intent);
            ((MainActivity)getBaseActivity()).showInterstitialAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Seven", "onResume");
    }

    @Override
    public void onPause() {
        Log.i("Seven", "onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventData eventData) {
        // 1000: a recipe's like state changed
        if (eventData.getType() == 1000) {
            Recipe changedRecipe = (Recipe) eventData.getData();
            if (changedRecipe.liked == 0) {
                Log.i("Seven", "onEvent unliked");
                // position counts the index in dataArray, so notifyItemRemoved gets the right slot
                // when the adapter shows dataArray; for example, a match at the third recipe gives
                // notifyItemRemoved(2).
                int position = 0;
                for (Recipe recipe : dataArray) {
                    if (recipe.id == changedRecipe.id) {
                        dataArray.remove(recipe);
                        if (!isSearching) {
                            adapter.notifyItemRemoved(position);
                        }
                        else {
                            if (filterDataArray.contains(recipe)) {
                                filterDataArray.remove(recipe);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Stopping right after the removal means the for-each loop never continues
                        // over the list it just changed.
                        break;
                    }
                    position ++;
                }
            }
            else {
                Log.i("Seven", "onEvent liked");
                dataArray.add(0, changedRecipe);
                Collections.sort(dataArray, new Comparator<Recipe>() {
                    @Override
                    public int compare(Recipe o1, Recipe o2) {
                        return o1.order - o2.order;
                    }
                });
                if (!isSearching) {
                    adapter.notifyDataSetChanged();
                }
                else {
                    // Uses the same case-insensitive name test as FilterDataTask; a match is put
                    // at the front of the search results, which are not re-sorted.
                    if (changedRecipe.name.toLowerCase().contains(searchString.toLowerCase())) {
                        filterDataArray.add(0, changedRecipe);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Runs after both like and unlike, since either can make the list empty or no longer
            // empty.
            updateEmptyViewVisible();
        }
    }

    /**
     * Hides the spinner and shows either the empty view or the list toolbar, depending on
     * dataArray's size. With recipes present, the edit image and search button follow the editing
     * flag. Nothing changes while the fragment is not added, as the toolbar then belongs to another
     * section; onCreateView calls this again when the fragment returns.
     */
    private void updateEmptyViewVisible() {
        if (!isAdded())
            return;
        progressLayout.setVisibility(View.GONE);
        if (dataArray.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getBaseActivity()).setToolbarType(MainActivity.ToolBarType.TOOLBAR_FAVORITE_EMPTY_TYPE);
        }
        else {
            emptyLayout.setVisibility(View.GONE);
            ((MainActivity) getBaseActivity()).setToolbarType(MainActivity.ToolBarType.TOOLBAR_FAVORITE_TYPE);
            ((MainActivity) getBaseActivity()).changeBtnEditImage((isEditing?R.drawable.btn_done:R.drawable.btn_edit));
            ((MainActivity) getBaseActivity()).setBtnSearchVisible(!isEditing);
        }
    }

    /**
     * Flips edit mode and pushes the new state to the adapter and to the toolbar's edit image and
     * search button.
     */
    private void btnEditClick() {
        isEditing = !isEditing;
        adapter.setIsEditing(isEditing);
        ((MainActivity) getBaseActivity()).changeBtnEditImage((isEditing?R.drawable.btn_done:R.drawable.btn_edit));
        ((MainActivity) getBaseActivity()).setBtnSearchVisible(!isEditing);
    }

    /**
     * Filters recipes by name for a search. The copy of dataArray is taken in the constructor on
     * the main thread, while onPreExecute shows both the inline progress layout and a cancelable
     * spinner dialog.
     */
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
            // Runs off the main thread on a copy of dataArray and fills a new list, so the lists
            // that the adapter and onEvent use are not changed under them. The test is a
            // case-insensitive substring match on the recipe name, so an empty search string
            // matches every recipe.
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
            // The reference is replaced instead of filling the old list, so a later endSearch
            // clears this result list.
            filterDataArray = foundRecipes;
            adapter.setDataArray(filterDataArray);
            adapter.notifyDataSetChanged();
            progressLayout.setVisibility(View.GONE);
            progDailog.dismiss();
        }
    }

    /**
     * Loads all favorite recipes from SQLite, with dataArray reassigned off the main thread. The
     * new list reaches the adapter only in onPostExecute, where updateEmptyViewVisible also hides
     * the progress layout.
     */
    private class LoadDataTask extends AsyncTask<Void, Long, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            dataArray = SqliteManager.getInstance().getmTbRecipe().getAllFavoriteRecipe();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapter.setDataArray(dataArray);
            adapter.notifyDataSetChanged();
            updateEmptyViewVisible();
        }
    }
}
