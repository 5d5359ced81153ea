/*
 * Creates, fills, reads and updates the recipe table through a shared SQLiteOpenHelper. Readers
 * build a Recipe per row, then fetch that recipe's ingredients and directions through the
 * SqliteManager singleton, so each loaded recipe costs two extra queries. Update methods write one
 * flag column and then post an EventData on the default EventBus so other components can react;
 * favorite changes are also reported to Configs. createTable and dropTable work on a
 * SQLiteDatabase supplied by the caller, while the other methods open the database themselves.
 */
package vn.zenvodor.foodrecipes.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import vn.zenvodor.foodrecipes.data.Recipe;
import vn.zenvodor.foodrecipes.eventbus.EventData;
import vn.zenvodor.foodrecipes.utils.Configs;

public class DbTbRecipe {
    public static final String TABLE_NAME = "TBL_RECIPE";

    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_CATEGORY_ID = "CATEGORY_ID";
    public static final String COLUMN_ORDER = "MYORDER";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_IMAGE = "IMAGE";
    public static final String COLUMN_NOTES = "NOTES";
    public static final String COLUMN_PRETIME = "PRETIME";
    public static final String COLUMN_TOTALTIME = "TOTALTIME";
    public static final String COLUMN_SERVING = "SERVING";
    public static final String COLUMN_ADDEDTOlIST = "ADDEDTOLIST";
    public static final String COLUMN_LIKED= "LIKED";

    /**
     * Default EventBus; listeners must register on this same default instance to receive the
     * events posted by the update methods.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Every read and write below opens its database through this helper.
     */
    SQLiteOpenHelper sqliteHelper;

    public DbTbRecipe(SQLiteOpenHelper sqliteHelper) {
        this.sqliteHelper = sqliteHelper;
    }

    /**
     * The table has no primary key or unique constraint, so inserting the same recipe twice stores
     * two rows.
     */
    public void createTable(SQLiteDatabase db) {
        StringBuilder sqlCreateTable = new StringBuilder();
        sqlCreateTable.append("create table ").append(TABLE_NAME).append(" ( ");
        sqlCreateTable.append(COLUMN_CATEGORY_ID).append(" integer, ");
        sqlCreateTable.append(COLUMN_ID).append(" integer, ");
        sqlCreateTable.append(COLUMN_ORDER).append(" integer, ");
        sqlCreateTable.append(COLUMN_NAME).append(" text, ");
        sqlCreateTable.append(COLUMN_IMAGE).append(" text, ");
        sqlCreateTable.append(COLUMN_NOTES).append(" text, ");
        sqlCreateTable.append(COLUMN_PRETIME).append(" text, ");
        sqlCreateTable.append(COLUMN_SERVING).append(" text, ");
        sqlCreateTable.append(COLUMN_TOTALTIME).append(" text, ");
        sqlCreateTable.append(COLUMN_LIKED).append(" integer, ");
        sqlCreateTable.append(COLUMN_ADDEDTOlIST).append(" integer");
        sqlCreateTable.append(" );");

        db.execSQL(sqlCreateTable.toString());
    }

    /**
     * Inserts each recipe as its own statement with no enclosing transaction, then closes the
     * database; later calls on the helper reopen it. Only recipe rows are written, not the
     * ingredient or direction lists.
     */
    public void insertRecipeArray(ArrayList<Recipe> arrayList) {
        for (Recipe re : arrayList) {
            sqliteHelper.getWritableDatabase().insert(TABLE_NAME, null, re.toContentValue());
        }
        sqliteHelper.getWritableDatabase().close();
    }

