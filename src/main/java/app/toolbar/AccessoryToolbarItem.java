/*
 * Toggle button for one AccessoryAction, taking its unchecked and checked icons from the action
 * and keeping the action so the toolbar can map hits and check state back to it.
 */
package app.toolbar;

import app.ar.scene.ArSceneController;
import app.arrangement.ButtonArrangement;
import app.buttons.ToggleButton;

public final class AccessoryToolbarItem extends ToggleButton {

  public final AccessoryAction action;

  public AccessoryToolbarItem(ButtonArrangement adapter_param, final AccessoryAction action_param) {
    super(
        adapter_param,
        action_param.getUnchekedAsset(),
        action_param.getCheckedAsset(),
        ArSceneController.instanceCount);
    this.action = action_param;
  }

  public static AccessoryAction getAction(final AccessoryToolbarItem component) {
    return component.action;
  }
}
