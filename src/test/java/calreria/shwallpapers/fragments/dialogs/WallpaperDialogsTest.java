/*
 * Covers the wallpaper dialogs: the options dialog opened by a long press in the grid and in
 * favourites, saving an image into the default folder, the wallpaper settings from the preview
 * followed by apply, and the message shown for an image that fails to load. Wallpapers is a
 * Robolectric shadow of WallpaperManager.setBitmap that records the last bitmap and flag set in
 * static fields. setUp clears the bitmap so a test can wait for the next apply. barSays finds
 * shown messages by their text under the window's decor view.
 */
package calreria.shwallpapers.fragments.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import calreria.shwallpapers.ApiStandIn;
import calreria.shwallpapers.Idle;
import calreria.shwallpapers.R;
import calreria.shwallpapers.activities.MainActivity;
import calreria.shwallpapers.activities.PreviewTest;
import calreria.shwallpapers.activities.WallpaperBoardPreviewActivity;
import calreria.shwallpapers.database.FavouritesDatabase;
import calreria.shwallpapers.fragments.FavouritesTest;
import calreria.shwallpapers.helpers.AppPreferences;
import calreria.shwallpapers.preferences.Preferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperDialogsTest.Wallpapers.class)
public class WallpaperDialogsTest {

    /**
     * Keeps the last wallpaper set: Robolectric's own WallpaperManager shadow needs API 36 classes.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static so the test can read them without a handle to the shadow instance.
         */
        public static Bitmap bitmap;
        public static int which;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int which) {
            Wallpapers.bitmap = bitmap;
            Wallpapers.which = which;
            return 1;
        }
    }

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
        // Cleared so that waiting for a non-null bitmap means a new apply has happened in this
        // test.
        Wallpapers.bitmap = null;
    }

    private static boolean barSays(android.app.Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Any view whose text matches counts, wherever it is in the window.
        return !found.isEmpty();
    }

    @Test
    public void aLongPressOffersSaveIntoTheDefaultFolderThenStoredThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppPreferences preferences = Preferences.create(main);
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Waits until the first grid card is bound before it is long-clicked.
        Idle.until(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performLongClick();
        FragmentManager fm = main.getSupportFragmentManager();
        // The dialog added by the long click is committed now, so the tag lookup finds it.
        fm.executePendingTransactions();
        WallpaperOptionsFragment dialog = (WallpaperOptionsFragment) fm.findFragmentByTag("wallpaper_options");
        // The file name is taken from the dialog's "name" argument, so it must match the card
        // clicked.
        String name = dialog.getArguments().getString("name");
        dialog.mSave.performClick();
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "Save", View.FIND_VIEWS_WITH_TEXT);
        // The first view with the text Save in the window is clicked to confirm.
        found.get(0).performClick();

        // The expected file is name + ".jpg" in the SH Wallpapers folder under the public Pictures
        // directory.
        File saved = new File(new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), "SH Wallpapers"), name + ".jpg");
        // Waits until the file has bytes and the message naming its full path has shown.
        Idle.until(() -> saved.length() > 0 && barSays(main, "Saved to " + saved.getPath()));
        // After saving, the stored walls directory is that default folder.
        assertEquals(saved.getParent(), preferences.getWallsDirectory());
    }

    // Holds a finger on the view past the long-press timeout, then lifts it.
    private static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // ACTION_DOWN at point (1, 1). Idling one second of looper time lets the long-press
        // timeout fire while the finger is still down.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event is stamped 1000 ms after the down, matching the time idled.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressOnACardImageOpensOnlyTheOptionsInTheGridAndInFavourites() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        Idle.until(() -> grid.findViewHolderForAdapterPosition(0) != null);
        FragmentManager fm = main.getSupportFragmentManager();
        longPress(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        DialogFragment options = (DialogFragment) fm.findFragmentByTag("wallpaper_options");
        // The first grid card is Mountains109332.
        assertEquals("Mountains109332", options.getArguments().getString("name"));
        // getNextStartedActivity is null, so the long press did not also start an activity such as
        // the preview.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Dismissed so the next tag lookup finds the dialog opened from favourites, not this one.
        options.dismiss();

        // FOXES is the only saved row, so it is the card at position 0 once favourites opens.
        new FavouritesDatabase(main).saveWallpaper(FavouritesTest.FOXES);
        RecyclerView favourites = FavouritesTest.favourites(main).findViewById(R.id.recyclerview);
        longPress(favourites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        assertEquals("Foxes108560", fm.findFragmentByTag("wallpaper_options").getArguments().getString("name"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsFromThePreviewAreStoredAndApplyFollowsThem() {
        WallpaperBoardPreviewActivity preview = PreviewTest.openPreview();
        shadowOf(preview).clickMenuItem(R.id.menu_wallpaper_settings);
        preview.getSupportFragmentManager().executePendingTransactions();
        WallpaperSettingsFragment settings = (WallpaperSettingsFragment) preview.getSupportFragmentManager().findFragmentByTag("wallpaper_settings");
        // Clicking the crop and lockscreen rows checks both boxes and stores both choices in
        // preferences.
        settings.mWallpaperCrop.performClick();
        settings.mApplyLockscreen.performClick();
        assertTrue(settings.mWallpaperCropCheck.isChecked() && settings.mApplyLockscreenCheck.isChecked());
        // The lockscreen option shows no error here.
        assertEquals(View.GONE, settings.mApplyLockscreenError.getVisibility());
        assertTrue(Preferences.create(preview).isCropWallpaper() && Preferences.create(preview).isApplyLockscreen());

        preview.findViewById(R.id.fab).performClick();
        // The fab opens the choices, and Apply starts setting the wallpaper.
        PreviewTest.tap(preview, "Apply");
        Idle.until(() -> Wallpapers.bitmap != null);
        // Because apply to lockscreen is on, setBitmap gets both the system and the lock flag.
        assertEquals(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK, Wallpapers.which);
        // With crop on, the bitmap set matches the display size exactly, width and height.
        assertEquals(preview.getResources().getDisplayMetrics().widthPixels, Wallpapers.bitmap.getWidth());
        assertEquals(preview.getResources().getDisplayMetrics().heightPixels, Wallpapers.bitmap.getHeight());
    }

    @Test
    public void anImageThatFailsToLoadIsReported() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Saves from a path one level above the API URL, images/0.png, and expects the load to
        // fail.
        WallpaperOptionsFragment.save(main, System.getProperty("calreria.shwallpapers.api_url") + "../images/0.png",
                "missing", R.drawable.ic_toolbar_storage);
        // The failure shows as the wallpaper_load_failed message.
        Idle.until(() -> barSays(main, main.getString(R.string.wallpaper_load_failed)));
    }
}
