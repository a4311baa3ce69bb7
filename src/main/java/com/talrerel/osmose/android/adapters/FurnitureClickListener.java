/*
 * Click listener that serves two furniture actions through one class. The action code chosen at
 * construction decides whether a click calls CategoryChildAdapter.onPrimaryAction or
 * onSecondaryAction. The owner, item, furniture and position are captured when the listener is
 * built and are passed unchanged on each click.
 */
package com.talrerel.osmose.android.adapters;

import android.view.View;

import com.talrerel.osmose.core.model.objects.server.Furniture;
import kotlin.jvm.internal.Intrinsics;

public final class FurnitureClickListener implements View.OnClickListener {
  public final Furniture currentFurniture;
  public final CategoryChildAdapterItem holder;
  public final int action;
  public final CategoryChildAdapter owner;
  public final int position;

  public FurnitureClickListener(
          CategoryChildAdapter owner, CategoryChildAdapterItem holder,
          Furniture currentFurniture, int position, int action) {
    this.action = action;
    this.owner = owner;
    this.holder = holder;
    this.currentFurniture = currentFurniture;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    int index = this.action;
    int position = this.position;
    Furniture currentFurniture = this.currentFurniture;
    CategoryChildAdapterItem holder = this.holder;
    CategoryChildAdapter owner = this.owner;
    // Action 0 selects the primary handler; every other value, not just 1, falls through to the
    // secondary one.
    switch (index) {
      case 0:
        // These checks throw before the handler runs if a captured reference is null.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        Intrinsics.checkNotNullParameter(currentFurniture, "$currentFurniture");
        CategoryChildAdapter.onPrimaryAction(owner, holder, currentFurniture, position);
        return;
      default:
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        Intrinsics.checkNotNullParameter(currentFurniture, "$currentFurniture");
        CategoryChildAdapter.onSecondaryAction(owner, holder, currentFurniture, position);
    }
  }
}
