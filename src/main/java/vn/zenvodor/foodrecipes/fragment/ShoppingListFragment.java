/*
 * Shows shopping-list ingredients grouped under sticky recipe headers, loaded from the
 * shopping-list table by a background task. The list can also be shared as an HTML email. Tapping
 * a header opens a dialog with three actions: open the recipe, drop that recipe from the list in
 * the database, or clear the whole list. dataArray is the list shared by the adapter, the dialog
 * actions, the EventBus handler and the share text. After each change the adapter is notified and
 * updateEmptyViewVisible sets the empty view and the toolbar. Events of types 1001 and 1002 remove
 * or prepend items. The first view creation loads data and registers with EventBus, and later view
 * creations only reapply the toolbar state.
 */
package vn.zenvodor.foodrecipes.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.zenvodor.foodrecipes.R;
import vn.zenvodor.foodrecipes.activity.DetailActivity;
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.adapter.ShoppingAdapter;
import vn.zenvodor.foodrecipes.base.BaseFragment;
import vn.zenvodor.foodrecipes.data.Recipe;
import vn.zenvodor.foodrecipes.data.ShoppingIngredient;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.eventbus.EventData;
import vn.zenvodor.foodrecipes.utils.IntentHelper;

public class ShoppingListFragment extends BaseFragment
{
    //  ** UI
    RecyclerView mRecyclerView;
    ShoppingAdapter adapter;

    private LinearLayout progressLayout;
    private LinearLayout emptyLayout;

    //  ** Data
    ArrayList<ShoppingIngredient> dataArray = new ArrayList<>();

    public Boolean initialized = false;
    /**
     * Reset to false whenever the view is rebuilt. updateEmptyViewVisible reads it to choose
     * between the done and edit button images.
     */
    private Boolean isEditing = false;

    @Override protected int getLayoutId()
    {
        return R.layout.fragment_shopping_list;
    }

