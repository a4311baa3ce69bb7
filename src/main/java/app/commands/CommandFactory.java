/*
 * Static builders that set up a new concrete command on each call and enqueue it on the shared
 * bus. The two load helpers check the list first and throw FileNotFoundException when it is null.
 * They then cast each element, add it to the command and queue the command.
 */
package app.commands;

import app.callbacks.Callback0;
import app.command.InstanceFactory;
import app.command.SceneLoader;
import app.command.SetCameraDistanceFactor;
import app.command.StartAnimationCommand;
import app.model.furniture.Furniture2;
import app.model.furniture.RoomFurniture;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import sender.BlockRunner;

public abstract class CommandFactory {
  public static void createAnimateLoad(boolean animate) {
    final StartAnimationCommand cmd = new StartAnimationCommand();
    cmd.name = "CmdAnimateLoad";
    cmd.clearFirst = true;
    cmd.animated = animate;
    // Animated loads get index 0 and non-animated loads get index 10.
    if (animate) cmd.index = 0;
    else cmd.index = 10;
    cmd.enqueue();
  }

  public static void loadModels(
      final ArrayList loadList,
      final boolean setBoundingBox,
      final BlockRunner handler,
      final ErrorHandler errorHandler)
      throws FileNotFoundException {
    // A null list fails before any command is built; an empty list still enqueues a command with
    // nothing added.
    if (loadList == null) throw new FileNotFoundException("Model3D files list is null");
    final SceneLoader cmd = new SceneLoader();
    cmd.needsRecenter = setBoundingBox;
    // The BlockRunner is stored as the after hook, so it runs once, after the command and its
    // sub-commands succeed.
    cmd.afterHook = handler;
    cmd.errorHandler = errorHandler;
    // Each element must be a Furniture2; any other type throws ClassCastException here, before
    // anything is enqueued.
    Iterator it = loadList.iterator();
    while (it.hasNext()) cmd.add((Furniture2) it.next());
    cmd.enqueue();
  }

  public static void loadParams(
      final ArrayList loadList, final Callback0 afterHook, final ErrorHandler errorHandler)
      throws FileNotFoundException {
    if (loadList == null) throw new FileNotFoundException("ModelParam files list is null");
    final InstanceFactory cmd = new InstanceFactory();
    cmd.name = "CmdLoadParam";
    cmd.afterHook = afterHook;
    cmd.errorHandler = errorHandler;
    // Each element must be a RoomFurniture; a wrong type throws before the command is enqueued.
    Iterator it = loadList.iterator();
    while (it.hasNext()) cmd.add((RoomFurniture) it.next());
    cmd.enqueue();
  }

  public static void setFovFactor(final int factor) {
    final SetCameraDistanceFactor fov = new SetCameraDistanceFactor();
    fov.name = "CmdSetFOVFactor";
    // The factor is stored as given, with no range check.
    fov.distanceFactor = factor;
    fov.enqueue();
  }
}
