/*
 * Exercises the shopping-list section: Soups recipes are added from the recipe list, then the
 * tests check row order, ticking an ingredient, the actions of a recipe's sticky header, the share
 * email, and how the list and toolbar follow changes made from DetailActivity. Each seeded soup
 * brings three ingredient rows, so expected sizes are three times the number of recipes added.
 * Effects on storage are read back through the SqliteManager tables next to what the RecyclerView
 * shows.
 */
package vn.zenvodor.foodrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.zenvodor.foodrecipes.Host.row;
import static vn.zenvodor.foodrecipes.Host.text;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vn.zenvodor.foodrecipes.activity.DetailActivity;
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.database.SqliteManager;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {
    @Before
    public void setUp() throws Exception {
        Host.freshInstall();
    }

    /**
     * Adds the soups in the order given, then opens the shopping list.
     */
    private static RecyclerView shopping(MainActivity main, int... positions) throws Exception {
        Host.openCategory(main, 0, 2);
        Host.tapInRecipes(main, R.id.btnAdd, positions);
        Host.tap(main, R.id.btnShopping);
        // Waits for three ingredient rows per recipe added.
        return Host.shows(main, R.id.shoppingListView, 3 * positions.length);
    }

    /**
     * Taps the sticky header at the top of the list, a second after the last tap, and picks an action
     * of its dialog.
     */
    private static void headerAction(RecyclerView list, int action) throws InterruptedException {
        // Asks for the first row so the list has bound and laid out its rows before the draw
        // below.
        row(list, 0);
        SystemClock.sleep(1000);
        // A draw pass into an off-screen bitmap is run before the touch, so the header has been
        // drawn at the top when the touch lands.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // A down then an up 10 ms later at x 10, y 5, inside the top strip of the list, is the tap
        // on the header.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, 5, 0));
        // The action index picks a dialog item: in the test below, 0 opens the recipe, 1 removes
        // that recipe's rows, and 2, with one recipe left, leaves the list empty.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        Host.idle();
    }

    @Test
    public void theListComesInRecipeOrderAndItsRowsAndHeadersAct() throws Exception {
        MainActivity main = Host.main();
        // The soups are added in reverse order, yet Chicken Noodle Soup comes first, so the list
        // follows recipe order; row 3 is the first row of Tomato Soup.
        RecyclerView list = shopping(main, 1, 0);
        assertEquals("1 lb chicken breast", text(row(list, 0), R.id.txtName));
        assertEquals("2 lb ripe tomatoes", text(row(list, 3), R.id.txtName));
        assertEquals(View.VISIBLE, Host.view(main, R.id.btnShare).getVisibility());

        // Ticking a row changes its checkbox image, shows the strike line and stores checked as 1.
        Host.tapRow(list, 0);
        assertEquals(R.drawable.check_box_selected, Host.shownImage(row(list, 0), R.id.checkbox));
        assertEquals(View.VISIBLE, Host.visibility(row(list, 0), R.id.lineView));
        assertEquals(1, SqliteManager.getInstance().getmTbShoppingList().getAllShoppingIngredient().get(0).checked);

        // The header on top belongs to Chicken Noodle Soup, so its removal leaves Tomato Soup's
        // three rows and clears addedToList on recipe 1.
        headerAction(list, 1);
        Host.shows(main, R.id.shoppingListView, 3);
        assertEquals(3, SqliteManager.getInstance().getmTbShoppingList().getAllShoppingIngredient().size());
        assertEquals(0, SqliteManager.getInstance().getmTbRecipe().getRecipeById(1).addedToList);

        headerAction(list, 0);
        DetailActivity detail = (DetailActivity) Host.startNext(main);
        Host.waitFor(() -> "Tomato Soup".equals(Host.text(detail.getWindow().getDecorView(), R.id.txtRecipeName)));

        headerAction(list, 2);
        Host.shows(main, R.id.shoppingListView, 0);
        assertEquals(View.VISIBLE, Host.view(main, R.id.emptyLayout).getVisibility());
        assertEquals(View.GONE, Host.view(main, R.id.btnShare).getVisibility());
        assertTrue(SqliteManager.getInstance().getmTbShoppingList().getAllShoppingIngredient().isEmpty());
        assertEquals(0, SqliteManager.getInstance().getmTbRecipe().getRecipeById(2).addedToList);
    }

    @Test
    public void shareSendsTheListGroupedByRecipeOrSaysThereIsNoEmailApp() throws Exception {
        MainActivity main = Host.main();
        shopping(main, 0, 1);
        Host.tap(main, R.id.btnShare);
        // The started activity is a chooser holding the email intent in EXTRA_INTENT.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Shopping List", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // Whitespace is collapsed so the body check does not depend on line breaks between a
        // recipe and its ingredients.
        String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().replaceAll("\\s+", " ");
        assertTrue(body, body.contains("Chicken Noodle Soup 1 lb chicken breast 6 cups chicken broth 2 cups egg noodles"));
        assertTrue(body, body.contains("Tomato Soup 2 lb ripe tomatoes 1 onion 2 cups vegetable broth"));

        // With checkActivities on, the chooser cannot start, and the no-email toast is expected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Host.tap(main, R.id.btnShare);
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenShoppingListFollowsTheDetailScreen() throws Exception {
        MainActivity main = Host.main();
        Host.tap(main, R.id.btnShopping);
        Host.waitFor(() -> main.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        Host.tap(main, R.id.btnCategories);
        Host.openCategory(main, 0, 2);
        DetailActivity detail = Host.openRecipe(main, 1);
        Host.tap(detail, R.id.btnAdd);
        // An empty id list with flag 0 is expected to leave recipe 2, just added from the detail
        // screen, still marked as added.
        SqliteManager.getInstance().getmTbRecipe().updateRecipesAddToList(new ArrayList<Integer>(), 0);
        assertEquals(1, SqliteManager.getInstance().getmTbRecipe().getRecipeById(2).addedToList);

        Host.tap(main, R.id.btnShopping);
        RecyclerView list = Host.shows(main, R.id.shoppingListView, 3);
        assertEquals("2 lb ripe tomatoes", text(row(list, 0), R.id.txtName));
        // Tapping Add again on the detail screen removes the recipe, and the list shown behind it
        // must empty and show its empty layout.
        Host.tap(detail, R.id.btnAdd);
        Host.shows(main, R.id.shoppingListView, 0);
        assertEquals(View.VISIBLE, Host.view(main, R.id.emptyLayout).getVisibility());
    }

    @Test
    public void aSectionThatIsAwayLeavesTheToolbarOfTheShownOne() throws Exception {
        MainActivity main = Host.main();
        Host.openCategory(main, 0, 2);
        Host.tapInRecipes(main, R.id.btnLove, 1);
        Host.tap(main, R.id.btnShopping);
        Host.waitFor(() -> main.findViewById(R.id.emptyLayout).isShown());
        Host.tap(main, R.id.btnFavorites);
        Host.tapRow(Host.shows(main, R.id.favGridView, 1), 0);
        Host.tap(Host.startNext(main), R.id.btnAdd);
        // The favorites toolbar keeps its edit button, and the shopping list's share button stays
        // hidden after an add made from there.
        assertEquals(View.VISIBLE, Host.view(main, R.id.btnEdit).getVisibility());
        assertEquals(View.GONE, Host.view(main, R.id.btnShare).getVisibility());

        Host.tap(main, R.id.btnShopping);
        headerAction(Host.shows(main, R.id.shoppingListView, 3), 0);
        // Removing the favorite from this detail screen must likewise leave the shopping toolbar's
        // share button shown.
        Host.tap(Host.startNext(main), R.id.btnLove);
        assertEquals(View.VISIBLE, Host.view(main, R.id.btnShare).getVisibility());
    }
}
