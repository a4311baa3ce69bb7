package com.talrerel.osmose.core.model.utils;

import com.google.common.base.Joiner;
import com.talrerel.osmose.core.model.interfaces.Modifiable;
import com.talrerel.osmose.core.model.objects.runtime.Configuration;
import com.talrerel.osmose.core.model.objects.server.Accessory;
import com.talrerel.osmose.core.model.objects.server.BasePart;
import com.talrerel.osmose.core.model.objects.server.Furniture;
import com.talrerel.osmose.core.model.objects.server.Shade;
import com.talrerel.osmose.core.model.objects.server.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.model.furniture.ProductType;

import app.util2.CommonUtils;
import app.util2.CssClassList;
import app.util2.HtmlBuilder;

/**
 * Builds texts like reference or description out of a configuration or a
 * modular part.
 */
public final class StresslessTextsUtils {

  /**
   * Joiner separators.
   */
  private static final String BR_SEPARATOR = "<br/>";
  /**
   * References are concatenated with nothing in between; descriptions are split by HTML line
   * breaks.
   */
  private static final String EMPTY_SEPARATOR = "";

  /**
   * Targets description/reference indifferently.
   */
  private static final String DESCRIPTION = "desc";
  /**
   * This value is only compared against DESCRIPTION, so any string other than "desc" selects
   * reference text.
   */
  private static final String REFERENCE = "ref";

  /**
   * Shared sorter.
   */
  private static ShadeSorter shadeSorter;

  // ******************************************** //
  // ************* CONSTRUCTORS ***************** //
  // ******************************************** //
  private StresslessTextsUtils() {

  }

  // ******************************************** //
  // ************* UTILITY METHODS ************** //
  // ******************************************** //
  /**
   * Builds the string on which to apply the css class foot-color.
   * @param aFootColor Color string.
   * @param aUseHtml Do we want to enclose this in a paragraph?
   * @see #buildMainColorString(String, boolean)
   */
  private static String buildFootColorString(String aFootColor, boolean aUseHtml) {
    return buildString(aFootColor, null, "foot-color", aUseHtml);
  }

  /**
   * Builds the string on which to apply the css class foot.
   * @param aFootName Foot name.
   * @param aUseHtml Do we want to enclose this in a paragraph?
   * @see #buildMainColorString(String, boolean)
   */
  private static String buildFootString(String aFootName, boolean aUseHtml) {
    return buildString(aFootName, null, "foot", aUseHtml);
  }

  /**
   * Builds the string on which to apply the css class main-color.
   * @param aMainColor Color string.
   * @param aUseHtml Do we want to enclose this in a paragraph?
   * @see #buildFootColorString(String, boolean)
   */
  private static String buildMainColorString(String aMainColor,
      boolean aUseHtml) {
    return buildString(aMainColor, null, "main-color", aUseHtml);
  }

  /**
   * Builds the string on which to apply the css class main-item.
   * @param aMainName Product name.
   * @param aUseHtml Do we want to enclose this in a paragraph?
   * @see #buildMainColorString(String, boolean)
   */
  private static String buildMainItemString(String aMainName, boolean aUseHtml) {
    return buildString(aMainName, null, "main-item", aUseHtml);
  }

  /**
   * Builds the string on which to apply the css class pid.
   * @param aPid Product reference.
   * @param aUseHtml Do we want to enclose this in a paragraph?
   */
  private static String buildPIDString(String aPid, boolean aUseHtml) {
    // Prefixes the text with "PID: " before the optional paragraph wrapping.
    return buildString(aPid, "PID: ", "pid", aUseHtml);
  }

  /**
   * Builds a paragraph with additional CSS class info.
   * @param aText Text.
   * @param aPrefix Optional prefix to the text.
   * @param aCssClass CSS class.
   * @param aUseHtml Do we want to enclose this in a paragraph?
   */
  private static String buildString(String aText, String aPrefix,
      String aCssClass, boolean aUseHtml) {
    StringBuilder lBuilder = new StringBuilder(20);
    // Null or empty text gives an empty string, so empty sections add nothing to the result, not
    // even the prefix.
    if (aText != null && !aText.isEmpty()) {
      StringBuilder lTextBuilder = new StringBuilder(aText.length() + 10);
      if (aPrefix != null && !aPrefix.isEmpty()) {
        lTextBuilder.append(aPrefix);
      }
      lTextBuilder.append(aText);
      if (aUseHtml) {
        HtmlBuilder.appendParagraph(lBuilder, lTextBuilder.toString(),
            aCssClass == null ? null : new CssClassList(aCssClass), aUseHtml);
      } else {
        // Without HTML the text is appended bare and the CSS class is dropped.
        lBuilder.append(lTextBuilder);
      }
    }
    return lBuilder.toString();
  }

