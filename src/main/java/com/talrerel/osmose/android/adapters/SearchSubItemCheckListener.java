/*
 * Relays a sub-item checkbox change to SearchItemFlexible.onSubItemCheckedChanged, together with
 * the sub-item, owning adapter and callbacks captured at construction. The button that fired the
 * change is not passed on; only the new checked state is.
 */
package com.talrerel.osmose.android.adapters;

import android.widget.CompoundButton;

import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemMultipleSubItem;

public final class SearchSubItemCheckListener implements CompoundButton.OnCheckedChangeListener {
  public final SearchItemMultipleSubItem subItem;
  public final ShadeSearchAdapter owner;
  public final SearchItemFlexible callbacks;

  public SearchSubItemCheckListener(SearchItemMultipleSubItem subItem, ShadeSearchAdapter owner, SearchItemFlexible callbacks) {
    this.subItem = subItem;
    this.owner = owner;
    this.callbacks = callbacks;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SearchItemFlexible callbacks = this.callbacks;
    SearchItemFlexible.onSubItemCheckedChanged(subItem, owner, callbacks, isChecked);
  }
}
