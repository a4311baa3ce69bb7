/*
 * Builds placement requests for shade and accessory choosers from a configuration. For a shade
 * request, the config point decides whether the target is the structure or an accessory. It also
 * supplies the action, the parent id and the part targets. The accessory's level and the shades
 * are copied in. buildShadeChooser wraps such a request in ChooserParams and picks the chooser
 * mode from the target kind.
 */
package app.configurator4;

import app.presenter.BasePresenter;
import app.picking.ApplyMode;
import app.toolbox.ConfigPointInfo;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.interfaces.parts.PartInstance;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ShadeChooserFactory extends BasePresenter {
   public ShadeChooserFactory(int i) {
      super(i);
   }

   /**
    * A parent instance id of -1 means the structure. Then no accessory is looked up, secondStamp
    * is 0 and the structure becomes the modifiable. Any other id must resolve to an accessory of
    * the configuration, or an IllegalArgumentException is thrown.
    */
   public static PlacementState createShadeRequest(Configuration configuration, List shades, ConfigPointInfo configPoint) {
      boolean onStructure = configPoint.parentInstanceId == -1L;
      long targetInstanceId = configuration.instanceId();
      ConfigurationItemKind targetKind = onStructure ? ConfigurationItemKind.STRUCTURE : ConfigurationItemKind.ACCESSORY;
      ApplyMode actionMode = configPoint.action;
      PlacementState request = new PlacementState(targetInstanceId, actionMode, targetKind);
      // firstStamp always takes the config point's parent id, which is -1 for a structure request.
      long parentInstanceId = request.firstStamp = configPoint.parentInstanceId;
      Modifiable modifiable;
      Accessory sourceAccessory;
      if (onStructure) {
         sourceAccessory = null;
         modifiable = null;
      } else {
         sourceAccessory = configuration.accessoryForInstanceId(parentInstanceId);
         modifiable = sourceAccessory;
         if (modifiable == null) {
            throw new IllegalArgumentException("Cannot find accessory for instance id " + request.firstStamp);
         }
      }

      request.shades.addAll((Collection)shades);
      long top;
      PartInstance relationship;
      PartInstance.PartLocation location;
      // When an accessory was found and has a relationship with a location, its level is used. For
      // example, a location at level 2 gives secondStamp 2, and anything else gives 0.
      if (modifiable != null && (relationship = sourceAccessory.relationship()) != null
            && (location = relationship.location()) != null) {
         top = location.level;
      } else {
         top = 0L;
      }

      request.secondStamp = top;
      request.modifiable = modifiable == null ? configuration.structure() : modifiable;
      ArrayList partTargets = request.partTargets;
      // Part targets come from the config point's target names and its incremental-anchor flag.
      List<PartInstance.PartTarget> from = PartInstance.PartTarget.from(configPoint.useIncrementalAnchors, configPoint.targetNames);
      Intrinsics.checkNotNullExpressionValue(from, "from(...)");
      partTargets.addAll((Collection)from);
      return request;
   }

   /**
    * Targets an accessory instance in SHADE mode. It reads the level and id from the accessory's
    * relationship and location, which must both be present. The instance id itself is the only
    * shade.
    */
   public final PlacementState createAccessoryRequest(long instanceId, Accessory accessory) {
      PlacementState request = new PlacementState(instanceId, ApplyMode.SHADE, ConfigurationItemKind.ACCESSORY);
      request.secondStamp = accessory.relationship().location().level;
      request.firstStamp = accessory.relationship().id();
      request.modifiable = accessory;
      request.shades.add(Long.valueOf(instanceId));
      return request;
   }

   /**
    * The factory argument is not used; the result is the same as createShadeRequest.
    */
   public static final PlacementState buildShadeRequest(ShadeChooserFactory factory, Configuration configuration, List shades, ConfigPointInfo configPoint) {
      return createShadeRequest(configuration, shades, configPoint);
   }

   public static final ChooserParams buildShadeChooser(ShadeChooserFactory factory, Configuration configuration, List shades, ConfigPointInfo configPoint) {
      PlacementState request = createShadeRequest(configuration, shades, configPoint);
      // A structure target opens structure shades and any accessory target opens accessory shades.
      ChooserMode mode = request.target == ConfigurationItemKind.STRUCTURE ? ChooserMode.STRUCTURE_SHADES : ChooserMode.ACCESSORY_SHADES;
      return new ChooserParams(request, mode);
   }
}
