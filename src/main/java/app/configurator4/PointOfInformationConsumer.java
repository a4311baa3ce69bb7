/*
 * Passes each emitted point of information to the configurator's toolbox presenter.
 */
package app.configurator4;

import io.reactivex.rxjava3.functions.Consumer;

import com.talrerel.osmose.core.model.objects.server.PointOfInformation;
import kotlin.jvm.internal.Intrinsics;

public final class PointOfInformationConsumer implements Consumer {
   public final ConfiguratorPresenter controller;

   public PointOfInformationConsumer(ConfiguratorPresenter controller) {
      this.controller = controller;
   }

   @Override
   public void accept(Object p1) {
      PointOfInformation it = (PointOfInformation)p1;
      // A null value fails this check, so setPointOfInformation is never called with null.
      Intrinsics.checkNotNullParameter(it, "it");
      this.controller.toolboxController.setPointOfInformation(it);
   }
}
