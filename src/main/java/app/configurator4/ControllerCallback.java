/*
 * Bundles three callback shapes for the configurator presenter into one object: an Action, a
 * Consumer of throwables and a one-argument Callback1 of projects. run hides the room
 * configuration of the selected project. accept hands a failure to the presenter's
 * onProjectDeleted. call refreshes the project state store with a saved project. ModelEventHandler
 * passes these objects to ProjectSaveController.saveChanges as its success and error handlers. The
 * opcode picks a switch branch, but the shown branches of each method do the same work.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import app.callbacks.Callback1;
import state.StateStore;
import com.talrerel.osmose.core.model.objects.runtime.Project;
import kotlin.jvm.internal.Intrinsics;

public final class ControllerCallback implements Action, Consumer, Callback1 {
   /**
    * Set by callers to 0, 1 or 2. run does not read it, and in accept and call every value takes
    * the same steps.
    */
   public final int opcode;
   public final ConfiguratorPresenter controller;

   public ControllerCallback(ConfiguratorPresenter controller, int opcode) {
      this.opcode = opcode;
      this.controller = controller;
   }

   /**
    * Works the same whatever the opcode. It reaches the project through the store's current
    * configuration selection.
    */
   @Override
   public void run() {
      ConfiguratorPresenter controller = this.controller;
      Intrinsics.checkNotNullParameter(controller, "$this_controllerOp");
      controller.projectStateStore.configurationSelection.project.hideRoomConfiguration();
   }

   /**
    * Expects a Throwable. A null fails the null check before onProjectDeleted is reached.
    */
   @Override
   public void accept(Object o) {
      int opcode = this.opcode;
      ConfiguratorPresenter controller = this.controller;
      switch (opcode) {
         case 0: {
            Throwable throwable = (Throwable)o;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            controller.onProjectDeleted(throwable);
            return;
         }
         case 1: {
            Throwable throwable = (Throwable)o;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            controller.onProjectDeleted(throwable);
            return;
         }
         default: {
            Throwable throwable = (Throwable)o;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intrinsics.checkNotNullParameter(throwable, "throwable");
            controller.onProjectDeleted(throwable);
            return;
         }
      }
   }

   /**
    * Expects the saved Project and refreshes the presenter's project state store with it. For
    * every opcode the step is the same.
    */
   @Override
   public void call(Object o) {
      int opcode = this.opcode;
      ConfiguratorPresenter controller = this.controller;
      switch (opcode) {
         case 0: {
            Project project = (Project)o;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intrinsics.checkNotNullParameter(project, "savedProject");
            controller.projectStateStore.refresh(project);
            return;
         }
         default: {
            Project project = (Project)o;
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intrinsics.checkNotNullParameter(project, "savedProject");
            controller.projectStateStore.refresh(project);
            return;
         }
      }
   }
}
