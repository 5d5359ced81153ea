/*
 * Stores each recipe's ingredients with their position and an integer addedToList flag.
 * Ingredients are bulk-inserted from Ingredient objects and read back per recipe, ordered by
 * position; DbTbRecipe pulls them through SqliteManager to fill Recipe.ingredients.
 */
package vn.zenvodor.foodrecipes.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.data.Ingredient;

public class DbTblIngredient {

    public static final String TABLE_NAME = "TBL_INGREDIENT";

    public static final String COLUMN_RECIPEID = "RECIPEID";
    public static final String COLUMN_ORDER = "MYORDER";
    public static final String COLUMN_NAME= "NAME";
    public static final String COLUMN_ADDEDTOLIST= "ADDEDTOLIST";


    SQLiteOpenHelper sqliteHelper;

    public DbTblIngredient(SQLiteOpenHelper sqliteHelper) {
        this.sqliteHelper = sqliteHelper;
    }

    /**
     * ADDEDTOLIST is a plain integer column that nothing here restricts to 0 or 1, and there is no
     * key, so repeated inserts duplicate ingredients.
     */
    public void createTable(SQLiteDatabase db) {
        StringBuilder sqlCreateTable = new StringBuilder();
        sqlCreateTable.append("create table ").append(TABLE_NAME).append(" ( ");
        sqlCreateTable.append(COLUMN_RECIPEID).append(" integer, ");
        sqlCreateTable.append(COLUMN_ORDER).append(" integer, ");
        sqlCreateTable.append(COLUMN_ADDEDTOLIST).append(" integer, ");
        sqlCreateTable.append(COLUMN_NAME).append(" text");
        sqlCreateTable.append(" );");
        db.execSQL(sqlCreateTable.toString());
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Writes one row per ingredient with no transaction, so a failed insert midway leaves the
     * earlier rows in place; the database is closed afterwards.
     */
    public void insertIngredientArray(ArrayList<Ingredient> arrayList) {
        for (Ingredient ingredient : arrayList) {
            sqliteHelper.getWritableDatabase().insert(TABLE_NAME, null, ingredient.toContentValue());
        }
        sqliteHelper.getWritableDatabase().close();
    }

    public ArrayList<Ingredient> getAllIngredientByRecipeId(int recipeId){
        ArrayList<Ingredient> listResult = new ArrayList<Ingredient>();
        // The recipe id is concatenated into the clause and rows are sorted by MYORDER ascending;
        // an unknown id yields an empty list, never null.
        Cursor c = sqliteHelper.getReadableDatabase().query(TABLE_NAME, null, COLUMN_RECIPEID + " = " + recipeId, null, null, null, COLUMN_ORDER + " ASC", null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    Ingredient model = new Ingredient();
                    model.recipeId = c.getInt(c.getColumnIndex(COLUMN_RECIPEID));
                    model.order = c.getInt(c.getColumnIndex(COLUMN_ORDER));
                    model.name = c.getString(c.getColumnIndex(COLUMN_NAME));
                    model.addedToList= c.getInt(c.getColumnIndex(COLUMN_ADDEDTOLIST));
                    listResult.add(model);
                } while (c.moveToNext());
            }
            c.close();
        }
        return listResult;
    }

}
