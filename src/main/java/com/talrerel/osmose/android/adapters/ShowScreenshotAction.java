/*
 * Text watcher for a search row. After each edit, it stores the text in that row's string search
 * item, copies the item's value into the adapter's shade search, and asks the chooser controller
 * to observe the new result count.
 */
package com.talrerel.osmose.android.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.talrerel.osmose.core.model.objects.runtime.search.SearchItem;
import com.talrerel.osmose.core.model.objects.runtime.search.SearchItemString;

import org.jetbrains.annotations.NotNull;

import adapter.SectionableItem;
import app.ui2.ChooserController;

public final class ShowScreenshotAction implements TextWatcher {

  public final ShadeSearchAdapter adapter;
  public final SearchItemViewHolder holder;

  public ShowScreenshotAction(
    @NonNull final SearchItemViewHolder holder,
    @NonNull final ShadeSearchAdapter adapter
  ) {
    super();
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override public void beforeTextChanged(
    @NotNull final CharSequence charSequence,
    final int start,
    final int count,
    final int after
  ) {}

  @Override public void onTextChanged(
    @NotNull final CharSequence charSequence,
    final int start,
    final int count,
    final int after
  ) {}

  @Override public void afterTextChanged(
    @NotNull final Editable editable
  ) {
    // The item is found by the holder's current adapter position, so the edit goes to the row the
    // holder shows now.
    final SearchItem searchItem = (SearchItem) ((SectionableItem) adapter.getItem(
      holder.getAdapterPosition()
    )).content();
    if (searchItem == null) {
      return;
    }
    // Only string search items take the text; other types ignore the edit.
    if (searchItem.type() == SearchItem.SearchItemType.STRING) {
      ((SearchItemString) searchItem).setValue(editable.toString());

      // The value is read back from the item after it is set, so the shade search gets what the
      // item stored.
      ShadeSearchAdapter.getShadeSearch(adapter).setSearchString(
        ((SearchItemString) searchItem).value()
      );
      ((ChooserController) ShadeSearchAdapter.getListener(adapter)).observeSearchCount();
    }
  }
}
