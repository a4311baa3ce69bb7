/*
 * Handles clicks for several search panel buttons in one listener, picking the behaviour from the
 * action code fixed at construction. Codes 0 and 1 both run the panel's reset callback when one is
 * set, code 2 switches between simple and detailed search and fades the grid out, and any other
 * code runs the apply callback.
 */
package app.configurator;

import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import app.ui5.TransitionType;
import app.ui5.ViewAnimations;
import app.ui5.ViewAnimator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
public final class ActionClickListener implements View.OnClickListener {
  public final int action;
  public final SearchPanel owner;

  public ActionClickListener(SearchPanel mySearchPanel, int i) {
    this.action = i;
    this.owner = mySearchPanel;
  }

  @Override
  public final void onClick(View view) {
    int i = this.action;
    SearchPanel mySearchPanel = this.owner;
    switch (i) {
      case 0: {
        Intrinsics.checkNotNullParameter(mySearchPanel, "this$0");
        Function0 onReset = mySearchPanel.onReset;
        if (onReset != null) {
          onReset.invoke();
        }
        return;
      }
      case 1: {
        Intrinsics.checkNotNullParameter(mySearchPanel, "this$0");
        Function0 onReset = mySearchPanel.onReset;
        if (onReset != null) {
          onReset.invoke();
        }
        return;
      }
      case 2: {
        Intrinsics.checkNotNullParameter(mySearchPanel, "this$0");
        mySearchPanel.isSimpleSearch = !mySearchPanel.isSimpleSearch;
        // Clears every pending callback and message on the panel's handler before the mode switch
        // takes effect.
        mySearchPanel.handler.removeCallbacksAndMessages(null);
        // Pins the grid's layout height to its current measured height while the buttons are
        // rebuilt and the fade runs.
        mySearchPanel.getGridLayout().getLayoutParams().height = mySearchPanel.getGridLayout().getHeight();
        mySearchPanel.updateSearchButtons(true);
        ViewAnimations viewAnimations = ViewAnimator.companion;
        GridLayout gridLayout = mySearchPanel.getGridLayout();
        TransitionType transitionType = TransitionType.ALPHA_OUT;
        viewAnimations.getClass();
        ViewAnimator createAnimation = ViewAnimations.createAnimation(gridLayout, transitionType);
        createAnimation.hideOnEnd = true;
        // The grid is hidden when the fade ends, and then ExpandDetailsAnimation runs with the
        // panel.
        createAnimation.onEnd = new ExpandDetailsAnimation(mySearchPanel);
        createAnimation.start();
        return;
      }
      default: {
        Intrinsics.checkNotNullParameter(mySearchPanel, "this$0");
        Function0 onApply = mySearchPanel.onApply;
        // Unlike the reset cases, which skip a null callback, this throws when no apply callback
        // is set.
        Intrinsics.checkNotNull(onApply);
        onApply.invoke();
        return;
      }
    }
  }
}
