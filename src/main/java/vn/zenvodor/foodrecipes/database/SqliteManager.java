/*
 * Owns the app's one SQLite database through a single lazily created instance, and hands out the
 * five table helpers that read and write it. Each helper is built with this manager. onCreate asks
 * each helper to create its table in a fixed order. onUpgrade drops all five tables and builds
 * them again, empty. Callers reach the tables through the getters after getInstance.
 */
package vn.zenvodor.foodrecipes.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

import vn.zenvodor.foodrecipes.base.FoodApplication;

/**
 * The app's one database, opened on the application context, and its five tables.
 */
public class SqliteManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "foodrecipes.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which here
     * discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Created once by getInstance and then shared by every caller.
     */
    private static SqliteManager _instance;

    private DbTblCategory mTbCategory;
    private DbTbRecipe mTbRecipe;
    private DbTblIngredient mTbIgredient;
    private DbTblDirection mTbDirection;
    private DbTblShoppingIngredient mTbShoppingList;

    /**
     * synchronized so that two threads calling at once cannot build two instances.
     */
    public static synchronized SqliteManager getInstance() {
        if (_instance == null) {
            _instance = new SqliteManager();
        }
        return _instance;
    }

    private SqliteManager() {
        // The application context lets the static instance outlive any activity without holding
        // one.
        super(FoodApplication.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
        mTbCategory = new DbTblCategory(this);
        mTbRecipe = new DbTbRecipe(this);
        mTbIgredient = new DbTblIngredient(this);
        mTbDirection = new DbTblDirection(this);
        mTbShoppingList = new DbTblShoppingIngredient(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are created in this order, and onUpgrade drops them in the same order.
        mTbCategory.createTable(db);
        mTbRecipe.createTable(db);
        mTbIgredient.createTable(db);
        mTbDirection.createTable(db);
        mTbShoppingList.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mTbCategory.dropTable(db);
        mTbRecipe.dropTable(db);
        mTbIgredient.dropTable(db);
        mTbDirection.dropTable(db);
        mTbShoppingList.dropTable(db);
        onCreate(db);
    }

    /**
     * Creates the database and its empty tables; the first run then fills them.
     */
    public void createDataBase() throws IOException {
        // Opening for writing creates the file and runs onCreate when no database exists yet; the
        // returned database is not kept.
        getWritableDatabase();
    }

    public DbTblCategory getmTbCategory() {
        return mTbCategory;
    }

    public DbTbRecipe getmTbRecipe() {
        return mTbRecipe;
    }

    public DbTblIngredient getmTbIgredient() {
        return mTbIgredient;
    }

    public DbTblDirection getmTbDirection() {
        return mTbDirection;
    }

    public DbTblShoppingIngredient getmTbShoppingList() {
        return mTbShoppingList;
    }
}
