/*
 * Loads the full image named by the url extra into the screen through the image loader, showing
 * two progress bars until it finishes. On success the image's palette recolours the toolbar and
 * button; on failure a bar reports it. The button opens a bar offering apply and save, which come
 * back through the two listeners to applyWallpaper and saveWallpaper, and these pass the url and a
 * name-plus-id label to the shared apply and save code in WallpaperOptionsFragment.
 */
package calreria.shwallpapers.activities;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import calreria.shwallpapers.R;
import calreria.shwallpapers.fragments.dialogs.WallpaperOptionsFragment;
import calreria.shwallpapers.fragments.dialogs.WallpaperSettingsFragment;

/**
 * Shows one wallpaper full screen, from the "url", "name", "author" and "id" extras, with a button
 * to apply or save it.
 */
public class WallpaperBoardPreviewActivity extends AppCompatActivity {

    @BindView(R.id.wallpaper) ImageView mWallpaper;
    @BindView(R.id.fab) FloatingActionButton mFab;
    @BindView(R.id.fab_label) TextView mFabLabel;
    @BindView(R.id.progress) ProgressBar mProgress;
    @BindView(R.id.bottom_progress) ProgressBar mBottomProgress;

    /**
     * Kept as a field because applyPalette recolours it after the image loads.
     */
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Posted, so the runnable runs on a later pass of the main thread, after onCreate has
        // finished.
        mToolbar.post(ToolbarRunnable.create(this, mToolbar));

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new bar titled with label(); the apply action is added first
                // and save second.
                WallpaperOptionsFragment.createBar(WallpaperBoardPreviewActivity.this, label(), R.drawable.ic_toolbar_wallpapers)
                        .a(getString(R.string.wallpaper_apply), PreviewApplyListener.create(WallpaperBoardPreviewActivity.this))
                        .b(getString(R.string.wallpaper_save), PreviewSaveListener.create(WallpaperBoardPreviewActivity.this))
                        .b();
            }
        });

        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), new ImageViewAware(mWallpaper),
                WallpaperOptionsFragment.IMAGE_OPTIONS, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        mProgress.setVisibility(View.GONE);
                        mBottomProgress.setVisibility(View.GONE);
                        // Palette generation runs in the background; the listener receives the
                        // result once it is ready.
                        Palette.from(loadedImage).generate(PaletteListener.create(WallpaperBoardPreviewActivity.this));
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Both progress bars are hidden here too, so a failed load doesn't leave
                        // them running.
                        mProgress.setVisibility(View.GONE);
                        mBottomProgress.setVisibility(View.GONE);
                        WallpaperOptionsFragment.createBar(WallpaperBoardPreviewActivity.this,
                                getString(R.string.wallpaper_load_failed), R.drawable.ic_toolbar_wallpapers).a().b();
                    }
                }, ImageProgressListener.create(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the preview instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == R.id.menu_wallpaper_settings) {
            WallpaperSettingsFragment.showDialog(getSupportFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The name the grid uses for apply and save: name followed by id.
     */
    private String label() {
        // For name Sunset and id 42 this gives Sunset42, which the save path turns into
        // Sunset42.jpg; a missing extra is concatenated as the text null.
        return getIntent().getStringExtra("name") + getIntent().getStringExtra("id");
    }

    void configureToolbar(Toolbar toolbar) {
        toolbar.setTitle(getIntent().getStringExtra("name"));
        toolbar.setSubtitle(getIntent().getStringExtra("author"));
    }

    void handleImageProgress(String imageUri, View view, int current, int total) {
        // A total of 0 or less means the size is unknown, so the bar is left as is; the long
        // multiply keeps 100 * current from overflowing on large files, and 512000 of 2048000
        // gives 25.
        if (total > 0) mBottomProgress.setProgress((int) (100L * current / total));
    }

    /**
     * Colours the toolbar and button with the vibrant (else muted, else accent) colour.
     */
    void applyPalette(Palette palette) {
        // getVibrantColor falls back to the muted colour, which falls back to the value computed
        // from colorAccent, so a colour is chosen even when the image has neither swatch.
        int color = palette.getVibrantColor(palette.getMutedColor(com.a.a.a.b.a_2.c(this, R.attr.colorAccent)));
        // This derived colour is used for every text and icon drawn on the chosen background.
        int textColor = com.a.a.a.b.a_2.a(color);
        mToolbar.setBackgroundColor(color);
        mToolbar.setTitleTextColor(textColor);
        mToolbar.setSubtitleTextColor(textColor);
        mToolbar.getNavigationIcon().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        mToolbar.getOverflowIcon().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        mFab.setBackgroundTintList(ColorStateList.valueOf(color));
        mFab.setImageDrawable(com.a.a.a.b.c.a(this, R.drawable.ic_toolbar_wallpapers, textColor));
        mFabLabel.setTextColor(textColor);
    }

    void applyWallpaper(com.a.b.a_2 bar) {
        // Apply reports with the wallpapers icon, while save uses the storage icon.
        WallpaperOptionsFragment.apply(this, getIntent().getStringExtra("url"), label(), R.drawable.ic_toolbar_wallpapers);
    }

    void saveWallpaper(com.a.b.a_2 bar) {
        WallpaperOptionsFragment.save(this, getIntent().getStringExtra("url"), label(), R.drawable.ic_toolbar_storage);
    }
}
