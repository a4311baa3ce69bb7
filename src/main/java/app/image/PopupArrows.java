/*
 * Manages the next and previous arrow icons of a popup's photo pager. Each icon is looked up
 * lazily through a provider object the first time it is accessed. Every access checks for null, so
 * a missing icon is skipped. iconVisibility records which arrows are on screen. restoreState reads
 * it from a Bundle and hides both icons. animateOut fades out the recorded icons and resets the
 * value to NO_ICONS. The four fade helpers each animate a single icon.
 */
package app.image;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui3.ConfiguratorMenu;
import app.ui5.ScrollMode;
import app.ui5.TransitionType;
import app.ui5.ViewAnimator;
import app.ui5.ViewAnimations;


import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;
/**
 * Holds the optional previous and next icons of a popup.
 */
public final class PopupArrows extends ConfiguratorMenu {
    public final int nextIconId;
    public final int previousIconId;
    /**
     * Starts at NO_ICONS. Within this class, only restoreState and animateOut assign it.
     */
    public @NonNull IconVisibility iconVisibility;
    /**
     * Lazy, so the view lookup waits until the first restore or fade instead of running in the
     * constructor.
     */
    public final Lazy<ImageView> nextIcon;
    public final Lazy<ImageView> previousIcon;
    public final @NonNull String stateTag;

    public PopupArrows(
        @NonNull String key,
            @NonNull View root,
            @IdRes int nextIconId,
            @IdRes int previousIconId
    ) {
    	super(root);
    	
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(root, "root");
        
        this.nextIconId = nextIconId;
        this.previousIconId = previousIconId;
        iconVisibility = IconVisibility.NO_ICONS;
        nextIcon = kotlin.LazyKt.lazy(new PrimaryImageViewProvider(this));
        previousIcon = kotlin.LazyKt.lazy(new SecondaryImageViewProvider(this));
        // A fixed text plus the caller's key. ItemPopup passes a key built from its own prefix, so
        // each popup's arrows restore from a separate entry.
        stateTag = "HOME_FRAGMENT_ICONS_STATE_TAG" + key;
    }

    @Override
    public final void restoreState(@Nullable Bundle state) {
            IconVisibility restored;
            if (state != null) {
                // API levels above 33 use the typed getSerializable overload. Older levels cast
                // the untyped result.
                restored = (IconVisibility) (Build.VERSION.SDK_INT > 33 ? state.getSerializable(stateTag, IconVisibility.class) : (IconVisibility) state.getSerializable(stateTag));
                // A missing entry falls back to NO_ICONS rather than throwing, unlike the popup
                // state in ItemPopup.
                if (restored == null) {
                    restored = IconVisibility.NO_ICONS;
                }
            } else {
                restored = IconVisibility.NO_ICONS;
            }
            iconVisibility = restored;
            // Both icons are set to GONE whatever value was restored.
            ImageView nextIcon = this.nextIcon.getValue();
            if (nextIcon != null) {
                nextIcon.setVisibility(View.GONE);
            }

            ImageView previousIcon = this.previousIcon.getValue();
            if (previousIcon != null) {
                previousIcon.setVisibility(View.GONE);
            }
    }

    public final void animateOut(@NonNull ScrollMode animType) {
        Intrinsics.checkNotNullParameter(animType, "animType");
        // Fades out only the arrows recorded as visible. NO_ICONS goes to the default branch and
        // animates nothing.
        switch (iconVisibility) {
            case ALL_ICONS:
                    fadeOutPrevious(animType);
                    fadeOutNext(animType);
                break;
            case NEXT_ICON:
                    fadeOutNext(animType);
                break;
            case PREVIOUS_ICON:
                    fadeOutPrevious(animType);
                break;
            default: break;
        }
        // Reset after the fades have started, so a second call animates nothing.
        iconVisibility = IconVisibility.NO_ICONS;
    }

    /**
     * Does nothing when the icon view could not be found. The other three helpers follow the same
     * pattern with their own icon and transition.
     */
    public final void fadeOutNext(ScrollMode animType) {
        ImageView nextIcon = this.nextIcon.getValue();
        if (nextIcon != null) {
            ViewAnimator animation = ViewAnimations.createAnimation((View) nextIcon, TransitionType.ALPHA_OUT);
            animation.setAnimType(animType);
            animation.start();
        }
    }

    public final void fadeOutPrevious(ScrollMode animType) {
        ImageView previousIcon = this.previousIcon.getValue();
        if (previousIcon != null) {
            ViewAnimator animation = ViewAnimations.createAnimation((View) previousIcon, TransitionType.ALPHA_OUT);
            animation.setAnimType(animType);
            animation.start();
        }
    }

    public final void fadeInNext(ScrollMode animType) {
        ImageView nextIcon = this.nextIcon.getValue();
        if (nextIcon != null) {
            ViewAnimator animation = ViewAnimations.createAnimation((View) nextIcon, TransitionType.ALPHA_IN);
            animation.setAnimType(animType);
            animation.start();
        }
    }

	public final void fadeInPrevious(ScrollMode animType) {
        ImageView previousIcon = this.previousIcon.getValue();
        if (previousIcon != null) {
            ViewAnimator animation = ViewAnimations.createAnimation((View) previousIcon, TransitionType.ALPHA_IN);
            animation.setAnimType(animType);
            animation.start();
        }
    }
	
    
	public static final int getPreviousId(PopupArrows $this) {
        return $this.previousIconId;
    }
    public static final int getNextId(PopupArrows $this) {
        return $this.nextIconId;
    }
}
