/*
 * Forwards palette results to the favourites adapter: each instance pairs one FavouritesAdapter
 * with one of its view holders, and when a Palette finishes generating it passes that holder and
 * palette to adapter.applyPalette.
 */
package calreria.shwallpapers.Adapters;

import android.support.v7.graphics.Palette;

final class FavouritesPaletteListener implements Palette.PaletteAsyncListener {
  private final FavouritesAdapter adapter;

  private final FavouritesAdapter.WallpaperVH holder;

  private FavouritesPaletteListener(FavouritesAdapter adapter, FavouritesAdapter.WallpaperVH holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static Palette.PaletteAsyncListener create(FavouritesAdapter adapter, FavouritesAdapter.WallpaperVH holder) {
    return new FavouritesPaletteListener(adapter, holder);
  }

  @Override
  public void onGenerated(Palette palette) {
    adapter.applyPalette(holder, palette);
  }
}
