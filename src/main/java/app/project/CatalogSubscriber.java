/*
 * Supplies items to an RxJava Flowable or runs as a project callback, with the branch chosen by
 * the fields the constructors set. As a FlowableOnSubscribe, kind 1 emits each catalog from a
 * CatalogCache's getAllCatalogs(flag), and any other kind walks a database cursor from
 * ProjectLocalData's repository and emits the project loaded for each row. Both subscribe branches
 * stop emitting once the subscriber cancels, complete only if it has not cancelled, and send
 * exceptions to onError. As a Callback1, call treats target as a ProjectSaveController: it can
 * reload the given project into the configurator and then refreshes the projects screen.
 */
package app.project;

import app.analytics.ProjectLocalData;
import app.callbacks.Callback1;
import app.catalog2.CatalogCache;
import app.configurator4.ConfiguratorPresenter;
import app.core.AppComponents;
import app.context.AppContext;
import com.talrerel.osmose.android.activities.BaseActivity;
import navigation.NavigationScreen;
import app.datalayer.factory.CachedData;
import app.datalayer.factory.DatabaseCursor;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import java.util.ArrayList;

public final class CatalogSubscriber implements Callback1, io.reactivex.rxjava3.core.FlowableOnSubscribe {
    /**
     * Selects the subscribe branch: 1 streams catalogs, and any other value streams projects; the
     * second constructor sets 0.
     */
    public final int kind;

    /**
     * The runtime type must fit the path that reads it: CatalogCache for kind 1 and
     * ProjectLocalData for other kinds in subscribe, and ProjectSaveController in call.
     */
    public final Object target;

    /**
     * In subscribe this is passed to getAllCatalogs or loadProjects; in call it decides whether
     * the project is reloaded into the configurator.
     */
    public final boolean flag;

    public CatalogSubscriber(CachedData catalogCache, boolean flag, int kind) {
        this.kind = kind;
        this.target = catalogCache;
        this.flag = flag;
    }

    @Override
    public final void subscribe(io.reactivex.rxjava3.core.FlowableEmitter emitter) {
        int kind = this.kind;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 1:
                CatalogCache this$0 = (CatalogCache) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                try {
                    for (Catalog catalog : (ArrayList<Catalog>) this$0.getAllCatalogs(flag)) {
                        // Cancellation is checked before each emission, so after a cancel the rest
                        // of the list is skipped and nothing more reaches the subscriber.
                        if (emitter.isCancelled()) {
                            break;
                        }
                        emitter.onNext(catalog);
                    }
                    // onComplete is sent only when not cancelled; a cancelled flow ends with
                    // neither onComplete nor onError.
                    if (!emitter.isCancelled()) {
                        emitter.onComplete();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Exceptions from getAllCatalogs, the cast or an emission become onError
                    // instead of escaping subscribe.
                    emitter.onError(e);
                    return;
                }
            default:
                ProjectLocalData localData = (ProjectLocalData) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localData, "this$0");
                // The cursor is opened before the try blocks, so both the normal and the throwing
                // path below close it.
                DatabaseCursor cursor = localData.getProjectRepository().loadProjects(flag);
                try {
                    try {
                        // Cancellation is tested before moveToNext, so no further row is read
                        // after a cancel; column 0 of each row is the id passed to loadProject.
                        while (!emitter.isCancelled() && cursor.moveToNext()) {
                            emitter.onNext(localData.loadProject(cursor.getLong(0)));
                        }
                        if (!emitter.isCancelled()) {
                            emitter.onComplete();
                        }
                    } catch (Exception e) {
                        // An Exception in the loop is reported here, and control then falls
                        // through to the normal close.
                        emitter.onError(e);
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        kotlin.io.CloseableKt.closeFinally(cursor, th);
                    }
                }
                // Normal path: the cursor is closed with no pending error.
                kotlin.io.CloseableKt.closeFinally(cursor, null);
                return;
        }
    }

    @Override
    public final void call(Object obj) {
        ProjectSaveController this$0 = (ProjectSaveController) this.target;
        Project project = (Project) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The reload happens only with flag set and a started configurator; the projects screen is
        // refreshed in either case.
        if (this.flag) {
            ConfiguratorPresenter state = this$0.state;
            if (state.isStarted) {
                // A null project throws here, before loadProjectWithTransformations runs.
                kotlin.jvm.internal.Intrinsics.checkNotNull(project);
                state.loadProjectWithTransformations(project);
            }
        }
        BaseActivity activity = (BaseActivity) AppContext.currentActivity();
        // With no current activity, nothing is refreshed.
        if (activity != null) activity.refreshViews(NavigationScreen.PROJECTS);
    }

    public CatalogSubscriber(boolean flag, ProjectSaveController controller) {
        this.kind = 0;
        this.flag = flag;
        this.target = controller;
    }
}
