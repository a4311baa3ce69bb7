/*
 * Tracks which LoadingReason dialogs are active and how many outstanding requests each has, hiding
 * a dialog through the navigator once its last request is released. activeStates, kept sorted by
 * enum order, and requestCounts are concurrent collections shared between callers. Calls to
 * dispatch and the release loop run under lock. registerRequest and releaseRequest are a counter
 * pair: the first returns true on the first request for a reason, the second true when the last
 * one is dropped. Until ready is true, requestState and dismissAllExcept only set deferredClear.
 */
package app.configurator5;

import kotlin.jvm.internal.Intrinsics;

import app.presenter.BasePresenter;
import app.core.AppComponents;
import app.context.AppContext;
import kotlin.NoWhenBranchMatchedException;
import app.rating.FeedbackKind;
import com.talrerel.osmose.core.model.enums.enums_3d.Mode3d;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class LoadingStateManager extends BasePresenter {
    /**
     * Starts true and is cleared whenever the AR-help dialog is hidden; after that, onModeChanged
     * posts plain LOADING instead.
     */
    public boolean arHelpAvailable;
    public final ConcurrentSkipListSet activeStates = new ConcurrentSkipListSet();
    /**
     * Maps a reason to its Integer count of outstanding requests; a missing entry means zero.
     */
    public final ConcurrentHashMap requestCounts = new ConcurrentHashMap();
    public final Object lock = new Object();
    /**
     * Set, instead of acting, when requestState or dismissAllExcept runs before ready is true.
     */
    public boolean deferredClear = false;
    public boolean ready = false;

    /**
     * Dispatches IsLoadedCheck and treats a null result as false.
     */
    public static final boolean hasFlag(LoadingStateManager manager) {
        Object value = manager.dispatch(IsLoadedCheck.INSTANCE);
        Boolean bool = (Boolean) value;
        return bool != null ? bool.booleanValue() : false;
    }

    public LoadingStateManager() {
        super(1);
        this.arHelpAvailable = true;
    }

    // Hides every active state except the given one once its last request is released.
    public static final void dismissAllExcept(LoadingStateManager manager, LoadingReason kept) {
        // Iterating a concurrent set allows removal during the loop. A reason holding two requests
        // only drops to one, releaseRequest returns false, and its dialog stays shown.
        if (manager.ready) {
            synchronized (manager.lock) {
                for (LoadingReason state : (ConcurrentSkipListSet<LoadingReason>) manager.activeStates) {
                    if (state != kept) {
                        Intrinsics.checkNotNull(state);
                        if (manager.releaseRequest(state)) {
                            if (state == LoadingReason.LOADING_WITH_AR_HELP) {
                                manager.arHelpAvailable = false;
                            }
                            AppContext.navigator().hideDialog(state);
                            manager.requestCounts.remove(state);
                            manager.activeStates.remove(state);
                        }
                    }
                }
            }
        } else {
            manager.deferredClear = true;
        }
    }

    /**
     * Hides the dialog regardless of its request count, then drops both its count and its active
     * entry.
     */
    public static final void dismiss(LoadingStateManager manager, LoadingReason state) {
        if (state == LoadingReason.LOADING_WITH_AR_HELP) {
            manager.arHelpAvailable = false;
        }
        AppContext.navigator().hideDialog(state);
        manager.requestCounts.remove(state);
        manager.activeStates.remove(state);
    }

    public static final ConcurrentSkipListSet activeStatesOf(LoadingStateManager manager) {
        return manager.activeStates;
    }

    public static final boolean releaseRequestFor(LoadingStateManager manager, LoadingReason reason) {
        return manager.releaseRequest(reason);
    }

    public final void requestState(LoadingReason dialogType) {
        Intrinsics.checkNotNullParameter(dialogType, "dialogType");
        // Before ready, only deferredClear is set and nothing is dispatched.
        if (!this.ready) {
            this.deferredClear = true;
        } else {

            synchronized (this.lock) {
                dispatch(new ConditionalRemoveAction(this, dialogType));
            }
        }
    }

    /** Ends a posted message's state: releases its request; the message stays shown until the user closes it. */
    public final void finishState(LoadingReason reason) {
        if (releaseRequest(reason)) activeStates.remove(reason);
    }

    /**
     * Calls requestState for each active reason in enum order; an empty set does nothing.
     */
    public final void requestAllStates() {
        ConcurrentSkipListSet states = this.activeStates;
        for (LoadingReason state : (ConcurrentSkipListSet<LoadingReason>) states) {
            Intrinsics.checkNotNull(state);
            requestState(state);
        }
    }

    public final void postState(LoadingReason state, app.callbacks.MergedCallback action) {
        // Dispatch happens while holding the same lock that requestState and dismissAllExcept use.
        synchronized (this.lock) {
            dispatch(new ShowPartAction(this, state, action));
        }
    }

    public final void onModeChanged(Mode3d newMode, app.callbacks.TargetCallback onNonAr) {
        Intrinsics.checkNotNullParameter(newMode, "newMode");
        // AR help is offered only while arHelpAvailable is still true and the new mode uses the
        // camera; otherwise LOADING is posted with a callback wrapping onNonAr.
        if (this.arHelpAvailable && newMode.useCamera()) {
            postState(LoadingReason.LOADING_WITH_AR_HELP, null);
        } else {
            postState(LoadingReason.LOADING, new app.callbacks.MergedCallback(this, onNonAr, 20));
        }
    }

    public final void setMode(FeedbackKind feedbackKind) {
        Intrinsics.checkNotNullParameter(feedbackKind, "mode");
        LoadingReason reason;
        // Each feedback kind maps to its own dialog reason; any kind without a case throws
        // NoWhenBranchMatchedException.
        switch (feedbackKind) {
            case APP_RATING:
                reason = LoadingReason.RATING;
                break;
            case STORE_FEEDBACK:
                reason = LoadingReason.STORE_FEEDBACK;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        postState(reason, null);
    }

    public final boolean hasActiveStates() {
        return !this.activeStates.isEmpty();
    }

    public final void resumeLoading() {
        // While the AR-help dialog is active, it is requested only if the navigator allows
        // dismissing it. Otherwise LOADING is requested, even when LOADING is not active.
        if (this.activeStates.contains(LoadingReason.LOADING_WITH_AR_HELP)) {
            if (AppContext.navigator().canDismissArHelp()) {
                requestState(LoadingReason.LOADING_WITH_AR_HELP);
            }
        } else {
            requestState(LoadingReason.LOADING);
        }
    }

    // Counts a request and tells whether it is the first one for this reason.
    public static final boolean registerRequest(LoadingStateManager manager, LoadingReason reason) {
        Integer current = (Integer) manager.requestCounts.get(reason);
        if (current == null) {
            current = 0;
        }
        // A missing entry counts as 0, so the first call stores 1 and returns true; a second call
        // stores 2 and returns false.
        boolean isFirstRequest = current == 0;
        int newCount = current + 1;
        manager.requestCounts.put(reason, newCount);
        return isFirstRequest;
    }

    // Drops one request and tells whether it was the last one for this reason.
    public final boolean releaseRequest(LoadingReason reason) {
        Integer current = (Integer) this.requestCounts.get(reason);
        if (current == null) {
            current = 0;
        }
        // Counts of 1 or less count as the last release: 2 becomes 1 and returns false, 1 removes
        // the entry and returns true, and an absent entry also returns true.
        boolean isLastRelease = current <= 1;
        int newCount = current - 1;
        // Results of zero or less remove the entry, so the map never keeps a count below 1.
        if (newCount > 0) {
            this.requestCounts.put(reason, newCount);
        } else {
            this.requestCounts.remove(reason);
        }
        return isLastRelease;
    }
}
