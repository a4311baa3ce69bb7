/*
 * RxJava Action that carries one untyped target and runs a branch chosen by kind, casting the
 * target to the type that branch needs. The branches select the first home slide, restart from the
 * splash screen, refresh the cart or home views, complete a cache callback, and run a controller
 * reset script. Others queue bookmarks, call or dispose the target, or delete every locally stored
 * project id. Each kind must be paired with a matching target type, or the cast throws
 * ClassCastException when the action runs.
 */
package app.ui2;

import kotlin.io.CloseableKt;

import android.app.Activity;
import android.os.RemoteException;

import app.analytics.ProjectLocalData;
import app.cache.aidl.CacheCallback;
import app.callbacks.Callback0;
import app.datalayer.factory.DataLayer;
import app.datalayer.factory.DatabaseCursor;
import io.reactivex.rxjava3.disposables.Disposable;

import bookmarks.SetBookmarksOperation;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.android.activities.fragments.home.HomeFragment;
import com.talrerel.osmose.android.services.CacheService;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.objects.server.HomeSlide;

import app.core.AppComponents;
import navigation.NavigationScreen;
import kotlin.jvm.internal.Intrinsics;
import com.talrerel.osmose.android.activities.splashscreen.SplashScreenActivity;
import queue.TaskQueue;
import io.reactivex.rxjava3.functions.Action;
import scripts.ControllerResetAction;
import scripts.ScriptExecutor;
import sender.SenderControllerImpl;
import services.QueuedTask;

import java.util.ArrayList;
import java.util.List;

/** Action shared by several owners; {@code kind} selects what is run on {@code target}. */
public final class HomeActionRunnable implements Action {
    public final int kind;
    public final Object target;

    public HomeActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    HomePresenter presenter = (HomePresenter) target;
                    // When slides exist, the first one becomes selected. With an empty list the
                    // previous selection is kept. The slide views are notified in either case.
                    if (!HomePresenter.getBindings(presenter).slides.isEmpty()) {
                        HomePresenter.getBindings(presenter).selectedSlide = (HomeSlide) HomePresenter.getBindings(presenter).slides.get(0);
                    }
                    HomePresenter.notifySlideViews(presenter);
                    return;
                }
            case 1:
                {
                    // Restarts from the splash screen using the settings controller's activity,
                    // which must not be null.
                    ConfigurableFragment controller = (SettingsControllerImpl) target;
                    BaseActivity activity = controller.activity;
                    Intrinsics.checkNotNull(activity);
                    SplashScreenActivity.start(activity);
                    return;
                }
            case 2:
                {
                    ConfigurableFragment controller = (SenderControllerImpl) target;
                    BaseActivity activity = controller.activity;
                    Intrinsics.checkNotNull(activity);
                    // Redraws the cart screen of the sender controller's activity.
                    activity.refreshViews(NavigationScreen.CART);
                    return;
                }
            case 3:
                {
                    HomeFragment fragment = (HomeFragment) target;
                    HomeFragment.refreshHome(fragment);
                    return;
                }
            case 4:
                {
                    CacheService service = (CacheService) target;
                    // The callback is fetched again after the null check. A RemoteException from
                    // the cross-process onComplete is swallowed, so the action still finishes
                    // normally.
                    if (CacheService.getCallback(service) != null) {
                        try {
                            CacheCallback callback = CacheService.getCallback(service);
                            Intrinsics.checkNotNull(callback);
                            callback.onComplete();
                        } catch (RemoteException e) {}
                    }
                    return;
                }
            case 6:
                {
                    ScriptExecutor executor = (ScriptExecutor) target;
                    // Runs a ControllerResetAction built for this same executor through that
                    // executor.
                    ScriptExecutor.execute(executor, new ControllerResetAction(executor));
                    return;
                }
            case 7:
                {
                    List list = (List) target;
                    // Bookmarks are queued only while the session is active and configurator
                    // bookmarks are enabled. Otherwise the list is dropped without any effect.
                    if (AppComponents.session().isActive()) {
                        TaskQueue bookmarkQueue = ((AppComponents) AppComponents.get()).bookmarkQueue;
                        DataLayer.ensureInitialized();
                        if (ModelConfiguration.isConfiguratorBookmarksEnabled) {
                            SetBookmarksOperation operation = new SetBookmarksOperation(list);
                            bookmarkQueue.enqueue(new QueuedTask(bookmarkQueue, operation));
                        }
                    }
                    return;
                }
            case 8:
                {
                    Callback0 callback0 = (Callback0) target;
                    // A null callback is allowed and simply skipped.
                    if (callback0 != null) {
                        callback0.call();
                    }
                    return;
                }
            case 9:
                ((Disposable) target).dispose();
                return;
            // Any unlisted kind lands here, so for those kinds the target must be
            // ProjectLocalData.
            default:
                {
                    ProjectLocalData localData = (ProjectLocalData) target;
                    ArrayList list = new ArrayList<>();
                    // The cursor lists stored projects. Column 0 of each row is read as a nullable
                    // long.
                    DatabaseCursor cursor = localData.getProjectRepository().loadProjects(false);
                    try {
                        // Every row is read, so the list holds one id per row, skipping rows
                        // whose value is null.
                        while (cursor.moveToNext()) {
                            Number number = cursor.getNullableLong(0);
                            if (number != null) {
                                list.add(Long.valueOf(number.longValue()));
                            }
                        }
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(cursor, e);
                        }
                    }
                    // On success the cursor is closed with no cause, so a failing close throws
                    // directly.
                    CloseableKt.closeFinally(cursor, null);
                    // Deletes exactly the ids gathered. An empty cursor gives an empty list.
                    localData.deleteProjects(list);
                    return;
                }
        }
    }
}
