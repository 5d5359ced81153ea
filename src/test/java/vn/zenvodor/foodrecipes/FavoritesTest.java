/*
 * Robolectric tests of the favorites section, driven through Host from a fresh install. Recipes
 * are liked on their detail screens before the user switches to favorites. The tests then check
 * its grid, search, edit mode and empty state, and that recipes liked while the section is
 * detached still appear, in recipe order.
 */
package vn.zenvodor.foodrecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.zenvodor.foodrecipes.Host.row;
import static vn.zenvodor.foodrecipes.Host.text;
import static vn.zenvodor.foodrecipes.Host.visibility;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.database.SqliteManager;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Before
    public void setUp() throws Exception {
        Host.freshInstall();
    }

    @Test
    public void favoritesListsLikedRecipesWithSearchAndEditMode() throws Exception {
        MainActivity main = Host.main();
        Host.openCategory(main, 0, 2);
        // Likes positions 0 and 1 of the first category, Chicken Noodle Soup and Tomato Soup.
        Host.tapInRecipes(main, R.id.btnLove, 0, 1);
        Host.tap(main, R.id.btnFavorites);
        RecyclerView favorites = Host.shows(main, R.id.favGridView, 2);
        SearchView search = Host.view(main, R.id.searchView);
        assertEquals(View.VISIBLE, search.getVisibility());

        search.setIconified(false);
        // Submitting "tomato" leaves only Tomato Soup.
        search.setQuery("tomato", true);
        Host.shows(main, R.id.favGridView, 1);
        // Searches now run on the calling thread, yet the grid changes only once the main thread
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        search.setQuery("soup", true);
        // Right after the query, the grid still holds the single tomato match.
        assertEquals(1, favorites.getAdapter().getItemCount());
        // Both recipes match "soup", so two rows follow.
        Host.shows(main, R.id.favGridView, 2);
        search.setQuery("", false);
        // Closing the search ends it, and all favorites come back.
        search.setIconified(true);
        Host.shows(main, R.id.favGridView, 2);

        Host.tapRow(favorites, 0);
        // The rows are in recipe order, so row 0 opens Chicken Noodle Soup.
        assertEquals("Chicken Noodle Soup", text(Host.startNext(main).getWindow().getDecorView(), R.id.txtRecipeName));

        Host.tap(main, R.id.btnEdit);
        // Edit mode turns the edit button into done, hides the search and shows a delete button on
        // each row.
        assertEquals(R.drawable.btn_done, Host.shownImage(main.getWindow().getDecorView(), R.id.btnEdit));
        assertEquals(View.GONE, search.getVisibility());
        View first = row(favorites, 0);
        assertEquals(View.VISIBLE, visibility(first, R.id.btnDelete));
        first.findViewById(R.id.btnDelete).performClick();
        Host.shows(main, R.id.favGridView, 1);
        row(favorites, 0).findViewById(R.id.btnDelete).performClick();
        Host.shows(main, R.id.favGridView, 0);
        // With no favorites left, the empty layout shows, the edit button hides and the database
        // holds no liked recipe.
        assertEquals(View.VISIBLE, Host.view(main, R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, Host.view(main, R.id.btnEdit).getVisibility());
        assertTrue(SqliteManager.getInstance().getmTbRecipe().getAllFavoriteRecipe().isEmpty());
    }

    @Test
    public void recipesLikedWhileFavoritesIsAwayJoinItInRecipeOrder() throws Exception {
        MainActivity main = Host.main();
        // Favorites is shown empty first, so it is detached with its empty list when the
        // categories come back.
        Host.tap(main, R.id.btnFavorites);
        Host.waitFor(() -> main.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);

        Host.tap(main, R.id.btnCategories);
        Host.openCategory(main, 0, 2);
        // Likes position 1 before position 0, the reverse of recipe order.
        Host.tapInRecipes(main, R.id.btnLove, 1, 0);
        Host.tap(main, R.id.btnFavorites);
        RecyclerView favorites = Host.shows(main, R.id.favGridView, 2);
        // The grid follows recipe order, not the order of the likes.
        assertEquals(asList("Chicken Noodle Soup", "Tomato Soup"),
                asList(text(row(favorites, 0), R.id.recipeName), text(row(favorites, 1), R.id.recipeName)));
        assertEquals(View.GONE, Host.view(main, R.id.emptyLayout).getVisibility());
    }
}
