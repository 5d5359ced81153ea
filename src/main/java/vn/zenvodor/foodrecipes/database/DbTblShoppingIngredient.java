/*
 * Stores shopping-list ingredient rows in one SQLite table through the SQLiteOpenHelper given to
 * the constructor. createTable and dropTable work on a database handle passed in as a parameter,
 * while the insert, delete, query and update methods each fetch their own handle from the helper.
 * Inserting a batch also posts an EventData of type 1002 carrying that same list on the default
 * EventBus, which HomeFragment uses to mark the recipe as added. Rows are read back sorted by
 * SHOPPING_ORDER, and a row's checked flag is found again by matching recipe id and shopping order
 * together.
 */
package vn.zenvodor.foodrecipes.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import vn.zenvodor.foodrecipes.data.ShoppingIngredient;
import vn.zenvodor.foodrecipes.eventbus.EventData;

public class DbTblShoppingIngredient {
    public static final String TABLE_NAME = "TBL_SHOPPING_LIST";

    public static final String COLUMN_CHECKED = "CHECKED";
    public static final String COLUMN_RECIPE_ID = "RECIPE_ID";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_RECIPE_NAME = "RECIPE_NAME";
    public static final String COLUMN_SHOPPING_ORDER = "SHOPPING_ORDER";

    SQLiteOpenHelper sqliteHelper;
    EventBus eventBus = EventBus.getDefault();

    public DbTblShoppingIngredient(SQLiteOpenHelper _sqliteHelper) {
        sqliteHelper = _sqliteHelper;
    }

    public void createTable(SQLiteDatabase db) {
        StringBuilder sqlCreateTable = new StringBuilder();
        sqlCreateTable.append("create table " + TABLE_NAME + " ( ");
        sqlCreateTable.append(COLUMN_CHECKED + " integer, ");
        sqlCreateTable.append(COLUMN_RECIPE_ID + " integer, ");
        sqlCreateTable.append(COLUMN_NAME + " text, ");
        sqlCreateTable.append(COLUMN_RECIPE_NAME + " text, ");
        // SHOPPING_ORDER is declared numeric and read back with getDouble; it is both the sort key
        // of getAllShoppingIngredient and half of the row match in updateIngredienChecked.
        sqlCreateTable.append(COLUMN_SHOPPING_ORDER + " numeric");
        sqlCreateTable.append(" );");

        db.execSQL(sqlCreateTable.toString());
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Each ShoppingIngredient becomes one row through its toContentValue. An empty list inserts
     * nothing but still posts the event.
     */
    public void insertShoppingIngredients(ArrayList<ShoppingIngredient> arrayList) {

        for (ShoppingIngredient sp : arrayList) {
            sqliteHelper.getWritableDatabase().insert(TABLE_NAME, null, sp.toContentValue());
        }

        // The database is closed after the whole batch is written and before subscribers are told
        // about it.
        sqliteHelper.getWritableDatabase().close();
        // 1002: ingredients added to the shopping list
        EventData eventData = new EventData(1002);
        eventData.setData(arrayList);
        eventBus.post(eventData);
    }

    /**
     * Removes every row whose RECIPE_ID equals recipeID, so all ingredients of that recipe leave
     * the list at once; the no-argument overload below removes every row.
     */
    public void deleteAll(int recipeID) {
        sqliteHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_RECIPE_ID + "=" + recipeID, null);
    }

    public void deleteAll() {
        sqliteHelper.getWritableDatabase().delete(TABLE_NAME, null, null);
    }

    /**
     * Returns an empty list when the table has no rows; otherwise each row becomes one
     * ShoppingIngredient, in ascending SHOPPING_ORDER.
     */
    public ArrayList<ShoppingIngredient> getAllShoppingIngredient() {
        ArrayList<ShoppingIngredient> listResult = new ArrayList<>();
        Cursor c = sqliteHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, COLUMN_SHOPPING_ORDER + " ASC", null);
        if (c != null) {

            if (c.moveToFirst()) {
                do {
                    ShoppingIngredient model = new ShoppingIngredient();

                    model.recipeId = (c.getInt(c.getColumnIndex(COLUMN_RECIPE_ID)));
                    model.name = (c.getString(c.getColumnIndex(COLUMN_NAME)));
                    model.recipeName = (c.getString(c.getColumnIndex(COLUMN_RECIPE_NAME)));
                    model.checked = (c.getInt(c.getColumnIndex(COLUMN_CHECKED)));
                    model.recipeId = (c.getInt(c.getColumnIndex(COLUMN_RECIPE_ID)));
                    model.shoppingOrder = (c.getDouble(c.getColumnIndex(COLUMN_SHOPPING_ORDER)));
                    listResult.add(model);

                } while (c.moveToNext());
            }
            c.close();
        }
        return listResult;

    }


    /**
     * Writes only CHECKED, on every row matching both the recipe id and the shopping order. For
     * example, recipeId 5 and shoppingOrder 2.0 give the clause RECIPE_ID=5 AND
     * SHOPPING_ORDER=2.0; if no row matches, nothing changes.
     */
    public void updateIngredienChecked(ShoppingIngredient model) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_CHECKED, model.checked);
        sqliteHelper.getWritableDatabase().update(TABLE_NAME, cv, COLUMN_RECIPE_ID + "=" + model.recipeId + " AND " + COLUMN_SHOPPING_ORDER + "=" + model.shoppingOrder, null);
    }
}
