/*
 * Holds one favourite wallpaper as a mutable data object, with one field per column of the
 * wallpapers table that FavouritesDatabase writes and reads back.
 */
package calreria.shwallpapers.database;

public class FavouriteWallpaper {

    /**
     * Row key. saveWallpaper never writes it, so SQLite assigns it on insert, and it is filled in
     * only when rows are read back.
     */
    private int id;
    private String subCategory;
    private String userName;
    private String urlImage;
    private String urlThumb;
    /**
     * Text key that isSaved and deleteWallpaper match on. Unlike id, it is not unique in the
     * table.
     */
    private String imageId;

    public FavouriteWallpaper() {

    }

    public FavouriteWallpaper(int id, String subCategory, String userName, String urlImage, String urlThumb, String imageId) {
        this.id = id;
        this.subCategory = subCategory;
        this.userName = userName;
        this.urlImage = urlImage;
        this.urlThumb = urlThumb;
        this.imageId = imageId;
    }

    /**
     * Leaves id at 0. This is fine for saving, because the stored id comes from the database and
     * not from this field.
     */
    public FavouriteWallpaper(String subCategory, String userName, String urlImage, String urlThumb, String imageId) {
        this.subCategory = subCategory;
        this.userName = userName;
        this.urlImage = urlImage;
        this.urlThumb = urlThumb;
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getUrlThumb() {
        return urlThumb;
    }

    public void setUrlThumb(String urlThumb) {
        this.urlThumb = urlThumb;
    }
}
