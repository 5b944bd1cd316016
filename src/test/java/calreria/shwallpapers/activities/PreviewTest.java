/*
 * Robolectric tests that open WallpaperBoardPreviewActivity from a grid or favourites card and
 * apply a wallpaper, with the shadow class Wallpapers holding the applied bitmap and flag in
 * static fields. setUp starts the API and clears Wallpapers.bitmap so a result left by an earlier
 * test cannot satisfy a later wait. openPreview and tap are static so other tests can reuse them:
 * openPreview checks that the started intent carries the card's name, author and an image url
 * built from its id, then builds the preview from that intent.
 */
package calreria.shwallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import calreria.shwallpapers.ApiStandIn;
import calreria.shwallpapers.Idle;
import calreria.shwallpapers.R;
import calreria.shwallpapers.database.FavouritesDatabase;
import calreria.shwallpapers.fragments.FavouritesTest;
import calreria.shwallpapers.fragments.dialogs.WallpaperDialogsTest.Wallpapers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Wallpapers.class)
public class PreviewTest {

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        Wallpapers.bitmap = null;
    }

    /**
     * Taps the first card's image in the grid and opens the preview it starts.
     */
    public static WallpaperBoardPreviewActivity openPreview() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Waits until the first card is bound and its image holds a loaded BitmapDrawable rather
        // than some other drawable, so the click and the card's texts are settled.
        Idle.until(() -> grid.findViewHolderForAdapterPosition(0) != null && ((ImageView) grid
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        card.findViewById(R.id.image).performClick();
        // Robolectric only records the started intent; nothing runs until the preview is built
        // from it below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(((TextView) card.findViewById(R.id.name)).getText(), intent.getStringExtra("name"));
        assertEquals(((TextView) card.findViewById(R.id.author)).getText(), intent.getStringExtra("author"));
        // For example, id 7 must give a url ending in /images/7.png.
        assertTrue(intent.getStringExtra("url").endsWith("/images/" + intent.getStringExtra("id") + ".png"));
        return Robolectric.buildActivity(WallpaperBoardPreviewActivity.class, intent).setup().get();
    }

    /**
     * Clicks the first view whose text contains the given string, ignoring case; if none is found,
     * get(0) throws IndexOutOfBoundsException.
     */
    public static void tap(WallpaperBoardPreviewActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void aTapOnACardWithoutItsThumbnailStillStartsThePreview() {
        // The loader is a process-wide singleton, so it is set up only if no earlier test did, and
        // both caches are emptied so no thumbnail can come from memory or disk.
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) loader.init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        loader.clearMemoryCache();
        loader.clearDiskCache();
        // With downloads denied the card never gets its thumbnail; the finally block lifts the
        // denial even when the wait fails, so later tests can load images again.
        loader.denyNetworkDownloads(true);
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = main.findViewById(R.id.recyclerview);
            Idle.until(() -> grid.findViewHolderForAdapterPosition(0) != null);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        } finally {
            loader.denyNetworkDownloads(false);
        }
        // The first grid card is expected to be the wallpaper named Mountains.
        assertEquals("Mountains", shadowOf(main).getNextStartedActivity().getStringExtra("name"));

        // Once the preview has started, this activity lays out no more here, so a new one opens favourites.
        new FavouritesDatabase(main).saveWallpaper(FavouritesTest.FOXES);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView favourites = FavouritesTest.favourites(main).findViewById(R.id.recyclerview);
        // The one wallpaper saved in this test should be the first favourites card.
        favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertEquals("Foxes", shadowOf(main).getNextStartedActivity().getStringExtra("name"));
    }

    @Test
    public void aCardTapOpensThePreviewAndItsFabApplies() {
        WallpaperBoardPreviewActivity preview = openPreview();
        Toolbar toolbar = preview.findViewById(R.id.toolbar);
        // The palette's colour arrives once the full image has loaded.
        Idle.until(() -> toolbar.getBackground() instanceof ColorDrawable);
        assertEquals(preview.getIntent().getStringExtra("name"), toolbar.getTitle());
        assertEquals(preview.getIntent().getStringExtra("author"), toolbar.getSubtitle());
        // By this point the full image has loaded, so the progress indicator must already be
        // hidden.
        assertEquals(View.GONE, preview.mProgress.getVisibility());

        preview.mFab.performClick();
        // The fab opens a choice whose Apply entry is found by its text; the result arrives
        // asynchronously, hence the Idle wait after it.
        tap(preview, "Apply");
        Idle.until(() -> Wallpapers.bitmap != null);
        // FLAG_SYSTEM alone means the home screen only; the lock-screen preference was left at its
        // default of false here.
        assertEquals(WallpaperManager.FLAG_SYSTEM, Wallpapers.which);
    }
}
