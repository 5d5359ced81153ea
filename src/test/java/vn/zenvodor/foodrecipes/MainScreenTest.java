/*
 * Drives the main screen under Robolectric through the shared Host helpers, each test starting
 * from a fresh install: the category grid, one category's recipe list with its lock icons and
 * search box, the removal of sections from the EventBus, and the list of other apps with its store
 * links. Rows are read back through names, text, row and visibility. Checks are made on view
 * visibilities, started intents and toasts. The expected strings and counts rest on the seeded
 * data: three categories, Soups, Salads and Desserts, with only the third locked.
 */
package vn.zenvodor.foodrecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.zenvodor.foodrecipes.Host.row;
import static vn.zenvodor.foodrecipes.Host.text;
import static vn.zenvodor.foodrecipes.Host.visibility;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import vn.zenvodor.foodrecipes.activity.DetailActivity;
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.activity.MoreRecipeActivity;
import vn.zenvodor.foodrecipes.activity.PurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        // Resetting before each test gives every test the data of a new install, which the counts
        // and names asserted below depend on.
        Host.freshInstall();
    }

    /**
     * Collects the text of view id from each adapter row in position order, so comparing with a
     * list checks both content and order; an empty adapter gives an empty list. row can throw
     * InterruptedException, which is passed on.
     */
    private static List<String> names(RecyclerView list, int id) throws InterruptedException {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), id));
        }
        return names;
    }

    @Test
    public void categoriesShowNamesPicturesAndALockOnTheLockedOne() throws Exception {
        MainActivity main = Host.main();
        RecyclerView grid = Host.view(main, R.id.mainGridView);
        assertEquals(asList("Soups", "Salads", "Desserts"), names(grid, R.id.categoryName));
        // Index 2 (Desserts) is the only tile expected to show its lock; the other two must keep
        // it INVISIBLE, and every tile must hold a decoded bitmap.
        for (int i = 0; i < 3; i++) {
            ImageView photo = row(grid, i).findViewById(R.id.categoryPhoto);
            assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, visibility(row(grid, i), R.id.imvLock));
        }
        assertEquals(View.VISIBLE, visibility(main.getWindow().getDecorView(), R.id.btnMoreRecipes));
    }

    @Test
    public void aCategoryShowsItsRecipesAndBackReturnsToTheCategories() throws Exception {
        MainActivity main = Host.main();
        // Opens the first category, Soups; the returned list is the one the recipe assertions
        // read.
        RecyclerView recipes = Host.openCategory(main, 0, 2);
        assertEquals(asList("Chicken Noodle Soup", "Tomato Soup"), names(recipes, R.id.recipeName));
        assertEquals("15 mins", text(row(recipes, 0), R.id.txtPreTime));
        assertEquals("45 mins", text(row(recipes, 0), R.id.txtTotalTime));
        // Soups is not locked, so even its second row has no lock.
        assertEquals(View.INVISIBLE, visibility(row(recipes, 1), R.id.imvLock));
        assertEquals(View.VISIBLE, Host.view(main, R.id.searchView).getVisibility());
        assertEquals(View.GONE, Host.view(main, R.id.btnMoreRecipes).getVisibility());

        Host.tap(main, R.id.btnBack);
        Host.shows(main, R.id.mainGridView, 3);
        // The recipe list must be taken out of the view tree, not just hidden, before the back
        // button counts as gone.
        Host.waitFor(() -> main.findViewById(R.id.homeGridView) == null);
        assertEquals(View.GONE, Host.view(main, R.id.btnBack).getVisibility());
    }

    @Test
    public void aLockedCategoryLocksItsRowsFromTheThirdOn() throws Exception {
        MainActivity main = Host.main();
        // In the locked Desserts category, rows 0 and 1 stay free and rows from index 2 on show
        // the lock.
        RecyclerView recipes = Host.openCategory(main, 2, 3);
        assertEquals(View.INVISIBLE, visibility(row(recipes, 1), R.id.imvLock));
        assertEquals(View.VISIBLE, visibility(row(recipes, 2), R.id.imvLock));

        // A locked row leads to PurchaseActivity, while the free row 1 opens DetailActivity for
        // Chocolate Cake.
        Host.tapRow(recipes, 2);
        assertTrue(Host.startNext(main) instanceof PurchaseActivity);
        Host.tapRow(recipes, 1);
        assertEquals("Chocolate Cake", text(Host.startNext(main).getWindow().getDecorView(), R.id.txtRecipeName));
    }

    @Test
    public void searchNarrowsTheRecipesByNameAndClosingRestoresThem() throws Exception {
        MainActivity main = Host.main();
        Host.openCategory(main, 0, 2);
        SearchView search = Host.view(main, R.id.searchView);
        search.setIconified(false);
        // The upper-case query still finds Tomato Soup, so matching ignores case.
        search.setQuery("TOMATO", true);
        RecyclerView found = Host.shows(main, R.id.homeGridView, 1);
        assertEquals("Tomato Soup", text(row(found, 0), R.id.recipeName));

        // From here AsyncTask background work runs on the calling thread, yet right after the next
        // query the adapter still holds the single old result: the new list reaches it only when
        // the main looper runs the posted result, which shows waits for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        search.setQuery("soup", true);
        assertEquals(1, found.getAdapter().getItemCount());
        Host.shows(main, R.id.homeGridView, 2);

        // On the support SearchView the first click on the close button clears a non-empty query
        // and the second collapses the view; after both, the full two-recipe list must be back.
        View close = search.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        close.performClick();
        close.performClick();
        Host.shows(main, R.id.homeGridView, 2);
    }

    @Test
    public void screensLeaveTheEventBusWhenTheyAreClosed() throws Exception {
        // Keeps each section and the detail screen it passes through, so that once both activities
        // are destroyed none may still be registered on the EventBus.
        MainActivity main = Host.main();
        List<Object> screens = new ArrayList<>();
        screens.add(section(main));
        Host.openCategory(main, 0, 2);
        Fragment category = section(main);
        DetailActivity detail = Host.openRecipe(main, 0);
        screens.add(detail);
        Host.tap(main, R.id.btnFavorites);
        // The category fragment must leave the bus as soon as another section replaces it, not
        // only when the activity ends.
        assertFalse(EventBus.getDefault().isRegistered(category));
        // The empty layout being shown marks that the new section has finished loading before it
        // is picked up.
        Host.waitFor(() -> main.findViewById(R.id.emptyLayout).isShown());
        screens.add(section(main));
        Host.tap(main, R.id.btnShopping);
        Host.waitFor(() -> main.findViewById(R.id.emptyLayout).isShown());
        screens.add(section(main));

        Host.destroy(detail);
        Host.destroy(main);
        for (Object screen : screens) {
            assertFalse(screen.toString(), EventBus.getDefault().isRegistered(screen));
        }
    }

    /**
     * Returns the fragment now in the R.id.content container, or null when none is attached.
     */
    private static Fragment section(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void moreRecipesListsTheAppsAndOpensTheirStorePage() throws Exception {
        MainActivity main = Host.main();
        Host.tap(main, R.id.btnMoreRecipes);
        MoreRecipeActivity more = (MoreRecipeActivity) Host.startNext(main);
        // The apps list is expected to hold 24 rows; the first row's name and description are
        // checked.
        RecyclerView apps = Host.shows(more, R.id.moreRecipesListView, 24);
        assertEquals("Slow Cooker Recipes", text(row(apps, 0), R.id.appName));
        assertEquals("1500+ Recipes", text(row(apps, 0), R.id.appDes));

        Host.tapRow(apps, 0);
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals("market://details?id=vn.zenvodor.slowcooker.free", store.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so this second tap reaches the toast fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Host.tapRow(apps, 0);
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

        // The Home item in the action bar finishes the screen.
        more.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(more.isFinishing());
    }
}
