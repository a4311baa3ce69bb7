/*
 * Applies each emitted Boolean as the toolbox's locked state, always with false as the second
 * argument.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;

import app.toolbox.ToolboxPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ModeToggleConsumer implements Consumer {
   public final ConfiguratorPresenter controller;

   public ModeToggleConsumer(ConfiguratorPresenter controller) {
      this.controller = controller;
   }

   @Override
   public void accept(Object p1) {
      // A null value fails the null check before the toolbox is touched.
      Boolean lockedMode = (Boolean)p1;
      ToolboxPresenter toolbox = this.controller.toolboxController;
      Intrinsics.checkNotNull(lockedMode);
      toolbox.setLockedState(lockedMode, false);
   }
}