  /**
   * Returns first {@link Accessory} at the given level. Null
   * otherwise.
   * @param aConfiguration Configuration on which to look for the accessory.
   * @param aLevel Location level.
   */
  private static Accessory firstAccessoryWithLevel(Configuration aConfiguration,
      long aLevel) {
    for (Accessory lAccessory : aConfiguration.accessories().values()) {
      // Returns the first match in the map's iteration order; the result depends on that order
      // when several accessories share a level.
      if (lAccessory.relationship().location().level == aLevel) {
        return lAccessory;
      }
    }
    return null;
  }

  /**
   * Returns first {@link Accessory} of type FOOT. Null
   * otherwise.
   * @param aConfiguration Configuration on which to look for the foot.
   * @param aAccessoryId Parent accessory id on which we want the foot, or null for any.
   */
  private static Accessory firstFoot(Configuration aConfiguration,
      Long aAccessoryId) {
    // With a null id every accessory of the configuration is searched; otherwise only those on
    // that parent.
    Iterable<Accessory> lFeet = aAccessoryId == null ? aConfiguration.accessories().values() : aConfiguration.accessoriesOnParent(aAccessoryId);

    for (Accessory lFoot : lFeet) {
      if (lFoot.productType().equals(ProductType.FOOT)) {
        return lFoot;
      }
    }
    return null;
  }

  /**
   * Returns shared shade sorter.
   */
  private static ShadeSorter shadeSorter() {
    // Lazily created without synchronisation; concurrent first calls may build two sorters, which
    // is harmless as they hold no state.
    if (shadeSorter == null) {
      shadeSorter = new ShadeSorter();
    }
    return shadeSorter;
  }

  // ******************************************** //
  // ************* STRESSLESS METHODS *********** //
  // ******************************************** //

  /**
   * Computes the description for that configuration.
   * @param aConfiguration Configuration.
   * @return Description.
   */
  public static String stresslessDescription(Configuration aConfiguration) {
    return stresslessText(aConfiguration, DESCRIPTION);
  }

  /**
   * Computes the reference for that configuration.
   * @param aConfiguration Configuration.
   * @return Reference.
   */
  public static String stresslessReference(Configuration aConfiguration) {
    return stresslessText(aConfiguration, REFERENCE);
  }

