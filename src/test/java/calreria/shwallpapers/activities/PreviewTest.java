package calreria.shwallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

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
import org.robolectric.fakes.RoboMenuItem;

import calreria.shwallpapers.Idle;
import calreria.shwallpapers.R;
import calreria.shwallpapers.fragments.dialogs.WallpaperDialogsTest.Wallpapers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Wallpapers.class)
public class PreviewTest {

    private WallpaperBoardPreviewActivity activity;

    @Before
    public void setUp() {
        Wallpapers.bitmap = null;
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperBoardPreviewActivity.class)
                .putExtra("url", "drawable://" + R.drawable.ic_launcher)
                .putExtra("name", "Nebulae").putExtra("author", "kestrel88").putExtra("id", "105811");
        activity = Robolectric.buildActivity(WallpaperBoardPreviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsExtrasAndColoursFromTheImage() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Idle.until(() -> toolbar.getBackground() instanceof ColorDrawable);
        assertEquals("Nebulae", toolbar.getTitle());
        assertEquals("kestrel88", toolbar.getSubtitle());
        assertEquals(View.GONE, activity.mProgress.getVisibility());
    }

    @Test
    public void fabBarAppliesTheWallpaper() {
        activity.mFab.performClick();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Apply", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Idle.until(() -> Wallpapers.bitmap != null);
        assertEquals(WallpaperManager.FLAG_SYSTEM, Wallpapers.which);
    }

    @Test
    public void menuOpensSettingsAndHomeFinishes() {
        shadowOf(activity).clickMenuItem(R.id.menu_wallpaper_settings);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("wallpaper_settings"));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
