/*
 * Keeps a back stack of displayable items for one fragment container and shows the top item by
 * replacing that container's fragment. Subclasses supply keyOf, which names an item's fragment,
 * and createFragment, which builds one; fragments are cached by key in fragmentsByKey and reused
 * when an item comes back. showItem is the core path: it resets or trims the stack, appends the
 * item, commits a replace transaction with a slide chosen by direction, then notifies the
 * listener. displayItem, pop and showItems all go through showItem, and every path casts the
 * manager provider to BaseNavigation to get the active fragment manager.
 */
package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.configurator.CatalogViewMode;
import app.configurator.ChooserListener;
import app.ui2.BaseNavigation;
import app.ui5.PlayDirection;
import app.ui5.ScrollMode;
import app.core.ValueUtils;

import com.google.common.collect.Lists;
import com.talrerel.osmose.android.monsieurmeuble.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentStack {

    /**
     * Id of the view container whose fragment every transaction replaces or removes.
     */
    public final int containerId;
    public final ChooserListener listener;
    public final ManagerProvider fragmentManagerProvider;
    public final CatalogViewMode catalogViewMode;
    /**
     * Items in display order; showItem appends the shown item at the end, so the last element is
     * the one on screen.
     */
    public final ArrayList items;
    /**
     * Fragment per keyOf key, so an item shown again reuses its fragment instead of calling
     * createFragment again.
     */
    public final HashMap fragmentsByKey;
    /**
     * While false, pop returns false and showItem does nothing at all.
     */
    public boolean enabled;

    public FragmentStack(int i, ChooserListener chooserListener, ManagerProvider managerProvider, CatalogViewMode catalogViewMode) {
        Intrinsics.checkNotNullParameter(chooserListener, "mListener");
        Intrinsics.checkNotNullParameter(managerProvider, "fragmentManagerProvider");
        this.containerId = i;
        this.listener = chooserListener;
        this.fragmentManagerProvider = managerProvider;
        this.catalogViewMode = catalogViewMode;
        this.items = new ArrayList(5);
        this.fragmentsByKey = new HashMap(5);
        this.enabled = true;
    }

    /**
     * commitAllowingStateLoss lets the removal run even after the activity has saved its state;
     * with no active fragment manager only the in-memory stack and cache are cleared.
     */
    public final void clearStack() {
        this.items.clear();
        this.fragmentsByKey.clear();
        FragmentManager activeFragmentManager = ((BaseNavigation) this.fragmentManagerProvider).getActiveFragmentManager();
        if (activeFragmentManager != null) {
            Fragment findFragmentById = activeFragmentManager.findFragmentById(this.containerId);
            if (findFragmentById != null) {
                activeFragmentManager.beginTransaction().remove(findFragmentById).commitAllowingStateLoss();
            }
        }
    }

    public abstract Fragment createFragment(DisplayableItem displayableItem);

    /**
     * Default-argument bridge: bit 2 of the mask substitutes ScrollMode.ANIMATE, and a non-null
     * last argument throws. The item is always shown as a forward move (no reset) and not
     * silently.
     */
    public static void displayItem$default(FragmentStack fragmentStack, DisplayableItem displayableItem, ScrollMode scrollMode, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayItem");
        }
        if ((i & 2) != 0) {
            scrollMode = ScrollMode.ANIMATE;
        }
        fragmentStack.getClass();
        Intrinsics.checkNotNullParameter(displayableItem, "itemToDisplay");
        Intrinsics.checkNotNullParameter(scrollMode, "animType");
        fragmentStack.showItem(displayableItem, false, false, scrollMode);
    }

    /**
     * Bit 2 of the mask defaults the mode to ANIMATE and bit 4 defaults the reset flag to false.
     */
    public static void displayItems$default(FragmentStack fragmentStack, List list, ScrollMode scrollMode, boolean z, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: displayItems");
        }
        fragmentStack.showItems(list, (i & 2) != 0 ? ScrollMode.ANIMATE : scrollMode, (i & 4) != 0 ? false : z);
    }

    /** Shows the item with the default animation. */
    public final void displayItem(DisplayableItem displayableItem) {
        displayItem$default(this, displayableItem, null, 2, null);
    }

    public abstract String keyOf(DisplayableItem displayableItem);

    /**
     * With z false it goes back one step to the item under the top; with z true it goes back to
     * the first item. The target is shown again through displayItem, where showItem finds it
     * inside the stack, trims from its position, re-appends it and animates backwards. Example:
     * items A, B, C with z false shows B and leaves A, B. Returns false when disabled or with
     * fewer than two items.
     */
    public final boolean pop(boolean z) {
        if (!this.enabled) {
            return false;
        }
        if (!isSingle()) {
            ArrayList arrayList = this.items;
            DisplayableItem displayableItem = (DisplayableItem) arrayList.get(!z ? arrayList.size() - 2 : 0);
            Intrinsics.checkNotNullExpressionValue(displayableItem, "get(...)");
            displayItem$default(this, displayableItem, null, 2, null);
            return true;
        }
        return false;
    }

    /**
     * Removes every item from the clamped start to the end and drops each removed item's cached
     * fragment, except one whose key equals str, which is about to be shown again. Returns true
     * only when more than one item went, which showItem reads as a backward move: from A, B, C,
     * start 1 removes B and C and returns true; start 2 removes only C and returns false.
     */
    public final boolean removeItemsFrom(int i, String str) {
        ArrayList arrayList = this.items;
        boolean z = false;
        // The start is clamped into 0..size-1, so -1 clears the whole list; on an empty list the
        // clamp still yields 0 and the loop simply doesn't run.
        ListIterator listIterator = arrayList.listIterator(Math.max(0, Math.min(arrayList.size() - 1, i)));
        Intrinsics.checkNotNullExpressionValue(listIterator, "listIterator(...)");
        int i2 = 0;
        while (listIterator.hasNext()) {
            i2++;
            DisplayableItem displayableItem = (DisplayableItem) listIterator.next();
            Intrinsics.checkNotNullExpressionValue(displayableItem, "next(...)");
            String strKeyOf = keyOf(displayableItem);
            if (!Intrinsics.areEqual(strKeyOf, str)) {
                this.fragmentsByKey.remove(strKeyOf);
            }
            listIterator.remove();
        }
        if (i2 > 1) {
            z = true;
        }
        return z;
    }

    /**
     * z asks for a reset that makes the item the stack's root; z2 updates stack and cache without
     * a transaction or listener call. If the item is already on top, and this is not a reset of a
     * stack of two or more, only a NORMAL event is sent, and not even that when silent. With no
     * active fragment manager nothing changes.
     */
    public final void showItem(DisplayableItem item, boolean z, boolean z2, ScrollMode scrollMode) {
        ScrollMode scrollMode2 = scrollMode;
        ArrayList arrayList = Lists.newArrayList(new DisplayableItem[]{item});
        if (this.enabled && !arrayList.isEmpty()) {
            DisplayableItem displayableItem = (DisplayableItem) ValueUtils.getFromEnd(arrayList, 1);
            ArrayList arrayList2 = this.items;
            if (!endsWith(arrayList, true) || (z && arrayList2.size() > 1)) {
                FragmentManager activeFragmentManager = ((BaseNavigation) this.fragmentManagerProvider).getActiveFragmentManager();
                if (activeFragmentManager != null) {
                    // From here on z tells whether the stack went backwards.
                    Integer index;
                    // A reset clears everything; otherwise an item already in the stack is trimmed
                    // back to, and a new one is just appended (index stays null).
                    if (z) {
                        index = null;
                        z = removeItemsFrom(-1, keyOf(displayableItem));
                    } else {
                        // indexOf finds the first equal item, so with duplicates the stack is cut
                        // at the earliest one.
                        index = endsWith(arrayList, false) ? Integer.valueOf(arrayList2.indexOf(arrayList.get(0))) : null;
                        z = false;
                    }
                    if (index != null) {
                        z = removeItemsFrom(index, keyOf(displayableItem));
                    }
                    arrayList2.addAll(arrayList);
                    String strKeyOf = keyOf(displayableItem);
                    HashMap map = this.fragmentsByKey;
                    // The put below also registers a newly created fragment under the same key
                    // that becomes the transaction tag.
                    Fragment fragment = (Fragment) map.get(strKeyOf);
                    if (fragment == null) {
                        fragment = createFragment(displayableItem);
                    }
                    String tag = keyOf(displayableItem);
                    map.put(tag, fragment);
                    // Silent calls stop here, after the stack and cache are already updated.
                    if (!z2) {
                        FragmentTransaction fragmentTransactionBeginTransaction = activeFragmentManager.beginTransaction();
                        Intrinsics.checkNotNullExpressionValue(fragmentTransactionBeginTransaction, "beginTransaction(...)");
                        // Backward moves slide right, forward moves onto a stack of two or more
                        // slide left, and a lone first item gets no custom animation.
                        if (scrollMode2 == ScrollMode.ANIMATE) {
                            if (z) {
                                Intrinsics.checkNotNullExpressionValue(fragmentTransactionBeginTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right), "setCustomAnimations(...)");
                            } else if (arrayList2.size() > 1) {
                                Intrinsics.checkNotNullExpressionValue(fragmentTransactionBeginTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left), "setCustomAnimations(...)");
                            }
                        }
                        fragmentTransactionBeginTransaction.replace(this.containerId, fragment, tag);
                        fragmentTransactionBeginTransaction.commit();
                        // Direction is REVERSE going back, NORMAL going forward with something
                        // beneath, and null for a lone first item.
                        this.listener.onItemEvent(displayableItem, z ? PlayDirection.REVERSE : arrayList2.size() > 1 ? PlayDirection.NORMAL : null);
                        DisplayableItem previousItem = getPreviousItem();
                        // After a forward move whose item below is stackable, the listener is also
                        // resumed.
                        if (!z && previousItem != null && previousItem.isStackable()) {
                            this.listener.onResume2();
                        }
                    }
                }
            } else {
                if (z2) {
                    return;
                }
                this.listener.onItemEvent(displayableItem, PlayDirection.NORMAL);
            }
        }
    }

    /**
     * Only the first call may reset the stack, and every item but the last is added silently, so
     * one transaction shows just the last item while the earlier ones are stacked beneath it, each
     * still getting a cached fragment. Example: A, B, C commits only C's fragment. An empty list
     * does nothing.
     */
    public final void showItems(List list, ScrollMode scrollMode, boolean z) {
        Intrinsics.checkNotNullParameter(list, "itemsToDisplay");
        Intrinsics.checkNotNullParameter(scrollMode, "animType");
        int i = 0;
        for (Object obj : list) {
            int i2 = i + 1;
            DisplayableItem displayableItem = (DisplayableItem) obj;
            showItem(displayableItem, i == 0 ? z : false, i == list.size() - 1 ? false : true, scrollMode);
            i = i2;
        }
    }

    /**
     * Clears the stack and returns true when there is no active fragment manager, or when z is
     * false and the listener has no pending work; otherwise it clears only a stack that is already
     * empty.
     */
    public final boolean resetIfEmpty(boolean z) {
        boolean z2;
        if (((BaseNavigation) this.fragmentManagerProvider).getActiveFragmentManager() == null || (!z && !this.listener.hasPendingWork())) {
            z2 = true;
        } else {
            z2 = this.items.isEmpty();
        }
        if (z2) {
            clearStack();
        }
        return z2;
    }

    public final DisplayableItem getCurrentItem() {
        ArrayList arrayList = this.items;
        if (arrayList.isEmpty()) {
            return null;
        }
        return (DisplayableItem) ValueUtils.getFromEnd(arrayList, 1);
    }

    /**
     * The size check returns null below two items, so getFromEnd is asked for offset 2 only when
     * that many exist; showItem uses the result to decide on onResume2.
     */
    public final DisplayableItem getPreviousItem() {
        ArrayList arrayList = this.items;
        if (arrayList.size() < 2) {
            return null;
        }
        return (DisplayableItem) ValueUtils.getFromEnd(arrayList, 2);
    }

    /**
     * Checks whether the list matches a run of items ending at the top (z true) or ending at the
     * first occurrence of the list's last element (z false), comparing backwards with
     * Intrinsics.areEqual. False for an empty list, a list longer than the stack, or a last
     * element not found. showItem passes a single element, so z true asks whether it is on top and
     * z false whether it is anywhere in the stack.
     */
    public final boolean endsWith(ArrayList arrayList, boolean z) {
        ArrayList arrayList2 = this.items;
        if (arrayList2.size() >= arrayList.size() && !arrayList.isEmpty()) {
            int iIndexOf = z ? arrayList2.size() - 1 : arrayList2.indexOf(arrayList.get(arrayList.size() - 1));
            if (iIndexOf < 0) {
                return false;
            }
            for (int size = arrayList.size() - 1; -1 < size; size--) {
                if (!Intrinsics.areEqual(arrayList.get(size), arrayList2.get(iIndexOf))) {
                    return false;
                }
                iIndexOf--;
            }
            return true;
        }
        return false;
    }

    /**
     * True for an empty stack as well as for one item, so pop never steps below the root.
     */
    public final boolean isSingle() {
        return this.items.size() < 2;
    }
}
