/*
 * Checks the Retrofit WallpaperApi interface by making real calls after ApiStandIn.start(): one
 * wallpaper fetched by id, two consecutive pages of the newest list, and a list call without a
 * key. setUp starts ApiStandIn before building the API from ApiClient.getRetrofit(). It also keeps
 * the returned address, less its "api2.0/" part, as the prefix that image and thumbnail URLs in
 * the responses are expected to start with.
 */
package calreria.shwallpapers.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calreria.shwallpapers.ApiStandIn;
import calreria.shwallpapers.models.Wallpaper;
import calreria.shwallpapers.responses.WallpapersResponse;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApiTest {

    private String host;
    private WallpaperApi api;

    @Before
    public void setUp() throws IOException {
        // Cutting "api2.0/" leaves the base the response URLs share, so the image URL of 105811 is
        // expected to be host + "images/105811.png".
        host = ApiStandIn.start().replace("api2.0/", "");
        api = ApiClient.getRetrofit().create(WallpaperApi.class);
    }

    @Test
    public void getWallpaperMapsOneWallpaper() throws IOException {
        // execute() makes the call synchronously, and body() is the parsed response. The id goes
        // in as the int 105811 and comes back as the string "105811".
        Wallpaper wallpaper = api.getWallpaper("key", "wallpaper_info", 105811).execute().body().getWallpaper();
        assertEquals("105811", wallpaper.getId());
        assertEquals("Nebulae", wallpaper.getName());
        assertEquals("kestrel88", wallpaper.getAuthor());
        assertEquals(host + "images/105811.png", wallpaper.getUrl());
        assertEquals(host + "thumbs/105811.png", wallpaper.getThumbUrl());
    }

    @Test
    public void getWallpapersPagesFollowOn() throws IOException {
        // The two calls differ only in the fourth and last arguments, 1 then 2. The assertions
        // below treat the results as page 1 and page 2.
        Wallpaper[] first = api.getWallpapers("key", "newest", 0, 1, "newest", 1).execute().body().getWallpapers();
        Wallpaper[] second = api.getWallpapers("key", "newest", 0, 2, "newest", 2).execute().body().getWallpapers();
        // 40 rows: 30 on page 1, newest first, and the other 10 on page 2
        assertEquals(30, first.length);
        assertEquals("109332", first[0].getId());
        assertEquals("104743", first[29].getId());
        // The page-1 row for 109332 has no name, while the page-2 row for 104704 has one, so a
        // list row must map even when the name is missing.
        assertNull(first[0].getName());
        assertEquals(host + "thumbs/109332.png", first[0].getThumbUrl());
        assertEquals(10, second.length);
        assertEquals("104704", second[0].getId());
        assertEquals("Foxes", second[0].getName());
        assertEquals("nour.s", second[0].getAuthor());
    }

    @Test
    public void missingAuthIsAnError() throws IOException {
        // body() is non-null here, which in Retrofit means an HTTP success status. The failure is
        // therefore carried in the response's own success flag and error.
        WallpapersResponse response = api.getWallpapers(null, "newest", 0, 1, "newest", 1).execute().body();
        assertFalse(response.isSuccess());
        assertNotNull(response.getError());
    }
}
