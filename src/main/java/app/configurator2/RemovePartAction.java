/*
 * Holds the state of one part removal on a configuration: the configuration as found, a working
 * configuration, and the part, list and flags that are filled in after construction. It is built
 * either from an AddPartAction, sharing that action's configurations, or by looking up the
 * configuration by id like AddPartAction does.
 */
package app.configurator2;

import app.configurator4.ConfiguratorPresenter;
import app.configurator4.ConfiguratorView;
import kotlin.collections.EmptyList;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.PartChooserItem;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;
import java.util.List;

public final class RemovePartAction implements Serializable {
  public BasePart part;
  public final Configuration original;
  public final Configuration working;
  public BasePart removedPart;
  public PartChooserItem chooserItem;
  public List parts;
  /**
   * removeAll and keepParts start false, and parts starts as an empty list until a caller sets
   * them.
   */
  public boolean removeAll;
  public boolean keepParts;
  /** A silent removal reports its failure without showing it. */
  public boolean silent;

  /**
   * The add action's original and working objects are shared, so a change to working through
   * either action is seen by both.
   */
  public RemovePartAction(AddPartAction addPartAction) {
    this.parts = EmptyList.INSTANCE;
    this.original = addPartAction.original;
    this.working = addPartAction.working;
  }

  /**
   * The controller must be a ConfiguratorPresenter, because of the cast used for the lookup.
   */
  public RemovePartAction(ConfiguratorView controller, long configurationId) {
    Intrinsics.checkNotNullParameter(controller, "controller");
    this.parts = EmptyList.INSTANCE;
    Configuration configuration =
        ((ConfiguratorPresenter) controller)
            .projectStateStore.configurationSelection.findConfiguration(configurationId);
    // An unknown id throws, so original and working are never null.
    if (configuration == null) {
      throw new IllegalArgumentException(
          "Trying to remove a part on a configuration that does not exists in the current project"
              .toString());
    }
    this.original = configuration;
    Configuration copy = this.original.copy();
    Intrinsics.checkNotNullExpressionValue(copy, "copy(...)");
    this.working = copy;
  }
}
