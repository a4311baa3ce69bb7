package com.talrerel.osmose.android.adapters;

import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.ServerCapture;

/**
 * Callbacks for actions on furniture shown inside a category child item.
 */
public interface FurnitureActionListener {
  void onFurnitureSelected(CategoryChildAdapterItem item, Furniture furniture);

  void onCaptureSelected(CategoryChildAdapterItem categoryChild, ServerCapture capture);

  void onFurnitureQuantityChanged(CategoryChildAdapterItem item, Furniture furniture, int quantity);

  void onFurnitureRemoved(CategoryChildAdapterItem item, Furniture furniture);

  /**
   * The return value reports whether the long press was handled.
   */
  boolean onFurnitureLongPressed(CategoryChildAdapterItem item, Furniture furniture, int quantity);

  void showMessage(String message);

  /**
   * The action button (the bookmark mark) of a furniture row was tapped: the adapter calls the
   * listener's onFurnitureQuantityChanged under this name, with the row's position.
   */
  default void onFurnitureActionRequested(CategoryChildAdapterItem item, Furniture furniture, int position) {
    onFurnitureQuantityChanged(item, furniture, position);
  }
}
