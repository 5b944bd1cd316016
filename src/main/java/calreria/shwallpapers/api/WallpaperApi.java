package calreria.shwallpapers.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import calreria.shwallpapers.responses.WallpaperResponse;
import calreria.shwallpapers.responses.WallpapersResponse;

/**
 * Both calls go to get.php, and the method parameter selects what it returns.
 */
public interface WallpaperApi {

    /**
     * Return a page of wallpapers for the given query
     */
    @GET("get.php")
    Call<WallpapersResponse> getWallpapers(
            @Query("auth") String auth,
            @Query("method") String method,
            @Query("id") int id,
            @Query("info_level") int infoLevel,
            @Query("sort") String sort,
            @Query("page") int page
    );

    /**
     * Return a wallpaper by id
     */
    @GET("get.php")
    Call<WallpaperResponse> getWallpaper(
            @Query("auth") String auth,
            @Query("method") String method,
            @Query("id") int id
    );
}
