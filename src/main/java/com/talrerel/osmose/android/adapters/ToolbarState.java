/*
 * Mutable pair of an optional resource id and a one-argument action.
 */
package com.talrerel.osmose.android.adapters;

import kotlin.jvm.functions.Function1;

public final class ToolbarState {

  public Integer resId;
  public Function1 action;
}
