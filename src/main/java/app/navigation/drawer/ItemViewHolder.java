package app.navigation.drawer;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import lazy.LazyValue;
import runtime.Intrinsics;

/**
 * Each view accessor is lazy, so the provider only runs on first access. This happens after
 * super(view) has stored the item view.
 */
public final class ItemViewHolder extends ConfiguratorMenu {
  public final LazyValue headerView;
  public final LazyValue bodyView;
  public final LazyValue footerView;
  public final LazyValue iconView;
  public final LazyValue labelView;

  public ItemViewHolder(View view) {
    super(view);
    this.headerView = Intrinsics.lazy(new WebViewProvider(this));
    this.bodyView = Intrinsics.lazy(new TitleViewProvider(this));
    this.footerView = Intrinsics.lazy(new MainButtonProvider(this));
    this.iconView = Intrinsics.lazy(new SecondaryButtonProvider(this));
    this.labelView = Intrinsics.lazy(new WebViewLoadingProvider(this));
  }
}