  /**
   * Computes the text for that configuration, wether it can be a
   * description or a reference.
   * @param aConfiguration Configuration.
   * @param aReferenceOrDescription Reference or description.
   * @return Reference or description.
   */
  private static String stresslessText(Configuration aConfiguration,
      String aReferenceOrDescription) {
    // Modular configurations are not handled here
    if (aConfiguration.isModular()) {
      // Modular configurations yield null here; their text is built per parent accessory.
      return null;
    }

    Furniture lTopLevelProduct = aConfiguration.furniture();

    // A reference pattern bypasses this feature
    if (lTopLevelProduct.hasReferencePattern()) {
      // The furniture's own reference is returned for both descriptions and references.
      return lTopLevelProduct.reference();
    }

    boolean lIsDescription = DESCRIPTION.equals(aReferenceOrDescription);
    // The PID is only added to descriptions
    boolean lIsReference = DESCRIPTION.equals(aReferenceOrDescription);

    // Builds the joined separators
    Joiner lJoiner = Joiner.on(lIsDescription ? BR_SEPARATOR : EMPTY_SEPARATOR).skipNulls();

    // Handling PID.
    String lPid = null;
    if (lIsReference) {
      // Builds the reference text of the same configuration to show as the PID inside the
      // description.
      lPid = stresslessReference(aConfiguration);
      lPid = buildPIDString(lPid, lIsDescription);
    }

    // Accessories have special cases of their own
    if (ProductType.SOFA.equals(lTopLevelProduct.productType())) { // Note : It appears to only be the case when sofa.
      Accessory lFoot = firstFoot(aConfiguration, null);

      // Finds feet and adjusts shade lists
      List<Long> lFeetList = new ArrayList<>();
      if (lFoot != null) {
        // Zone ids of the foot that take shade overrides; shades on these zones are reported as
        // foot colours.
        for (Zone lZone : lFoot.<Zone>overridableTargets(Modifiable.ModifiableType.SHADES)) {
          lFeetList.add(lZone.id());
        }
      }

      // Sets drop duplicate texts but keep no order, so colour order in the output is not fixed.
      HashSet<String> lFeatSet = new HashSet<>();
      HashSet<String> lSofaSet = new HashSet<>();

      for (Shade lShade : aConfiguration.shades().values()) {
        Zone lZone = lShade.parentTarget();
        // Shades with no zone or a non-overridable zone are left out of the text.
        if (lZone != null && lZone.overridable()) {
          if (lFeetList.contains(lZone.id())) {
            lFeatSet.add(textOf(lShade, aReferenceOrDescription));
          } else {
            lSofaSet.add(textOf(lShade, aReferenceOrDescription));
          }
        }
      }

      // Gets the main text
      String lMainText;

      // With a collection, the main text comes from furniture(true) rather than the first level-1
      // accessory.
      if (aConfiguration.hasCollection()) {
        lMainText = textOf(aConfiguration.furniture(true), aReferenceOrDescription);
      } else {
        Accessory lEndElement = firstAccessoryWithLevel(aConfiguration, 1L);
        if (lEndElement != null) {
          lMainText = textOf(lEndElement, aReferenceOrDescription);
        } else {
          // Falls back to the top level product
          lMainText = textOf(lTopLevelProduct, aReferenceOrDescription);
        }
      }

      // Finishes
      StringBuilder lBuilder = new StringBuilder(20);
      lBuilder.append(buildMainItemString(lMainText, lIsDescription));
      if (lIsReference) {
        lBuilder.append(lPid);
      }
      lBuilder.append(buildMainColorString(lJoiner.join(lSofaSet), lIsDescription));
      if (lFoot != null) {
        // Foot name and foot colours are added only when a foot was found.
        lBuilder.append(buildFootString(textOf(lFoot, aReferenceOrDescription), lIsDescription));
        lBuilder.append(buildFootColorString(lJoiner.join(lFeatSet), lIsDescription));
      }
      return lBuilder.toString();
    }

    // Default case
    Accessory lEndElement = firstAccessoryWithLevel(aConfiguration, 2L);

    if (lEndElement != null) {
      List<Shade> lShades = new ArrayList<>(aConfiguration.shadesOnParent(lEndElement.relationship().id()));

      Iterator<Shade> lIterator = lShades.iterator();
      while (lIterator.hasNext()) {
        Shade lShade = lIterator.next();
        Zone lZone = lShade.parentTarget();
        if (lZone == null || !lZone.overridable()) {
          lIterator.remove();
        }
      }

      // Sorting by zone then shade makes the joined text order stable.
      Collections.sort(lShades, shadeSorter());

      List<String> lTextList = new ArrayList<>();

      for (Shade lShade : lShades) {
        String lText = textOf(lShade, aReferenceOrDescription);
        // Removes duplicate texts while keeping the sorted order of first appearance.
        if (!lTextList.contains(lText)) {
          lTextList.add(lText);
        }
      }

      StringBuilder lBuilder = new StringBuilder(20);
      // Main item
      lBuilder.append(buildMainItemString(textOf(lEndElement, aReferenceOrDescription), lIsDescription));
      if (lIsReference) {
        lBuilder.append(lPid);
      }
      lBuilder.append(buildMainColorString(lJoiner.join(lTextList), lIsDescription));
      return lBuilder.toString();
    }

    return null;
  }

  /**
   * Returns the mean text useful in description or reference building. A null
   * description becomes empty.
   * @param aFurniture Furniture.
   * @param aDescriptionOrReference Reference or description.
   */
  private static String textOf(Furniture aFurniture,
      String aDescriptionOrReference) {
    String lText;
    if (DESCRIPTION.equals(aDescriptionOrReference)) {
      lText = aFurniture.description();
      // A missing description becomes empty so it is skipped by buildString.
      return lText == null ? "" : lText;
    }
    return aFurniture.reference();
  }

  /**
   * Computes the description for that accessory, when it is the parent
   * accessory, if e.g. it carries feet.
   * @param aParentAccessory Accessory.
   * @return Description.
   */
  public static String stresslessDescription(Accessory aParentAccessory) {
    return stresslessText(aParentAccessory, DESCRIPTION);
  }

  /**
   * Computes the reference for that accessory, when it is the parent
   * accessory, if e.g. it carries feet.
   * @param aParentAccessory Accessory.
   * @return Reference.
   */
  public static String stresslessReference(Accessory aParentAccessory) {
    return stresslessText(aParentAccessory, REFERENCE);
  }

  /**
   * Puts text through.
   * @param aPart Part.
   * @param aDescriptionOrReference D or R.
   * @return Reference or description.
   */
  private static String textOf(BasePart<?, ?> aPart,
      String aDescriptionOrReference) {
    if (DESCRIPTION.equals(aDescriptionOrReference)) {
      return aPart.description();
    }
    // The description is returned as is and may be null, which buildString then skips.
    return aPart.reference(false, true, false);
  }

