/*
 * Loads a drawable by its resource name as text and decodes it to a bitmap, optionally at reduced
 * size.
 */
package vn.zenvodor.foodrecipes.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import vn.zenvodor.foodrecipes.base.FoodApplication;

public class Utility {
    /**
     * Decodes the drawable of that name, scaled down by sampleSize; null when there is none.
     */
    public static Bitmap getBitmap(String name, int sampleSize) {
        FoodApplication application = FoodApplication.getAppContext();
        Resources resources = application.getResources();
        // getIdentifier returns 0 when no drawable has that name, which is why 0 ends in null.
        int id = resources.getIdentifier(name, "drawable", application.getPackageName());
        if (id == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes at half the width and height, a quarter of the pixels; values
        // below 1 act as 1.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, id, options);
    }
}
