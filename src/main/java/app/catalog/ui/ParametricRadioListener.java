/*
 * Turns the parametric option on or off from a yes/no radio group. Each checked change enables it
 * only when the yes button is checked, and animates the scroll.
 */
package app.catalog.ui;

import android.widget.RadioGroup;

import com.talrerel.osmose.android.activities.fragments.catalog.CatalogParametricDimensionsFragment;
import com.talrerel.osmose.android.monsieurmeuble.R;

import app.ui5.ScrollMode;
import kotlin.jvm.internal.Intrinsics;

public final class ParametricRadioListener implements RadioGroup.OnCheckedChangeListener {
  public final CatalogParametricDimensionsFragment fragment;

  public ParametricRadioListener(CatalogParametricDimensionsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    CatalogParametricDimensionsFragment this$0 = this.fragment;
    Intrinsics.checkNotNull(this$0, "this$0");
    // Any other id, including -1 when the group is cleared, disables the option.
    CatalogParametricDimensionsFragment.setOptionEnabled(
        this$0,
        checkedId == R.id.fragment_parametric_radio_yes,
        ScrollMode.ANIMATE);
  }
}