    //get all recipe by idcategory
    public ArrayList<Recipe> getAllRecipeByCategoryId(int catId) {
        ArrayList<Recipe> listResult = new ArrayList<Recipe>();
        // The int id is concatenated straight into the where clause and rows come back sorted by
        // MYORDER ascending; a category with no recipes yields an empty list, not null.
        Cursor c = sqliteHelper.getReadableDatabase().query(TABLE_NAME, null, COLUMN_CATEGORY_ID + " = " + catId, null, null, null, COLUMN_ORDER + " ASC", null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    Recipe model = new Recipe();
                    // Columns are found by name for every row, so the column order chosen in
                    // createTable does not matter to these reads.
                    model.id = c.getInt(c.getColumnIndex(COLUMN_ID));
                    model.categoryId = c.getInt(c.getColumnIndex(COLUMN_CATEGORY_ID));
                    model.order = c.getInt(c.getColumnIndex(COLUMN_ORDER));
                    model.name = c.getString(c.getColumnIndex(COLUMN_NAME));
                    model.image = c.getString(c.getColumnIndex(COLUMN_IMAGE));
                    model.notes = c.getString(c.getColumnIndex(COLUMN_NOTES));
                    model.preTime = c.getString(c.getColumnIndex(COLUMN_PRETIME));
                    model.totalTime = c.getString(c.getColumnIndex(COLUMN_TOTALTIME));
                    model.serving = c.getString(c.getColumnIndex(COLUMN_SERVING));
                    model.liked = c.getInt(c.getColumnIndex(COLUMN_LIKED));
                    model.addedToList= c.getInt(c.getColumnIndex(COLUMN_ADDEDTOlIST));
                    // Two more queries per recipe through SqliteManager: a category of 20 recipes
                    // costs 41 queries in all.
                    model.ingredients.addAll(SqliteManager.getInstance().getmTbIgredient().getAllIngredientByRecipeId(model.id));
                    model.directions.addAll(SqliteManager.getInstance().getmTbDirection().getAllDirectionByRecipeId(model.id));
                    listResult.add(model);
                } while (c.moveToNext());
            }
            c.close();
        }
        return listResult;
    }

    public Recipe getRecipeById(int recipeID){
        // Returns the first row whose ID matches, or null when none does; any further rows with
        // the same ID are ignored.
        Cursor c = sqliteHelper.getReadableDatabase().query(TABLE_NAME, null, COLUMN_ID + " = " + recipeID, null, null, null,null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                Recipe recipe = new Recipe();
                recipe.id = c.getInt(c.getColumnIndex(COLUMN_ID));
                recipe.categoryId = c.getInt(c.getColumnIndex(COLUMN_CATEGORY_ID));
                recipe.order = c.getInt(c.getColumnIndex(COLUMN_ORDER));
                recipe.name = c.getString(c.getColumnIndex(COLUMN_NAME));
                recipe.image = c.getString(c.getColumnIndex(COLUMN_IMAGE));
                recipe.notes = c.getString(c.getColumnIndex(COLUMN_NOTES));
                recipe.preTime = c.getString(c.getColumnIndex(COLUMN_PRETIME));
                recipe.totalTime = c.getString(c.getColumnIndex(COLUMN_TOTALTIME));
                recipe.serving = c.getString(c.getColumnIndex(COLUMN_SERVING));
                recipe.liked= c.getInt(c.getColumnIndex(COLUMN_LIKED));
                recipe.addedToList= c.getInt(c.getColumnIndex(COLUMN_ADDEDTOlIST));
                // The cursor is closed here, before the child queries, because the return below
                // skips the close after the if block.
                c.close();

                recipe.ingredients.addAll(SqliteManager.getInstance().getmTbIgredient().getAllIngredientByRecipeId(recipe.id));
                recipe.directions.addAll(SqliteManager.getInstance().getmTbDirection().getAllDirectionByRecipeId(recipe.id));
                return recipe;
            }
            // Reached only when the query found no matching row.
            c.close();
        }
        return null;
    }

    /**getall recipe favorited**/
    public ArrayList<Recipe> getAllFavoriteRecipe() {
        ArrayList<Recipe> listResult = new ArrayList<Recipe>();
        // Only rows whose LIKED column equals exactly 1 are returned, so any other value counts as
        // not liked.
        Cursor c = sqliteHelper.getReadableDatabase().query(TABLE_NAME, null, COLUMN_LIKED + " = 1", null, null, null, COLUMN_ORDER + " ASC", null);

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    Recipe model = new Recipe();
                    model.id = c.getInt(c.getColumnIndex(COLUMN_ID));
                    model.categoryId = c.getInt(c.getColumnIndex(COLUMN_CATEGORY_ID));
                    model.order = c.getInt(c.getColumnIndex(COLUMN_ORDER));
                    model.name = c.getString(c.getColumnIndex(COLUMN_NAME));
                    model.image = c.getString(c.getColumnIndex(COLUMN_IMAGE));
                    model.notes = c.getString(c.getColumnIndex(COLUMN_NOTES));
                    model.preTime = c.getString(c.getColumnIndex(COLUMN_PRETIME));
                    model.totalTime = c.getString(c.getColumnIndex(COLUMN_TOTALTIME));
                    model.serving = c.getString(c.getColumnIndex(COLUMN_SERVING));
                    model.liked= c.getInt(c.getColumnIndex(COLUMN_LIKED));
                    model.addedToList= c.getInt(c.getColumnIndex(COLUMN_ADDEDTOlIST));
                    model.ingredients.addAll(SqliteManager.getInstance().getmTbIgredient().getAllIngredientByRecipeId(model.id));
                    model.directions.addAll(SqliteManager.getInstance().getmTbDirection().getAllDirectionByRecipeId(model.id));
                    listResult.add(model);
                } while (c.moveToNext());
            }
            c.close();
        }
        return listResult;
    }

    /**Update a recipe favorite/un favorited*/
    public void updateRecipeLoved(Recipe recipe, int loved)
    {
        // Only the LIKED column of rows with this recipe's ID changes; the passed Recipe object
        // keeps its old liked value, so callers that read it must update it themselves.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_LIKED,loved);
        sqliteHelper.getWritableDatabase().update(TABLE_NAME,cv,COLUMN_ID+"="+recipe.id, null);
        // A value of 1 calls addFavorite on Configs and any other value calls removeFromFavorite,
        // whether or not the stored value actually changed.
        if (loved == 1){
            Configs.getInstance().addFavorite();
        }else {
            Configs.getInstance().removeFromFavorite();
        }
        // Listeners receive code 1000 together with the same Recipe object that was passed in.
        EventData eventData= new EventData(1000);
        eventData.setData(recipe);
        eventBus.post(eventData);
    }

    /**update a recipestate added/removed to list shopping in sqlite*/
    public void updateRecipeAddToList(Recipe recipe,int addToList)
    {
        // Writes the flag for all rows with this ID; an event with code 1001 goes out only when
        // the flag is set to 0, so setting it to 1 posts nothing.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ADDEDTOlIST, addToList);
        sqliteHelper.getWritableDatabase().update(TABLE_NAME,cv,COLUMN_ID+"="+recipe.id, null);
        if (addToList == 0) {
            EventData eventData= new EventData(1001);
            eventData.setData(recipe);
            eventBus.post(eventData);
        }
    }

    public void updateRecipeAddToList(int recipeID,int addToList)
    {
        // Unlike the Recipe overload, this one posts code 1001 for any value, carrying a fresh
        // Recipe that holds only the id and the new flag; its other fields are defaults and its
        // lists are empty.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ADDEDTOlIST, addToList);
        sqliteHelper.getWritableDatabase().update(TABLE_NAME,cv,COLUMN_ID+"="+recipeID, null);

        Recipe recipe= new Recipe();
        recipe.id=recipeID;
        recipe.addedToList=addToList;
        EventData eventData= new EventData(1001);
        eventData.setData(recipe);
        eventBus.post(eventData);
    }

    /**Update a list recipe in sqlite / with style OR : (ID = x OR ID = y OR ID = z...)*/
    public void updateRecipesAddToList(ArrayList<Integer> arrayID, int addToList)
    {
        // For ids [4, 9] the clause becomes "ID=4 OR ID=9". An empty list gives the clause "0",
        // which matches no row.
        StringBuilder stringRecipeID = new StringBuilder();
        // index only decides whether " OR " goes before the next term.
        int index = 0;
        for (Integer mID : arrayID) {
            stringRecipeID.append( (index >0 ? " OR " :"")+ COLUMN_ID+"="+mID);
            index ++;
        }
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ADDEDTOlIST, addToList);
        sqliteHelper.getWritableDatabase().update(TABLE_NAME,cv,arrayID.isEmpty() ? "0" : stringRecipeID.toString(), null);
        // Code 1003 is posted with the id list itself, even when the list is empty and no row was
        // changed.
        EventData eventData= new EventData(1003);
        eventData.setData(arrayID);
        eventBus.post(eventData);
    }

    public void dropTable(SQLiteDatabase db) {
        // Does nothing when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }
}
