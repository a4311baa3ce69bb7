package com.talrerel.osmose.android.util.views.layouts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.buttonlayout.ButtonBounds;
import app.buttonlayout.Distribution;
import app.buttonlayout.EmptyAction;
import app.buttonlayout.HelpGroupState;
import app.buttonlayout.HelpTargetView;
import app.buttonlayout.OverlayStyle;
import app.buttonlayout.RemoveButtonAction;
import app.buttonlayout.Side;
import app.configurator3.ControlsScreen;
import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The buttons along one side of the configurator: groups of button views, laid in a row (top,
 * bottom) or a column (left, right) and spread as the repartition says.
 */
public class TalrerelButtonLayout extends ViewGroup {
    public final Side position;
    public final List<HelpGroupState> groups = new ArrayList<>();
    /** Buttons on their way out: they keep the place they had until they are removed. */
    public final List<ButtonBounds> buttonBounds = new ArrayList<>();
    public final TransitionType hideTransition;
    public final TransitionType showTransition;
    /** Height of the tallest button, from the last measure. */
    public int buttonHeight;
    private Distribution repartition = Distribution.EVEN;
    private OverlayStyle expandPolicy = OverlayStyle.CLASSIC;
    private Function2<? super Integer, ? super Integer, Unit> sizeListener;

    public TalrerelButtonLayout(Context context, Side position) {
        super(context);
        this.position = position;
        switch (position) {
            case LEFT:
                hideTransition = TransitionType.TO_THE_LEFT;
                showTransition = TransitionType.FROM_SIDE_HORIZONTAL;
                break;
            case RIGHT:
                hideTransition = TransitionType.TO_THE_RIGHT;
                showTransition = TransitionType.FROM_SIDE_HORIZONTAL;
                break;
            case TOP:
                hideTransition = TransitionType.TO_THE_TOP;
                showTransition = TransitionType.FROM_SIDE_VERTICAL;
                break;
            default:
                hideTransition = TransitionType.TO_THE_BOTTOM;
                showTransition = TransitionType.FROM_SIDE_VERTICAL;
                break;
        }
    }

    /** The room the buttons take from their side of the screen (height at top/bottom, width at left/right). */
    public int getMargin() {
        return position == Side.LEFT || position == Side.RIGHT ? getWidth() : getHeight();
    }

    public void setRepartition(Distribution repartition) {
        this.repartition = repartition;
        requestLayout();
    }

    public void setExpandPolicy(OverlayStyle expandPolicy) {
        this.expandPolicy = expandPolicy;
        requestLayout();
    }

    /** Called with the new width and height each time the layout changes size. */
    public void setSizeListener(Function2<? super Integer, ? super Integer, Unit> listener) {
        this.sizeListener = listener;
    }

    /** Inserts the group at [index] among the groups and adds its buttons' views. */
    public void addGroup(HelpGroupState group, int index) {
        groups.add(index, group);
        int child = childIndexOf(index);
        for (HelpTargetView item : group.items) {
            attach(item.view, child++);
        }
    }

    /**
     * Puts [group] in the place of the group keyed [key]: buttons the new group no longer holds
     * leave with the hide transition, new ones come in with the show transition. [next] runs once
     * the layout holds the new group (at once when no group has that key).
     */
    public void updateGroup(ControlsScreen key, HelpGroupState group, Function0<Unit> next) {
        int index = indexOf(key);
        if (index < 0) {
            if (next != null) next.invoke();
            return;
        }
        HelpGroupState old = groups.set(index, group);
        for (HelpTargetView item : old.items) {
            if (!holdsView(group, item.view) && item.view != null) {
                ButtonBounds bounds = new ButtonBounds(item.view, getWidth(), getHeight());
                buttonBounds.add(bounds);
                ViewAnimator hide = ViewAnimations.createAnimation(item.view, hideTransition);
                hide.hideOnEnd = true;
                RemoveButtonAction remove = new RemoveButtonAction(this, bounds, item, EmptyAction.INSTANCE);
                hide.setOnEnd(remove);
                hide.start();
            }
        }
        int child = childIndexOf(index);
        for (HelpTargetView item : group.items) {
            boolean added = !holdsView(old, item.view);
            attach(item.view, child++);
            if (added) {
                ViewAnimations.createAnimation(item.view, showTransition).start();
            }
        }
        requestLayout();
        if (next != null) next.invoke();
    }

    /** Whether a group of this layout is keyed [key]. */
    public boolean contains(ControlsScreen key) {
        return indexOf(key) >= 0;
    }

