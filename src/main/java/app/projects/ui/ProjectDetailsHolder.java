/*
 * View holder for a project details screen that defers each child view lookup to a Lazy, so a view
 * is resolved on first access and then kept. Every Lazy gets a provider built from this holder.
 */
package app.projects.ui;

import kotlin.LazyKt;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.ui3.ConfiguratorMenu;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ProjectDetailsHolder extends ConfiguratorMenu {

    public final Lazy actionsView;

    private final Lazy contentContainer;

    public final Lazy dateView;

    public final Lazy footerView;

    public final Lazy pictureView;

    public final Lazy priceView;

    private final Lazy rootView;

    public final Lazy tagsView;

    public final HashMap viewCache;

    public ProjectDetailsHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        this.rootView = LazyKt.lazy(new MainContainerLazy(this));
        this.pictureView = LazyKt.lazy(new ProductsListLazy(this));
        this.priceView = LazyKt.lazy(new PhotoViewLazy(this));
        this.dateView = LazyKt.lazy(new InputContainerLazy(this));
        this.tagsView = LazyKt.lazy(new ButtonsContainerLazy(this));
        this.contentContainer = LazyKt.lazy(new TagsContainerLazy(this));
        this.footerView = LazyKt.lazy(new TagsLayoutLazy(this));
        this.actionsView = LazyKt.lazy(new TitleListLazy(this));
        this.viewCache = new HashMap();
    }

    @Override  
    public final void restoreState(Bundle state) {
    }

    /**
     * Casts the lazy's value to View on each call; the provider runs only the first time.
     */
    public final View getRootView() {
        return (View) this.rootView.getValue();
    }

    /**
     * Clears viewCache; the lazies keep the views they have already resolved.
     */
    @Override  
    public final void dispose() {
        this.viewCache.clear();
    }

    /**
     * Casts the lazy's value to ViewGroup, so its provider must yield one or this call throws
     * ClassCastException.
     */
    public final ViewGroup getContentContainer() {
        return (ViewGroup) this.contentContainer.getValue();
    }
}
