/*
 * Plain category record whose toContentValue maps id, name and image onto the column keys of
 * DbTblCategory, ready for a table insert.
 */
package vn.zenvodor.foodrecipes.data;

import android.content.ContentValues;

import vn.zenvodor.foodrecipes.database.DbTblCategory;

public class Category extends BaseData {
    public int id;
    public String image;
    public String name;

    public ContentValues toContentValue() {
        ContentValues cv = new ContentValues();
        cv.put(DbTblCategory.COLUMN_ID, id);
        cv.put(DbTblCategory.COLUMN_NAME, name);
        cv.put(DbTblCategory.COLUMN_IMAGE, image);
        return cv;
    }
}
