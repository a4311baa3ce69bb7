/*
 * Lists the actions the accessory toolbar can offer. Each constant pairs a checkable flag with two
 * icon descriptors built through ArSceneController.newRequest, one for the unchecked state and one
 * for the checked state. REPLACE and SHADE are the only checkable constants.
 */
package app.toolbar;

import app.ar.scene.ArSceneController;
import app.descriptors.Descriptor;

public enum AccessoryAction {
  DELETE(false, ArSceneController.newRequest("acc_delete.png"), ArSceneController.newRequest("acc_delete_selected.png")),
  REPLACE(true, ArSceneController.newRequest("acc_replace.png"), ArSceneController.newRequest("acc_replace_selected.png")),
  SHADE(true, ArSceneController.newRequest("acc_color.png"), ArSceneController.newRequest("acc_color_selected.png")),
  ROTATE(false, ArSceneController.newRequest("acc_rotate.png"), ArSceneController.newRequest("acc_rotate_selected.png")),
  /**
   * FREE has no icons and is AccessoryToolbar's resting value whenever no checkable action is
   * selected.
   */
  FREE(false, null, null);

  /**
   * When true, choosing the action keeps it selected and its button checked; a non-checkable
   * choice sends the toolbar back to FREE.
   */
  private final boolean checkable;
  private final Descriptor unchekedAsset;
  private final Descriptor checkedAsset;

  AccessoryAction(boolean checkable_param,final Descriptor unchekedAsset_param,final Descriptor checkedAsset_param) {
    this.checkable = checkable_param;
    this.unchekedAsset = unchekedAsset_param;
    this.checkedAsset = checkedAsset_param;
  }

  public Descriptor getCheckedAsset() {
    return this.checkedAsset;
  }

  public Descriptor getUnchekedAsset() {
    return this.unchekedAsset;
  }

  public boolean isCheckable() {
    return this.checkable;
  }
}
