/*
 * Hosts the app's screens in a single fragment container behind a toolbar and navigation drawer.
 * On first creation it selects the wallpapers entry through the same handler that drawer taps use;
 * on recreation the fragment manager restores the shown fragment and only the title comes back
 * from saved state. While started it listens for connectivity broadcasts and, once connected,
 * refreshes the wallpapers or favorites list if one is showing. The app bar's scroll offset drives
 * the toolbar's transparency.
 */
package calreria.shwallpapers.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import calreria.shwallpapers.R;
import calreria.shwallpapers.Utils.listeners.IntentListener;
import calreria.shwallpapers.fragments.AboutFragment;
import calreria.shwallpapers.fragments.FavoritesFragment;
import calreria.shwallpapers.fragments.SettingsFragment;
import calreria.shwallpapers.fragments.WallpapersFragment;
import calreria.shwallpapers.helpers.NetworkUtils;
import calreria.shwallpapers.preferences.Preferences;
import calreria.shwallpapers.receivers.IntentReceiver;

/**
 * The launcher: a toolbar, a navigation drawer switching the four screens, and the wallpapers grid
 * first.
 */
public class MainActivity extends AppCompatActivity implements IntentListener {

    private final IntentReceiver intentReceiver = new IntentReceiver();
    private DrawerLayout drawer;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before the content view is inflated.
        setTheme(Preferences.create(this).isDarkTheme() ? R.style.AppTheme_Dark : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        NetworkUtils.init(this);
        // The image loader is set up once per process; the check lets the activity be recreated,
        // as a theme change does, without setting it up again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toolbar's drawer icon to the drawer's current open or closed
        // state.
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(NavigationItemListener.create(this));
        AppBarLayout appBar = findViewById(R.id.appbar);
        appBar.addOnOffsetChangedListener(AppBarOffsetListener.create(this));

        // Without saved state this is a first launch, so the wallpapers entry is checked and
        // shown; otherwise the restored fragment is kept and only its title is put back.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.navigation_wallpapers);
            handleNavigationItemSelected(navigationView.getMenu().findItem(R.id.navigation_wallpapers));
        } else {
            setTitle(savedInstanceState.getCharSequence("title"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("title", getTitle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so connectivity changes only arrive while
        // the activity is visible; the two calls must stay paired, since unregistering a receiver
        // that is not registered throws.
        registerReceiver(intentReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(intentReceiver);
        super.onStop();
    }

    /**
     * Shows the screen of the chosen drawer entry under its title.
     */
    boolean handleNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.navigation_favorites:
                fragment = new FavoritesFragment();
                break;
            case R.id.navigation_settings:
                fragment = new SettingsFragment();
                break;
            case R.id.navigation_about:
                fragment = new AboutFragment();
                break;
            // The default covers the wallpapers entry and any unknown id.
            default:
                fragment = new WallpapersFragment();
                break;
        }
        // replace drops the previous screen's fragment, so each drawer tap starts that screen
        // fresh.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        setTitle(item.getTitle());
        drawer.closeDrawers();
        // Returning true marks the tapped entry as selected in the drawer.
        return true;
    }

    /**
     * Fades the toolbar as the app bar scrolls away.
     */
    void handleAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 down to minus the range, so with a range of 200 an offset of
        // -50 gives alpha 0.75 and full collapse gives 0; a zero range keeps the toolbar opaque
        // and avoids dividing by zero.
        toolbar.setAlpha(range == 0 ? 1f : 1f + (float) verticalOffset / range);
    }

    /**
     * A connectivity change reloads the shown list once the connection is back.
     */
    @Override
    public void onIntentReceived(Intent intent) {
        // Losing the connection does nothing, and Settings and About have nothing to reload.
        if (!NetworkUtils.isConnected()) return;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof WallpapersFragment) {
            ((WallpapersFragment) fragment).refresh();
        } else if (fragment instanceof FavoritesFragment) {
            ((FavoritesFragment) fragment).refresh();
        }
    }
}
