/*
 * Supplies the two fixed cards of the About screen to a RecyclerView. The view type equals the
 * position, so creation and binding branch on 0 for the header and on anything else for the
 * description, and only the header is filled in at bind time.
 */
package calreria.shwallpapers.Adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calreria.shwallpapers.R;

/**
 * About cards: position 0 is the header (app name and version, across all columns), position 1
 * the description. The texts are fixed in the layouts except the version.
 */
public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int spanCount;

    public AboutAdapter(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == 0
                ? R.layout.fragment_about_item_header : R.layout.fragment_about_item_description, parent, false);
        // The cast assumes a StaggeredGridLayoutManager whenever spanCount is above 1; with a
        // single column no full span is needed.
        if (viewType == 0 && spanCount > 1) {
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        }
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position != 0) return;
        // Stays empty if the package lookup fails, so the header still shows the formatted string,
        // just without a version.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        TextView view = holder.itemView.findViewById(R.id.version);
        view.setText(String.format(context.getResources().getString(R.string.about_version), version));
    }

    @Override
    public int getItemCount() {
        // Fixed at two, matching the two view types created above.
        return 2;
    }
}
