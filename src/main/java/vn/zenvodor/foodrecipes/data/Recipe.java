/*
 * Recipe record that carries its own row fields plus its ingredient and direction lists; the lists
 * live in separate tables, so toContentValue covers only the recipe row.
 */
package vn.zenvodor.foodrecipes.data;

import android.content.ContentValues;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.database.DbTbRecipe;

public class Recipe extends BaseData {
    public int id;
    public int categoryId;
    public int order;
    public String name;
    public String image;
    public String notes;
    public String preTime;
    public String totalTime;
    public String serving;
    public int addedToList;
    public int liked;

    public ArrayList<Ingredient> ingredients;
    public ArrayList<Direction> directions;

    /**
     * Starts both lists empty rather than null, so the loaders in DbTbRecipe can call addAll on
     * them directly.
     */
    public Recipe() {
        ingredients = new ArrayList<Ingredient>();
        directions = new ArrayList<Direction>();
    }

    /**
     * Column keys come from DbTbRecipe; liked and addedToList are written as plain integers, and
     * the two lists are not written here.
     */
    public ContentValues toContentValue() {
        ContentValues cv = new ContentValues();
        cv.put(DbTbRecipe.COLUMN_ID, id);
        cv.put(DbTbRecipe.COLUMN_CATEGORY_ID, categoryId);
        cv.put(DbTbRecipe.COLUMN_ORDER, order);
        cv.put(DbTbRecipe.COLUMN_NAME, name);
        cv.put(DbTbRecipe.COLUMN_IMAGE, image);
        cv.put(DbTbRecipe.COLUMN_NOTES, notes);
        cv.put(DbTbRecipe.COLUMN_PRETIME, preTime);
        cv.put(DbTbRecipe.COLUMN_SERVING, serving);
        cv.put(DbTbRecipe.COLUMN_TOTALTIME, totalTime);
        cv.put(DbTbRecipe.COLUMN_ADDEDTOlIST, addedToList);
        cv.put(DbTbRecipe.COLUMN_LIKED, liked);
        return cv;
    }
}
