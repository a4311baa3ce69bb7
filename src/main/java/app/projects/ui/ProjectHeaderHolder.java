/*
 * Holder for the project list header that resolves its loading view, project list and empty-state
 * view lazily on first use.
 */
package app.projects.ui;

import kotlin.LazyKt;

import android.view.View;

import app.ui3.ConfiguratorMenu;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ProjectHeaderHolder extends ConfiguratorMenu {

    public final Lazy imageView;

    public final Lazy subtitleView;

    public final Lazy titleLazy;

    public ProjectHeaderHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "root");
        // Only the title provider is given the root view directly; the other two receive just the
        // holder.
        this.titleLazy = LazyKt.lazy(new LoadingViewProvider(view, this));
        this.imageView = LazyKt.lazy(new ProjectRecyclerProvider(this));
        this.subtitleView = LazyKt.lazy(new EmptyViewProvider(this));
    }

    /** The loading view over the list (the title view's value). */
    public final app.ui3.ViewFader getTitleView() {
        return (app.ui3.ViewFader) titleLazy.getValue();
    }

    /** The list of projects. */
    public final androidx.recyclerview.widget.RecyclerView getProjectListRecycler() {
        return (androidx.recyclerview.widget.RecyclerView) imageView.getValue();
    }

    /** The view shown when there is no project. */
    public final View getNoProjectsView() {
        return (View) subtitleView.getValue();
    }
}