    /** Whether a button of this layout, in any group, is [key]. */
    public boolean containsButton(ControlsScreen key) {
        for (HelpGroupState group : groups) {
            if (group.groupIdentifier == key) return true;
            for (HelpTargetView item : group.items) {
                if (item.identifier == key) return true;
            }
        }
        return false;
    }

    /** Adds the key of each group, in order, to [controls]. */
    public void collectControls(List<ControlsScreen> controls) {
        for (HelpGroupState group : groups) {
            controls.add(group.groupIdentifier);
        }
    }

    @Override
    public void removeAllViews() {
        groups.clear();
        buttonBounds.clear();
        super.removeAllViews();
    }

    private int indexOf(ControlsScreen key) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).groupIdentifier == key) return i;
        }
        return -1;
    }

    private static boolean holdsView(HelpGroupState group, View view) {
        for (HelpTargetView item : group.items) {
            if (item.view == view) return true;
        }
        return false;
    }

    /** The child index of the first view of group [groupIndex]. */
    private int childIndexOf(int groupIndex) {
        int child = 0;
        for (int i = 0; i < groupIndex; i++) {
            for (HelpTargetView item : groups.get(i).items) {
                if (item.view != null && item.view.getParent() == this) child++;
            }
        }
        return Math.min(child, getChildCount());
    }

    private void attach(View view, int index) {
        if (view == null) return;
        if (view.getParent() == this) {
            if (indexOfChild(view) == index) return;
            removeView(view);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, Math.min(index, getChildCount()));
    }

    private boolean isLeaving(View view) {
        for (ButtonBounds bounds : buttonBounds) {
            if (bounds.buttonView == view) return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = position.isHorizontal();
        boolean stretch = expandPolicy == OverlayStyle.STRECH;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int along = 0;
        int across = 0;
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int crossSpec = horizontal
                    ? (stretch && height > 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    : (stretch && width > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int mainSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (horizontal) child.measure(mainSpec, crossSpec); else child.measure(crossSpec, mainSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
            along += horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            across = Math.max(across, horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth());
        }
        buttonHeight = tallest;
        int w = horizontal ? resolveSize(along, widthMeasureSpec) : resolveSize(across, widthMeasureSpec);
        int h = horizontal ? resolveSize(across, heightMeasureSpec) : resolveSize(along, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean horizontal = position.isHorizontal();
        int length = horizontal ? r - l : b - t;
        if (!horizontal && getParent() instanceof TalrerelButtonContainer) {
            // A side column ends where its container's bottom bar begins: the bar, laid over it, takes the touches there.
            length -= ((TalrerelButtonContainer) getParent()).getLayout(Side.BOTTOM).getMeasuredHeight();
        }
        List<View> placed = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (isLeaving(child)) continue;
            placed.add(child);
            total += horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
        }
        int count = placed.size();
        // END packs the buttons at the far end; START, SIDES (first half) and EVEN from the start.
        int offset = repartition == Distribution.END ? length - total : 0;
        // END buttons that do not all fit keep a slot each inside the bar, as EVEN ones do.
        boolean even = repartition == Distribution.EVEN || (repartition == Distribution.END && offset < 0);
        int slot = count > 0 ? length / count : 0;
        int half = (count + 1) / 2;
        int endStart = length;
        for (int i = half; repartition == Distribution.SIDES && i < count; i++) {
            endStart -= horizontal ? placed.get(i).getMeasuredWidth() : placed.get(i).getMeasuredHeight();
        }
        for (int i = 0; i < count; i++) {
            View child = placed.get(i);
            int size = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int start;
            if (even) {
                // More buttons than fit: each keeps to its slot (its icon clipped there), none lies over the next.
                size = Math.min(size, slot);
                start = i * slot + (slot - size) / 2;
            } else if (repartition == Distribution.SIDES && i == half) {
                offset = endStart;
                start = offset;
            } else {
                start = offset;
            }
            offset = start + size;
            if (horizontal) {
                int top = (b - t) - child.getMeasuredHeight();
                child.layout(start, top, start + size, top + child.getMeasuredHeight());
            } else {
                int left = position == Side.RIGHT ? (r - l) - child.getMeasuredWidth() : 0;
                child.layout(left, start, left + child.getMeasuredWidth(), start + size);
            }
        }
        for (ButtonBounds bounds : buttonBounds) {
            bounds.buttonView.layout(bounds.insetLeft, bounds.insetTop, (r - l) - bounds.insetRight, (b - t) - bounds.insetBottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) sizeListener.invoke(w, h);
        if (position == Side.BOTTOM && getParent() instanceof TalrerelButtonContainer) {
            // The side columns end where this bar begins.
            for (TalrerelButtonLayout side : ((TalrerelButtonContainer) getParent()).getLayouts(Side.BOTTOM)) side.requestLayout();
        }
    }
}
