/*
 * Shows a dialog with two tappable rows that flip the stored crop and lock-screen flags in
 * AppPreferences. onCreateDialog inflates the layout, binds the views and copies the stored values
 * into the checkboxes before any click can arrive, so each row starts in step with the
 * preferences. Each click toggles the row's checkbox and writes its new state straight back, so
 * there is no save step and closing the dialog keeps whatever was last tapped. Below API 24 the
 * lock-screen row is greyed out, though its stored value is still loaded into it.
 */
package calreria.shwallpapers.fragments.dialogs;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import calreria.shwallpapers.R;
import calreria.shwallpapers.helpers.AppPreferences;
import calreria.shwallpapers.preferences.Preferences;

/**
 * Toggles how wallpapers are applied: cropped to the screen, and on the lock screen as well.
 */
public class WallpaperSettingsFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.wallpaper_crop) LinearLayout mWallpaperCrop;
    @BindView(R.id.wallpaper_crop_checkbox) AppCompatCheckBox mWallpaperCropCheck;
    @BindView(R.id.apply_lockscreen) LinearLayout mApplyLockscreen;
    @BindView(R.id.apply_lockscreen_title) TextView mApplyLockscreenTitle;
    @BindView(R.id.apply_lockscreen_subtitle) TextView mApplyLockscreenSubtitle;
    @BindView(R.id.apply_lockscreen_checkbox) AppCompatCheckBox mApplyLockscreenCheck;
    @BindView(R.id.apply_lockscreen_error) TextView mApplyLockscreenError;

    public static void showDialog(FragmentManager fm) {
        new WallpaperSettingsFragment().show(fm, "wallpaper_settings");
    }

    /**
     * The lock screen row is disabled, with its error shown, below API 24.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView; ButterKnife must bind before any field below is touched, or those fields are
        // still null.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wallpaper_settings, null);
        ButterKnife.bind(this, view);
        AppPreferences preferences = Preferences.create(getActivity());
        // Both checkboxes start from the stored flags, which are false when nothing has been saved
        // yet.
        mWallpaperCropCheck.setChecked(preferences.isCropWallpaper());
        mApplyLockscreenCheck.setChecked(preferences.isApplyLockscreen());
        // VERSION_CODES.N is API 24; the title, subtitle and checkbox are disabled along with the
        // row so all of them render greyed, and the error text is shown only in that case.
        boolean lockscreen = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        mApplyLockscreen.setEnabled(lockscreen);
        mApplyLockscreenTitle.setEnabled(lockscreen);
        mApplyLockscreenSubtitle.setEnabled(lockscreen);
        mApplyLockscreenCheck.setEnabled(lockscreen);
        mApplyLockscreenError.setVisibility(lockscreen ? View.GONE : View.VISIBLE);
        // Both rows share this fragment as their listener, and onClick tells them apart by
        // identity.
        mWallpaperCrop.setOnClickListener(this);
        mApplyLockscreen.setOnClickListener(this);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.wallpaper_settings)
                .setView(view)
                .create();
    }

    @Override
    public void onClick(View view) {
        AppPreferences preferences = Preferences.create(getActivity());
        // Only two views are registered, so anything that is not the crop row is treated as the
        // lock-screen row.
        if (view == mWallpaperCrop) {
            // Toggle first, then store the checkbox's resulting state, so the saved value matches
            // what is shown: stored false, one tap gives checked true and writes true.
            mWallpaperCropCheck.toggle();
            preferences.setCropWallpaper(mWallpaperCropCheck.isChecked());
        } else {
            mApplyLockscreenCheck.toggle();
            preferences.setApplyLockscreen(mApplyLockscreenCheck.isChecked());
        }
    }
}
