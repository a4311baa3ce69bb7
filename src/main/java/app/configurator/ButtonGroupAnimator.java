/*
 * Tracks a set of enum-keyed buttons in one container, fades each button in or out as its
 * visibility changes, and shows or hides the container as a group. The constructor records every
 * button as hidden. setButtonVisible updates one button's flag and animates it, then scans all
 * flags and animates the container only when the any-visible result differs from isShown. Keys
 * must be ones passed to the constructor, or the lookups fail.
 */
package app.configurator;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;
import app.util2.Pair2;
import kotlin.jvm.internal.Intrinsics;
public final class ButtonGroupAnimator<T extends Enum<T>> {
  /**
   * Maps each button key to a pair of its view (first) and its current visible flag (second).
   */
  public final HashMap<T, Pair2> buttonStates;
  public final View container;
  public final TransitionType hideAnimation;
  public boolean isShown;
  public final TransitionType showAnimation;

  public ButtonGroupAnimator(View view, TransitionType transitionType, TransitionType transitionType2, HashMap<T, View> hashMap) {
    Intrinsics.checkNotNullParameter(view, "container");
    Intrinsics.checkNotNullParameter(transitionType, "showAnimation");
    Intrinsics.checkNotNullParameter(transitionType2, "hideAnimation");
    this.container = view;
    this.showAnimation = transitionType;
    this.hideAnimation = transitionType2;
    this.buttonStates = new HashMap<>();
    Iterator<Map.Entry<T, View>> it = hashMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<T, View> next = it.next();
      T key = next.getKey();
      View value = next.getValue();
      HashMap<T, Pair2> buttons = this.buttonStates;
      Intrinsics.checkNotNullExpressionValue(buttons, "buttons");
      // Every button starts hidden, which matches isShown starting false.
      buttons.put(key, new Pair2(value, Boolean.FALSE));
    }
  }

  public final View getButtonView(T t) {
    Intrinsics.checkNotNullParameter(t, "button");
    Pair2 buttonState = this.buttonStates.get(t);
    // Fails for a key that was not in the constructor's map.
    Intrinsics.checkNotNull(buttonState);
    Object view = buttonState.first;
    Intrinsics.checkNotNullExpressionValue(view, "first");
    return (View) view;
  }

  public final void setButtonVisible(T t, boolean z10) {
    ViewAnimations viewAnimations;
    Intrinsics.checkNotNullParameter(t, "button");
    Pair2 buttonState = this.buttonStates.get(t);
    Intrinsics.checkNotNull(buttonState);
    // A call with the state the button already has returns here, so no animation restarts.
    if (Intrinsics.areEqual(Boolean.valueOf(z10), buttonState.second)) {
      return;
    }
    buttonState.second = Boolean.valueOf(z10);
    viewAnimations = ViewAnimator.companion;
    Object first = buttonState.first;
    Intrinsics.checkNotNullExpressionValue(first, "first");
    View view = (View) first;
    Object second = buttonState.second;
    Intrinsics.checkNotNullExpressionValue(second, "second");
    TransitionType transitionType = ((Boolean) second).booleanValue() ? TransitionType.ALPHA_IN : TransitionType.ALPHA_OUT;
    viewAnimations.getClass();
    ViewAnimator createAnimation = ViewAnimations.createAnimation(view, transitionType);
    createAnimation.hideOnEnd = true;
    createAnimation.start();

    // The container is shown while at least one button is visible.
    Iterator<Pair2> it = this.buttonStates.values().iterator();
    // z11 ends true when any button is visible: the loop breaks on a visible flag and clears z11
    // only when it runs out of entries. With A visible and B hidden, z11 stays true.
    boolean z11 = true;
    while (true) {
      if (!it.hasNext()) {
        z11 = false;
        break;
      }
      Object visible = it.next().second;
      Intrinsics.checkNotNullExpressionValue(visible, "second");
      if (((Boolean) visible).booleanValue()) {
        break;
      }
    }
    // The container animates only on a change. For example, hiding the last visible button gives
    // z11 false, sets isShown false and plays hideAnimation.
    if (z11 != this.isShown) {
      this.isShown = z11;
      viewAnimations = ViewAnimator.companion;
      TransitionType transitionType2 = z11 ? this.showAnimation : this.hideAnimation;
      viewAnimations.getClass();
      ViewAnimations.createAnimation(this.container, transitionType2).start();
    }
  }
}
