/*
 * Drives the settings and about screens of MainActivity by opening a screen through the drawer,
 * then reading and clicking its RecyclerView rows by adapter position. open() builds a fresh
 * activity into app. list() idles the looper and reads the list of whatever fragment is current,
 * so the dark-theme test can read it again after its click. view() scrolls a position into place
 * before reading it. Preferences are set through Preferences.create on the application context
 * before a screen opens, and checked there after clicks.
 */
package calreria.shwallpapers.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;

import calreria.shwallpapers.ApiStandIn;
import calreria.shwallpapers.R;
import calreria.shwallpapers.activities.MainActivity;
import calreria.shwallpapers.preferences.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so that list() can look up the current activity again after open() returns.
     */
    private ActivityController<MainActivity> app;

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
    }

    private RecyclerView open(int item) {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) app.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return list();
    }

    private RecyclerView list() {
        shadowOf(Looper.getMainLooper()).idle();
        // This reads the fragment currently in fragment_container, so it reflects any screen
        // change made since the last idle.
        return app.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(R.id.recyclerview);
    }

    private static <V extends View> V view(RecyclerView list, int pos, int id) {
        // Scrolling first lays out a row that may be off screen. Without it
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int pos, int id) {
        return ((TextView) view(list, pos, id)).getText().toString();
    }

    @Test
    public void settingsRowsAndColouredCardsToggle() {
        Preferences.create(ctx).setWallsDirectory("/sdcard/Walls");
        RecyclerView list = open(R.id.navigation_settings);
        String[] headers = {"Data", "Theme", "Wallpapers", "Others"};
        // Headers sit at even positions 0, 2, 4 and 6, each followed by one row at the next odd
        // position, for example Theme at 2 and Dark theme at 3.
        for (int i = 0; i < 4; i++) assertEquals(headers[i], text(list, 2 * i, R.id.title));
        assertEquals("Clear cache", text(list, 1, R.id.subtitle));
        assertEquals("Dark theme", text(list, 3, R.id.subtitle));
        assertEquals("Save location", text(list, 5, R.id.subtitle));
        // The stored folder "/sdcard/Walls" is shown with File.separator appended.
        assertEquals("/sdcard/Walls" + File.separator, text(list, 5, R.id.content));
        assertEquals("Coloured wallpaper cards", text(list, 7, R.id.subtitle));
        CheckBox box = view(list, 7, R.id.checkbox);
        // The coloured-cards box starts checked. A click on the row's container unchecks it and
        // stores false.
        assertTrue(box.isChecked());
        view(list, 7, R.id.container).performClick();
        assertFalse(box.isChecked());
        assertFalse(Preferences.create(ctx).isColoredWallpapersCard());
    }

    @Test
    public void clearCacheEmptiesItAndUpdatesSize() throws Exception {
        File file = new File(ctx.getCacheDir(), "images/a.jpg");
        file.getParentFile().mkdirs();
        // setLength(1 << 20) makes a file of 1,048,576 bytes, which the footer should show as 1.00
        // MB.
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) { out.setLength(1 << 20); }
        ApiStandIn.stop(); // no thumbnails land in the cache meanwhile
        try {
            RecyclerView list = open(R.id.navigation_settings);
            assertEquals("Cache size: 1.00 MB", text(list, 1, R.id.footer));
            view(list, 1, R.id.container).performClick();
            // Clearing removes everything under the cache directory, the images folder included,
            // so it lists no entries.
            assertEquals(0, ctx.getCacheDir().list().length);
            assertEquals("Cache size: 0.00 MB", text(list, 1, R.id.footer));
        } finally {
            // Restarted in finally so that later tests have ApiStandIn back even when an assertion
            // above fails.
            ApiStandIn.restart();
        }
    }

    @Test
    public void darkThemeIsStoredAndRecreatesDark() {
        // Position 3 is the Dark theme row.
        view(open(R.id.navigation_settings), 3, R.id.container).performClick();
        // recreated: the setting shows on, in the dark theme
        assertTrue(((CheckBox) view(list(), 3, R.id.checkbox)).isChecked());
        // The choice is stored in preferences as well as shown.
        assertTrue(Preferences.create(ctx).isDarkTheme());
        TypedValue value = new TypedValue();
        app.get().getTheme().resolveAttribute(R.attr.card_background, value, true);
        // The recreated activity's theme resolves card_background to cardBackgroundDark.
        assertEquals(ctx.getColor(R.color.cardBackgroundDark), value.data);
        // The title stays Settings, so the settings screen is shown again after the theme change.
        assertEquals("Settings", app.get().getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aboutShowsNameVersionAndDescription() {
        RecyclerView grid = open(R.id.navigation_about);
        // The version text must equal about_version formatted with "1.0".
        assertEquals(ctx.getString(R.string.about_version, "1.0"), text(grid, 0, R.id.version));
        // The app name is read as the first child of the version view's parent.
        ViewGroup name = (ViewGroup) view(grid, 0, R.id.version).getParent();
        assertEquals(ctx.getString(R.string.app_name), ((TextView) name.getChildAt(0)).getText().toString());
        // The description card is taken from the layout manager at position 1, and its first child
        // holds the text.
        ViewGroup card = (ViewGroup) grid.getLayoutManager().findViewByPosition(1);
        assertEquals(ctx.getString(R.string.about_description), ((TextView) card.getChildAt(0)).getText().toString());
    }
}
