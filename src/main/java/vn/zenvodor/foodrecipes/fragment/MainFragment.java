/*
 * Shows recipe categories in a three-column staggered grid and opens a HomeFragment for the
 * category the user taps. The categories are read from the SQLite category table by LoadDataTask,
 * which runs in the background. On the first onCreateView the fragment marks itself initialized,
 * schedules that load 250 ms later and registers with EventBus. Later view rebuilds reuse catArray
 * without querying again. EventBus events of type 1004 redraw the grid, and the registration is
 * dropped in onDestroy.
 */
package vn.zenvodor.foodrecipes.fragment;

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
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.adapter.MainAdapter;
import vn.zenvodor.foodrecipes.adapter.SpacesItemDecoration;
import vn.zenvodor.foodrecipes.base.BaseFragment;
import vn.zenvodor.foodrecipes.data.Category;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.eventbus.EventData;

public class MainFragment extends BaseFragment implements MainAdapter.OnMainItemClickListener
{
    MainAdapter adapter;
    /**
     * Starts empty so the adapter built in onCreateView has a list before loading ends.
     * LoadDataTask later replaces this reference with the list read from the database.
     */
    ArrayList<Category> catArray = new ArrayList<Category>();
    private LinearLayout progressLayout;
    /**
     * Set on the first onCreateView and never reset, so the delayed load and the EventBus
     * registration happen once per fragment instance even when its view is rebuilt.
     */
    public Boolean initialized = false;

    RecyclerView mRecyclerView;

    @Override protected int getLayoutId()
    {
        return R.layout.fragment_main;
    }

    @Override protected void onCreateView(View rootView)
    {
        progressLayout = rootView.findViewById(R.id.progressLayout);
        mRecyclerView = rootView.findViewById(R.id.mainGridView);
        // Three columns in vertical orientation.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        SpacesItemDecoration decoration = new SpacesItemDecoration(5);
        mRecyclerView.addItemDecoration(decoration);

        // A new adapter is made on each view creation from the current catArray, so a rebuilt view
        // shows categories that were already loaded.
        adapter = new MainAdapter(getBaseActivity(), catArray);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);

        if (!initialized)
        {
            initialized = true;
            // The Handler is created on the thread running onCreateView, the main thread, so the
            // task is started from there 250 ms later, as AsyncTask requires.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new LoadDataTask().execute();
                }
            }, 250);
            // Kept inside the initialized guard so this instance registers only once, matching the
            // single unregister in onDestroy.
            EventBus.getDefault().register(this);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override public void onResume()
    {
        super.onResume();
        //  Update Toolbar style.
        ((MainActivity) getBaseActivity()).setToolbarType(MainActivity.ToolBarType.TOOLBAR_MAIN_TYPE);
    }

    @Override public void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
            // Runs off the main thread and only reassigns the field. The adapter sees the new list
            // once onPostExecute passes it on.
            catArray = SqliteManager.getInstance().getmTbCategory().getAllCategory();
            return null;
        }

        @Override protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The adapter still holds the earlier empty list, so the loaded list has to be handed
            // over before notifying.
            adapter.setDataArray(catArray);
            adapter.notifyDataSetChanged();
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override public void onMainItemClick(int catId)
    {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setCatId(catId);
        pushFragment(homeFragment, true, true, false);
    }

    @Subscribe
    public void onEvent(EventData eventData)
    {
        Log.i("Seven", "onEvent");
        // Only type 1004 is handled. The category list is left unchanged and the adapter just
        // redraws the items it already has.
        if (eventData.getType() == 1004)
            adapter.notifyDataSetChanged();
    }
}
