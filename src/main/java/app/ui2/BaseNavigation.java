/*
 * Base for screens that show a stack of navigable items. It keeps one lazily built state object
 * holding the view index, the current FragmentStack, the search and the forced button states, and
 * it passes item events out to two listener sets. navigateTo and applyOpeningMode reset the stack
 * when the index or opening mode changes, then relink the fragments the FragmentManager still
 * holds. saveState and restoreState carry the search and index through a Bundle under prefixed
 * keys. Subclasses supply applyState, onItemShown and the extra Bundle hooks, while initialize and
 * onStart toggle the stack's enabled flag, which gates relinking.
 */
package app.ui2;

import kotlin.LazyKt;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.TypeIntrinsics;
import app.configurator.CatalogViewMode;
import app.configurator.ChooserListener;
import app.configurator.ItemDisplayListener;
import app.configurator.ScreenPresenter;
import app.configurator.SearchHolder;
import app.core.ValueUtils;
import app.decode.DecodeSource;
import app.export.CameraState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import app.navigation.DisplayableItem;
import app.navigation.FragmentStack;
import app.navigation.ManagerProvider;
import app.screen.DrawerMode;
import app.ui5.ScrollMode;
import app.ui5.PlayDirection;

import com.talrerel.osmose.android.activities.BaseActivity;
import com.talrerel.osmose.core.model.objects.runtime.search.generic.Search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class BaseNavigation extends ConfigurableFragment implements ScreenPresenter, ManagerProvider {

    /**
     * Subscriptions held for the screen; initialize disposes all of them before the screen is set
     * up again.
     */
    public final CameraState subscriptions = new CameraState();
    /**
     * Two listener sets: first holds ItemDisplayListener instances and second holds
     * ChooserListener instances. addListener routes by type, so an object implementing both sits
     * in both.
     */
    public final DecodeSource listeners = new DecodeSource(this);
    /**
     * Set by navigateTo whenever it receives a non-null manager, and read through
     * getActiveFragmentManager, which hides it once its state is saved.
     */
    public FragmentManager fragmentManager;
    /**
     * Holds the value getState returns; Lazy builds it on first access and returns the same
     * instance afterwards.
     */
    public final Lazy controllerHolder = LazyKt.lazy(new ProjectLoadAction(this));

    public BaseNavigation(CatalogViewMode catalogViewMode) {
        super(catalogViewMode);
    }

    public abstract SearchHolder createState();

    /**
     * Called from restoreState before the search and index are read, and only when ready is set
     * and the bundle is non-null.
     */
    public abstract void restoreExtraState(Bundle bundle);

    /**
     * Called from saveState after the superclass state and before the search and index are
     * written, and only while ready.
     */
    public abstract void saveExtraState(Bundle bundle);

    /**
     * Called by applyOpeningMode after the index is stored and the stack cleared, and by
     * restoreState when a positive index is restored.
     */
    public abstract void applyState();

    /**
     * Called by dispatchItem before any ItemDisplayListener is told, so subclasses see each
     * displayed item first.
     */
    public abstract void onItemShown(DisplayableItem displayableItem);

    /**
     * Hook run by notifyItemChanged with the stack's full item list before listeners hear of the
     * change; by default it only rejects null.
     */
    public void onNavigationChanged(ArrayList newNavigation) {
        Intrinsics.checkNotNullParameter(newNavigation, "newNavigation");
    }

    /**
     * Returns null when no manager has been given or when the manager's state is already saved,
     * because FragmentManager rejects committed transactions after that point; callers treat null
     * as a sign to leave fragments alone.
     */
    public final FragmentManager getActiveFragmentManager() {
        if (this.fragmentManager != null) {
            if (fragmentManager.isStateSaved()) {
                return null;
            }
            return this.fragmentManager;
        }
        return null;
    }

    public final SearchHolder getState() {
        return (SearchHolder) this.controllerHolder.getValue();
    }

    /**
     * Requires a current stack and throws otherwise. Order: onNavigationChanged gets the stack's
     * items, then every ChooserListener gets the item and direction, then dispatchItem runs
     * onItemShown and the display listeners.
     */
    public final void notifyItemChanged(DisplayableItem displayableItem, PlayDirection playDirection) {
        Intrinsics.checkNotNullParameter(displayableItem, "newItem");
        FragmentStack fragmentStack = getState().currentMode;
        Intrinsics.checkNotNull(fragmentStack);
        onNavigationChanged(fragmentStack.items);
        for (ChooserListener listener : (Set<ChooserListener>) this.listeners.second) {
            listener.onItemEvent(displayableItem, playDirection);
        }
        dispatchItem(displayableItem);
    }

    /**
     * Sends the stack's current item to onItemShown and the display listeners again; does nothing
     * when there is no stack or no current item.
     */
    public final void refresh() {
        DisplayableItem displayableItem = null;
        if (getState().currentMode != null) {
            FragmentStack fragmentStack = getState().currentMode;
            Intrinsics.checkNotNull(fragmentStack);
            displayableItem = fragmentStack.getCurrentItem();
        }
        if (displayableItem != null) {
            dispatchItem(displayableItem);
        }
    }

    @Override
    public final boolean hasPendingWork() {
        for (ChooserListener listener : (Set<ChooserListener>) this.listeners.second) {
            if (listener.hasPendingWork()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The argument must be a DisplayableItem. Selections are dropped while the activity reports
     * busy, and the activity itself must be set or the null check throws.
     */
    public void onItemSelected(Object obj) {
        DisplayableItem displayableItem = (DisplayableItem) obj;
        Intrinsics.checkNotNullParameter(displayableItem, "item");
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNull(activity);
        if (!activity.isBusy()) {
            FragmentStack fragmentStack = getState().currentMode;
            if (fragmentStack != null) {
                FragmentStack.displayItem$default(fragmentStack, displayableItem, null, 2, null);
            }
        }
    }

    @Override
    public void onItemEvent(Object obj, PlayDirection playDirection) {
        notifyItemChanged((DisplayableItem) obj, playDirection);
    }

    @Override
    public void initialize() {
        this.subscriptions.disposeAll();
        this.visitedItems.clear();
        FragmentStack fragmentStack = getState().currentMode;
        if (fragmentStack != null) {
            fragmentStack.enabled = false;
        }
    }

    /**
     * The stack is reset only when not yet ready, or when ready and the index or opening mode
     * differs. Example: ready at index 2 with the same mode, i=2 keeps the stack and only relinks
     * fragments, while i=3 resets and returns without relinking. The first, not-ready call resets
     * and then goes on to the relink step.
     */
    public final void navigateTo(int i, DrawerMode drawerMode, FragmentManager newFragmentManager) {
        Intrinsics.checkNotNullParameter(drawerMode, "openingMode");
        if (newFragmentManager != null) {
            this.fragmentManager = newFragmentManager;
        }
        if (ready) {
            if (getState().viewIndex != i) {
                applyOpeningMode(i, drawerMode);
                return;
            } else if (openingMode != drawerMode) {
                applyOpeningMode(i, drawerMode);
                return;
            }
        } else {
            applyOpeningMode(i, drawerMode);
        }
        // Relinking runs only when this screen has a usable manager and the stack is enabled.
        if (getActiveFragmentManager() != null) {
            FragmentStack fragmentStack = getState().currentMode;
            if (fragmentStack != null && fragmentStack.enabled) {
                // The stack's provider is cast to BaseNavigation, so it must be one; a null
                // manager from it throws.
                FragmentManager manager = ((BaseNavigation) fragmentStack.fragmentManagerProvider).getActiveFragmentManager();
                if (manager == null) {
                    throw new IllegalStateException("No fragment manager provider is present !");
                }
                // Link the fragments the manager already holds back to their navigation items.
                HashMap fragmentsByTag = fragmentStack.fragmentsByKey;
                // Rebuilt from scratch so no fragment from an earlier manager stays mapped; items
                // whose tag the manager does not hold are left out.
                fragmentsByTag.clear();
                ArrayList items = fragmentStack.items;
                for (DisplayableItem item : (ArrayList<DisplayableItem>) items) {
                    Intrinsics.checkNotNull(item);
                    String tag = fragmentStack.keyOf(item);
                    Fragment fragment = manager.findFragmentByTag(tag);
                    if (fragment != null) {
                        fragmentsByTag.put(tag, fragment);
                    }
                }
                // Only when the stack's listener has nothing pending: a current item with no
                // fragment under its key is taken out of the list and handed to showItem with
                // ScrollMode.INSTANT, so it is shown again without animation.
                if (!fragmentStack.listener.hasPendingWork()) {
                    DisplayableItem currentItem = fragmentStack.getCurrentItem();
                    if (currentItem != null && !fragmentsByTag.containsKey(fragmentStack.keyOf(currentItem))) {
                        items.remove(currentItem);
                        ScrollMode animationType = ScrollMode.INSTANT;
                        Intrinsics.checkNotNullParameter(animationType, "animType");
                        fragmentStack.showItem(currentItem, false, false, animationType);
                    }
                }
            }
        }
    }

    /**
     * Stores the mode and index before clearing the stack and calling applyState, so the subclass
     * builds from the new values; ready is set last, after applyState returns.
     */
    public final void applyOpeningMode(int i, DrawerMode drawerMode) {
        Intrinsics.checkNotNullParameter(drawerMode, "<set-?>");
        this.openingMode = drawerMode;
        getState().viewIndex = i;
        FragmentStack fragmentStack = getState().currentMode;
        if (fragmentStack != null) {
            fragmentStack.clearStack();
        }
        applyState();
        ready = true;
    }

    @Override
    public final void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        if (ready && bundle != null) {
            restoreExtraState(bundle);
            Search defaultSearch = getState().getSearch();
            Intrinsics.checkNotNull(defaultSearch);
            String prefixedKey = prefixedKey("BaseNavigation_SEARCH_STATE_KEY");
            Serializable serializable;
            // API levels above 33 use the typed overload; lower levels use the untyped call.
            if (Build.VERSION.SDK_INT > 33) {
                serializable = bundle.getSerializable(prefixedKey, Serializable.class);
            } else {
                serializable = bundle.getSerializable(prefixedKey);
            }
            if (serializable != null) {
                // The stored value must be a collection; its elements are appended to the current
                // search.
                defaultSearch.addAll(TypeIntrinsics.asMutableCollection(serializable));
                getState().viewIndex = bundle.getInt(prefixedKey("BaseNavigationController_CONTAINER_KEY"), -1);
                if (getState().viewIndex > 0) {
                    applyState();
                    ready = true;
                    return;
                }
                getState().viewIndex = 0;
                ready = false;
                return;
            }
            throw new IllegalStateException(ValueUtils.concat3("Could not retrieve ", prefixedKey, " serializable value."));
        }
    }

    @Override
    public final void saveState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Nothing is written, not even the superclass state, until ready is set; the keys match
        // those restoreState reads.
        if (ready) {
            super.saveState(bundle);
            saveExtraState(bundle);
            String searchKey = prefixedKey("BaseNavigation_SEARCH_STATE_KEY");
            Search search = getState().getSearch();
            Intrinsics.checkNotNull(search);
            // restoreState appends these fields back into the search.
            bundle.putSerializable(searchKey, search.allFields());
            bundle.putInt(prefixedKey("BaseNavigationController_CONTAINER_KEY"), getState().viewIndex);
        }
    }

    @Override
    public final void onResume2() {
        for (ChooserListener listener : (Set<ChooserListener>) this.listeners.second) {
            listener.onResume2();
        }
    }

    @Override
    public void onStart() {
        FragmentStack fragmentStack = getState().currentMode;
        if (fragmentStack != null) {
            fragmentStack.enabled = true;
        }
    }

    /**
     * A repeated add of the same listener leaves each set unchanged, and an object implementing
     * neither interface is ignored.
     */
    public void addListener(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "listener");
        DecodeSource listeners = this.listeners;
        if (obj instanceof ItemDisplayListener) {
            ((Set) listeners.first).add((ItemDisplayListener) obj);
        }
        if (obj instanceof ChooserListener) {
            ((Set) listeners.second).add((ChooserListener) obj);
        }
    }

    /**
     * Removes the object from both sets regardless of its type; absent listeners are ignored.
     */
    public void removeListener(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "listener");
        DecodeSource listeners = this.listeners;
        TypeIntrinsics.asMutableSet((Set) listeners.first).remove(obj);
        TypeIntrinsics.asMutableSet((Set) listeners.second).remove(obj);
    }

    /**
     * Records a forced off state for the button in the state's map and dispatches the current item
     * again so display listeners see it; without a current item nothing is sent.
     */
    public final void forceButtonOff(Enum button) {
        Intrinsics.checkNotNullParameter(button, "button");
        Map forcedStates = (HashMap) getState().pendingActions.second;
        Intrinsics.checkNotNullExpressionValue(forcedStates, "buttonsForcedStates");
        forcedStates.put(button, Boolean.FALSE);
        FragmentStack fragmentStack = getState().currentMode;
        DisplayableItem currentItem = fragmentStack != null ? fragmentStack.getCurrentItem() : null;
        if (currentItem != null) {
            dispatchItem(currentItem);
        }
    }

    /**
     * Drops any forced state for the button and dispatches the current item again, as
     * forceButtonOff does.
     */
    public final void clearForcedState(Enum button) {
        Intrinsics.checkNotNullParameter(button, "button");
        ((HashMap) getState().pendingActions.second).remove(button);
        FragmentStack fragmentStack = getState().currentMode;
        DisplayableItem currentItem = fragmentStack != null ? fragmentStack.getCurrentItem() : null;
        if (currentItem != null) {
            dispatchItem(currentItem);
        }
    }

    /**
     * onItemShown runs first, then each ItemDisplayListener; every item update in this class ends
     * here.
     */
    public final void dispatchItem(DisplayableItem displayableItem) {
        onItemShown(displayableItem);
        for (ItemDisplayListener listener : (Set<ItemDisplayListener>) this.listeners.first) {
            listener.onItemDisplayed(displayableItem);
        }
    }

    static {
        new BaseNavigationCompanion(null);
    }

    /**
     * Emptied by initialize together with the subscriptions.
     */
    public final HashSet visitedItems = new HashSet();
}
