/*
 * Stores favourite wallpapers in a single SQLite table through SQLiteOpenHelper, which creates the
 * table on first open and recreates it when the schema version rises. saveWallpaper inserts one
 * row from a FavouriteWallpaper, and getWallpapers rebuilds every row into a list. isSaved checks
 * whether an image id is present, and deleteWallpaper removes rows by image id. All of this work
 * runs synchronously on the caller's thread.
 */
package calreria.shwallpapers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FavouritesDatabase extends SQLiteOpenHelper {

    public FavouritesDatabase(Context context) {
        // Raising the version above 5 makes onUpgrade run on existing installs, which deletes
        // every stored favourite.
        super(context, "Hot Girls allpapers", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getWallpapers reads columns by position after SELECT *, so this column order must match
        // the indexes 0 to 5 it uses.
        String CREATE_WALLPAPERS_TABLE = "CREATE TABLE wallpapers"
                + "(id INTEGER PRIMARY KEY,"
                + "sub_category TEXT,"
                + "user_name TEXT,"
                + "url_image TEXT,"
                + "url_thumb TEXT,"
                + "image_id TEXT" + " )";

        db.execSQL(CREATE_WALLPAPERS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS wallpapers");
        onCreate(db);
    }

    /**
     * Storing favorite wallpapers
     */
    public void saveWallpaper(FavouriteWallpaper wallpaper){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("sub_category", wallpaper.getSubCategory());
        values.put("user_name", wallpaper.getUserName());
        values.put("url_image", wallpaper.getUrlImage());
        values.put("url_thumb", wallpaper.getUrlThumb());
        values.put("image_id", wallpaper.getImageId());

        // image_id has no unique constraint. Saving the same wallpaper twice therefore stores two
        // rows, and a later deleteWallpaper removes both.
        db.insert("wallpapers", null, values);
        db.close();
    }

    /**
     * Get favorite wallpapers
     */
    public List<FavouriteWallpaper> getWallpapers(){
        List<FavouriteWallpaper> wallpapers = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM wallpapers", null);

        // When the table is empty the loop is skipped and an empty list is returned, never null.
        if (cursor.moveToFirst()){
            do {
                FavouriteWallpaper wallpaper = new FavouriteWallpaper();
                // id is an INTEGER PRIMARY KEY and so is never null, which keeps this parse from
                // failing.
                wallpaper.setId(Integer.parseInt(cursor.getString(0)));
                wallpaper.setSubCategory(cursor.getString(1));
                wallpaper.setUserName(cursor.getString(2));
                wallpaper.setUrlImage(cursor.getString(3));
                wallpaper.setUrlThumb(cursor.getString(4));
                wallpaper.setImageId(cursor.getString(5));

                wallpapers.add(wallpaper);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return wallpapers;
    }

    /**
     * Check if wallpaper saved on local database by the image_id
     */
    public boolean isSaved(String imageId){
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT 1 FROM wallpapers WHERE image_id=?", new String[] { imageId });
        // One matching row is enough; duplicates still give true.
        boolean isSaved = cursor.getCount() > 0;
        cursor.close();
        return isSaved;
    }

    /**
     * Delete favorite wallpapers
     */
    public void deleteWallpaper(FavouriteWallpaper wallpaper){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("wallpapers", "image_id = ?", new String[] { wallpaper.getImageId() });
        db.close();
    }

}
