/*
 * Checks the first-run data import through Host.launch. A first launch imports the seed data, sets
 * PREF_KEY_FIRST_INIT_DATA and lands on MainActivity; a second launch must not import again, which
 * the unchanged category count of three shows. When the database cannot be built, the flag stays
 * false so the import runs again on the next launch.
 */
package vn.zenvodor.foodrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Host.freshInstall();
    }

    @Test
    public void firstRunImportsTheDataOnceThenOpensTheMainScreen() throws Exception {
        Activity first = Host.launch();
        assertTrue(first instanceof MainActivity);
        assertTrue(PreferencesHelper.getInstance(first).getBoolean("PREF_KEY_FIRST_INIT_DATA", false));
        assertEquals(3, SqliteManager.getInstance().getmTbCategory().getAllCategory().size());
        assertEquals(3, SqliteManager.getInstance().getmTbRecipe().getAllRecipeByCategoryId(5).size());

        Activity second = Host.launch();
        assertTrue(second instanceof MainActivity);
        assertEquals(3, SqliteManager.getInstance().getmTbCategory().getAllCategory().size());
    }

    @Test
    public void aFirstRunThatCannotBuildTheDatabaseRunsAgainOnTheNextLaunch() throws Exception {
        File database = RuntimeEnvironment.getApplication().getDatabasePath("foodrecipes.db");
        // A directory made at the database path means no database file can be opened there, so the
        // first import fails.
        assertTrue(database.mkdirs());
        Activity first = Host.launch();
        assertFalse(PreferencesHelper.getInstance(first).getBoolean("PREF_KEY_FIRST_INIT_DATA", false));

        // The directory is empty, so deleting it frees the path for the next launch's import.
        assertTrue(database.delete());
        Host.launch();
        assertEquals(3, SqliteManager.getInstance().getmTbCategory().getAllCategory().size());
    }
}
