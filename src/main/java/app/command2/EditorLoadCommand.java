/*
 * Loads a file into one of three editor scenes and, when text is given, replaces the loaded
 * stage's path with points parsed from that text. run picks the scene by mode: 0 uses
 * TousalonScene's sceneState, 2 uses CatalogScene's captureState, and every other value, 1
 * included, uses ProjectScene's captureState. Callers fill filePath and text before run, and
 * rollback does nothing.
 */
package app.command2;

import app.support.MergedListHolder;

import app.mode.AssetDescriptor2;
import app.canvas.EditorStage;
import app.commands.Command;
import app.component.ComponentSession;
import app.svg2.CanvasController;
import app.placement.TrackingController;
import app.scene.TousalonScene;
import app.scene.CatalogScene;
import app.scene.ProjectScene;

public final class EditorLoadCommand extends Command {

  public String filePath;
  public String text;
  /**
   * Set once in the constructor, it chooses both the command name and the branch that run takes.
   */
  public final int mode;

  public EditorLoadCommand(int mode) {
    this.mode = mode;
    // Only mode 1 gets the line-editor name; in run it shares the default branch with all modes
    // except 0 and 2.
    switch (mode) {
      case 1:
        name = "CmdLineEditorLoad";
        break;
      default:
        name = "CmdEditorLoad";
        break;
    }
  }

  @Override
  public final void rollback(TrackingController host) {}

  @Override
  public final void run(TrackingController host) {
    switch (this.mode) {
      case 0: {
        TousalonScene sceneModel =
            (TousalonScene)
                ComponentSession.findComponent(TousalonScene.SCENE_ID);
        sceneModel.sceneState.load(
            this.filePath);
        String loadedText = this.text;
        AssetDescriptor2 descriptor = sceneModel.sceneState;
        // Null or empty text keeps whatever points the load produced. Otherwise the parsed points
        // replace the path's list, and updateActions runs after the change.
        if (loadedText != null && !loadedText.isEmpty()) {
          // The stage is read after load, so the points go to the stage the descriptor holds once
          // the file is loaded.
          CanvasController canvasController = ((EditorStage) descriptor.stage).history;
          ((MergedListHolder) canvasController.path).replacePoints(CanvasController.parsePoints(loadedText));
          canvasController.updateActions();
        }
        break;
      }
      case 2: {
        // The white page editor: the photo, then the page's outline (its points as text).
        CatalogScene pageEditor = (CatalogScene) ComponentSession.findComponent(CatalogScene.SCENE_ID);
        pageEditor.captureState.load(this.filePath);
        if (this.text != null && !this.text.isEmpty()) {
          CanvasController pageHistory = ((EditorStage) pageEditor.captureState.stage).history;
          ((MergedListHolder) pageHistory.path).replacePoints(CanvasController.parsePoints(this.text));
          pageHistory.updateActions();
        }
        break;
      }
      default: {
        // Only this branch skips the load when filePath is null; modes 0 and 2 pass it to load as
        // it is.
        if (this.filePath == null) break;
        ProjectScene viewModel =
            (ProjectScene)
                ComponentSession.findComponent(ProjectScene.SCENE_ID);
        viewModel.captureState.load(this.filePath);
        String loadedText = this.text;
        AssetDescriptor2 descriptor = viewModel.captureState;
        if (loadedText == null || loadedText.isEmpty()) break;
        CanvasController canvasController = ((EditorStage) descriptor.stage).history;
        ((MergedListHolder) canvasController.path).replacePoints(CanvasController.parsePoints(loadedText));
        canvasController.updateActions();
        break;
      }
    }
  }
}
