/*
 * Turns the toolbox's points of information on or off according to each emitted Boolean, leaving
 * the remaining toggle arguments to their defaults.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;

import app.toolbox.ToolboxPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ViewToggleConsumer implements Consumer {
   public final ConfiguratorPresenter controller;

   public ViewToggleConsumer(ConfiguratorPresenter controller) {
      this.controller = controller;
   }

   @Override
   public void accept(Object p1) {
      Boolean value = (Boolean)p1;
      ToolboxPresenter toolbox = this.controller.toolboxController;
      // A null value fails here, before it is unboxed into the toggle flag.
      Intrinsics.checkNotNull(value);
      boolean isForRegularViews = value;
      // Mask 4 leaves the third argument to its default, while the flag and false are passed as
      // given.
      ToolboxPresenter.togglePoi$default(toolbox, isForRegularViews, false, null, 4, null);
   }
}
