/*
 * View holder for a search row with slots for a label, text field, checkbox and switch. The
 * constructor looks none of them up, so each stays null until something assigns it.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import app.viewholders.AdapterViewHolder;

public final class SearchItemViewHolder extends AdapterViewHolder {

  public TextView label;
  public EditText editText;
  public CheckBox checkBox;
  public SwitchCompat switchCompat;

  /** The item's switch, as the merged click actions read it. */
  public SwitchCompat getSwitchView() {
    return switchCompat;
  }

  public SearchItemViewHolder(final @NonNull View view, final @NonNull FlexibleAdapter adapter) {
    super(view, adapter);
  }
}
