/*
 * One ingredient line of a recipe, keyed by recipe id and position, whose toContentValue yields a
 * DbTblIngredient row that includes the addedToList integer flag.
 */
package vn.zenvodor.foodrecipes.data;

import android.content.ContentValues;

import vn.zenvodor.foodrecipes.database.DbTblIngredient;

public class Ingredient extends BaseData {
    public int recipeId;
    public int order;
    public String name;
    public int addedToList;

    public ContentValues toContentValue() {
        ContentValues cv = new ContentValues();
        cv.put(DbTblIngredient.COLUMN_RECIPEID, recipeId);
        cv.put(DbTblIngredient.COLUMN_ORDER, order);
        cv.put(DbTblIngredient.COLUMN_NAME, name);
        cv.put(DbTblIngredient.COLUMN_ADDEDTOLIST, addedToList);
        return cv;
    }
}