  /**
   * Computes the text for that accessory when used as a parent. Useful
   * for references and descriptions.
   * @param aParentAccessory Parent accessory.
   * @param aDescriptionOrReference Reference or description parameter.
   * @return Reference or description.
   */
  private static String stresslessText(Accessory aParentAccessory,
      String aDescriptionOrReference) {
    Configuration lConfiguration = aParentAccessory.configuration();

    // Only modular accessories
    if (!aParentAccessory.isModular()) {
      // Only modular accessories get a text; others give null.
      return null;
    }

    long lAccessoryId = aParentAccessory.relationship().id();

    // Finds the feet and their shades
    Accessory lFoot = firstFoot(lConfiguration, lAccessoryId);

    HashSet<Long> lFeatSet = new HashSet<>();
    List<Shade> lFeatShades;
    if (lFoot != null) {
      lFeatShades = new ArrayList<>(lConfiguration.shadesOnParent(lFoot.relationship().id()));
      Iterator<Shade> lIterator = lFeatShades.iterator();
      while (lIterator.hasNext()) {
        Shade lShade = lIterator.next();
        Zone lZone = lShade.parentTarget();
        if (lZone == null || !lZone.overridable()) {
          lIterator.remove();
        } else {
          // Records the foot's overridable zones so matching shades on the parent can be set apart
          // below.
          lFeatSet.add(lZone.id());
        }
      }
    } else {
      lFeatShades = new ArrayList<>();
    }

    List<Shade> lShades = new ArrayList<>(lConfiguration.shadesOnParent(lAccessoryId));
    List<Shade> lExtraShades = new ArrayList<>();

    Iterator<Shade> lIterator = lShades.iterator();
    while (lIterator.hasNext()) {
      Shade lShade = lIterator.next();
      Zone lZone = lShade.parentTarget();
      if (lZone == null || !lZone.overridable()) {
        lIterator.remove();
      } else {
        // Parent shades on a foot zone go to a separate list, shown after the foot colours as main
        // colours.
        if (lFeatSet.contains(lZone.id())) {
          lExtraShades.add(lShade);
          lIterator.remove();
        }
      }
    }

    Collections.sort(lShades, shadeSorter());
    Collections.sort(lFeatShades, shadeSorter());
    Collections.sort(lExtraShades, shadeSorter());

    List<String> lSofaTexts = new ArrayList<>();
    List<String> lFeatTexts = new ArrayList<>();
    List<String> lExtraTexts = new ArrayList<>();

    for (Shade lShade : lShades) {
      lSofaTexts.add(textOf(lShade, aDescriptionOrReference));
    }

    for (Shade lShade : lFeatShades) {
      lFeatTexts.add(textOf(lShade, aDescriptionOrReference));
    }

    for (Shade lShade : lExtraShades) {
      lExtraTexts.add(textOf(lShade, aDescriptionOrReference));
    }

    // Returns
    StringBuilder lBuilder = new StringBuilder(20);

    // Main item and PID; the PID is only added to descriptions
    boolean lIsDescription = DESCRIPTION.equals(aDescriptionOrReference);
    // Set the same way as lIsDescription, so the PID is added only to descriptions.
    boolean lIsReference = DESCRIPTION.equals(aDescriptionOrReference);

    lBuilder.append(buildMainItemString(textOf(aParentAccessory, aDescriptionOrReference), lIsDescription));
    if (lIsReference) {
      // Builds this accessory's reference text to show as the PID inside its description.
      lBuilder.append(buildPIDString(stresslessReference(aParentAccessory), lIsDescription));
    }

    // Builds the joined separators
    Joiner lJoiner = Joiner.on(lIsDescription ? BR_SEPARATOR : EMPTY_SEPARATOR).skipNulls();
    // Then main shades in main-color
    lBuilder.append(buildMainColorString(lJoiner.join(lSofaTexts), lIsDescription));

    // Without a foot, foot and extra-shade sections are skipped; the extra list is empty then
    // anyway.
    if (lFoot != null) {
      // Then for local feet in foot
      lBuilder.append(buildFootString(textOf(lFoot, aDescriptionOrReference), lIsDescription));
      // Then for local feet shades in foot-color
      lBuilder.append(buildFootColorString(lJoiner.join(lFeatTexts), lIsDescription));
      // Then for additional feet shades in main-color
      lBuilder.append(buildMainColorString(lJoiner.join(lExtraTexts), lIsDescription));
    }

    return lBuilder.toString();
  }

  /**
   * Sorts shades by zone, then by shade.
   */
  public static class ShadeSorter implements Comparator<Shade> {
    // ******************************************** //
    // ************* CONSTRUCTORS ***************** //
    // ******************************************** //
    private ShadeSorter() {
    }

    // ******************************************** //
    // ************* COMPARATOR METHODS *********** //
    // ******************************************** //
    @Override
    public int compare(Shade aShade1, Shade aShade2) {
      // Orders by zone first; null handling for zones and shades is left to compareNullable.
      int lCompare = CommonUtils.compareNullable(aShade1.parentTarget(), aShade2.parentTarget());

      if (lCompare == 0) {
        lCompare = CommonUtils.compareNullable(aShade1, aShade2);
      }

      return lCompare;
    }
  }
}
