/*
 * Reacts to changes in project content and configuration on behalf of the configurator presenter,
 * working through its toolbox presenter, UI listeners and script executor. A content change may
 * save the project for the user, mark it modified, refresh the configuration toolbox, or post a
 * script load handler. Then a project not saved for the user is either saved incrementally or
 * created. Each call ends by posting a multiselect update to the toolbox. Texture rotations are
 * sent as a queued command that returns nothing here.
 */
package app.configurator4;

import app.chooser.ChooserHost;
import app.command.ApplyTextureRotation;
import app.command.NamedTimestamp;
import app.context.AppContext;
import app.loading.PartChooserItemState;
import app.loading.ProjectContentObserver;
import app.project.ProjectSaveCallback;
import app.project.ProjectSaveController;
import app.project.ProjectSaver;
import app.toolbox.CloseConfigOp;
import app.toolbox.ProjectMultiselectOp;
import app.toolbox.ToolboxPresenter;
import app.toolbox.ToolboxType;
import com.talrerel.osmose.core.model.configuration.ModelConfiguration;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import com.talrerel.osmose.core.model.utils.parts.ShadeRotationData;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import scripts.ScriptExecutor;
import scripts.SuccessfulLoadHandler;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ModelEventHandler implements ProjectContentObserver {
   public final ConfiguratorPresenter controller;

   public ModelEventHandler(ConfiguratorPresenter controller) {
      this.controller = controller;
   }

   /**
    * Progress reaches only the UI listeners that are ChooserHost instances; other listeners are
    * skipped.
    */
   public final void updateProgress(PartChooserItemState newProgress) {
      Intrinsics.checkNotNullParameter(newProgress, "newProgress");
      for (Object listener : this.controller.listeners.uiListeners) {
         if (listener instanceof ChooserHost) ((ChooserHost) listener).onProgressChanged(newProgress);
      }

   }

   /**
    * A null configuration counts as a room, so it turns points of information off and unlocks the
    * toolbox.
    */
   public final void applyConfiguration(Configuration configuration) {
      boolean roomOrNone = configuration == null || configuration.isRoom();
      ConfiguratorPresenter controller = this.controller;
      // Points of information are turned off for a room, for a null configuration, or for a
      // configuration that does not use them.
      if (roomOrNone || configuration != null && !configuration.isUsingPOIs(false)) {
         ToolboxPresenter.togglePoi$default(controller.toolboxController, false, false, null, 6, null);
      }

      // The toolbox is unlocked when it is not ready, when the configuration is a room or null, or
      // when it holds no point of information.
      if (!controller.toolboxController.isReady() || roomOrNone
            || controller.toolboxController.getPointOfInformation() == null) {
         controller.toolboxController.setLockedState(false, true);
      }

      ToolboxPresenter toolbox = controller.toolboxController;
      // Posted last, after the point-of-information and lock state have been settled above.
      toolbox.postAction(new CloseConfigOp(toolbox, configuration));
   }

   @Override
   public final void onProjectContentChanged(Project project, boolean postpone, Collection added, Collection modified, Collection deleted, boolean isOpen, boolean restoreServerSide) {
      Intrinsics.checkNotNullParameter(project, "project");
      Intrinsics.checkNotNullParameter(added, "added");
      Intrinsics.checkNotNullParameter(modified, "modified");
      Intrinsics.checkNotNullParameter(deleted, "removed");
      ConfiguratorPresenter controller = this.controller;
      boolean endSave = false;
      // All the steps in this block run only when at least one of the three collections is
      // non-empty.
      if (!added.isEmpty() || !modified.isEmpty() || !deleted.isEmpty()) {
         // A project saved for the user is saved automatically when that is configured. Otherwise
         // it is only marked user-modified when restoreServerSide is set. Either way endSave is
         // set, so the later save step is skipped.
         if (project.isSavedForUser()) {
            if (ModelConfiguration.isProjectSavingAutomaticEnabled) {
               ProjectSaver saver = new ProjectSaveController(controller);
               // On success, call refreshes the project state store with the saved project. On
               // failure, accept passes the throwable to onProjectDeleted.
               ControllerCallback onSaved = new ControllerCallback(controller, 0);
               ControllerCallback onError = new ControllerCallback(controller, 1);
               ((ProjectSaveController)saver).saveChanges(project, added, modified, deleted, onSaved, onError);
            } else if (restoreServerSide) {
               project.setUserModified();
            }

            endSave = true;
         } else {
            // A project not yet saved for the user is only marked modified here; the block below
            // saves or creates it.
            if (restoreServerSide) {
               project.setUserModified();
            }
         }

         // The configuration toolbox shows the new prices.
         if (controller.toolboxController.toolbox == ToolboxType.CONFIGURATION) {
            // The refresh goes through runOnUiThread rather than running on the calling thread.
            controller.runOnUiThread(() -> {
               controller.toolboxController.refresh();
               return Unit.INSTANCE;
            });
         }

         // The script load handler is posted only when isOpen is false.
         if (!isOpen) {
            ScriptExecutor scriptController = controller.scriptController;
            scriptController.post(new SuccessfulLoadHandler(scriptController));
         }
      }

      // Projects already saved for the user above need no further saving here.
      if (!endSave) {
         // This also runs when all three collections are empty. An already saved project then gets
         // saveChanges with empty collections, and an unsaved one is created.
         if (project.isSaved()) {
            ProjectSaver saver = new ProjectSaveController(controller);
            ControllerCallback onSaved = new ControllerCallback(controller, 1);
            ControllerCallback onError = new ControllerCallback(controller, 2);
            ((ProjectSaveController)saver).saveChanges(project, added, modified, deleted, onSaved, onError);
         } else {
            ProjectSaveController saveController = new ProjectSaveController(controller);
            // Creates the project and passes the saved flag as true.
            saveController.createProject(project, true, new ProjectSaveCallback(saveController, 0));
         }
      }

      ToolboxPresenter toolbox = controller.toolboxController;
      // Runs on every call, whether or not anything changed or was saved.
      toolbox.postAction(new ProjectMultiselectOp(toolbox, postpone));
   }

   /**
    * Each rotation target becomes one slot that pairs its material with its parent id. The slot
    * array keeps the order of the rotation list, and every slot shares one new offset. For
    * example, three targets and an offset of 90 give one command with three slots and rotation 90.
    */
   public final void rotateShadeTextures(Configuration configuration, ShadeRotationData rotationData) {
      List<ShadeRotationData.ShadeRotationTarget> rotations = rotationData.rotations;
      Iterable<ShadeRotationData.ShadeRotationTarget> iterable = rotations;
      // Sized from the target collection, falling back to 10 when its size is not known.
      ArrayList targetList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (ShadeRotationData.ShadeRotationTarget target : iterable) {
         targetList.add(new NamedTimestamp(target.material, target.parentId));
      }

      NamedTimestamp[] targets = (NamedTimestamp[])targetList.toArray(new NamedTimestamp[0]);
      float newRotationOffset = rotationData.newRotationOffset;
      // The command is aimed at this configuration's instance id.
      long furnitureId = configuration.instanceId();
      ApplyTextureRotation command = new ApplyTextureRotation();
      command.name = "CmdRotateTexture";
      command.rotation = newRotationOffset;
      command.slots = targets;
      command.furnitureId = furnitureId;
      // Sent with no callback, so nothing here sees the result.
      command.errorHandler = null;
      command.enqueue();
   }
}
