package com.talrerel.osmose.core.model.interfaces;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.enums.shades.ShadeOpacityStyle;
import com.talrerel.osmose.core.model.enums.shades.ShadeRotationStyle;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.server.AssemblyLocation;
import com.talrerel.osmose.core.model.objects.server.BaseTarget;
import com.talrerel.osmose.core.model.objects.server.Catalog;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A part of a configuration that holds targets for other parts: the structure (parent id -1) and
 * the accessories. Accessories hang on its assembly locations, shades on its zones.
 */
public interface Modifiable extends Modelable {
  <T extends BaseTarget> Collection<T> allTargets(ModifiableType type);

  boolean areDocumentsFilled();

  Catalog catalog();

  Configuration configuration();

  /** The id of the assembly (accessories) or dressing (shades) holding the targets. */
  Long containerId(ModifiableType type);

  <T extends BaseTarget> Collection<T> filteredTargets(ModifiableType type, String... tags);

  Pair2 getFileableInfo();

  /** The id that parts hung on this modifiable store as their parent id. */
  long idAsParent();

  boolean isConstructionDataReady();

  boolean isModular();

  long level();

  void linkTo(Configuration configuration);

  ModuleManager moduleManager();

  <T extends BaseTarget> Collection<T> overridableTargets(ModifiableType type, String... tags);

  AssemblyLocation parentLocation();

  void parentLocationChain(Set<Pair2> chain);

  Modifiable parentModifiable();

  String reference();

  String reference(boolean first, boolean second, boolean third);

  void saveTarget(ModifiableType type, BaseTarget target, boolean copy);

  void setConstructionDataReady();

  void setDocumentsFilled();

  ShadeOpacityStyle shadeOpacityStyle();

  ShadeRotationStyle shadeRotationStyle();

  BigDecimal surface();

  <T extends BaseTarget> Map<Long, T> targets(ModifiableType type);

  /** The two kinds of target a modifiable holds. */
  enum ModifiableType {
    ACCESSORIES,
    SHADES
  }
}
