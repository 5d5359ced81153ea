/*
 * Owns the category table: creates and drops it on a supplied SQLiteDatabase, bulk-inserts
 * Category rows, and reads them all back. Inserts and reads open the database through the shared
 * SQLiteOpenHelper, and insertion closes it when finished.
 */
package vn.zenvodor.foodrecipes.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import vn.zenvodor.foodrecipes.data.Category;

public class DbTblCategory {
    public static final String TABLE_NAME = "TBL_CATEGORY";

    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_IMAGE = "IMAGE";

    SQLiteOpenHelper sqliteHelper;

    public DbTblCategory(SQLiteOpenHelper sqliteHelper) {
        this.sqliteHelper = sqliteHelper;
    }

    /**
     * Three columns and no key, so repeated inserts of the same category produce duplicate rows.
     */
    public void createTable(SQLiteDatabase db) {
        StringBuilder sqlCreateTable = new StringBuilder();
        sqlCreateTable.append("create table ").append(TABLE_NAME).append(" ( ");
        sqlCreateTable.append(COLUMN_ID).append(" integer, ");
        sqlCreateTable.append(COLUMN_NAME).append(" text, ");
        sqlCreateTable.append(COLUMN_IMAGE).append(" text");
        sqlCreateTable.append(" );");

        db.execSQL(sqlCreateTable.toString());
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * One insert per category with no transaction; the database is closed afterwards, and an empty
     * list just opens and closes it.
     */
    public void insertCatArray(ArrayList<Category> arrayList) {
        for (Category cat : arrayList) {
            sqliteHelper.getWritableDatabase().insert(TABLE_NAME, null, cat.toContentValue());
        }
        sqliteHelper.getWritableDatabase().close();
    }

    public ArrayList<Category> getAllCategory() {
        ArrayList<Category> listResult = new ArrayList<>();
        // No selection or ordering is given, so every row comes back in whatever order SQLite
        // yields; an empty table gives an empty list.
        Cursor c = sqliteHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    Category model = new Category();
                    model.id = c.getInt(c.getColumnIndex(COLUMN_ID));
                    model.name = c.getString(c.getColumnIndex(COLUMN_NAME));
                    model.image = c.getString(c.getColumnIndex(COLUMN_IMAGE));
                    listResult.add(model);
                } while (c.moveToNext());
            }
            c.close();
        }
        return listResult;
    }


}
