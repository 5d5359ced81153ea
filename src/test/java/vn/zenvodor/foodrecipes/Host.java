package vn.zenvodor.foodrecipes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import vn.zenvodor.foodrecipes.activity.DetailActivity;
import vn.zenvodor.foodrecipes.activity.MainActivity;
import vn.zenvodor.foodrecipes.database.SqliteManager;
import vn.zenvodor.foodrecipes.utils.Configs;
import vn.zenvodor.foodrecipes.utils.IntentHelper;

/**
 * Android's part, played in Robolectric: starts the manifest's launcher activity and each activity
 * that the app asks for, and runs the main thread while the app's background tasks work.
 */
public final class Host {
    private static final Map<Activity, ActivityController<? extends Activity>> started = new HashMap<>();

    private Host() {
    }

    /**
     * A new install: drops the app's static state that outlives a Robolectric test.
     */
    public static void freshInstall() throws Exception {
        setStatic(Configs.class, "_instance");
        setStatic(SqliteManager.class, "_instance");
        setStatic(EventBus.class, "defaultInstance");
        IntentHelper.getObjectForKey("recipe");
        IntentHelper.getObjectForKey("recipeId");
        started.clear();
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Starts the app from its launcher as Android does, and returns the screen it lands on.
     */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return startNext(start(launcher));
    }

    /**
     * Starts the activity that from asked for last.
     */
    public static Activity startNext(Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /**
     * Closes the screen as Android does when the user leaves it for good.
     */
    public static void destroy(Activity activity) {
        started.remove(activity).pause().stop().destroy();
        idle();
    }

    /**
     * Runs the main thread, 50 ms of its clock at a time, until done holds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            idle();
            Thread.sleep(5);
        }
        fail("the app did not get there");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Starts the app and waits for its categories.
     */
    public static MainActivity main() throws Exception {
        MainActivity main = (MainActivity) launch();
        shows(main, R.id.mainGridView, 3);
        return main;
    }

    public static RecyclerView openCategory(MainActivity main, int position, int recipes) throws Exception {
        tapRow(view(main, R.id.mainGridView), position);
        return shows(main, R.id.homeGridView, recipes);
    }

    public static DetailActivity openRecipe(MainActivity main, int position) throws Exception {
        tapRow(view(main, R.id.homeGridView), position);
        return (DetailActivity) startNext(main);
    }

    /**
     * Opens each recipe at positions of the shown category and taps that button of its screen.
     */
    public static void tapInRecipes(MainActivity main, int buttonId, int... positions) throws Exception {
        for (int position : positions) {
            tap(openRecipe(main, position), buttonId);
        }
    }

    /**
     * Waits until the list of that id is on screen with that many rows.
     */
    public static RecyclerView shows(Activity activity, int id, int rows) throws InterruptedException {
        waitFor(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.isShown() && list.getAdapter().getItemCount() == rows;
        });
        return activity.findViewById(id);
    }

    /**
     * The row at position, once the list has laid it out.
     */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(RecyclerView list, int position) throws InterruptedException {
        row(list, position).performClick();
        idle();
    }

    public static void tap(Activity activity, int id) {
        view(activity, id).performClick();
        idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static int visibility(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    public static int shownImage(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /**
     * The texts that a person sees on the screen, top to bottom.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
