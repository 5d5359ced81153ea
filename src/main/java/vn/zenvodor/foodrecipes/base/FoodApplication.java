/*
 * Holds the running Application in a static field set during onCreate, and classifies tablets by
 * screen width.
 */
package vn.zenvodor.foodrecipes.base;

import android.app.Application;

public class FoodApplication extends Application {
    private static FoodApplication _application;

    @Override
    public void onCreate() {
        super.onCreate();
        _application = this;
    }

    /**
     * Returns null until the framework has run onCreate.
     */
    public static FoodApplication getAppContext() {
        return _application;
    }


    public boolean isTablet() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

}
