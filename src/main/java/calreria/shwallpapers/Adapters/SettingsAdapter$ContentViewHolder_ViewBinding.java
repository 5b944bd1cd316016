/*
 * Fills the view fields of a SettingsAdapter.ContentViewHolder from an inflated row and clears
 * them on unbind. Each lookup throws if its id is absent, and all but divider must also have the
 * stated type.
 */
package calreria.shwallpapers.Adapters;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import calreria.shwallpapers.R;

public class SettingsAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It is null after unbind, which makes a second unbind throw
     * IllegalStateException.
     */
    private SettingsAdapter.ContentViewHolder target;

    /**
     * Must run on the UI thread, as the annotation declares, and source is the row view searched
     * for each id.
     */
    @UiThread
    public SettingsAdapter$ContentViewHolder_ViewBinding(SettingsAdapter.ContentViewHolder target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatCheckBox.class);
        // divider is looked up with findRequiredView, so any View type is accepted and only its
        // absence throws.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    public void unbind() {
        SettingsAdapter.ContentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Set to null first, so the guard above rejects every later call.
        this.target = null;
        target.title = null;
        target.subtitle = null;
        target.content = null;
        target.footer = null;
        target.container = null;
        target.checkBox = null;
        target.divider = null;
    }
}
