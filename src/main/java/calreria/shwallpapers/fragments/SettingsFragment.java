package calreria.shwallpapers.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.a.b.d;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import calreria.shwallpapers.Adapters.SettingsAdapter;
import calreria.shwallpapers.R;
import calreria.shwallpapers.helpers.ViewUtils;
import calreria.shwallpapers.items.SettingItem;
import calreria.shwallpapers.preferences.Preferences;

/**
 * Shows the settings screen as a single-column list built once from resource strings and current
 * preferences. onActivityCreated configures the list and calls loadSettings. loadSettings builds
 * eight SettingItem rows in order, a header followed by one row for each of data, theme,
 * wallpapers and others, and hands them to a SettingsAdapter. A configuration change only
 * reapplies the shared recycler setup. The items, including the cache size and toggle states, are
 * not rebuilt.
 */
public class SettingsFragment extends Fragment {

    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        // Hide the shadow unless it is enabled
        if (!Preferences.create(getActivity()).isShadowEnabled()) {
            View shadow = ButterKnife.findById(view, R.id.shadow);
            if (shadow != null) shadow.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);

        ViewUtils.setupRecyclerView(mRecyclerView, false);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadSettings();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewUtils.setupRecyclerView(mRecyclerView, false);
    }

    /**
     * Load Settings
     */
    private void loadSettings(){

        List<SettingItem> items = new ArrayList<>();

        // Calculate cache size
        File cacheDir = getActivity().getCacheDir();
        // The value from d.a is divided by 1,048,576 (1024 × 1024); for example, 3,670,016 gives
        // 3.5.
        double sizeCacheInMB = d.a(cacheDir) / 1.048576E06;
        // The pattern #0.00 keeps at least one digit before the point and exactly two after it, so
        // 3.5 prints as 3.50 and 0.004 prints as 0.00.
        DecimalFormat numberFormat = new DecimalFormat("#0.00");

        // Data
        items.add(new SettingItem(
                R.drawable.ic_toolbar_storage,
                getActivity().getResources().getString(R.string.pref_data_header),
                "",
                "",
                "",
                SettingItem.SettingType.HEADER,
                -1
        ));

        // The cache row's value is the formatted size with " MB" appended, filled into the
        // pref_data_cache_size string.
        items.add(new SettingItem(
                -1,
                "",
                getActivity().getResources().getString(R.string.pref_data_cache),
                getActivity().getResources().getString(R.string.pref_data_cache_desc),
                String.format(getActivity().getResources().getString(R.string.pref_data_cache_size),
                        numberFormat.format(sizeCacheInMB) + " MB"),
                SettingItem.SettingType.CACHE,
                -1
        ));

        // Theme
        items.add(new SettingItem(
                R.drawable.ic_toolbar_theme,
                getActivity().getResources().getString(R.string.pref_theme_header),
                "",
                "",
                "",
                SettingItem.SettingType.HEADER,
                -1
        ));

        // Toggle rows pass 1 or 0 from the stored preference as their starting state; the other
        // rows pass -1.
        items.add(new SettingItem(
                -1,
                "",
                getActivity().getResources().getString(R.string.pref_theme_dark),
                getActivity().getResources().getString(R.string.pref_theme_dark_desc),
                "",
                SettingItem.SettingType.THEME,
                Preferences.create(getActivity()).isDarkTheme() ? 1 : 0
        ));

        // Wallpapers
        items.add(new SettingItem(
                R.drawable.ic_toolbar_wallpapers,
                getActivity().getResources().getString(R.string.pref_wallpaper_header),
                "",
                "",
                "",
                SettingItem.SettingType.HEADER,
                -1
        ));

        String summary = getActivity().getResources().getString(R.string.pref_wallpaper_location_desc);

        // A stored directory replaces the default description and gains a trailing separator, so
        // Pictures becomes Pictures/. getWallsDirectory must not return null, or length() throws.
        if (Preferences.create(getActivity()).getWallsDirectory().length() > 0){
            summary = Preferences.create(getActivity()).getWallsDirectory() + File.separator;
        }

        items.add(new SettingItem(
                -1,
                "",
                getActivity().getResources().getString(R.string.pref_wallpaper_location),
                summary,
                "",
                SettingItem.SettingType.WALLPAPER,
                -1
        ));

        // Others
        items.add(new SettingItem(
                R.drawable.ic_toolbar_others,
                getActivity().getResources().getString(R.string.pref_others_header),
                "",
                "",
                "",
                SettingItem.SettingType.HEADER,
                -1
        ));

        items.add(new SettingItem(
                -1,
                "",
                getActivity().getResources().getString(R.string.pref_others_colored_wallpaper_card),
                "",
                "",
                SettingItem.SettingType.COLORED_CARD,
                Preferences.create(getActivity()).isColoredWallpapersCard() ? 1 : 0
        ));

        // The adapter gets the finished list here, so the rows show preferences as they were at
        // this moment.
        SettingsAdapter adapter = new SettingsAdapter(getActivity(), items);
        mRecyclerView.setAdapter(adapter);

    }


}
