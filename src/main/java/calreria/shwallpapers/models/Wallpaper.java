package calreria.shwallpapers.models;

import com.google.gson.annotations.SerializedName;

/**
 * One wallpaper as the API returns it. With info_level 1 only the id and the urls are filled.
 */
public class Wallpaper {

    /**
     * id keeps its JSON name; the fields below are mapped from the API's names.
     */
    private String id;
    @SerializedName("sub_category")
    private String name;
    @SerializedName("user_name")
    private String author;
    @SerializedName("url_image")
    private String url;
    @SerializedName("url_thumb")
    private String thumbUrl;

    /**
     * Gson builds instances through this constructor. Fields the JSON leaves out stay null, such
     * as name and author at info_level 1.
     */
    public Wallpaper() {

    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
