/*
 * Robolectric tests of the recipe detail screen, each starting from a fresh install and driven
 * through Host. Most open a recipe from the first category's two-recipe grid. They check what the
 * screen shows and what its heart, add, share and back buttons change, both in the database and on
 * the other screens. One test holds back the recipe load to check the buttons before it finishes.
 */
package vn.zenvodor.foodrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vn.zenvodor.foodrecipes.Host.row;
import static vn.zenvodor.foodrecipes.Host.text;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import vn.zenvodor.foodrecipes.activity.DetailActivity;
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.activity.PurchaseActivity;
import vn.zenvodor.foodrecipes.data.ShoppingIngredient;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.utils.IntentHelper;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Before
    public void setUp() throws Exception {
        // Resetting the singletons, database and event bus before each test keeps likes and
        // shopping items from a prior test out of this one.
        Host.freshInstall();
    }

    private static boolean liked(int recipeId) {
        // Reads the stored flag rather than the screen; 1 means liked.
        return SqliteManager.getInstance().getmTbRecipe().getRecipeById(recipeId).liked == 1;
    }

    @Test
    public void detailShowsTheRecipeWithIngredientsThenDirections() throws Exception {
        MainActivity main = Host.main();
        // Category 0 holds two recipes; position 0 opens Chicken Noodle Soup, stored with id 1.
        Host.openCategory(main, 0, 2);
        DetailActivity detail = Host.openRecipe(main, 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Chicken Noodle Soup", text(screen, R.id.txtRecipeName));
        assertEquals("15 mins", text(screen, R.id.txtPreTime));
        assertEquals("45 mins", text(screen, R.id.txtTotalTime));
        assertEquals("4", text(screen, R.id.txtServing));
        // The header holds a decoded bitmap, not an empty image.
        assertNotNull(((BitmapDrawable) ((ImageView) Host.view(detail, R.id.htab_header)).getDrawable()).getBitmap());

        // Five rows: the ingredients come first, then the directions.
        RecyclerView steps = Host.shows(detail, R.id.detailRecyclerView, 5);
        assertEquals("1 lb chicken breast", text(row(steps, 0), R.id.txtName));
        // Row 3 is the first direction, numbered from 1 after the ingredient rows.
        assertEquals("1. Simmer the chicken in the broth for 20 minutes.", text(row(steps, 3), R.id.txtName));

        Host.tap(detail, R.id.btnBack);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theHeartLikesAndUnlikesAndTheGridFollows() throws Exception {
        MainActivity main = Host.main();
        RecyclerView recipes = Host.openCategory(main, 0, 2);
        DetailActivity detail = Host.openRecipe(main, 0);
        Host.tap(detail, R.id.btnLove);
        assertEquals("Favorite added", ShadowToast.getTextOfLatestToast());
        assertTrue(liked(1));
        assertEquals(R.drawable.btn_love_selected, Host.shownImage(detail.getWindow().getDecorView(), R.id.btnLove));
        // The open recipe grid in the main screen shows the heart on the first row without being
        // reopened.
        Host.waitFor(() -> recipes.findViewHolderForAdapterPosition(0) != null
                && Host.visibility(recipes.findViewHolderForAdapterPosition(0).itemView, R.id.imvLove) == View.VISIBLE);

        Host.tap(detail, R.id.btnLove);
        assertEquals("Favorite removed", ShadowToast.getTextOfLatestToast());
        assertEquals(false, liked(1));
    }

    @Test
    public void withoutProAThirdFavoriteOpensGoPro() throws Exception {
        MainActivity main = Host.main();
        Host.openCategory(main, 0, 2);
        // Recipes 1 and 2 are liked here, reaching two favorites.
        Host.tap(Host.openRecipe(main, 0), R.id.btnLove);
        DetailActivity second = Host.openRecipe(main, 1);
        Host.tap(second, R.id.btnLove);
        Host.tap(main, R.id.btnBack);
        // Category 1 has a single recipe, stored with id 3.
        Host.openCategory(main, 1, 1);
        DetailActivity third = Host.openRecipe(main, 0);

        Host.tap(third, R.id.btnLove);
        // Without pro, a third like opens PurchaseActivity instead of storing the like.
        assertTrue(Host.startNext(third) instanceof PurchaseActivity);
        assertEquals(false, liked(3));

        // Unliking the second recipe drops the count to one, so the limit allows the third like.
        Host.tap(second, R.id.btnLove);
        Host.tap(third, R.id.btnLove);
        assertTrue(liked(3));
    }

    @Test
    public void theAddButtonPutsTheIngredientsOnTheShoppingListAndTakesThemOff() throws Exception {
        MainActivity main = Host.main();
        Host.openCategory(main, 0, 2);
        DetailActivity detail = Host.openRecipe(main, 1);
        // Position 1 is Tomato Soup, id 2, whose three ingredients go onto the list carrying the
        // recipe name.
        Host.tap(detail, R.id.btnAdd);
        assertEquals("Added to card", ShadowToast.getTextOfLatestToast());
        ArrayList<ShoppingIngredient> list = SqliteManager.getInstance().getmTbShoppingList().getAllShoppingIngredient();
        assertEquals(3, list.size());
        assertEquals("2 lb ripe tomatoes", list.get(0).name);
        assertEquals("Tomato Soup", list.get(0).recipeName);
        // The recipe's addedToList flag tracks whether its ingredients are on the list.
        assertEquals(1, SqliteManager.getInstance().getmTbRecipe().getRecipeById(2).addedToList);
        assertEquals(R.drawable.shopping_check, Host.shownImage(detail.getWindow().getDecorView(), R.id.btnAdd));

        Host.tap(detail, R.id.btnAdd);
        assertEquals("Removed from card", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SqliteManager.getInstance().getmTbShoppingList().getAllShoppingIngredient().size());
        assertEquals(0, SqliteManager.getInstance().getmTbRecipe().getRecipeById(2).addedToList);
    }

    @Test
    public void theRecipeGridKeepsTheShoppingStateSetOnTheDetailScreen() throws Exception {
        MainActivity main = Host.main();
        Host.openCategory(main, 0, 2);
        Host.tap(Host.openRecipe(main, 0), R.id.btnAdd);
        // Opening the same row again reads the stored state, so the add button shows checked.
        DetailActivity again = Host.openRecipe(main, 0);
        assertEquals(R.drawable.shopping_check, Host.shownImage(again.getWindow().getDecorView(), R.id.btnAdd));

        Host.tap(again, R.id.btnAdd);
        DetailActivity third = Host.openRecipe(main, 0);
        // After removal, a new detail screen shows the unchecked image.
        assertEquals(R.drawable.shopping_uncheck, Host.shownImage(third.getWindow().getDecorView(), R.id.btnAdd));
    }

    @Test
    public void shareSendsTheRecipeByEmailOrSaysThereIsNoEmailApp() throws Exception {
        MainActivity main = Host.main();
        Host.openCategory(main, 0, 2);
        DetailActivity detail = Host.openRecipe(main, 0);
        Host.tap(detail, R.id.btnShare);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("Try this recipe i found...", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The email body lists the ingredients before the directions.
        assertTrue(body.indexOf("1 lb chicken breast") < body.indexOf("1. Simmer the chicken"));

        // With activity checking on, starting an intent that no installed activity handles fails,
        // so the app shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Host.tap(detail, R.id.btnShare);
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theButtonsOfARecipeStillLoadingByItsIdDoNothing() throws Exception {
        Host.main();
        List<Runnable> loads = new ArrayList<>();
        // Background tasks are collected instead of run, so the screen opened only by id has no
        // recipe yet.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        IntentHelper.addObjectForKey(2, "recipeId");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        Host.tap(detail, R.id.btnAdd);
        Host.tap(detail, R.id.btnShare);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Neither tap starts a share or adds ingredients while the recipe is missing.
        assertEquals(0, SqliteManager.getInstance().getmTbShoppingList().getAllShoppingIngredient().size());

        // Running the held tasks loads recipe 2 and fills the screen.
        loads.forEach(Runnable::run);
        Host.waitFor(() -> "Tomato Soup".equals(text(detail.getWindow().getDecorView(), R.id.txtRecipeName)));
    }
}
