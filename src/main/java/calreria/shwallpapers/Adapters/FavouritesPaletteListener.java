package calreria.shwallpapers.Adapters;

import android.support.v7.graphics.Palette;

/**
 * Forwards a finished palette, together with the holder it was created for, to the favourites
 * adapter callback.
 */
final class FavouritesPaletteListener implements Palette.PaletteAsyncListener {
  private final FavouritesAdapter$1 adapter;

  private final FavouritesAdapter.MovieVH holder;

  /**
   * Instances are made only through create, which pairs one holder with one palette request.
   */
  private FavouritesPaletteListener(FavouritesAdapter$1 adapter, FavouritesAdapter.MovieVH holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static Palette.PaletteAsyncListener create(FavouritesAdapter$1 adapter, FavouritesAdapter.MovieVH holder) {
    return new FavouritesPaletteListener(adapter, holder);
  }

  @Override
  public void onGenerated(Palette palette) {
    FavouritesAdapter$1.access$1100(adapter, holder, palette);
  }
}
