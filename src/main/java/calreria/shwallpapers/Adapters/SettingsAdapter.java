/*
 * Binds a list of SettingItem objects to header and setting-row views and reacts to taps on rows.
 * Rows hide each empty text field, show a checkbox only for the THEME and COLORED_CARD types, and
 * draw a divider except before a header or at the end. A tap dispatches on the item type: CACHE
 * empties the cache directory and rewrites the size footer, THEME stores the opposite dark-theme
 * flag and recreates the activity, and COLORED_CARD flips the stored card setting. The item list
 * is shared with the caller, and CACHE and COLORED_CARD taps change their item in place.
 */
package calreria.shwallpapers.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.a.b.d;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import calreria.shwallpapers.R;
import calreria.shwallpapers.items.SettingItem;
import calreria.shwallpapers.preferences.Preferences;

/**
 * Settings list: view type 0 is a header (tinted icon and title), type 1 a setting row.
 */
public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SettingItem> items;

    public SettingsAdapter(Context context, List<SettingItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Only HEADER maps to type 0; every other setting type shares the row layout of type 1.
        return items.get(position).getType() == SettingItem.SettingType.HEADER ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.fragment_settings_item_header, parent, false)) {};
        }
        return new ContentViewHolder(inflater.inflate(R.layout.fragment_settings_item_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItem item = items.get(position);
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder vh = (ContentViewHolder) holder;
            setText(vh.title, item.getTitle());
            setText(vh.subtitle, item.getSubtitle());
            setText(vh.content, item.getContent());
            setText(vh.footer, item.getFooter());
            boolean toggle = item.getType() == SettingItem.SettingType.THEME
                    || item.getType() == SettingItem.SettingType.COLORED_CARD;
            vh.checkBox.setVisibility(toggle ? View.VISIBLE : View.GONE);
            // Checked only when the check state is exactly 1; any other value shows unchecked.
            vh.checkBox.setChecked(item.getCheckState() == 1);
            // No divider on the last row nor above a header.
            boolean last = position == items.size() - 1
                    || items.get(position + 1).getType() == SettingItem.SettingType.HEADER;
            vh.divider.setVisibility(last ? View.GONE : View.VISIBLE);
            return;
        }
        // One colour tints both the header icon and its title.
        int color = com.a.a.a.b.a_2.c(context, R.attr.colorAccent);
        ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageDrawable(com.a.a.a.b.c.a(context, item.getIcon(), color));
        TextView title = holder.itemView.findViewById(R.id.title);
        title.setText(item.getTitle());
        title.setTextColor(color);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // An empty string hides the view so the row collapses; the text must not be null, since
        // its length is read.
        view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file, which ends the recursion; children are deleted
        // before their parent directory, and the directory passed in is itself kept.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            deleteContents(f);
            f.delete();
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title) TextView title;
        @BindView(R.id.subtitle) TextView subtitle;
        @BindView(R.id.content) TextView content;
        @BindView(R.id.footer) TextView footer;
        @BindView(R.id.container) LinearLayout container;
        @BindView(R.id.checkbox) AppCompatCheckBox checkBox;
        @BindView(R.id.divider) View divider;

        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            SettingItem item = items.get(getAdapterPosition());
            switch (item.getType()) {
                case CACHE:
                    File cacheDir = context.getCacheDir();
                    deleteContents(cacheDir);
                    // The value from d.a on the emptied directory is divided by 1,048,576 and
                    // shown with two decimals, so 3,145,728 becomes 3.00 MB.
                    item.setFooter(String.format(context.getResources().getString(R.string.pref_data_cache_size),
                            new DecimalFormat("#0.00").format(d.a(cacheDir) / 1.048576E06) + " MB"));
                    setText(footer, item.getFooter());
                    break;
                case THEME:
                    // Stores dark theme when the box was unchecked and light otherwise, then
                    // recreates the activity so the theme is set again before inflation; the
                    // context must be an Activity for the cast.
                    Preferences.create(context).setDarkTheme(item.getCheckState() != 1);
                    ((Activity) context).recreate();
                    break;
                case COLORED_CARD:
                    // Anything other than 1 becomes 1, and 1 becomes 0; the checkbox is set
                    // directly instead of notifying the adapter.
                    item.setCheckState(item.getCheckState() == 1 ? 0 : 1);
                    Preferences.create(context).setColoredWallpapersCard(item.getCheckState() == 1);
                    checkBox.setChecked(item.getCheckState() == 1);
                    break;
            }
        }
    }
}
