/*
 * Holds the state of one part addition on a configuration of the current project. It keeps the
 * configuration as found and a working copy, plus the part, chooser item, callbacks and apply
 * mode, which are public and set after construction. The constructor finds the configuration by id
 * through the presenter's store.
 */
package app.configurator2;

import app.configurator4.ConfiguratorPresenter;
import app.configurator4.ConfiguratorView;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.utils.parts.AutoApplyMode;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public final class AddPartAction implements Serializable {
  public BasePart part;
  public final Configuration original;
  public final Configuration working;
  public Runnable[] callbacks;
  public PartChooserItem chooserItem;
  public AutoApplyMode autoApplyMode;

  /**
   * The controller is cast to ConfiguratorPresenter, so any other ConfiguratorView implementation
   * throws ClassCastException here.
   */
  public AddPartAction(ConfiguratorView controller, long configurationId) {
    Intrinsics.checkNotNullParameter(controller, "controller");
    this.autoApplyMode = AutoApplyMode.DEFAULT;
    Configuration configuration =
        ((ConfiguratorPresenter) controller)
            .projectStateStore.configurationSelection.findConfiguration(configurationId);
    // An id with no matching configuration fails construction, so original and working are never
    // null.
    if (configuration == null) {
      throw new IllegalArgumentException(
          "Trying to add a part on a configuration that does not exists in the current project"
              .toString());
    }
    this.original = configuration;
    // working starts as copy() of the configuration that was found, and original keeps that
    // configuration itself.
    Configuration copy = this.original.copy();
    Intrinsics.checkNotNullExpressionValue(copy, "copy(...)");
    this.working = copy;
  }
}