    @Override protected void onCreateView(View rootView)
    {
        ((MainActivity)getBaseActivity()).setToolbarType(MainActivity.ToolBarType.TOOLBAR_SHOPPING_EMPTY_TYPE);
        ((MainActivity)getBaseActivity()).setBtnShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTouched();
            }
        });

        progressLayout = rootView.findViewById(R.id.progressLayout);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        mRecyclerView = rootView.findViewById(R.id.shoppingListView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new ShoppingAdapter(getBaseActivity(), dataArray);
        mRecyclerView.setAdapter(adapter);

        // add sticky header
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        mRecyclerView.addItemDecoration(headersDecor);

        // The decoration caches header views, so every full data change must invalidate them;
        // otherwise headers of removed recipes would stay drawn.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(mRecyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
                // The item at the tapped header's position supplies the recipe id that all three
                // dialog actions use.
                final ShoppingIngredient model = dataArray.get(position);
                // The index in this array is the which value handled below: 0 view, 1 delete, 2
                // clear all.
                String[] array = {"View", "Delete", "Clear All"};

                //  Show Dialog Actions.
                AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
                builder.setTitle("Choose an action")
                        .setItems(array, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which)
                                {
                                    case 0: //  View Item Callback
                                        Intent intent = new Intent(getBaseActivity(), DetailActivity.class);
                                        // The recipe id reaches DetailActivity through
                                        // IntentHelper under the key "recipeId" rather than as an
                                        // extra on the intent.
                                        IntentHelper.addObjectForKey(model.recipeId, "recipeId");
                                        getBaseActivity().startActivity(intent);
                                        break;

                                    case 1: //  Delete Item Callback
                                        // Clears the recipe's added-to-list flag, then deletes
                                        // only that recipe's shopping rows.
                                        SqliteManager.getInstance().getmTbRecipe().updateRecipeAddToList(model.recipeId, 0);
                                        SqliteManager.getInstance().getmTbShoppingList().deleteAll(model.recipeId);
                                        break;

                                    case 2: //  Clear All Items Callback
                                        // Collects each distinct recipe id once. For example,
                                        // items with ids 3, 3, 7 give [3, 7], so one batch update
                                        // resets every affected recipe.
                                        ArrayList<Integer> ids = new ArrayList<Integer>();
                                        for (ShoppingIngredient sp : dataArray)
                                        {
                                            if (!ids.contains(sp.recipeId))
                                                ids.add(sp.recipeId);
                                        }
                                        // The screen is emptied first, then the database writes
                                        // follow on the same thread.
                                        dataArray.clear();
                                        adapter.notifyDataSetChanged();
                                        updateEmptyViewVisible();

                                        SqliteManager.getInstance().getmTbRecipe().updateRecipesAddToList(ids, 0);
                                        SqliteManager.getInstance().getmTbShoppingList().deleteAll();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                builder.create();
                builder.show();
            }
        });

        mRecyclerView.addOnItemTouchListener(touchListener);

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
        else
        {
            // The fragment is returning with its data kept, so it needs no reload, only a fresh
            // empty view and toolbar for the current list size.
            isEditing = false;
            updateEmptyViewVisible();
        }
    }

    @Override public void onResume()
    {
        super.onResume();
    }

    @Override public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides the progress view and picks the empty layout and toolbar type from the list size. The
     * edit button image follows isEditing only when items exist. Nothing changes while the fragment
     * is not added, as the toolbar then belongs to another section; onCreateView calls this again
     * when the fragment returns.
     */
    private void updateEmptyViewVisible()
    {
        if (!isAdded())
            return;
        progressLayout.setVisibility(View.GONE);
        if (dataArray.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            ((MainActivity) getBaseActivity()).setToolbarType(MainActivity.ToolBarType.TOOLBAR_SHOPPING_EMPTY_TYPE);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);
            ((MainActivity)getBaseActivity()).setToolbarType(MainActivity.ToolBarType.TOOLBAR_SHOPPING_TYPE);
            ((MainActivity) getBaseActivity()).changeBtnEditImage(isEditing ? R.drawable.btn_done : R.drawable.btn_edit);
        }
    }

    @Subscribe
    public void onEvent(EventData eventData)
    {
        if (eventData.getType() == 1001) {

            // Type 1001 carries a Recipe. Only when its addedToList is 0 are that recipe's
            // ingredients removed; any other value leaves the list untouched.
            Recipe changedRecipe = (Recipe) eventData.getData();
            if (changedRecipe.addedToList == 0)
            {
                // Builds a filtered copy and then refills dataArray in place. For example, items
                // with recipe ids [3, 7, 3] and a changed recipe 3 leave just the item with id 7.
                ArrayList<ShoppingIngredient> newArray = new ArrayList<ShoppingIngredient>();
                for (ShoppingIngredient model : dataArray)
                {
                    if (model.recipeId != changedRecipe.id)
                        newArray.add(model);
                }
                dataArray.clear();
                dataArray.addAll(newArray);
                adapter.notifyDataSetChanged();
                updateEmptyViewVisible();
            }
        }
        else if (eventData.getType() == 1002) {
            // Type 1002 carries the newly added ingredients, which go ahead of the existing ones.
            // For example, existing [a, b] plus added [c] gives [c, a, b].
            ArrayList<ShoppingIngredient> addedArray = (ArrayList<ShoppingIngredient>) eventData.getData();
            ArrayList<ShoppingIngredient> newArray = new ArrayList<ShoppingIngredient>();
            newArray.addAll(addedArray);
            newArray.addAll(dataArray);
            dataArray.clear();
            dataArray.addAll(newArray);
            adapter.notifyDataSetChanged();
            updateEmptyViewVisible();
        }
    }

    private class LoadDataTask extends AsyncTask<Void, Long, Void>
    {
        @Override protected void onPreExecute()
        {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override protected Void doInBackground(Void... arg0)
        {
            // Runs off the main thread and replaces the reference; onPostExecute then passes the
            // new list to the adapter.
            dataArray = SqliteManager.getInstance().getmTbShoppingList().getAllShoppingIngredient();
            return null;
        }

        @Override protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            adapter.setDataArray(dataArray);
            adapter.notifyDataSetChanged();

            // Hides the progress view and picks the empty view and toolbar, but only if the
            // fragment is still added.
            updateEmptyViewVisible();
        }
    }

    private void shareTouched()
    {
        String[] TO = {""};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/html");
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping List");
        // The body is the HTML from shareString turned into styled text by Html.fromHtml, so
        // recipe names and ingredients keep their colours in mail apps that render it.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareString()));

        try {
            // The chooser lets the user pick a mail app. If no activity can handle the intent, a
            // short toast is shown instead of crashing.
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getBaseActivity(),
                    "No email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private String shareString()
    {
        final String appPackageName = getBaseActivity().getPackageName();
        // Groups items by recipe id, using the id as a string key. Because a HashMap is used, the
        // order of recipes in the mail need not match the list, while ingredients keep their list
        // order within each recipe.
        HashMap<String, ArrayList<ShoppingIngredient>> hashMap = new HashMap<>();

        for (ShoppingIngredient sp : dataArray)
        {
            if (hashMap.containsKey("" + sp.recipeId))
            {
                ArrayList<ShoppingIngredient> array = hashMap.get("" + sp.recipeId);
                array.add(sp);
                hashMap.put("" + sp.recipeId, array);
            }
            else
            {
                ArrayList<ShoppingIngredient> array = new ArrayList<>();
                array.add(sp);
                hashMap.put("" + sp.recipeId, array);
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ArrayList<ShoppingIngredient> array : hashMap.values())
        {
            // Every item in a group has the same recipeId, so the first one supplies the recipe
            // name used as the group heading.
            ShoppingIngredient sp = array.get(0);
            stringBuilder.append("<p><font color=\"#e24203\">" + sp.recipeName + "</font></p>");
            for (ShoppingIngredient sp2 : array)
            {
                stringBuilder.append("<p><font color=\"#707070\">" + sp2.name + "</font></p>");
            }
        }
        // A promotional footer with a store link built from the app's package name is always
        // appended.
        stringBuilder.append("<p>Make your delicious food with this android app: ");
        stringBuilder.append("<a href=\"https://play.google.com/store/apps/details?id=" + appPackageName + "\">"
                + "https://play.google.com/store/apps/details?id=" + appPackageName + "</a></p>");
        // With an empty list the HTML holds only the footer.
        return stringBuilder.toString();
    }
}
