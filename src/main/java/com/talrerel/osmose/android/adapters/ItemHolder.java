/*
 * Mutable holder for one single-argument Kotlin function, initially null.
 */
package com.talrerel.osmose.android.adapters;

import kotlin.jvm.functions.Function1;

public final class ItemHolder {

  public Function1 item;

}
