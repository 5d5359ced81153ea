/*
 * One step of a recipe, holding the owning recipe id, its position and its text, with
 * toContentValue turning it into a DbTblDirection row.
 */
package vn.zenvodor.foodrecipes.data;

import android.content.ContentValues;

import vn.zenvodor.foodrecipes.database.DbTblDirection;

public class Direction extends BaseData {
    public int recipeId;
    public int order;
    public String des;

    public ContentValues toContentValue() {
        ContentValues cv = new ContentValues();
        cv.put(DbTblDirection.COLUMN_RECIPEID, recipeId);
        cv.put(DbTblDirection.COLUMN_ORDER, order);
        cv.put(DbTblDirection.COLUMN_DES, des);
        return cv;
    }
}
