/*
 * Holds references to the widgets of one configuration row: a title, a subtitle, two dividers,
 * three buttons, a seek bar, a switch, a spinner and a decimal field. The constructor assigns none
 * of these public fields, so they are null until code outside this class sets them.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.viewholders.AdapterViewHolder;
import com.talrerel.osmose.android.util.views.DecimalEditText;
import com.talrerel.osmose.android.util.views.TalrerelButton;
import com.talrerel.osmose.android.util.views.TalrerelTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;

public final class ConfigurationViewHolder extends AdapterViewHolder {
  public static final int VIEW_TYPE = 0;

  public TalrerelTextView titleView;

  public View leftDivider;

  public View rightDivider;
  public TextView subtitleView;
  public TalrerelButton secondaryButton;
  public TalrerelButton primaryButton;
  public TalrerelButton tertiaryButton;
  public SeekBar progressSeekBar;
  public SwitchCompat enabledSwitch;

  public Spinner optionSpinner;

  public DecimalEditText valueEditText;

  public ConfigurationViewHolder(View itemView, FlexibleAdapter adapter) {
    super(itemView, adapter);
  }
}
