/*
 * Robolectric tests of MainActivity's drawer navigation, theme and connectivity handling, against
 * the API that ApiStandIn starts before each test. shown() drains the main looper before looking
 * up the fragment container, because fragment transactions commit on that looper. Each test builds
 * a fresh activity, and any shared state it relies on, the dark-theme preference or the shadow
 * network info, is changed before setup() so the activity sees it while it is being created.
 */
package calreria.shwallpapers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import calreria.shwallpapers.ApiStandIn;
import calreria.shwallpapers.Idle;
import calreria.shwallpapers.R;
import calreria.shwallpapers.fragments.AboutFragment;
import calreria.shwallpapers.fragments.FavoritesFragment;
import calreria.shwallpapers.fragments.SettingsFragment;
import calreria.shwallpapers.fragments.WallpapersFragment;
import calreria.shwallpapers.preferences.Preferences;
import calreria.shwallpapers.receivers.IntentReceiver;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        ApiStandIn.start();
    }

    private Fragment shown(MainActivity activity) {
        // Without this idle, findFragmentById would still return the previous fragment right after
        // a drawer selection.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void startsOnTheWallpapersGridAndTheDrawerSwitchesScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof WallpapersFragment);
        // The activity's title reaches the toolbar only while it is the action bar.
        assertEquals("Wallpapers", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        // Four drawer entries; the loop visits each once and ends on wallpapers, so the grid
        // screen is both left and returned to.
        assertEquals(4, menu.size());
        // screens and items are parallel arrays: index i pairs a menu id with the fragment class
        // it must bring up.
        Class<?>[] screens = {FavoritesFragment.class, SettingsFragment.class, AboutFragment.class, WallpapersFragment.class};
        int[] items = {R.id.navigation_favorites, R.id.navigation_settings, R.id.navigation_about, R.id.navigation_wallpapers};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertTrue(screens[i].isInstance(shown(activity)));
        }
    }

    @Test
    public void darkThemeSettingAppliesBeforeTheContent() {
        Context context = RuntimeEnvironment.getApplication();
        // Stored before the activity is built, so the value is already in place while the activity
        // sets its theme.
        Preferences.create(context).setDarkTheme(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TypedValue value = new TypedValue();
        // card_background is resolved through the activity's own theme, so the dark colour appears
        // only if the dark theme was applied to that activity.
        activity.getTheme().resolveAttribute(R.attr.card_background, value, true);
        assertEquals(context.getColor(R.color.cardBackgroundDark), value.data);
    }

    @Test
    public void connectivityBroadcastReloadsTheGridOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connected info can be put back later; with null active info the app
        // starts out offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(activity);
        // With no network the error layout is shown in place of the grid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Android hands a registered receiver the activity that registered it; Robolectric would
        // hand its own ContextImpl, so the broadcast is delivered here as Android does.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Only receivers whose filter has CONNECTIVITY_ACTION get the intent; other registered
            // receivers are left alone.
            if (wrapper.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
                wrapper.broadcastReceiver.onReceive(activity, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        // The reload runs on real threads, so the item count is polled through Idle instead of
        // being checked at once.
        Idle.until(() -> grid.getAdapter().getItemCount() == 30);
        assertEquals(View.GONE, activity.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void receiverOnAContextThatIsNoListenerOnlyLogs() {
        // Given the Application rather than an activity, the receiver's cast fails, and the test
        // expects that failure to be caught and logged as the first entry under the tag
        // shwallpapers.
        new IntentReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(ShadowLog.getLogsForTag("shwallpapers").get(0).msg.contains("ClassCastException"));
    }
}
