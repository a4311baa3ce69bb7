/*
 * Menu item view holder that defers finding its child views until first use, each through a lazy
 * provider bound to this holder.
 */
package app.navigation.drawer;

import kotlin.LazyKt;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import android.widget.TextView;
import com.talrerel.osmose.android.util.views.TalrerelWebView;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends ConfiguratorMenu {
  public final Lazy<TalrerelWebView> headerView;
  public final Lazy<TextView> bodyView;
  public final Lazy<TextView> footerView;
  public final Lazy<TextView> iconView;
  public final Lazy<View> labelView;

  public ItemViewHolder(View view) {
    super(view);
    // Each provider runs only when its field is first read, and later reads return the same cached
    // view.
    this.headerView = LazyKt.lazy(new WebViewProvider(this));
    this.bodyView = LazyKt.lazy(new TitleViewProvider(this));
    this.footerView = LazyKt.lazy(new MainButtonProvider(this));
    this.iconView = LazyKt.lazy(new SecondaryButtonProvider(this));
    this.labelView = LazyKt.lazy(new WebViewLoadingProvider(this));
  }
}
