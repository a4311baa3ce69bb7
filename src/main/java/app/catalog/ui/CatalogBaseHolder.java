/*
 * Abstract base for catalog view holders built on ConfiguratorMenu. It checks the root view and
 * sets up a text view and a button, both created lazily, which its subclasses share.
 */
package app.catalog.ui;

import android.widget.Button;
import android.widget.TextView;

import android.view.View;

import app.ui3.ConfiguratorMenu;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class CatalogBaseHolder extends ConfiguratorMenu {
    public final Lazy<Button> bottomBar;
    public final Lazy<TextView> toolbar;

    public CatalogBaseHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        // Lazy defers each lookup until its first getValue call, so a view is only resolved when
        // something first uses it.
        this.toolbar = LazyKt.lazy(new ParametricTitleLookup(this));
        this.bottomBar = LazyKt.lazy(new ParametricValidateButtonLookup(this));
    }
}
