/*
 * Static entry points that turn camera, color and file-load requests into queued commands, plus
 * subscription helpers around the default selection mode. subscribeTo wraps an observer in an
 * UpdateForwarder with selector 0 and registers it. It returns a Disposer with selector 0, which
 * removes that same forwarder through detach. The color helpers copy their input colors before
 * storing them, so later changes to the caller's Color2 objects do not reach the queued command.
 */
package app.commands;

import app.callbacks.Callback0;
import app.command.FurnitureRemoveOrShow;
import app.command.PayloadCommand;
import app.command.SelectionColorCommand;
import app.command.ViewConfigCommand;
import app.events.UpdateListener;
import app.model.furniture.ItemPlacement;
import app.model.furniture.Placement;
import app.observable.Disposable2;
import app.observable.Observer;
import app.poi.PoiStyle;
import app.render.selection.SelectionGroup;
import app.selection2.SelectionController;
import app.geometry.Vector32;
import app.geometry.Quaternion2;
import app.geometry.Color2;
import java.util.Objects;

public abstract class ModelCommands {
  public static app.scene3.LinkedFurnitureCondition format;

  public static Disposable2 subscribeTo(final Observer consumer) {
    return createSubscription(consumer);
  }

  public static void detach(final UpdateListener subscription) {
    removeListener(subscription);
  }

  private static void removeListener(final UpdateListener subscription) {
    SelectionController.defaultSelectionMode.removeListener(subscription);
  }

  private static Disposable2 createSubscription(final Observer consumer) {
    // A null consumer fails here, before any listener is registered.
    Objects.requireNonNull(consumer);
    final UpdateForwarder subscription = new UpdateForwarder(consumer, 0);
    SelectionController.defaultSelectionMode.addListener(subscription);
    return new Disposer(subscription, 0);
  }

  public static void setupCamera(final ItemPlacement surface) {
    final PayloadCommand payloadCommand = new PayloadCommand(0, 0);
    final Placement cameraParams = new Placement();
    cameraParams.position.set(surface.position);
    // The camera direction is kept in the placement's scale vector and the up vector in its origin
    // vector. They start as (0,0,-1) and (0,1,0) and are turned by the surface rotation.
    final Vector32 direction = cameraParams.scale;
    direction.set(0.0f, 0.0f, -1.0f);
    direction.rotate(surface.rotation);
    final Vector32 up = cameraParams.origin;
    up.set(0.0f, 1.0f, 0.0f);
    up.rotate(surface.rotation);
    // Full view angle is 2·atan(depth / (2·width)) in degrees; for example, depth 2 and width 1
    // give 2·atan(1) = 90 degrees, stored as elevation.
    final float angleDegs =
        (float) Math.toDegrees((float) (2.0 * Math.atan(surface.depth / (surface.width * 2.0f))));
    cameraParams.elevation = angleDegs;
    final Quaternion2 frontRotation = new Quaternion2();
    // Quaternion2.xAxis is a shared static vector, so it is reset to (1,0,0) before building the
    // -90 degree turn.
    final Vector32 xAxis = Quaternion2.xAxis;
    xAxis.set(1.0f, 0.0f, 0.0f);
    frontRotation.setFromAxis(xAxis, (float) Math.toRadians(-90.0));
    // The same turn about X is applied to position, direction and up so they stay consistent with
    // each other; direction and up are renormalized afterwards.
    cameraParams.position.rotate(frontRotation);
    direction.rotate(frontRotation);
    direction.normalize();
    up.rotate(frontRotation);
    up.normalize();
    cameraParams.material = surface.material;

    payloadCommand.payload = cameraParams;
    // With no hook and no handler, a failure in this command is rethrown by Command.execute.
    payloadCommand.afterHook = null;
    payloadCommand.errorHandler = null;
    payloadCommand.enqueue();
  }

  public static void setPoiColors(
      final PoiStyle camera, Color2 begin, Color2 end) {
    begin = new Color2(begin.red, begin.green, begin.blue, begin.alpha);
    end = new Color2(end.red, end.green, end.blue, end.alpha);
    final ViewConfigCommand viewConfigCommand = new ViewConfigCommand(0);
    viewConfigCommand.view = camera;
    // begin is stored as toView and end as fromView.
    viewConfigCommand.fromView = end;
    viewConfigCommand.toView = begin;
    viewConfigCommand.enqueue();
  }

  public static void setSelectionColor(final SelectionGroup target, Color2 transform) {
    // The color is copied twice, here and again into the command, so the command holds a Color2
    // that no caller shares.
    transform = new Color2(transform.red, transform.green, transform.blue, transform.alpha);
    final SelectionColorCommand selectionColorCommand = new SelectionColorCommand(1);
    selectionColorCommand.color =
        new Color2(transform.red, transform.green, transform.blue, transform.alpha);
    selectionColorCommand.group = target;
    selectionColorCommand.enqueue();
  }

  public static void loadFile(
      final String configFile,
      final long furnitureId,
      final long anchorPoint,
      final boolean managePoisAndViews,
      final Callback0 afterHook,
      final ErrorHandler errorHandler) {
    // The command gets the config path, both ids, the POI flag, hook and handler as passed, then
    // is queued; none of them is checked here.
    final FurnitureRemoveOrShow test = new FurnitureRemoveOrShow(1);
    test.updatePoi = managePoisAndViews;
    test.afterHook = afterHook;
    test.errorHandler = errorHandler;
    test.config = configFile;
    test.furnitureId = furnitureId;
    test.anchorId = anchorPoint;
    test.enqueue();
  }
}
