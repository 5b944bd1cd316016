/*
 * Holds the apply and save logic for a wallpaper URL, used both by its own dialog and, through the
 * static methods, by the preview screen. The dialog stores the URL and name as arguments; a tap
 * dismisses it and opens a bar whose action reaches applyWallpaper or saveWallpaper, which read
 * those arguments back. apply and save both go through run, which loads the image with disk
 * caching and then either sets it as the wallpaper or writes it as a JPEG, ending every path with
 * a bar that reports success or failure.
 */
package calreria.shwallpapers.fragments.dialogs;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import calreria.shwallpapers.R;
import calreria.shwallpapers.helpers.AppPreferences;
import calreria.shwallpapers.helpers.SnackbarColors;
import calreria.shwallpapers.preferences.Preferences;

/**
 * Offers to apply or save a wallpaper. The chosen action is confirmed in a bar, because the dialog
 * is gone once the work starts.
 */
public class WallpaperOptionsFragment extends DialogFragment implements View.OnClickListener {

    private static final String URL = "url";
    private static final String NAME = "name";

    /**
     * Full images are kept on disk, so the preview's download is reused by apply and save.
     */
    public static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).build();

    @BindView(R.id.apply) LinearLayout mApply;
    @BindView(R.id.apply_text) TextView mApplyText;
    @BindView(R.id.save) TextView mSave;
    @BindView(R.id.divider) View mDivider;

    public static void showDialog(FragmentManager fm, String url, String name) {
        // Kept in the arguments Bundle, so the URL and name survive the fragment being recreated.
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(NAME, name);
        WallpaperOptionsFragment fragment = new WallpaperOptionsFragment();
        fragment.setArguments(args);
        fragment.show(fm, "wallpaper_options");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog supplies the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wallpaper_options, null);
        ButterKnife.bind(this, view);
        mApply.setOnClickListener(this);
        mSave.setOnClickListener(this);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(NAME))
                .setView(view)
                .create();
    }

    /**
     * Dismisses the dialog and asks again in a bar; the listener's position is the result bar's
     * icon.
     */
    @Override
    public void onClick(View view) {
        // The context is taken before dismiss and handed to the listeners, so the bar and the
        // later work use it rather than the dismissed fragment's host.
        Context context = getActivity();
        dismiss();
        // Any view other than the apply row counts as save.
        boolean apply = view == mApply;
        int icon = apply ? R.drawable.ic_toolbar_wallpapers : R.drawable.ic_toolbar_storage;
        createBar(context, getArguments().getString(NAME), icon)
                .a(context.getString(apply ? R.string.wallpaper_apply : R.string.wallpaper_save), apply
                        ? ApplyOptionsListener.create(this, context, icon)
                        : SaveOptionsListener.create(this, context, icon))
                .b();
    }

    void applyWallpaper(Context context, int icon, com.a.b.a_2 bar) {
        // Arguments are read when the bar's action fires, after the dialog has been dismissed.
        apply(context, getArguments().getString(URL), getArguments().getString(NAME), icon);
    }

    void saveWallpaper(Context context, int icon, com.a.b.a_2 bar) {
        save(context, getArguments().getString(URL), getArguments().getString(NAME), icon);
    }

    /**
     * A themed bar with the text and icon, not yet shown.
     */
    public static com.a.b.a_2 createBar(Context context, String text, int icon) {
        return com.a.b.a_2.a(context)
                .a(new com.a.b.e.a_2(com.a.a.a.b.a_2.c(context, R.attr.card_background)))
                .a(SnackbarColors.getTextColor(context), SnackbarColors.getActionColor(context))
                .a(text)
                .d(icon);
    }

    /**
     * Loads the image and sets it as the wallpaper, reporting the result in a bar.
     */
    public static void apply(Context context, String url, String name, int icon) {
        run(context, url, name, icon, false);
    }

    /**
     * Loads the image and writes it to the wallpaper folder, reporting the path in a bar.
     */
    public static void save(Context context, String url, String name, int icon) {
        run(context, url, name, icon, true);
    }

    private static void run(final Context context, String url, final String name, final int icon,
            final boolean save) {
        ImageLoader.getInstance().loadImage(url, IMAGE_OPTIONS, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                String text;
                // An IOException from either setting or writing turns into the matching failure
                // text, and a bar is shown on every path.
                try {
                    if (save) {
                        text = context.getString(R.string.wallpaper_saved, write(context, bitmap, name));
                    } else {
                        setWallpaper(context, bitmap);
                        text = context.getString(R.string.wallpaper_applied, name);
                    }
                } catch (IOException e) {
                    text = context.getString(save ? R.string.wallpaper_save_failed : R.string.wallpaper_apply_failed);
                }
                createBar(context, text, icon).a().b();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed download gets its own message, the same for apply and save.
                createBar(context, context.getString(R.string.wallpaper_load_failed), icon).a().b();
            }
        });
    }

    /**
     * Crops to the screen and includes the lock screen when those settings are on.
     */
    private static void setWallpaper(Context context, Bitmap bitmap) throws IOException {
        AppPreferences preferences = Preferences.create(context);
        // extractThumbnail scales and centre-crops to the screen's pixel size, so on a 1080×1920
        // screen a 4000×3000 image becomes 1080×1920 taken from its middle.
        if (preferences.isCropWallpaper()) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, metrics.widthPixels, metrics.heightPixels);
        }
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // From Android N the target can be chosen: the home screen always, and the lock screen
        // only when its setting is on; older versions take a single setBitmap call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int which = WallpaperManager.FLAG_SYSTEM;
            if (preferences.isApplyLockscreen()) which |= WallpaperManager.FLAG_LOCK;
            // null leaves the crop hint unset, and true allows the wallpaper to be backed up.
            manager.setBitmap(bitmap, null, true, which);
        } else {
            manager.setBitmap(bitmap);
        }
    }

    /**
     * Writes name.jpg into the stored folder, first storing the default one (Pictures/app name)
     * when none is set.
     */
    private static String write(Context context, Bitmap bitmap, String name) throws IOException {
        AppPreferences preferences = Preferences.create(context);
        // The default folder is stored the first time, so later saves reuse the same path.
        if (preferences.getWallsDirectory().length() == 0) {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            preferences.setWallsDirectory(new File(pictures, context.getString(R.string.app_name)).getPath());
        }
        File folder = new File(preferences.getWallsDirectory());
        // If the folder can't be made, opening the file throws FileNotFoundException, an
        // IOException, and run reports a failed save.
        folder.mkdirs();
        // A file of the same name is overwritten, so saving one wallpaper twice leaves one copy.
        File file = new File(folder, name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 100; try-with-resources closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The returned path fills the saved message in run.
        return file.getPath();
    }
}
