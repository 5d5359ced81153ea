/*
 * Checks the purchase screen and ad banners while billing is unavailable. The first test reaches
 * PurchaseActivity from a locked row and sees both billing buttons answer with the
 * unavailable-service dialog. It then calls onProductPurchased directly: another product id leaves
 * Configs not pro, while R.string.purchase_id finishes the screen, stores the pro flag, unlocks
 * rows in both lists and hides the detail banner. The second test opens every screen holding a
 * banner and checks that each ends GONE, as every ad load here reports no fill.
 */
package vn.zenvodor.foodrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.zenvodor.foodrecipes.Host.row;
import static vn.zenvodor.foodrecipes.Host.visibility;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import vn.zenvodor.foodrecipes.activity.DetailActivity;
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.activity.PurchaseActivity;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.utils.Configs;
import vn.zenvodor.foodrecipes.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class ProTest {
    @Before
    public void setUp() throws Exception {
        Host.freshInstall();
    }

    /**
     * Reads the message of the most recent dialog; ShadowDialog.getLatestDialog gives null when
     * none was shown, so each billing tap checked with it must open a dialog.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void goProAnswersUnpaidHereAndTheConfiguredProductLiftsTheLimits() throws Exception {
        MainActivity main = Host.main();
        RecyclerView recipes = Host.openCategory(main, 2, 3);
        DetailActivity detail = Host.openRecipe(main, 0);
        Host.tap(detail, R.id.btnLove);
        Host.tapRow(recipes, 2);
        PurchaseActivity purchase = (PurchaseActivity) Host.startNext(main);

        Host.tap(purchase, R.id.btnGoPro);
        assertTrue(dialogMessage().startsWith("In-app billing service is unavailable"));
        Host.tap(purchase, R.id.btnRestore);
        assertTrue(dialogMessage().startsWith("In-app billing service is unavailable"));
        // Purchases are fed in directly, with null details, because no billing service answers
        // here.
        purchase.onProductPurchased("another.product", null);
        assertFalse(Configs.getInstance().isPro);

        purchase.onProductPurchased(purchase.getString(R.string.purchase_id), null);
        assertTrue(purchase.isFinishing());
        assertTrue(PreferencesHelper.getInstance(main).getBoolean(Configs.PREF_KEY_IS_PRO, false));
        // The list updates after the pro change, so the holder at position 2 is looked up again on
        // each poll until its lock turns INVISIBLE.
        Host.waitFor(() -> recipes.findViewHolderForAdapterPosition(2) != null
                && visibility(recipes.findViewHolderForAdapterPosition(2).itemView, R.id.imvLock) == View.INVISIBLE);
        assertEquals(View.GONE, Host.view(detail, R.id.adView).getVisibility());

        // Two more favorites after going pro plus the one made earlier give the three rows in the
        // favorites table.
        Host.tapInRecipes(main, R.id.btnLove, 1, 2);
        assertEquals(3, SqliteManager.getInstance().getmTbRecipe().getAllFavoriteRecipe().size());

        Host.tap(main, R.id.btnBack);
        RecyclerView categories = Host.shows(main, R.id.mainGridView, 3);
        // The locked category's tile loses its lock as well.
        assertEquals(View.INVISIBLE, visibility(row(categories, 2), R.id.imvLock));
    }

    @Test
    public void bannersGetNoAdFromTheStandInAndKeepTheirLayoutsVisibility() throws Exception {
        MainActivity main = Host.main();
        Host.openCategory(main, 0, 2);
        Activity detail = Host.openRecipe(main, 0);
        Host.tap(main, R.id.btnBack);
        Host.tap(main, R.id.btnMoreRecipes);
        Activity more = Host.startNext(main);
        Host.openCategory(main, 2, 3);
        Host.tapRow(Host.view(main, R.id.homeGridView), 2);
        Activity purchase = Host.startNext(main);
        for (Activity screen : new Activity[] {detail, more, purchase}) {
            // Each load posts onAdFailedToLoad to the main looper, so the looper must run before
            // the banner's visibility is read.
            Host.idle();
            assertEquals(View.GONE, Host.view(screen, R.id.adView).getVisibility());
        }
    }
}
