/*
 * Keeps one shared, lazily created instance holding the pro flag and the favorite count, loading
 * both from preferences on first access and writing every change back. Switching to pro also posts
 * an EventData with code 1004 on the default EventBus.
 */
package vn.zenvodor.foodrecipes.utils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.zenvodor.foodrecipes.base.FoodApplication;
import vn.zenvodor.foodrecipes.eventbus.EventData;

public class Configs {
    public static final String PREF_KEY_IS_PRO = "PREF_KEY_IS_PRO";
    public static final String PREF_KEY_NUM_OF_FAVORITE = "PREF_KEY_NUM_OF_FAVORITE";
    public boolean isPro = false;
    public int numberOfFavorite = 0;
    private EventBus eventBus;

    private static Configs _instance;
    /**
     * Arrays.asList gives a fixed-size list, so set works but add or remove throws
     * UnsupportedOperationException.
     */
    public static List<String> lockCategories = Arrays.asList("5", "4", "7", "8", "14", "13", "16");

    /**
     * Preferences are read only when the instance is first built, and later calls return that same
     * object.
     */
    public static Configs getInstance(){
        if (_instance == null){
            _instance = new Configs();
        }
        return _instance;
    }

    private Configs() {
        eventBus = EventBus.getDefault();
        // Missing keys fall back to false and 0.
        isPro = PreferencesHelper.getInstance(FoodApplication.getAppContext()).getBoolean(PREF_KEY_IS_PRO, false);
        numberOfFavorite = PreferencesHelper.getInstance(FoodApplication.getAppContext())
                .getInt(PREF_KEY_NUM_OF_FAVORITE, 0);
    }

    public void changeToPro() {
        isPro = true;
        PreferencesHelper.getInstance(FoodApplication.getAppContext()).putBoolean(PREF_KEY_IS_PRO, isPro);
        // Notify listeners that the pro version is now active
        EventData eventData = new EventData(1004);
        eventBus.post(eventData);
    }

    public void addFavorite(){
        numberOfFavorite ++;
        PreferencesHelper.getInstance(FoodApplication.getAppContext()).putInt(PREF_KEY_NUM_OF_FAVORITE, numberOfFavorite);
    }

    public void removeFromFavorite(){
        numberOfFavorite --;
        PreferencesHelper.getInstance(FoodApplication.getAppContext()).putInt(PREF_KEY_NUM_OF_FAVORITE, numberOfFavorite);
    }

    // Non-pro users may keep at most two favorites
    public boolean canAddToFavorite(){
        // A non-pro user with 2 favorites gets 2 < 2, which is false, so adding is refused, while
        // pro always passes.
        return isPro || numberOfFavorite < 2;
    }
}
