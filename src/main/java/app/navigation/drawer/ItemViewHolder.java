package app.navigation.drawer;

import kotlin.LazyKt;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import lazy.LazyValue;
import kotlin.jvm.internal.Intrinsics;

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
    this.headerView = LazyKt.lazy(new WebViewProvider(this));
    this.bodyView = LazyKt.lazy(new TitleViewProvider(this));
    this.footerView = LazyKt.lazy(new MainButtonProvider(this));
    this.iconView = LazyKt.lazy(new SecondaryButtonProvider(this));
    this.labelView = LazyKt.lazy(new WebViewLoadingProvider(this));
  }
}
