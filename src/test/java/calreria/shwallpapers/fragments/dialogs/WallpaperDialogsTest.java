package calreria.shwallpapers.fragments.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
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

import calreria.shwallpapers.Idle;
import calreria.shwallpapers.R;
import calreria.shwallpapers.helpers.AppPreferences;
import calreria.shwallpapers.preferences.Preferences;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperDialogsTest.Wallpapers.class)
public class WallpaperDialogsTest {

    /**
     * Keeps the last wallpaper set; Robolectric's own WallpaperManager shadow needs API 36 classes.
     */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        public static Bitmap bitmap;
        public static int which;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean backup, int which) {
            Wallpapers.bitmap = bitmap;
            Wallpapers.which = which;
            return 1;
        }
    }

    private static final String URL = "drawable://" + R.drawable.ic_launcher;

    private AppCompatActivity activity;
    private FragmentManager fm;
    private AppPreferences preferences;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fm = activity.getSupportFragmentManager();
        preferences = Preferences.create(activity);
        Wallpapers.bitmap = null;
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
    }

    /** Shows the options dialog, taps a row, then the action of the bar that replaces it. */
    private void choose(int row, String action) {
        WallpaperOptionsFragment.showDialog(fm, URL, "Nebulae105811");
        fm.executePendingTransactions();
        WallpaperOptionsFragment fragment = (WallpaperOptionsFragment) fm.findFragmentByTag("wallpaper_options");
        fragment.getDialog().findViewById(row).performClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("wallpaper_options"));
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, action, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void saveWritesIntoTheDefaultFolder() {
        choose(R.id.save, "Save");
        Idle.until(() -> new File(preferences.getWallsDirectory(), "Nebulae105811.jpg").length() > 0);
        assertTrue(preferences.getWallsDirectory().endsWith("Pictures/SH Wallpapers"));
    }

    @Test
    public void applyCropsToTheScreenAndSetsTheLockScreen() {
        preferences.setCropWallpaper(true);
        preferences.setApplyLockscreen(true);
        choose(R.id.apply, "Apply");
        Idle.until(() -> Wallpapers.bitmap != null);
        assertEquals(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK, Wallpapers.which);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, Wallpapers.bitmap.getWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, Wallpapers.bitmap.getHeight());
    }

    @Test
    public void settingsRowsToggleAndStore() {
        WallpaperSettingsFragment.showDialog(fm);
        fm.executePendingTransactions();
        WallpaperSettingsFragment fragment = (WallpaperSettingsFragment) fm.findFragmentByTag("wallpaper_settings");
        fragment.mWallpaperCrop.performClick();
        fragment.mApplyLockscreen.performClick();
        assertTrue(preferences.isCropWallpaper() && fragment.mWallpaperCropCheck.isChecked());
        assertTrue(preferences.isApplyLockscreen() && fragment.mApplyLockscreenCheck.isChecked());
        assertEquals(View.GONE, fragment.mApplyLockscreenError.getVisibility());
    }
}
