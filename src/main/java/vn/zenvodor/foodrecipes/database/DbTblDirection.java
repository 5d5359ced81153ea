/*
 * Stores recipe directions keyed by recipe id and step position. Rows are bulk-inserted from
 * Direction objects and read back per recipe in step order; DbTbRecipe reads them through
 * SqliteManager to fill Recipe.directions.
 */
package vn.zenvodor.foodrecipes.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.data.Direction;

public class DbTblDirection {

    public static final String TABLE_NAME = "TBL_DIRECTION";

    public static final String COLUMN_RECIPEID = "RECIPEID";
    public static final String COLUMN_ORDER = "MYORDER";
    public static final String COLUMN_DES = "DES";

    SQLiteOpenHelper sqliteHelper;

    public DbTblDirection(SQLiteOpenHelper sqliteHelper) {
        this.sqliteHelper = sqliteHelper;
    }

    /**
     * No key or unique constraint, so repeated inserts duplicate steps.
     */
    public void createTable(SQLiteDatabase db) {
        StringBuilder sqlCreateTable = new StringBuilder();
        sqlCreateTable.append("create table ").append(TABLE_NAME).append(" ( ");
        sqlCreateTable.append(COLUMN_RECIPEID).append(" integer, ");
        sqlCreateTable.append(COLUMN_ORDER).append(" integer, ");
        sqlCreateTable.append(COLUMN_DES).append(" text");
        sqlCreateTable.append(" );");

        db.execSQL(sqlCreateTable.toString());
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * Inserts each step as a separate statement without a transaction and closes the database at
     * the end; later calls reopen it through the helper.
     */
    public void insertDirectionArray(ArrayList<Direction> arrayList) {
        for (Direction direction : arrayList) {
            sqliteHelper.getWritableDatabase().insert(TABLE_NAME, null, direction.toContentValue());
        }
        sqliteHelper.getWritableDatabase().close();
    }

    public ArrayList<Direction> getAllDirectionByRecipeId(int recipeId) {
        ArrayList<Direction> listResult = new ArrayList<Direction>();
        // Selects the rows for one recipe id, sorted by MYORDER ascending so steps come back in
        // step order; steps that share an order value come back in an order SQLite chooses. An
        // unknown id gives an empty list.
        Cursor c = sqliteHelper.getReadableDatabase().query(TABLE_NAME, null, COLUMN_RECIPEID + " = " + recipeId, null, null, null, COLUMN_ORDER + " ASC", null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    Direction model = new Direction();
                    model.recipeId = c.getInt(c.getColumnIndex(COLUMN_RECIPEID));
                    model.order = c.getInt(c.getColumnIndex(COLUMN_ORDER));
                    model.des = c.getString(c.getColumnIndex(COLUMN_DES));
                    listResult.add(model);
                } while (c.moveToNext());
            }
            c.close();
        }
        return listResult;
    }
}
