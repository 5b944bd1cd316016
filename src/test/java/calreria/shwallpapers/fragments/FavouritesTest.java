/*
 * Exercises favourites on MainActivity under Robolectric: the heart on grid and favourites cards,
 * the favourites screen with its empty view, pull-to-refresh and offline error, and
 * FavouritesDatabase on its own. Each test starts ApiStandIn and opens a database on the
 * application context. start() launches the activity and waits for the first grid items, and
 * favourites() switches to the favourites screen through the drawer. Rows are seeded with
 * saveWallpaper before the screen is opened or refreshed, which is when the tests expect them to
 * appear.
 */
package calreria.shwallpapers.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import calreria.shwallpapers.ApiStandIn;
import calreria.shwallpapers.Idle;
import calreria.shwallpapers.R;
import calreria.shwallpapers.activities.MainActivity;
import calreria.shwallpapers.database.FavouriteWallpaper;
import calreria.shwallpapers.database.FavouritesDatabase;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * The last constructor argument is the image id that isSaved and getImageId deal in, for
     * example 108560 for FOXES. FOXES is public so WallpaperDialogsTest can seed the same row.
     */
    private static final FavouriteWallpaper PLANETS = new FavouriteWallpaper("Planets", "kestrel88", "u", "t", "104307");
    public static final FavouriteWallpaper FOXES = new FavouriteWallpaper("Foxes", "ondine", "u", "t", "108560");
    private MainActivity activity;
    private FavouritesDatabase db;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        db = new FavouritesDatabase(RuntimeEnvironment.getApplication());
    }

    private RecyclerView start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // Waits for at least one item so that card(grid, 0) finds a bound holder. An empty adapter
        // here would make card() fail with a null holder.
        Idle.until(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    /**
     * Opens the favourites screen from the drawer and returns its view.
     */
    public static View favourites(MainActivity activity) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_favorites, 0);
        // Runs the queued main-looper work so the fragment switch triggered from the drawer is
        // done before fragment_container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private static View card(View list, int i) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers use only rows already on screen.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
    }

    private static int count(View list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    private static int icon(View card) {
        // Love and unlove are told apart by the resource id the heart drawable was created from.
        return shadowOf(((ImageView) card.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId();
    }

    // Taps the hearts one after another, then runs their animations.
    private static void tap(View... cards) {
        for (View card : cards) card.findViewById(R.id.favorite).performClick();
        // A single idle after all the clicks means every tap lands before any animation finishes,
        // which is the case the quick-taps test depends on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    // Taps the heart, runs its animation, checks the icon and the bar.
    private void heart(View card, String message, int icon) {
        tap(card);
        assertEquals(icon, icon(card));
        ArrayList<View> bar = new ArrayList<>();
        // Every view under the content root is searched for the text. Exactly one match means one
        // bar shows that message.
        activity.findViewById(android.R.id.content).findViewsWithText(bar, message, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, bar.size());
    }

    @Test
    public void heartOnAGridCardSavesAndDeletesTheFavourite() {
        View card = card(start(), 0);
        heart(card, "Mountains109332 added to favourites", R.drawable.ic_toolbar_love);
        // The first tap stores image 109332, and the second tap on the same card removes it again.
        assertTrue(db.isSaved("109332"));
        heart(card, "Mountains109332 removed from favourites", R.drawable.ic_toolbar_unlove);
        assertFalse(db.isSaved("109332"));
    }

    @Test
    public void quickTapsOnTwoHeartsLeaveEachCardItsOwnHeart() {
        View grid = start(), first = card(grid, 0), second = card(grid, 1);
        tap(first);
        // Card 0 already went to love in the previous tap. Now second goes to love and first back
        // to unlove before either animation ends, and each card must keep its own icon.
        tap(second, first);
        assertEquals(R.drawable.ic_toolbar_love, icon(second));
        assertEquals(R.drawable.ic_toolbar_unlove, icon(first));

        // After the taps above, the database holds the second grid card and PLANETS. The list's
        // card 0 is tapped twice and returns to love, card 1 is tapped once and ends on unlove.
        db.saveWallpaper(PLANETS);
        View list = favourites(activity).findViewById(R.id.recyclerview);
        tap(card(list, 0), card(list, 1), card(list, 0));
        assertEquals(R.drawable.ic_toolbar_love, icon(card(list, 0)));
        assertEquals(R.drawable.ic_toolbar_unlove, icon(card(list, 1)));
    }

    @Test
    public void favouritesScreenListsTogglesAndReloadsOnPull() throws Exception {
        start();
        db.saveWallpaper(PLANETS);
        db.saveWallpaper(FOXES);
        View screen = favourites(activity), list = screen.findViewById(R.id.recyclerview);
        // PLANETS is at position 0 and FOXES at 1, the order in which they were saved.
        assertEquals(2, count(list));
        View foxes = card(list, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.favorite_empty).getVisibility());
        assertEquals("Foxes", ((TextView) foxes.findViewById(R.id.name)).getText().toString());
        assertEquals("ondine", ((TextView) foxes.findViewById(R.id.author)).getText().toString());

        // The same card view is tapped twice: it is removed from the database first and saved back
        // second.
        heart(foxes, "Foxes108560 removed from favourites", R.drawable.ic_toolbar_unlove);
        assertFalse(db.isSaved("108560"));
        heart(foxes, "Foxes108560 added to favourites", R.drawable.ic_toolbar_love);
        assertTrue(db.isSaved("108560"));

        // The table is emptied directly, not through the screen. The refresh that follows must
        // reload it, leaving zero items and the empty view showing.
        db.getWritableDatabase().delete("wallpapers", null, null);
        // The refresh listener is read from SwipeRefreshLayout's private field mListener and
        // called directly, with no swipe gesture.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(screen.findViewById(R.id.swipe))).onRefresh();
        // This is checked with no looper idle after onRefresh, so the reload is expected to finish
        // inside that call.
        assertEquals(0, count(list));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.favorite_empty).getVisibility());
        db.saveWallpaper(FOXES);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(screen.findViewById(R.id.swipe))).onRefresh();
        assertEquals(1, count(list));
        assertEquals(View.GONE, screen.findViewById(R.id.favorite_empty).getVisibility());
    }

    @Test
    public void databaseKeepsDuplicatesAndDeletesEveryRowOfTheImage() {
        db.saveWallpaper(PLANETS);
        db.saveWallpaper(PLANETS);
        db.saveWallpaper(FOXES);
        // Saving PLANETS twice gives two rows, so saving does not merge duplicates.
        assertEquals(3, db.getWallpapers().size());
        db.deleteWallpaper(PLANETS);
        // deleteWallpaper removes both PLANETS rows: 3 - 2 = 1, and the row left is FOXES.
        assertEquals(1, db.getWallpapers().size());
        assertEquals("108560", db.getWallpapers().get(0).getImageId());
    }

    @Test
    public void offlineShowsTheErrorWithTheFavouritesAndRetryOnlineHidesIt() {
        start();
        db.saveWallpaper(FOXES);
        ConnectivityManager net = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // No active network makes the app look offline before the screen opens. online is kept so
        // it can be put back below.
        shadowOf(net).setActiveNetworkInfo(null);
        View screen = favourites(activity), list = screen.findViewById(R.id.recyclerview);
        // Offline, the error layout shows together with the saved row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_layout).getVisibility());
        assertEquals(1, count(list));
        screen.findViewById(R.id.error_btn_retry).performClick();
        // A retry while still offline keeps the error layout and leaves the one row in place.
        assertEquals(1, count(list));

        shadowOf(net).setActiveNetworkInfo(online);
        screen.findViewById(R.id.error_btn_retry).performClick();
        // Once online again, retry hides the error and keeps the single saved row.
        assertEquals(View.GONE, screen.findViewById(R.id.error_layout).getVisibility());
        assertEquals(1, count(list));
    }
}
