/*
 * Declares what option handling needs from a configuration item: its option manager and option
 * item ids, its links up to the configuration, its parent modifiable and parent optionable, and
 * its reference. The reference can be asked plainly or with options, substitution and a reference
 * pattern. The file-info and documents-filled methods have the same signatures as in the photo,
 * web AR and keyed-document interfaces, so one class can implement all of them with a single set
 * of methods.
 */
package com.talrerel.osmose.core.model.interfaces;

import app.util2.Pair2;

import com.talrerel.osmose.core.model.enums.accessories.AccessoryMirrorAxis;
import com.talrerel.osmose.core.model.enums.enums_3d.ConfigurationPartType;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.runtime.ParametricInformation;
import com.talrerel.osmose.core.model.objects.runtime.ThemeInstance;
import com.talrerel.osmose.core.model.objects.runtime.configuration.ModuleManager;
import com.talrerel.osmose.core.model.objects.runtime.options.OptionManager;
import com.talrerel.osmose.core.model.objects.server.Catalog;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.FurnitureVariant;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Zone;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/** An item of a configuration whose values can be changed by catalog options. */
public interface Optionable {
  void addOptionItemId(long id);

  boolean areDocumentsFilled();

  Catalog catalog();

  String categoriesAsString();

  Configuration configuration();

  FurnitureVariant furnitureVariant();

  Pair2 getFileableInfo();

  String internalReference();

  boolean isInConfiguration();

  /**
   * The axes are varargs, so a caller may pass one axis, several, or none.
   */
  boolean isMirrored(AccessoryMirrorAxis... axes);

  Furniture linkedFurniture();

  ModuleManager moduleManager();

  String name();

  Set<Long> optionItemIds();

  OptionManager optionManager();

  ConfigurationPartType optionableType();

  Set<Optionable> optionablesInConfig();

  ParametricInformation parametricInformation();

  Modifiable parentModifiable();

  Optionable parentOptionable();

  String reference();

  /**
   * The three flags choose whether options, substitution and a reference pattern go into the
   * returned reference.
   */
  String reference(boolean withOption, boolean attemptSubstitution, boolean withReferencePattern);

  void setDocumentsFilled();

  List<Shade> shadesOnItem();

  ThemeInstance themeInstance();

  Collection<Zone> zones();
}
