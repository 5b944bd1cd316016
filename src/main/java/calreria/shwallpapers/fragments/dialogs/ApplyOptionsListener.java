/*
 * Packages a fragment, a context and a list position into one callback object so that a later
 * result reaches the fragment's apply step with all three.
 */
package calreria.shwallpapers.fragments.dialogs;

import android.content.Context;

// Forwards the callback result to the fragment together with the captured context and position.
final class ApplyOptionsListener implements com.a.b.b_2 {
  private final WallpaperOptionsFragment fragment;

  private final Context context;

  private final int position;

  private ApplyOptionsListener(WallpaperOptionsFragment fragment, Context context,
      int position) {
    this.fragment = fragment;
    this.context = context;
    this.position = position;
  }

  /**
   * The constructor is private, so this factory is the only way to build one, and callers see only
   * the interface type.
   */
  public static com.a.b.b_2 create(WallpaperOptionsFragment fragment, Context context,
      int position) {
    return new ApplyOptionsListener(fragment, context, position);
  }

  @Override
  public void a(com.a.b.a_2 result) {
    fragment.applyWallpaper(context, position, result);
  }
}
